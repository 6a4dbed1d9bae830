/*
 * Builds and drives the main window of a file-sync tool: a fixed-layout control strip with
 * execute, path, group and filter panels sits above a split pane holding a path table and a
 * message box. Groups come from MakeGroupList into a combo box, and setDisplay copies the chosen
 * group's paths and filters into the table and fields. savePathList copies them back into the
 * group bean before a switch, a run or the final save. The execute button packs table rows,
 * filters and mode flags into a SyncFileThread started through ThreadControl, and
 * SyncFileThread.getStatus() gates the buttons, the combo and closing. Closing, from the window or
 * a shutdown hook, saves settings and the group list once, guarded by the static closedSw flag.
 */
package jp.raldenex.syncfile.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.raldenex.syncfile.bean.GroupListBean;
import jp.raldenex.syncfile.bean.PathTableBean;
import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.main.MakeGroupList;
import jp.raldenex.syncfile.main.SyncFileThread;
import jp.raldenex.syncfile.menu.MenuBarSet;
import jp.raldenex.syncfile.menu.MenuColorChooser;
import jp.raldenex.syncfile.menu.PopupMenuSet;
import jp.raldenex.util.BlinkButton;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.PathRegulator;
import jp.raldenex.util.SaveConfig;
import jp.raldenex.util.ThreadControl;
import jp.raldenex.util.ToolTipUISetup;
import jp.raldenex.util.UIManagerSetup;
import jp.raldenex.util.WriteMessageLog;

/***********************************
 * 同期ツールのメインクラス
 * 
 **************************************/
public class MainWindow extends JFrame implements CommonData {

	/**
	 * Static so the nested close class, the shutdown hook and the static helpers can log through
	 * the same logger.
	 */
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private MessageBox messageBox = null;
	/**
	 * Item i of jComboBox1 is always element i of this list, because initDirList adds combo items
	 * in list order; every handler indexes this list with the combo's selected index.
	 */
	private ArrayList<GroupListBean> groupList = null; // 同期リスト

	// 設定セーブ関連
	private static final String saveWindowName = "MainWindow";// 設定のウィンドウ名
	/**
	 * Registered with SaveConfig in initialize before any setting is read, so fonts, colour,
	 * window position and divider all come from this file.
	 */
	private final String saveIniFileName = "syncfile.ini"; //設定ファイルのファイル名
	private final String messageLogName = "syncfile.log"; //ログのファイル名

	/**
	 * Key for the selected combo index, written on close and read by initDirList at start-up.
	 */
	private static final String saveConfigKeyGroup = "GroupSelect";
	private static final String saveDividerLocation = "DividerLocation";
	/**
	 * Execute-button backgrounds for sync mode and search mode; setExecButton swaps between them
	 * together with the button label.
	 */
	private final Color execButtonColorSync = new Color(255,200,200);
	private final Color execButtonColorSerach = new Color(100,230,100);
	private JCheckBox jCheckBoxCheckMode = null;  //実行テストボタン
	private JCheckBox jCheckBoxAllList = null;  //一覧表示チェックボックス
	private JPanel jPanel11 = null;  //上部制御エリア
	private JSplitPane jSplitPane12 = null;  //上下分割パネル
	private JScrollPane jScrollPane121 = null;

	private JButton jButtonExec = null;  //実行ボタン
	private JButton jButtonDelDir = null;
	private JButton jButtonAddDir = null;
	/**
	 * Static so the static getTableAllData can read it; it is created only in getJTable, so the
	 * window must be built before any static read of the table. Column 0 holds a Boolean, column 1
	 * the path string.
	 */
	private static DefaultTableModel tableModel = null;
	private JTable jTable = null;
	private final Color bgColor = new Color(193, 255, 251);

	// フォント定義
	private Font fontNormal = DefineFont.FONT_DEFAULT;
	private Font fontSmall = DefineFont.FONT_DEFAULTS;
	private Font fontButton = DefineFont.FONT_DEFAULTS;

	/**
	 * Set once by MainWindowClose.windowClosing; later calls see it and return false, so the
	 * settings save runs at most once even when both the close event and the shutdown hook fire.
	 */
	public static boolean closedSw = false; // ダイアログクローズスイッチ
	/**
	 * Index of the group whose data is currently shown in the table; savePathList writes the table
	 * back to this slot, and setDisplay and setIndex move it.
	 */
	private static int saveListNumber = 0; // パスリストの保存先番号
	private static MainWindow mainWindowInstance = null;
	private JComboBox<String> jComboBox1 = null;  //ディレクトリリスト選択用
	private JButton jButtonGroupAdd = null;
	private JButton jButtonGroupUpdate = null;
	private JButton jButtonGroupDelete = null;
	private JTextField jTextFieldSafix = null;
	private JPanel jPanelGroup = null;
	private JPanel jPanelExec = null;
	private JPanel jPanelPath = null;
	private JPanel jPanelFilter = null;
	private JTextField jTextFieldFileFilter = null;
	private JTextField jTextFieldPathFilter = null;
	private JLabel jLabelExt = null;
	private JLabel jLabelFile = null;
	private JLabel jLabelPath = null; 
	private JRadioButton jRadioSearch = null;
	private JRadioButton jRadioSync = null;
	private JCheckBox jCheckBoxSort = null;  //ソート指定
	private String toolTipTextTable = null;  //JTable用ツールチップメッセージ
	private final Color borderColor = new Color(150,153,253);
	private JButton jButtonStop = null;  //強制停止ボタン
	/**
	 * Set by the stop button only while a run is busy, and cleared by the thread error handler
	 * registered in the execute listener.
	 */
	public static boolean forceStop = false; //強制停止スイッチ
	public static String forceStopMsg = "中断しました。\n"; 
	/**
	 * True until the constructor has shown the window; it makes the combo listener and
	 * savePathList return at once, so filling the combo at start-up cannot overwrite a group bean
	 * with the still-empty table.
	 */
	private static boolean initSw = true;

	/**
	 * Edit windows for the three filter fields, each created on the first left double-click of its
	 * field and kept for later clicks.
	 */
	private ItemEditWindow iewSafix = null;
	private ItemEditWindow iewFileFilter = null;
	private ItemEditWindow iewPathFilter = null;



	/***************
	 * ダイアログ
	 */

	public MainWindow() {
		super();
		// Stored before initialize because the close listener, the shutdown hook, the nested close
		// class and the group buttons all reach the window through this static field.
		mainWindowInstance = this;
		// 画面作成
		initialize();
		// 画面表示
		initDirList(true);
		setVisible(true);
		// Cleared only after the window is visible, so combo events fired while initDirList filled
		// and selected items were ignored.
		initSw = false;
	}

