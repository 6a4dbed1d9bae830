/*
 * Shows a modal dialog that asks, file by file, how a sync run should proceed, and passes each
 * answer to a SyncExec. The constructor stores the file list, check mode and message box, then
 * builds a fixed-layout panel. Building the Exec button also creates the SyncExec, handing it this
 * dialog. openWindow starts the loop with the begin condition. Each Exec press maps the chosen
 * radio button to a SyncExec status and continues the loop. Choosing stop calls closeWindow, which
 * saves the window position, disposes the dialog, posts completion messages and resets shared
 * static flags. Colour and position come from SaveConfig.
 */
package jp.raldenex.syncfile.window;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jp.raldenex.syncfile.bean.FileInfoBean;
import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.main.SyncExec;
import jp.raldenex.syncfile.main.SyncFileThread;
import jp.raldenex.syncfile.menu.MenuColorChooser;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.SaveConfig;

/**
 * 同期実行対象を表示し、同期実行するかの確認ダイアログを表示する。
 */
public class ConfirmWindow extends JDialog implements CommonData {
	// ロガー名に設定するクラス名の取得
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	private static final long serialVersionUID = 1L;
	/**
	 * Refers to this dialog; set in the constructor and used by closeWindow to dispose it.
	 */
	private ConfirmWindow thisWindow = null;
	private JPanel jContentPane = null;
	private JLabel jLabel1 = null;
	// ファイル名表示用（テキストボックスに見せる）
	private JScrollPane jScrollPaneFileName = null;
	private JTextField jTextFieldFileName = null;
	private JRadioButton jRadioUpdate1File = null;
	private JRadioButton jRadioUpdate1Dir = null;
	private JRadioButton jRadioUpdateAll = null;
	private JRadioButton jRadioSkip1File = null;
	private JRadioButton jRadioSkip1Dir = null;
	private JRadioButton jRadioStop = null;
	private JButton jButtonExec = null;
	private static String fontNameN = "ＭＳ 明朝";
	/**
	 * Replaced by DefineFont.font_npM in initialize before any component is built.
	 */
	private static  Font font = new Font(fontNameN, Font.PLAIN,  12);
	private MessageBox messageBox = null;
	private boolean checkMode = false;
	private SyncExec syncExec = null;
	/**
	 * Passed unchanged to SyncExec when the Exec button is built.
	 */
	private ArrayList<ArrayList<FileInfoBean>> fileList = null;
	// ウィンドウ位置の保存名
	private final String saveName = "ConfirmationWindow";
	private JLabel jLabelKoushin = null;
	private JLabel jLabelSkip = null;
	private JLabel jLabelStop = null;

	/**
	 * コンストラクタ
	 * 確認ダイアログを初期化する。
	 */
	public ConfirmWindow(ArrayList<ArrayList<FileInfoBean>> fileList,
				boolean checkMode, MessageBox messageBox) {
		// The fields must be set before initialize, because building the content pane builds the
		// Exec button, which creates SyncExec from them.
		super();
		this.fileList = fileList;
		this.checkMode = checkMode;
		this.messageBox = messageBox;
		thisWindow = this;
		initialize();
	}

	/**
	 * 確認ダイアログを初期化
	 */
	private void initialize() {
		log.debug("Start of initialize");
		// Must come before getJContentPane, since each component copies the font when it is
		// created.
		ConfirmWindow.font = DefineFont.font_npM;
		this.setSize(304,305);
		this.setModal(true);
		this.setEnabled(true);
		// The title-bar close does nothing, so the dialog is dismissed through closeWindow.
		this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);		//Closeを無視
		this.setContentPane(getJContentPane());
		this.setTitle("同期実行確認ダイアログ");
		java.awt.Image imageIcon = Toolkit.getDefaultToolkit().getImage(
		getClass().getResource(IMAGE_ICON));
		setIconImage(imageIcon);
		this.setResizable(false);				//リサイズを禁止
		// 色の設定
		SaveConfig sc = SaveConfig.getInstance();
		// The colour is applied to the panel, the button and the radio buttons; the labels keep
		// their default background.
		Color color = sc.getColor(MenuColorChooser.COLOR_NAME);
		this.setColor(color);
		// 位置情報の設定
		sc.getWindowLocation(saveName,this);
		// チェックの初期化
		this.getJRadioUpdate1File().setSelected(false);
		// Because the buttons start unselected, pressing Exec before choosing leaves the status at
		// EX_INiT and nothing runs.
		this.getJRadioUpdateAll().setSelected(false);
		this.getJRadioSkip1File().setSelected(false);
		this.getJRadioStop().setSelected(false);
		// 非表示にしておく
		this.setVisible(false);
		log.debug("End of initialize");
	}

	/**
	 * ダイアログを閉じ、完了メッセージを表示する
	 */
	public void closeWindow() {
		// 位置情報を保存する
		SaveConfig sc = SaveConfig.getInstance();
		// Position is saved before dispose, so the next dialog reopens where this one stood.
		sc.saveWindowLocation(saveName,this);
		thisWindow.dispose();
		// syncExec exists here because initialize built the Exec button. When nothing was copied,
		// an extra message is posted before the completion message.
		if (syncExec.getCopyCount() == 0) {
			// 同期対象がない場合のメッセージを設定
			String msg = "同期対象ファイルは有りませんでした。";
			MessageBox.setMessageBox(messageBox, msg, Color.blue, false);
		}
		// 同期完了メッセージの設定する。
		String msg = "同期処理を完了しました。";
		MessageBox.setMessageBox(messageBox, msg, Color.BLUE,false);
		// Adds a blank line after the completion message.
		MessageBox.setMessageBox(messageBox, " ");
		log.info(msg);
		// スレッド状態をリセット
		SyncFileThread.busyStatus = false;
		// Together with busyStatus above, this resets static flags shared with other classes, so
		// the next sync run starts as not busy and not stopped.
		MainWindow.forceStop = false;
	}

	/**
	 * 同期確認処理を開始する。
	 */
	public void openWindow() {
		// 同期確認処理を実行
		syncExec.syncLoop(SyncExec.CONDITION_BEGEN, SyncExec.EX_INiT);
	}

	/**
	 * 色を設定する
	 * @param color
	 */
	private void setColor(Color color) {
		// 全体のバックカラーを設定
		this.setBackground(color);
		this.getJContentPane().setBackground(color);
		this.getJButtonExec().setBackground(color);
		this.getJRadioUpdate1File().setBackground(color);
		this.getJRadioUpdate1Dir().setBackground(color);
		this.getJRadioUpdateAll().setBackground(color);
		this.getJRadioSkip1File().setBackground(color);
		this.getJRadioSkip1Dir().setBackground(color);
		this.getJRadioStop().setBackground(color);
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Null layout means every child is placed by its absolute bounds inside the 304x305,
			// non-resizable dialog.
			jContentPane.setLayout(null);

			jLabel1 = new JLabel();
			jLabel1.setFont(font);
			jLabel1.setBounds(new Rectangle(20, 8, 200, 20));
			jLabel1.setText("何れかを選択し、実行して下さい。");

			jContentPane.add(jLabel1, null);

			jContentPane.add(getJScrollPaneFileName(), null);	// ファイル名：テキストフィールド（枠のみ）

			jLabelKoushin = new JLabel();
			jLabelKoushin.setFont(font);
			jLabelKoushin.setBounds(new Rectangle(40, 70, 120, 18));
			jLabelKoushin.setText("【更新実行】");
			jContentPane.add(jLabelKoushin, null);

			jContentPane.add(getJRadioUpdate1File(), null);

			jContentPane.add(getJRadioUpdate1Dir(), null);

			jContentPane.add(getJRadioUpdateAll(), null);

			jLabelSkip = new JLabel();
			jLabelSkip.setFont(font);
			jLabelSkip.setBounds(new Rectangle(40, 142, 120, 18));
			jLabelSkip.setText("【更新スキップ】");
			jContentPane.add(jLabelSkip, null);

			jContentPane.add(getJRadioSkip1File(), null);

			jContentPane.add(getJRadioSkip1Dir(), null);

			jLabelStop = new JLabel();
			jLabelStop.setFont(font);
			jLabelStop.setBounds(new Rectangle(40, 196, 120, 18));
			jLabelStop.setText("【処理中止】");
			jContentPane.add(jLabelStop, null);

			jContentPane.add(getJRadioStop(), null);

			jContentPane.add(getJButtonExec(), null);

			// ラジオボタンをグループ化
			ButtonGroup buttonGroupGen = new ButtonGroup();
			// Grouping makes the six choices mutually exclusive, so the listener's if-else chain
			// finds at most one selected.
			buttonGroupGen.add(getJRadioUpdate1File());
			buttonGroupGen.add(getJRadioUpdate1Dir());
			buttonGroupGen.add(getJRadioUpdateAll());
			buttonGroupGen.add(getJRadioSkip1File());
			buttonGroupGen.add(getJRadioSkip1Dir());
			buttonGroupGen.add(getJRadioStop());
		}
		return jContentPane;
	}

	private JButton getJButtonExec() {
		if (jButtonExec == null) {
			jButtonExec = new JButton();
			jButtonExec.setFont(font);

			jButtonExec.setBounds(new Rectangle(106, 242, 90, 20));
			jButtonExec.setText("実　行");

			// The SyncExec exists only after this getter runs, so openWindow and closeWindow
			// depend on initialize having built the button.
			syncExec = new SyncExec(this, fileList, checkMode,
					messageBox);

			/**
			 * 実行ボタンを押したら
			 */
			jButtonExec.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					log.debug("実行ボタン　押下");
					// The force-stop request is cleared before every step, so a stop left over
					// from an earlier step does not end this one.
					MainWindow.forceStop = false;		//強制中断要求を初期化
					// Maps the selected button to a SyncExec code. For example, with "１ファイルだけ更新"
					// selected the status becomes EXEC1, and syncLoop is called with
					// CONDITION_CONTINUE and EXEC1.
					int resultStatus = SyncExec.EX_INiT;
					if (jRadioUpdate1File.isSelected()) {
						resultStatus = SyncExec.EXEC1;
					} else if (jRadioUpdate1Dir.isSelected()) {
						resultStatus = SyncExec.EXEC1ALL;
					} else if (jRadioUpdateAll.isSelected()) {
						resultStatus = SyncExec.EXEC_ALL;
					} else if (jRadioSkip1File.isSelected()) {
						resultStatus = SyncExec.SKIP1;
					} else if (jRadioSkip1Dir.isSelected()) {
						resultStatus = SyncExec.SKIP1ALL;
					} else if (jRadioStop.isSelected()) {
						// 強制停止
						resultStatus = SyncExec.STOP;
						// Stop closes the dialog at once and returns without calling syncLoop.
						closeWindow();
						return ;
					}
					// 処理を実行させる。
					if (resultStatus != SyncExec.EX_INiT) {
						// With no button selected the status stays EX_INiT and the press is
						// ignored.
						syncExec.syncLoop(SyncExec.CONDITION_CONTINUE, resultStatus);
					}
				}
			});
		}
		return jButtonExec;
	}

	private JRadioButton getJRadioUpdate1File() {
		if (jRadioUpdate1File == null) {
			jRadioUpdate1File = new JRadioButton();
			jRadioUpdate1File.setFont(font);
			// Update choices sit 18 px apart at y 88, 106 and 124, below the update label at y 70.
			jRadioUpdate1File.setBounds(new Rectangle(65, 88, 220, 18));
			jRadioUpdate1File.setText("１ファイルだけ更新");
		}
		return jRadioUpdate1File;
	}

	private JRadioButton getJRadioUpdate1Dir() {
		if (jRadioUpdate1Dir == null) {
			jRadioUpdate1Dir = new JRadioButton();
			jRadioUpdate1Dir.setFont(font);
			jRadioUpdate1Dir.setBounds(new Rectangle(65, 106, 220, 18));
			jRadioUpdate1Dir.setText("このファイルのみを全て更新");
		}
		return jRadioUpdate1Dir;
	}

	private JRadioButton getJRadioUpdateAll() {
		if (jRadioUpdateAll == null) {
			jRadioUpdateAll = new JRadioButton();
			jRadioUpdateAll.setFont(font);
			jRadioUpdateAll.setBounds(new Rectangle(65, 124, 220, 18));
			jRadioUpdateAll.setText("全てのファイルを更新（以降全て）");
		}
		return jRadioUpdateAll;
	}

	private JRadioButton getJRadioSkip1File() {
		if (jRadioSkip1File == null) {
			jRadioSkip1File = new JRadioButton();
			jRadioSkip1File.setFont(font);
			// Skip choices sit at y 160 and 178, below the skip label at y 142; stop follows at y
			// 214.
			jRadioSkip1File.setBounds(new Rectangle(65, 160, 220, 18));
			jRadioSkip1File.setText("１ファイルだけスキップ");
		}
		return jRadioSkip1File;
	}

	private JRadioButton getJRadioSkip1Dir() {
		if (jRadioSkip1Dir == null) {
			jRadioSkip1Dir = new JRadioButton();
			jRadioSkip1Dir.setFont(font);
			jRadioSkip1Dir.setBounds(new Rectangle(65, 178, 220, 18));
			jRadioSkip1Dir.setText("このファイルのみを全てスキップ");
		}
		return jRadioSkip1Dir;
	}

	private JRadioButton getJRadioStop() {
		if (jRadioStop == null) {
			jRadioStop = new JRadioButton();
			jRadioStop.setFont(font);
			jRadioStop.setBounds(new Rectangle(65, 214, 220, 18));
			jRadioStop.setText("中止（更新を終了）");
		}
		return jRadioStop;
	}

	private JScrollPane getJScrollPaneFileName() {
		if (jScrollPaneFileName == null) {
			jScrollPaneFileName = new JScrollPane();
			jScrollPaneFileName.setBounds(new Rectangle(22, 35, 250, 30));
			jScrollPaneFileName.setViewportView(getJTextFieldFileName());
			// Vertical scrolling is disabled and the horizontal bar is thinned to 7 px, so a long
			// file name scrolls sideways inside a box that looks like a text field.
			jScrollPaneFileName.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPaneFileName.getHorizontalScrollBar().setPreferredSize(
						new java.awt.Dimension(7,7));
		}
		return jScrollPaneFileName;
	}

	/**
	 * Lazily creates the read-only field that shows a file name inside the scroll pane.
	 */
	public JTextField getJTextFieldFileName() {
		if (jTextFieldFileName == null) {
			jTextFieldFileName = new JTextField();
			jTextFieldFileName.setEditable(false);
		}
		return jTextFieldFileName;
	}
}