	/*************************************
	 * ダイアログ初期化
	 */
	private void initialize() {
		// ルック＆フィール設定
		UIManagerSetup.set();

		// 設定保持クラスの読み込み（ファイル）
		SaveConfig sc = SaveConfig.getInstance();
		sc.setFileName(saveIniFileName);// 設定ファイル登録
		// The file name is set just before the first getConfig call so the reads below come from
		// that file.
		sc.setUpdateSW(true);
		String fontNameNormal = sc.getConfig(FONT_NORMAL);
		String fontNameGothic = sc.getConfig(FONT_GOTHIC);
		DefineFont.set(fontNameNormal, fontNameGothic);
		// The font fields were initialised from DefineFont defaults before the config was read;
		// they are reassigned here, after DefineFont.set, so every component built later uses the
		// configured fonts.
		fontNormal = DefineFont.font_npM;
		fontSmall = DefineFont.font_npS;
		fontButton = DefineFont.font_gpM;
		
		// JTable用ツールチーップ
		toolTipTextTable = "<HTML>同期対象となるパス(ディレクトリ)の一覧を表示します。<br>";
		toolTipTextTable = toolTipTextTable + "\"選択\"項目がチェックされている場合、検索の対象となります。";

		// メッセージログの設定（各色はコンソールと同じにする）
		Color windowColor = sc.getColor(MenuColorChooser.COLOR_NAME);
		// Runs before setContentPane; it works because setColor first calls getJPanel11, which
		// builds the sub-panels, radio buttons and check boxes that it then uses directly through
		// their fields. A null colour builds nothing here.
		setColor(windowColor);
		WriteMessageLog.setup(IMAGE_ICON, fontNormal, windowColor);
		WriteMessageLog.setFileName(messageLogName);
		// The log keeps 5 generations with a size limit of 200, in whatever unit WriteMessageLog
		// applies.
		WriteMessageLog.setGeneration(5);
		WriteMessageLog.setFileSizeMax(200); // メッセージログファイル最大長

		setSize(550, 400);
		setMinimumSize(new Dimension(550, 400));
		setJMenuBar(new MenuBarSet());
		setResizable(true);
		setContentPane(getJContentPane());
		setTitle(MAIN_WINDOW_TITLE);

		// アイコンファイル読込
		setIconImage(java.awt.Toolkit.getDefaultToolkit()
				.getImage(getClass().getResource(IMAGE_ICON)));
		// Closing is left to the listener below, so the window stays open whenever windowClosing
		// returns false, that is during a busy run or after it already closed once.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// Reads back the position stored under the same window name that MainWindowClose writes
		// with saveWindowLocation.
		sc.getWindowLocation(saveWindowName,this);
		// div位置設定
		int divLocation = sc.getConfigInt(saveDividerLocation);
		// Only a positive stored value replaces the default divider location of 120 set in
		// getJSplitPane12.
		if (divLocation > 0) {
			getJSplitPane12().setDividerLocation(divLocation);
		}
		// ToolTipのUI設定
		ToolTipUISetup.setup(3000, 7000, null, fontNormal, null, null, null);

		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {// close-start
				log.info("windowCloseからのクローズ起動です。");
				boolean result = MainWindowClose.windowClosing("close");
				// The process exits only when the close actually saved; a busy run makes the close
				// request do nothing.
				if (result) {
					mainWindowInstance.dispose();
					System.exit(0);
				}
			} // close-end
		});

		// フックを作ります
		Runtime runtime = Runtime.getRuntime();
		// Covers exits that do not pass through the window listener; after System.exit from the
		// listener the hook still runs, but closedSw is already true so its call returns false and
		// nothing is saved twice.
		runtime.addShutdownHook(new Thread("fook_close") { // fook-start
			@Override
			public void run() {
				log.info("ShutdownHookからのクローズ起動です。Thread-ID=" + getId());
				boolean result = MainWindowClose.windowClosing("fook");
				if (result) {
					mainWindowInstance.dispose();
				}
			}
		}); // fook-end

		// スレッドの初期化
		ThreadControl.setMaxThread(3);
		ThreadControl.getInstance();

	}

	/***************
	 * ウィンドウCloseイベントクラス
	 */
	public static class MainWindowClose {
		/**
		 * Synchronized because it can be entered from the event thread and the shutdown hook
		 * thread at once; with closedSw this lets exactly one caller save. Returns true only for
		 * that caller, false when a run is busy or the close already happened.
		 */
		public static synchronized boolean windowClosing(String status) {

			// ステータスはファイル更新中でないこと（ビジー判定）
			if(SyncFileThread.getStatus()) {
				log.debug("同期実行中です、受け付けません。");
				return false; // ビジーの場合はクローズできない
			}		

			boolean forceSw = false;
			// "fook" marks a call from the shutdown hook; forceSw is only logged in the shown
			// code.
			if (status.equals("fook")) {
				forceSw = true;
			}

			log.info("windowClosing():ウィンドウクローズ処理を開始します。" + "closedSW=" + closedSw + ",forceSW=" + forceSw);

			if (closedSw) {
				log.info("windowClosing():既にクローズ済みです。");
				return false;
			}
			// Set before any saving so a second caller arriving later returns at the closedSw
			// check.
			closedSw = true;
			// ウィンドウクローズ処理
			log.info("Window Closeing");

			// スレッド開放処理
			ThreadControl.close();

			// 環境セーブ処理
			SaveConfig sc = SaveConfig.getInstance();
			sc.saveWindowLocation(saveWindowName, mainWindowInstance);
			// An empty combo gives -1, which is saved; at the next start setDisplay ignores -1 and
			// initDirList passes it to setSelectedIndex, leaving no selection.
			int index = mainWindowInstance.jComboBox1.getSelectedIndex();
			sc.saveConfigInt(saveConfigKeyGroup,index);
			int divLocation = mainWindowInstance.getJSplitPane12().getDividerLocation();
			sc.saveConfigInt(saveDividerLocation,divLocation);
			sc.writeFile();
			// saveXML first copies the table into the current group bean, then writes every group,
			// so unsaved table edits are kept.
			mainWindowInstance.saveXML();
			WriteMessageLog.close();

			log.info("環境セーブ完了しました。");
			// closedSw is always true at this point, so a completed save returns true.
			return closedSw;
		}
	}
	/*****************************************************************
	** グループリストの保存（XML）
	*****************************************************************/
	public void saveXML() {
		// Does nothing to the bean while initSw is true, when the index is negative, or when the
		// list is empty; the whole list is then written regardless.
		savePathList(groupList, saveListNumber);
		new MakeGroupList().writeList(groupList);
	}

	/*************
	 * ファイルリスト作成
	 */
	private JTable getJTable() {
		// Built once; the static tableModel is created here, so anything reading the model depends
		// on this running first (it does, via getJScrollPane121 during initialize).
		if (jTable == null) {
			// JTable設定
			tableModel = new TableModelImpl();
			// The model is emptied and given exactly two columns; index 0 (check state) and index
			// 1 (path) are the positions that setDisplay, addRow, deleteRow, getLastPath and
			// getTableAllData use.
			tableModel.setColumnCount(0);
			tableModel.setRowCount(0);
			tableModel.addColumn("選択");// 0
			tableModel.addColumn("パス(ディレクトリ)名");// 1
			jTable = new JTable(tableModel);
			// タイトル特性の設定
			TableColumnModel tcm = jTable.getColumnModel();
			// タイトルの設定
			TableColumn column = tcm.getColumn(0);
			// Min, preferred and max are all 35, so the check column never resizes and the path
			// column takes all extra width.
			int columnWidth=35;
			column.setMinWidth(columnWidth);
			column.setPreferredWidth(columnWidth);
			column.setMaxWidth(columnWidth);

			// 非編集モード指定
			jTable.setDefaultEditor(Object.class, null);

			// 選択モード
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// カラムにレンダー設定
			jTable.setDefaultRenderer(Object.class, new DefaultTableCellRendererImpl());

			jTable.setFont(fontNormal);
			// ヘッダの部分
			JTableHeader jHeader = jTable.getTableHeader();
			jHeader.setFont(fontNormal);

			jTable.setToolTipText(toolTipTextTable);
		}
		return jTable;
	}

	/***************
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The control strip sits in NORTH at its preferred height of 130, and the split pane in
		// CENTER takes all remaining space when the window is resized.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setBackground(bgColor);
			jContentPane.add(getJPanel11(), BorderLayout.NORTH);
			jContentPane.add(getJSplitPane12(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	/*****************************************************************
	** 実行ボタンクラス
	*****************************************************************/
	private class JButtonExecActionListener implements ActionListener {
		/**
		 * Runs one sync or search: blink, refuse while busy, require at least one table row and a
		 * selected group, write the table back into the current group bean, collect mode flags and
		 * filters, build a SyncFileThread and start it later on the event thread.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// ボタン点滅
			BlinkButton.start(jButtonExec,null,null);

			// ビジー判定
			if(SyncFileThread.getStatus()) {
				log.debug("ビジーです。");
				return;
			}

			// テーブル内に指定ディレクトリがあるか判定する。
			ArrayList<PathTableBean> pathTableBean = getTableAllData();
			// Empty table: a message is shown and no run starts, before anything is saved.
			if (pathTableBean.size() == 0) {
				String msg = "同期/検索対象のディレクトリが指定されていません。";
				MessageBox.setMessageBoxR(messageBox, msg);
				return;
			}
			// 当リストを保存する
			savePathList(groupList,saveListNumber);
			// テストモードか
			boolean checkMode = getJCheckBoxCheckMode().isSelected();
			// 一覧表示か

			boolean allListMode = getJCheckBoxAllList().isSelected();
			// 同期のみかチェックモードか
			boolean searchMode = getJRadioSearch().isSelected(); // true=検索のみ


			// フィルタ文字列の取得（拡張子）
			String[] filter = jTextFieldSafix.getText().trim().toLowerCase().split("/");
			// フィルタ文字列の取得（ファイル名）
			String fileNamefilter = jTextFieldFileFilter.getText().trim().toLowerCase();
			// フィルタ文字列の取得（パス名）
			String pathNamefilter = jTextFieldPathFilter.getText().trim().toLowerCase();
			// 名前順にソートするか
			boolean sortName = getJCheckBoxSort().isSelected();
			// ディレクトリ選択リスト
			int index = jComboBox1.getSelectedIndex();
			// -1 means the combo has no items, i.e. no group was loaded or all were deleted.
			if (index < 0) {
				String text = "同期/検索対象のグループが登録されていません。";
				MessageBox.setMessageBoxR(messageBox, text);
				return;
			}

			// Valid because combo index i always matches groupList element i.
			GroupListBean groupListBean = groupList.get(index);
			// 同期スレッドの起動
			SyncFileThread syncFileThread 
			 = new SyncFileThread(groupListBean, pathTableBean, filter, fileNamefilter, pathNamefilter, checkMode, 
					 allListMode, searchMode, sortName, messageBox);

			// The thread is started from a Runnable queued with invokeLater, so the start happens
			// after this click event has finished.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ThreadControl tc = ThreadControl.getInstance();
					if (tc != null) {
						// スレッドの例外
						tc.addExceptionEntry(new ThreadControl.ThreadException() {
							@Override
							public void threadError(Throwable e) {
								// アラーム処理
								SyncFileThread.resetStatus(); //ビジーフラグリセット
								forceStop = false;
								String msg = "スレッドで例外が発生しました：" + e.toString();
								MessageBox.setMessageBoxR(messageBox, msg);
							}
						});
						// The key returned by ThreadControl identifies the started thread and is
						// only logged here.
						long key = tc.start(syncFileThread);
						log.info("同期実行開始、スレッド：key=" + key);
					}
				}
			});


		} // ActionListener()close.
	}

	/*****************************************************************
	 * 初期Direatoryリストの表示
	 * 
	 *****************************************************************/
	public void initDirList(boolean position) {
		SaveConfig sc = SaveConfig.getInstance();
		groupList = new MakeGroupList().getList();
		log.debug("GroupList:" + groupList);
		// A null or empty list returns early, leaving the combo and table exactly as they were and
		// groupList set to that null or empty value.
		if(groupList == null || groupList.size() < 1) {
			return;
		}
		// Cleared before refilling so repeated calls do not duplicate items; items are then added
		// in list order.
		getJComboBox1().removeAllItems();
		for (int i = 0; i < groupList.size(); i++) {
			GroupListBean groupListBean = groupList.get(i);
			log.debug("GroupListBean:" + groupListBean);
			getJComboBox1().addItem(groupListBean.getGroupName());
		}
		// コンボボックスの位置決定
		if(position) {
		   // The saved index comes from the setting written on close, as a whole number read back
		   // from the config.
		   int i = sc.getConfigInt(saveConfigKeyGroup);
		   // setDisplay fills the table before the combo is moved; an out-of-range saved value,
		   // say 5 with 3 groups, leaves the table unfilled and the combo on whatever it selected
		   // while being filled.
		   setDisplay(i);// リスト表示
		   if (i < groupList.size()) {
			   // During start-up the resulting combo action event is ignored because initSw is
			   // still true.
			   jComboBox1.setSelectedIndex(i);
		   }
	    }

	}

	/***************
	 * リストを画面に表示する
	 *
	 * @param index
	 *            ：選択リスト位置
	 */
	private void setDisplay(int index) {
		// Any index outside 0..size-1, including -1 from an empty combo, leaves the table, fields
		// and saveListNumber unchanged.
		if (index >= groupList.size() || index < 0) {
			return;
		}
		// テーブルのクリア
		tableModel.setRowCount(0);
		GroupListBean groupListBean = groupList.get(index);
		jTextFieldSafix.setText(groupListBean.getFilterString());
		jTextFieldFileFilter.setText(groupListBean.getFileFilter());
		jTextFieldPathFilter.setText(groupListBean.getPathFilter());
		// setDisplay:テーブルに設定
		ArrayList<String> pathList = groupListBean.getPathName();
		// Path and status lists are parallel: status i belongs to path i, so the status list must
		// be at least as long as the path list.
		ArrayList<String> statusList = groupListBean.getStatus();
		for (int i = 0; i < pathList.size(); i++) {
			Vector<Object> rowData = new Vector<Object>(2);
			Boolean bool = false;
			// Only the exact string "true" gives a checked row; "false", "TRUE" or any other text
			// gives unchecked.
			if (statusList.get(i).equals("true")) {
				bool = true;
			}
			rowData.add(bool);
			rowData.add(pathList.get(i));
			tableModel.addRow(rowData);
			log.debug("Table追加[" + (i + 1) + "]:" + rowData);
		}
		// Set last, so later saves write back to the group just displayed.
		saveListNumber = index;
		
	}
	
	/***************
	 * パスリストの保存（セーブ）
	 * @param groupList : パスリスト
	 * @param index : リスト位置
	 */
	private void savePathList(ArrayList<GroupListBean> groupList, int index) {
		log.debug("パスセーブ:index="+index+",initSw="+initSw);
		// Skipped during start-up (initSw), for a negative index or an empty list, so nothing is
		// written until the window is shown.
		if (index < 0 || groupList.size() == 0 || initSw) {
			return;
		}
		GroupListBean groupListBean = groupList.get(index);
		ArrayList<PathTableBean> tableData = getTableAllData();
		ArrayList<String> statusList = new ArrayList<String>();
		ArrayList<String> pathNameList = new ArrayList<String>();
		// The two lists are built in table row order, so the saved order of paths is the order
		// shown, including rows added or deleted since setDisplay.
		for (int i = 0; i < tableData.size(); i++) {
			statusList.add(tableData.get(i).getStatus());
			pathNameList.add(tableData.get(i).getPath());
		}
		// Filters are stored as typed, untrimmed, so the field shows exactly the same text when
		// the group is displayed again.
		groupListBean.setFilter(jTextFieldSafix.getText());
		groupListBean.setFileFilter(jTextFieldFileFilter.getText());
		groupListBean.setPathFilter(jTextFieldPathFilter.getText());
		groupListBean.setStatus(statusList);
		groupListBean.setPathName(pathNameList);

	}
	/********
	 * テーブルに行追加
	 * @param path ：追加するパス
	 * @return true：追加成功　false：すでに登録済み
	 */
	private boolean addRow(String path) {
		// 既存検索
		String dirName = null;
		for (int j = 0; j < tableModel.getRowCount(); j++) {
			dirName = tableModel.getValueAt(j, 1).toString();
			if (path.equals(dirName)) {
				log.debug("パス(ディレクトリ)名一致:行変位=" + j + ",行データ=" + dirName);
				return false; // 追加せず
			}
		}
		Vector<Object> rowData = new Vector<Object>(2);
		// New rows start checked, so a newly added path is included in the next run.
		Boolean bool = true;
		rowData.add(bool);
		rowData.add(path);
		tableModel.addRow(rowData);
		return true;	
	}

	/**********
	 * 行削除
	 * @param rowNumber 削除する行番号
	 * @return true ：削除した　false：しない
	 */
	private boolean deleteRow(int rowNumber) {
		String msg = null;
		// A row index of -1 (no selection) takes the else branch: a message is shown and false
		// returned.
		if(rowNumber >= 0) {
			String pathName = (String)tableModel.getValueAt(rowNumber, 1);
			String title = "パス削除確認ダイアログ";
			String[] message = {"パス名「" + pathName + "」を削除します。", "実行しますか？"};
	    	// OK_CANCEL dialog compared with YES_OPTION; in JOptionPane OK_OPTION and YES_OPTION
	    	// share the value 0, so pressing OK deletes.
	    	int result = JOptionPane.showConfirmDialog(this,message,title,JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
	    	if(result == JOptionPane.YES_OPTION) {
	    		msg = "選択している行を削除しました。\n" + pathName;
	    		tableModel.removeRow(rowNumber);
	    		MessageBox.setMessageBox(messageBox, msg);
	    	} else {
	    		log.debug("削除キャンセル:"+ pathName);
	    	}
	    	// Returns true whenever a row was selected, even if the user cancelled; true means a
	    	// row was chosen, not that it was removed.
	    	return true;
		} else {
    		msg = "削除対象となる行が選択されていません。";
    		MessageBox.setMessageBoxR(messageBox, msg);
    		return false;
    	}
	}

	/***************
	 * テーブルの全データを取得する
	 * 
	 * @return テーブルの全データ
	 */
	public static ArrayList<PathTableBean> getTableAllData() {
		int rowNumber = tableModel.getRowCount();
		ArrayList<PathTableBean> list = new ArrayList<PathTableBean>();
		for (int i = 0; i < rowNumber; i++) {
			PathTableBean ptd = new PathTableBean();
			list.add(ptd);
			// Column 0 is cast to Boolean, so it must always hold a Boolean; addRow and setDisplay
			// only store Boolean values there.
			Boolean statusWk = (Boolean) tableModel.getValueAt(i, 0);
			if (statusWk) {
				ptd.setStatus("true");
			} else {
				ptd.setStatus("false");
			}
			ptd.setPath(tableModel.getValueAt(i, 1).toString());
		}
		return list;
	}

	/******************
	 * 最後に選択（記録されている）パス（ディレクトリ）名の取得
	 * @return パス（ディレクトリ）名
	 */
	private String getLastPath() {
		int rowNumber =  jTable.getSelectedRow();
		if(rowNumber < 0) {
			rowNumber =  tableModel.getRowCount();
			if(rowNumber == 0) {
				return null;
			}
			rowNumber = rowNumber - 1;
		}
		String pathName = tableModel.getValueAt(rowNumber, 1).toString();    
		return pathName;
	}

	/***************
	 * 選択リストの位置設定
	 * @param index 
	 */
	public static void setIndex(int index) {
		saveListNumber = index;
	}
	
    /***************
     * ボタンUI設定
     * @param button : 対象ボタン
     */
    public static void setButtonUI(JButton button) {
		button.setBackground(BUTTON_COLOR);
		button.setBorder(BUTTON_BORDER);
		button.setContentAreaFilled(false); // OSストレートで背景色が変わらなくする
		button.setOpaque(true);
	}
    /*****************************************************************
	 * メッセージボックス取得
	 */
	public MessageBox getMessageBox() {
		// Created once; getJSplitPane12 calls this during initialize, so the messageBox field that
		// the handlers pass around is set before any event.
		if (messageBox == null) {
			messageBox = new MessageBox();
		}
		return messageBox;
	}
	/*****************************************************************
	** 画面表示用ボタン
	*****************************************************************/
	private JButton getJButtonAddDir() {
		if (jButtonAddDir == null) {
			jButtonAddDir = new JButton();
			setButtonUI(jButtonAddDir);
			jButtonAddDir.setText("PATH追加");
			jButtonAddDir.setFont(fontButton);
			String txt = "<HTML>同期対象ファイルを検索するパス(フォルダ)を追加します。</html>";
			jButtonAddDir.setToolTipText(txt);
			 jButtonAddDir.setBounds(new Rectangle(8, 8, 90, 20));
			 jButtonAddDir.setOpaque(true);
			jButtonAddDir.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// ビジー判定
					if(SyncFileThread.getStatus()) {
						log.debug("同期実行中です、受け付けません。");
						return;
					}
					BlinkButton.start(jButtonAddDir,null,null);
					// The chooser opens at the selected row's path, else at the last row's, else
					// at "./" when the table is empty.
					String saveDir = getLastPath();
					if(saveDir == null) {
						saveDir = "./";
					}
					// ファイルオープン
					FileChooser fc = new FileChooser(saveDir,null,null);
					int result = fc.open(MainWindow.this,null, "パス(ディレクトリ)選択", JFileChooser.DIRECTORIES_ONLY );
					// ファイル選択がキャンセルされた場合
					if (result != JFileChooser.APPROVE_OPTION) {
						String msg = "パス(ディレクトリ)選択がキャンセルされました。";
						log.error(msg);
						MessageBox.setMessageBoxR(messageBox, msg);
						return;
					}
					// The chosen directory's absolute path is passed through PathRegulator.dir and
					// then changeCarrentPath before it is added.
					String inDirName = PathRegulator.dir(fc.getFile().getAbsolutePath());
					inDirName = PathRegulator.changeCarrentPath(inDirName);
					// パスがない場合には、チェンジパスはブランクが戻るので
					// ".＋セパレータ"を設定する。
					if (inDirName.length() == 0) {
						inDirName = "." + PathRegulator.getPathSeparator();
					}
					// addRow refuses an exact duplicate, and the message then says the path is
					// already registered.
					boolean addresult = addRow(inDirName);
					String msg = null;
					if(addresult) {
						msg = "パス(ディレクトリ)が選択されました。\n" + inDirName;
						MessageBox.setMessageBox(messageBox, msg);
					} else {
						msg = "既に登録済みです、登録しません。\n" + inDirName;
						MessageBox.setMessageBoxR(messageBox, msg);
					}
				}
			});
		}
		return jButtonAddDir;
	}

	private JButton getJButtonDelDir() {
		if (jButtonDelDir == null) {
			jButtonDelDir = new JButton();
			setButtonUI(jButtonDelDir);
			jButtonDelDir.setText("PATH削除");
			jButtonDelDir.setBounds(new Rectangle(108, 8, 90, 20));
			jButtonDelDir.setFont(fontButton);
			String txt = "<HTML>同期対象ファイルを検索するパス(フォルダ)をパスリストから削除します。</html>";
			jButtonDelDir.setToolTipText(txt);			
			jButtonDelDir.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// ビジー判定
					if(SyncFileThread.getStatus()) {
						log.debug("同期実行中です、受け付けません。");
						return;
					}
					BlinkButton.start(jButtonDelDir,null,null);
					// -1 when no row is selected; deleteRow turns that into a message.
					int rowNumber =  jTable.getSelectedRow();
					deleteRow(rowNumber);
				}
			});
		}
		return jButtonDelDir;
	}

	/*****************
	 * 実行ボタン取得
	 * @return 実行ボタン
	 */
	private JButton getJButtonExec() {
		if (jButtonExec == null) {
			jButtonExec = new JButton();
			setButtonUI(jButtonExec);
			jButtonExec.setText("同期実行");
			jButtonExec.setBounds(new Rectangle(5, 7, 90, 20));
			jButtonExec.setFont(fontButton);
			// Starts in the sync colour and label, matching the sync radio button that is selected
			// by default.
			jButtonExec.setBackground(execButtonColorSync);
			String txt = "<HTML>「同期処理」(最新ファイルへ更新)または「検索処理」を実行します。<BR>";
			txt = txt + "同期テスト(テストモード)がチェックされている場合および検索では、ファイル更新はしません。</html>";
			jButtonExec.setToolTipText(txt);

			// The listener is a named inner class because it needs the window's fields and
			// messageBox.
			jButtonExec.addActionListener(new JButtonExecActionListener());

		}
		return jButtonExec;
	}

	// メインウィンドウのインスタンス取得
	public static MainWindow getMainWindow() {
		return mainWindowInstance;
	}

	/***************
	 * 「色」カラー取得
	 * 
	 * @return カラー
	 */
	public Color getColor() {
		// Returns the content pane background, which getJContentPane sets to bgColor and setColor
		// does not change.
		return getJContentPane().getBackground();
	}

	/***************
	 * カラー設定
	 * 
	 * @param color
	 *            ：カラー
	 */
	public void setColor(Color color) {
		// A null colour, for example when no colour is saved, changes nothing.
		if (color == null) {
			return;
		}
		getJPanel11().setBackground(color);
		getJCheckBoxCheckMode().setBackground(color);
		getJCheckBoxAllList().setBackground(color);
		// These fields are read directly; they are non-null because the getJPanel11 call above
		// builds all four sub-panels and their controls.
		jPanelExec.setBackground(color);
		jPanelPath.setBackground(color);
		jPanelGroup.setBackground(color);
		jPanelFilter.setBackground(color);
		jRadioSync.setBackground(color);
		jRadioSearch.setBackground(color);
		jCheckBoxSort.setBackground(color);

		// Passes the same colour to the message log so it matches the window.
		WriteMessageLog.setup(null, null, color);

		// 枠表示用色取得
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();
		int diff = 60;
		if (red >= 0x80) red -= diff; else red += diff;
		if (green >= 0x80) green -= diff; else green += diff;
		if (blue >= 0x80) blue -= diff; else blue += diff;
		Color lineColor = new Color(red,green,blue);
		jPanelExec.setBorder(BorderFactory.createLineBorder(lineColor,2));
		jPanelPath.setBorder(BorderFactory.createLineBorder(lineColor,2));
		jPanelGroup.setBorder(BorderFactory.createLineBorder(lineColor,2));
		jPanelFilter.setBorder(BorderFactory.createLineBorder(lineColor,2));

	}
	/**
	 * ******************** This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxCheckMode() {
		if (jCheckBoxCheckMode == null) {
			jCheckBoxCheckMode = new JCheckBox();
			jCheckBoxCheckMode.setText("テスト");
			jCheckBoxCheckMode.setBounds(new Rectangle(155, 4, 62, 14));
			jCheckBoxCheckMode.setFont(fontNormal);
			String txt = "<HTML>同期処理を\"テストモード\"として実更新無しで実行します。<BR>";
			txt = txt + "更新対象ファイルを確認する目的で使用します。</html>";
			jCheckBoxCheckMode.setToolTipText(txt);
			// Selected before the listener is added, so building the box does not call
			// setExecButton; runs therefore start in test mode by default.
			jCheckBoxCheckMode.setSelected(true);
			jCheckBoxCheckMode.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Any change to test mode switches the mode to sync, since test mode only
					// concerns syncing.
					setExecButton(true);
					jRadioSync.setSelected(true);
				}
			});

		}
		return jCheckBoxCheckMode;
	}

	/**
	 * ******************** This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxAllList() {
		if (jCheckBoxAllList == null) {
			jCheckBoxAllList = new JCheckBox();
			jCheckBoxAllList.setText("一覧表示");
			jCheckBoxAllList.setBounds(new Rectangle(225, 4, 78, 14));
			jCheckBoxAllList.setFont(fontNormal);
			String txt = "<HTML>同期実行時に、同期候補(更新タイムスタンプ比較対象)<br>";
			txt = txt + "となるファイルの一覧を表示します。<BR>";
			txt = txt + "候補となるファイルが、どのフォルダに有るかが分かります。</html>";
			jCheckBoxAllList.setToolTipText(txt);
			// Off by default; any change also switches the mode to sync.
			jCheckBoxAllList.setSelected(false);
			jCheckBoxAllList.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					setExecButton(true);
					jRadioSync.setSelected(true);
				}
			});

		}
		return jCheckBoxAllList;
	}
	/***************
	 * 検索ラジオボタン取得
	 * @return 
	 */
	private JRadioButton getJRadioSearch() {
		if (jRadioSearch == null) {
			jRadioSearch = new JRadioButton();
			jRadioSearch.setText("検索");
			jRadioSearch.setBounds(new Rectangle(100,18, 52, 14));
			jRadioSearch.setFont(fontNormal);
			String txt = "<HTML>ファイルの検索を行い、一覧を表示します。<br>";
			txt = txt + "同期処理は行いません。</html>";
			jRadioSearch.setToolTipText(txt);
			jRadioSearch.setSelected(false);
			// Item events fire on deselection as well as selection; switching from sync to search,
			// the group deselects sync first (label set to sync) and then selects search (label
			// set to search), so the last event leaves the right label.
			jRadioSearch.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					setExecButton(false);
				}
			});
		}
		return jRadioSearch;
	}
	/***************
	 * 同期ラジオボタン取得
	 * @return 
	 */
	private JRadioButton getJRadioSync() {
		if (jRadioSync == null) {
			jRadioSync = new JRadioButton();
			jRadioSync.setText("同期");
			jRadioSync.setBounds(new Rectangle(100,4, 52, 14));
			jRadioSync.setFont(fontNormal);
			String txt = "<HTML>ファイルの同期処理を行います。";
			jRadioSync.setToolTipText(txt);
			jRadioSync.setSelected(true);
			// Mirror of the search listener: when sync is chosen, search's deselection fires first
			// and sync's selection last, so the button ends as "同期実行".
			jRadioSync.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					setExecButton(true);
				}
			});
		}
		return jRadioSync;
	}

	/*****************
	 * チェックボックスソート取得
	 * @return 
	 */
	private JCheckBox getJCheckBoxSort() {
		if (jCheckBoxSort == null) {
			jCheckBoxSort = new JCheckBox();
			jCheckBoxSort.setText("ﾌｧｲﾙ名順");
			jCheckBoxSort.setBounds(new Rectangle(155,18, 81, 14));
			jCheckBoxSort.setFont(fontNormal);
			String txt = "<HTML>検索結果をファイル名順にソートします。<br>";
			txt = txt + "非チェックの時はパス名順にソートします。</html>";
			jCheckBoxSort.setToolTipText(txt);
			// File-name order is the default; any change switches the mode to search because
			// sorting applies to search results.
			jCheckBoxSort.setSelected(true);
			jCheckBoxSort.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					setExecButton(false);
					jRadioSearch.setSelected(true);
				}
			});
		}
		return jCheckBoxSort;
	}
	/*****************
	 * 実行ボタンの表示を設定する
	 * @param sync : true=同期ボタンにする 
	 */
	private void setExecButton(boolean sync) {
		// Assumes jButtonExec exists; it is only called from item listeners, which are attached
		// after the initial setSelected calls.
		if(sync) {
			jButtonExec.setText("同期実行");
			jButtonExec.setBackground(execButtonColorSync);			
		} else {
			jButtonExec.setText("検索実行");
			jButtonExec.setBackground(execButtonColorSerach);			
		}
	}
	/***************
	 * This method initializes jPanel11
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel11() {
		if (jPanel11 == null) {
			jPanel11 = new JPanel();
			// Null layout: every sub-panel is placed by its own bounds, exec at (4,3), path at
			// (320,3), group at (4,42) and filter at (4,80), inside a fixed 130-pixel-high strip.
			jPanel11.setLayout(null);
			jPanel11.setPreferredSize(new Dimension(500, 130));

			jPanel11.add(getJPanelExec(), null);
			jPanel11.add(getJPanelPath(), null);
			jPanel11.add(getJPanelGroup(), null);
			jPanel11.add(getJPanelFilter(), null);

		}
		return jPanel11;
	}
	
	/***************
	 * This method initializes jSplitPane12
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane12() {
		if (jSplitPane12 == null) {
			jSplitPane12 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			jSplitPane12.setOneTouchExpandable(true);
			jSplitPane12.setComponentOrientation(java.awt.ComponentOrientation.UNKNOWN);
			// Default of 120 pixels; initialize replaces it with a positive saved value.
			jSplitPane12.setDividerLocation(120);
			jSplitPane12.setEnabled(true);
			jSplitPane12.setDividerSize(7);
			// In a vertical split the left component is the top (path table) and the right
			// component is the bottom (message box).
			jSplitPane12.setLeftComponent(getJScrollPane121());
			jSplitPane12.setRightComponent(getMessageBox());
		}
		return jSplitPane12;
	}
	
	/***************
	 * This method initializes jScrollPane121
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane121() {
		if (jScrollPane121 == null) {
			jScrollPane121 = new JScrollPane();
			jScrollPane121.setViewportBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			jScrollPane121.setViewportView(getJTable());
			jScrollPane121.setToolTipText(toolTipTextTable);
		}
		return jScrollPane121;
	}
	
	/*****************
	 * コンボボックスの取得
	 * @return コンボボックス
	 */
	private JComboBox<String> getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox<String>();
			jComboBox1.setMaximumRowCount(20);
			jComboBox1.setBounds(new Rectangle(5, 7, 210, 22));
			jComboBox1.setFont(fontNormal);
			String txt = "<HTML>パスリストのグループを選択します。</html>";
			jComboBox1.setToolTipText(txt);
			jComboBox1.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Ignored while the constructor is filling and selecting the combo, so no
					// start-up save or redisplay happens.
					if (initSw) { // 画面立ち上げ時は即リターン
						return;
					}
					// ビジー判定
					if(SyncFileThread.getStatus()) {
						log.debug("同期実行中です、受け付けません。");
						// While busy, the selection is put back on the group currently in the
						// table, so the combo and table do not disagree.
						jComboBox1.setSelectedIndex(saveListNumber);
						return;
					}
					// The old group must be saved before setDisplay, which clears the table and
					// moves saveListNumber to the new index.
					savePathList(groupList,saveListNumber);
					int i = jComboBox1.getSelectedIndex();
					log.debug("グループ選択:index=" + i);
					setDisplay(i);
				}
			});

		}
		return jComboBox1;
	}

	/*****************
	 * グループ追加ボタンの取得
	 * @return グループ追加ボタン
	 */
	private JButton getJButtonGroupAdd() {
		if (jButtonGroupAdd == null) {
			jButtonGroupAdd = new JButton();
			setButtonUI(jButtonGroupAdd);
			jButtonGroupAdd.setText("group追加");
			jButtonGroupAdd.setFont(fontButton);
			String txt = "<HTML>パスリストのグループを追加します。<br>";
			txt = txt + "今表示されているパスリスト一覧および拡張子が新規グループになります。</html>"; 
			jButtonGroupAdd.setToolTipText(txt);
			 jButtonGroupAdd.setBounds(new Rectangle(225, 8, 90, 20));
			 jButtonGroupAdd.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					// ビジー判定
					if(SyncFileThread.getStatus()) {
						log.debug("同期実行中です、受け付けません。");
						return;
					}
					log.debug("グループの追加");
					// The raw field text, the group list and the combo are handed to
					// GroupHandring.add; unlike update and delete there is no selected-index check
					// here.
					String safix = jTextFieldSafix.getText();
					String fileFilter = jTextFieldFileFilter.getText();
					String pathFilter = jTextFieldPathFilter.getText();
					String groupName = new GroupHandring().add(MainWindow.mainWindowInstance, groupList,
							safix , fileFilter , pathFilter , jComboBox1);
					log.debug("GroupName=" + groupName);
				}
			});

		}
		return jButtonGroupAdd;
	}

	/*****************
	 * グループ更新ボタンの取得
	 * @return グループ更新ボタン
	 */
	private JButton getJButtonGroupUpdate() {
		if (jButtonGroupUpdate == null) {
			jButtonGroupUpdate = new JButton();
			setButtonUI(jButtonGroupUpdate);
			jButtonGroupUpdate.setText("group更新");
			jButtonGroupUpdate.setFont(fontButton);
			String txt = "<HTML>パスリストのグループ名を変更(更新)します。<br>";
			txt = txt + "今表示されているグループ名を変更して更新します。</html>"; 
			jButtonGroupUpdate.setToolTipText(txt);			
			jButtonGroupUpdate.setBounds(new Rectangle(325, 8, 90, 20));
			jButtonGroupUpdate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					log.debug("グループの更新");
					// ビジー判定
					if(SyncFileThread.getStatus()) {
						log.debug("同期実行中です、受け付けません。");
						return;
					}
					int index = jComboBox1.getSelectedIndex();
					// -1 means no group is loaded, so there is nothing to rename.
					if (index < 0) {
						String text = "グループが未登録です。";
						MessageBox.setMessageBoxR(messageBox, text);
						return;
					}
					String safix = jTextFieldSafix.getText();
					String fileFilter = jTextFieldFileFilter.getText();
					String pathFilter = jTextFieldPathFilter.getText();
					String groupName = new GroupHandring().update(MainWindow.mainWindowInstance, groupList,
							safix , fileFilter , pathFilter , jComboBox1);
					log.debug("GroupName=" + groupName);
				}
			});
		}
		return jButtonGroupUpdate;
	}

	/*****************
	 * グループ削除ボタンの取得
	 * @return グループ削除ボタン
	 */
	private JButton getJButtonGroupDelete() {
		if (jButtonGroupDelete == null) {
			jButtonGroupDelete = new JButton();
			setButtonUI(jButtonGroupDelete);
			jButtonGroupDelete.setText("group削除");
			jButtonGroupDelete.setFont(fontButton);
			String txt = "<HTML>今選択されているグループ名を削除します。<br>";
			jButtonGroupDelete.setToolTipText(txt);			
			jButtonGroupDelete.setBounds(new Rectangle(425, 8, 90, 20));
			jButtonGroupDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// ビジー判定
					if(SyncFileThread.getStatus()) {
						log.debug("同期実行中です、受け付けません。");
						return;
					}
					log.debug("グループの削除");
					int index = jComboBox1.getSelectedIndex();
					// -1 means no group is loaded, so there is nothing to delete.
					if (index < 0) {
						String text = "グループが未登録です。";
						MessageBox.setMessageBoxR(messageBox, text);
						return;
					}
					String groupName = new GroupHandring().delete(MainWindow.mainWindowInstance, groupList, jComboBox1);
					log.debug("GroupName=" + groupName);
				}
			});
		}
		return jButtonGroupDelete;
	}

	/*****************
	 * フィルタ拡張子入力テキストボックスの取得
	 * @return 
	 */
	private JTextField getJTextFieldSafix() {
		if (jTextFieldSafix == null) {
			jTextFieldSafix = new JTextField();
			jTextFieldSafix.setFont(fontNormal);
			String txt = "<HTML>抽出対象とするファイルの拡張子(ファイルサフィックス)を<br>";
			txt = txt + "\"/\"区切りで指定します。(例　txt/java/jsp)<br>";
			txt = txt + "先頭に\"!\"を付加した場合、除外する拡張子となります。<br>";
			txt = txt + "マウスの左ダブルクリックで編集ウィンドが開きます。</html>";
			jTextFieldSafix.setToolTipText(txt);
			jTextFieldSafix.setBounds(new Rectangle(5, 16,152, 20));
			jTextFieldSafix.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// ダブルクリック判定
					if( SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2){
						if(iewSafix == null) {
							iewSafix = new ItemEditWindow(PopupMenuSet.MENU_TYPE1, 1,messageBox);
							iewSafix.open(jTextFieldSafix,"拡張子フィルタ","",e);	
						} else if(!iewSafix.isVisible()) {
							iewSafix.setText(jTextFieldSafix.getText());
						}
					}

					// マウスの右クリック判定
					if(SwingUtilities.isRightMouseButton(e) && e.getClickCount() == 1) {
						PopupMenuSet popup = PopupMenuSet.getInstance(PopupMenuSet.MENU_TYPE1);
						popup.saveField(jTextFieldSafix,1,"");
						popup.getJPopupMenu(messageBox).show(e.getComponent(), e.getX(), e.getY());
					}
				}
			});
		}
		return jTextFieldSafix;
	}

	/*****************
	 * グループ設定パネルの取得
	 * @return 
	 */
	private  JPanel getJPanelGroup() {
		if (jPanelGroup == null) {
			jPanelGroup = new JPanel();
			jPanelGroup.setBounds(new Rectangle(4,42,523, 35));
			jPanelGroup.setLayout(null);
			// Initial border colour; setColor replaces it with a line colour derived from the
			// window colour.
			jPanelGroup.setBorder(BorderFactory.createLineBorder(borderColor,2));
			jPanelGroup.add(getJButtonGroupAdd(), null);
			jPanelGroup.add(getJButtonGroupUpdate(), null);
			jPanelGroup.add(getJButtonGroupDelete(), null);
			jPanelGroup.add(getJComboBox1(), null);
		}
		return jPanelGroup;
	}
	
	/***************
	 * 実行設定パネルの取得
	 * @return 
	 */
	private  JPanel getJPanelExec() {
		if (jPanelExec == null) {
			jPanelExec = new JPanel();
			jPanelExec.setLayout(null);
			jPanelExec.setBounds(new Rectangle(4, 3, 310, 35));
			jPanelExec.setBorder(BorderFactory.createLineBorder(borderColor,2));
			jPanelExec.add(getJButtonExec(), null);
			jPanelExec.add(getJCheckBoxAllList(), null);
			jPanelExec.add(getJCheckBoxCheckMode(), null);
			jPanelExec.add(getJRadioSync(), null);
			jPanelExec.add(getJRadioSearch(), null);
			// ラジオボタンをグループに含める
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getJRadioSync());
			buttonGroup.add(getJRadioSearch());
			jPanelExec.add(getJCheckBoxSort(), null);
			jPanelExec.add(getJButtonStop(), null);			

		}
		return jPanelExec;
	}

	/*****************
	 * PATH設定パネルの取得
	 * @return 
	 */
	private JPanel getJPanelPath() {
		if (jPanelPath == null) {
			jPanelPath = new JPanel();
			jPanelPath.setLayout(null);
			jPanelPath.setBounds(new Rectangle(320, 3, 207, 35));
			jPanelPath.add(getJButtonAddDir(), null);
			jPanelPath.add(getJButtonDelDir(), null);
			jPanelPath.setBorder(BorderFactory.createLineBorder(borderColor,2));
		}
		return jPanelPath;
	}
	/******************
	 * 拡張子フィルター指定パネルの取得
	 * @return 
	 */
	private JPanel getJPanelFilter() {
		if (jPanelFilter == null) {
			// Each label is placed at y=3 above its text field at y=16, with x positions matching
			// the three fields.
			jLabelExt = new JLabel();
			jLabelExt.setBounds(new Rectangle(8, 3, 130, 12));
			jLabelExt.setText("拡張子フィルタ");
			jLabelExt.setFont(fontSmall);
			jLabelFile = new JLabel();
			jLabelFile.setBounds(new Rectangle(167, 3, 130, 12));
			jLabelFile.setText("ファイル名フィルタ");
			jLabelFile.setFont(fontSmall);
			jLabelPath = new JLabel();
			jLabelPath.setBounds(new Rectangle(318, 3, 190, 12));
			jLabelPath.setText("パス(ディレクトリ)名フィルタ");
			jLabelPath.setFont(fontSmall);
			jPanelFilter = new JPanel();
			jPanelFilter.setLayout(null);
			jPanelFilter.setBounds(new Rectangle(4,80,523, 42));
			jPanelFilter.setFont(fontNormal);		
			String txt = "<HTML>抽出対象を選択するフィルタ要件の指定です。<br>";
			txt = txt + "</html>"; 
			jPanelFilter.setToolTipText(txt);
			jPanelFilter.setBorder(BorderFactory.createLineBorder(borderColor,2));
			jPanelFilter.add(jLabelExt, null);
			jPanelFilter.add(jLabelFile, null);
			jPanelFilter.add(jLabelPath, null);
			jPanelFilter.add(getJTextFieldSafix(), null);
			jPanelFilter.add(getJTextFieldFileFilter(), null);
			jPanelFilter.add(getJTextFieldPathFilter(), null);
		}
		return jPanelFilter;
	}

	/*****************
	 * ファイル名フィルタ設定テキストフィールド取得
	 * @return 
	 */
	private JTextField getJTextFieldFileFilter() {
		if (jTextFieldFileFilter == null) {
			jTextFieldFileFilter = new JTextField();
			jTextFieldFileFilter.setFont(fontNormal);
			String txt = "<HTML>抽出対象とするファイル名を<br>";
			txt = txt + "正規表現で指定します。(例　.+name)<br>";
			txt = txt + "マウスの左ダブルクリックで編集ウィンドが開きます。</html>"; 
			jTextFieldFileFilter.setToolTipText(txt);
			jTextFieldFileFilter.setBounds(new Rectangle(163, 16,145, 20));
			jTextFieldFileFilter.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// ダブルクリック判定
					if( SwingUtilities.isLeftMouseButton(e) &&e.getClickCount() == 2){
						if(iewFileFilter == null) {
							iewFileFilter = new ItemEditWindow(PopupMenuSet.MENU_TYPE1, 2,messageBox);
							iewFileFilter.open(jTextFieldFileFilter,"ファイル名フィルタ","",e);	
						} else if(!iewFileFilter.isVisible()) {
							iewFileFilter.setText(jTextFieldFileFilter.getText());
						}
					}

					// マウスの右クリック判定
					if(SwingUtilities.isRightMouseButton(e) && e.getClickCount() == 1) {
						PopupMenuSet popup = PopupMenuSet.getInstance(PopupMenuSet.MENU_TYPE1);
						popup.saveField(jTextFieldFileFilter,2,"");
						popup.getJPopupMenu(messageBox).show(e.getComponent(), e.getX(), e.getY());
					}
				}
			});

		}
		return jTextFieldFileFilter;
	}

	/*****************
	 * パス(ディレクトリ)名フィルタ設定テキストフィールド取得
	 * @return 
	 */
	private JTextField getJTextFieldPathFilter() {
		if (jTextFieldPathFilter == null) {
			jTextFieldPathFilter = new JTextField();
			jTextFieldPathFilter.setFont(fontNormal);
			String txt = "<HTML>抽出対象とするパス(ファイルを除く)を<br>";
			txt = txt + "正規表現で指定します。(例　.+aaa\\\\bbb$)<br>";
			txt = txt + "マウスの左ダブルクリックで編集ウィンドが開きます。</html>"; 
			jTextFieldPathFilter.setToolTipText(txt);
			jTextFieldPathFilter.setBounds(new Rectangle(313, 16,200, 20));
			jTextFieldPathFilter.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// ダブルクリック判定
					if( SwingUtilities.isLeftMouseButton(e) &&e.getClickCount() == 2){
						if(iewPathFilter == null) {
							iewPathFilter = new ItemEditWindow(PopupMenuSet.MENU_TYPE1, 3,messageBox);
							iewPathFilter.open(jTextFieldPathFilter,"パス(ディレクトリ)名フィルタ","",e);	
						} else if(!iewPathFilter.isVisible()) {
							iewPathFilter.setText(jTextFieldPathFilter.getText());
						}
					}

					// マウスの右クリック判定
					if(SwingUtilities.isRightMouseButton(e) && e.getClickCount() == 1) {
						PopupMenuSet popup = PopupMenuSet.getInstance(PopupMenuSet.MENU_TYPE1);
						popup.saveField(jTextFieldPathFilter,3,"");
						popup.getJPopupMenu(messageBox).show(e.getComponent(), e.getX(), e.getY());
					}
				}
			});
		}
		return jTextFieldPathFilter;
	}
	/***************
	 * 強制停止ボタンの取得
	 * @return 強制停止ボタン
	 */
	private JButton getJButtonStop() {
		if (jButtonStop == null) {
			jButtonStop = new JButton();
			setButtonUI(jButtonStop);
			jButtonStop.setText("中断");
			jButtonStop.setFont(fontSmall);
			String txt = "<HTML>同期/検索処理を強制的に中断します。";
			jButtonStop.setToolTipText(txt);
			jButtonStop.setBounds(new Rectangle(243, 19, 60, 12));
			jButtonStop.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// ビジー状態なら中止できる
					if(SyncFileThread.getStatus()) {
						forceStop = true;
					}
				}
			});
		}
		return jButtonStop;
	}
}
