/*
 * Builds right-click Swing menus that act on whichever text component was saved last. getInstance
 * keeps one shared instance for each of the two menu types. Each instance builds its JPopupMenu on
 * the first getJPopupMenu call and returns that same menu on every later call. Before the menu is
 * shown, a caller records the target with one of the saveField overloads, and each item's listener
 * reads those fields when clicked. Type 1 offers copy, paste and cut, plus a "全選択" submenu that
 * runs them on the whole text. Type 2 offers copy, copy-all and a message clear that is refused
 * while SyncFileThread reports it is running.
 */
package jp.raldenex.syncfile.menu;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.main.SyncFileThread;
import jp.raldenex.syncfile.window.DefineFont;
import jp.raldenex.syncfile.window.MessageBox;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;

/**
 * コピー、貼付、削除 のポップアップメニューを作成<br>
 * 　・通常のメニュー<br>コピー／貼付／削除／．．．／全選択（コピー／貼付／削除）<br>
 * 　・ＤＢ操作結果用のテキストメニュー<br>コピー（全部）／メッセージクリア<br>
 */
public class PopupMenuSet implements CommonData {
	// ロガー名に設定するクラス名の取得
	final Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	/**
	 * Menu type codes; getJPopupMenu compares menuType against these to decide which items to
	 * build.
	 */
	public static final int MENU_TYPE1 = 1;
	public static final int MENU_TYPE2 = 2;
	/**
	 * Cached menu, null until the first getJPopupMenu call builds it.
	 */
	private JPopupMenu jPopupMenu = null;
	/**
	 * Shared instances for MENU_TYPE1 and MENU_TYPE2, created lazily by getInstance.
	 */
	private static PopupMenuSet popupmenu1 = null;
	private static PopupMenuSet popupmenu2 = null;
	/**
	 * Static, so both instances share it; items read it when the menu is built.
	 */
	private static Font font = null;
	// アクションのあったテキストフィールド
	private JTextField textField = null;
	// アクションのあったテキストエリア
	private JTextArea textArea = null;
	// アクションのあったテキストペイン
	private JTextPane textPane = null;
	// 表示位置のオフセットを保存
	int offset;
	/**
	 * Fixed at construction; the same instance always builds the same set of items.
	 */
	final private int menuType;

	/**
	 * ポップアップメニュー作成するためのコンストラクタ<br>
	 *
	 * @param menuType メニュータイプ
	 */
	public PopupMenuSet(int menuType) {
		this.menuType = menuType;
		// Overwrites the shared static font on every construction.
		font = DefineFont.font_npL;
	}

	/**
	 * メニュータイプを指定してインスタンスを取得
	 * @param menuType メニュータイプ
	 * @return インスタンス（不明なタイプの場合は null）
	 */
	public static PopupMenuSet getInstance(int menuType) {
		// Any code other than 1 or 2 returns null, for example getInstance(3) returns null.
		// Repeated calls with the same code return the same object, so one menu and one saved
		// target are shared by every caller of that type.
		if (menuType == PopupMenuSet.MENU_TYPE1) {
			if (popupmenu1 == null) {
				popupmenu1 = new PopupMenuSet(menuType);
			}
			return popupmenu1;
		} else if (menuType == PopupMenuSet.MENU_TYPE2) {
			if (popupmenu2 == null) {
				popupmenu2 = new PopupMenuSet(menuType);
			}
			return popupmenu2;
		}
		return null;
	}

	/**
	 * 保存（抽象型対応）
	 * @param obj1
	 * @param offset
	 * @param title
	 */
	public void saveField(Object obj1, int offset, String title) {
		// All three targets are cleared first, so a stale target from an earlier call cannot
		// remain. These three Swing types are unrelated classes, so at most one branch matches. A
		// null or other object leaves all three null, and every menu item then does nothing.
		// Unlike the typed overloads, this one keeps the caller's offset.
		textField = null;
		textArea = null;
		textPane = null;
		this.offset =offset;

		if (obj1 instanceof JTextField) {
			this.textField = (JTextField)obj1;
		}

		if (obj1 instanceof JTextArea) {
			this.textArea = (JTextArea)obj1;
		}

		if (obj1 instanceof JTextPane) {
			this.textPane = (JTextPane)obj1;
		}
	}

	/**
	 * 現在選択されたコンポーネントを保存（JTextField用）
	 * @param textField
	 * @param title
	 */
	public void saveField(JTextField textField, String title) {
		// Chosen at compile time when the argument is declared as JTextField; it resets offset to
		// -1 and clears the other two targets.
		this.textField = textField;
		textArea = null;
		textPane = null;
		offset = -1;
	}

	/**
	 * 現在選択されたコンポーネントを保存（JTextArea用）
	 * @param textArea
	 * @param title
	 */
	public void saveField(JTextArea textArea, String title) {
		// Same as the JTextField overload, but for a JTextArea target.
		textField = null;
		this.textArea = textArea;
		textPane = null;
		offset = -1;
	}

	/**
	 * 現在選択されたコンポーネントを保存（JTextPane用）
	 * @param textPane
	 * @param title
	 */
	public void saveField(JTextPane textPane, String title) {
		// Same as the JTextField overload, but for a JTextPane target.
		textField = null;
		textArea = null;
		this.textPane = textPane;
		offset = -1;
	}


	/**
	 * ポップアップメニューを作成する<br>
	 * 作成するメニュー：　コピー／貼付／削除／．．．／全選択（コピー／貼付／削除）<br>
	 *                  　コピー（全部）／メッセージクリア<br>
	 * @return ポップアップメニュー
	 */
	public JPopupMenu getJPopupMenu(MessageBox messageBox) {
		// The menu is built only once, so the messageBox captured by the clear listener is the one
		// from the first call; later arguments are ignored.
		if (jPopupMenu != null) {
			return jPopupMenu;
		}
		try {
			JMenuItem jMenuItem;

			// PopupMenu の作成
			jPopupMenu = new JPopupMenu();
			jPopupMenu.setSize(new Dimension(92, 175));

			// メニューを作成
			jMenuItem = new JMenuItem("コピー");
			jMenuItem.setFont(font);
			jPopupMenu.add(jMenuItem);

			// コピーを選択したとき
			jMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					log.debug("copyが選択されました");
					// All three fields are checked, but after saveField at most one is non-null,
					// so only one component acts.
					if(textField != null){
						textField.copy();
					}
					if(textArea != null){
						textArea.copy();
					}
					if(textPane != null){
						textPane.copy();
					}
				}
			});

			// 通常のメニュー作成時
			if (menuType == MENU_TYPE1) {

				//貼付けを作成
				jMenuItem = new JMenuItem("貼付け");
				jMenuItem.setFont(font);
				jPopupMenu.add(jMenuItem);
				// 貼付けを選択したとき
				jMenuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						log.debug("pasteが選択されました");
						if(textField != null){
							textField.paste();
						}
						if(textArea != null){
							textArea.paste();
						}
						if(textPane != null){
							textPane.paste();
						}
					}
				});

			}

			// 通常のメニュー作成時
			if (menuType == MENU_TYPE1) {

				//削除を作成
				jMenuItem = new JMenuItem("削　除");
				jMenuItem.setFont(font);
				jPopupMenu.add(jMenuItem);
				// 削除を選択したとき
				jMenuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						log.debug("deleteが選択されました");
						if(textField != null){
							// Delete uses cut(), so the removed selection also goes to the
							// clipboard.
							textField.cut();
						}
						if(textArea != null){
							textArea.cut();
						}
						if(textPane != null){
							textPane.cut();
						}
					}
				});

			}

			// ＤＢテキストメニュー作成時
			if (menuType == MENU_TYPE2) {

				//コピー（全部）を作成
				jMenuItem = new JMenuItem("コピー（全部）");
				jMenuItem.setFont(font);
				jPopupMenu.add(jMenuItem);
				// コピー（全部）を選択したとき
				jMenuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						log.debug("copy(All)が選択されました");
						if(textField != null){
							// selectAll leaves the whole text selected after copying.
							textField.selectAll();
							textField.copy();
						}
						if(textArea != null){
							textArea.selectAll();
							textArea.copy();
						}
						if(textPane != null){
							textPane.selectAll();
							textPane.copy();
						}
					}
				});


				//メッセージクリアを作成
				jMenuItem = new JMenuItem("メッセージクリア");
				jMenuItem.setFont(font);
				jPopupMenu.add(jMenuItem);
				// メッセージクリアを選択したとき
				jMenuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						log.debug("メッセージクリアが選択されました");
						// While the sync thread reports it is running, the listener returns and
						// leaves the text unchanged.
						if (SyncFileThread.getStatus()) {
							// 同期実行中のメッセージクリアはさせない
							log.debug("同期実行中です、受け付けません。");
							return;
						}
						if(textField != null){
							// For a field or an area this cuts only the current selection. A text
							// pane is cleared through MessageBox.clearBox, using the messageBox
							// captured when the menu was built.
							textField.cut();
						}
						if(textArea != null){
							textArea.cut();
						}
						if(textPane != null){
							MessageBox.clearBox(messageBox);
						}
					}
				});

			}

			// Stays null for type 2, so both later blocks guarded by jmenuAll != null run only for
			// type 1.
			JMenu jmenuAll = null;

			// 通常のメニュー作成時
			if (menuType == MENU_TYPE1) {

				jPopupMenu.addSeparator();		//メニュー整理線

				//全選択を作成
				jmenuAll = new JMenu("全選択");
				jmenuAll.setFont(font);
				jPopupMenu.add(jmenuAll);

				//コピー（全部）を作成
				jMenuItem = new JMenuItem("コピー（全部）");
				jMenuItem.setFont(font);
				jmenuAll.add(jMenuItem);
				// コピー（全部）を選択したとき
				jMenuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						log.debug("copy(All)が選択されました");
						if(textField != null){
							textField.selectAll();
							textField.copy();
						}
						if(textArea != null){
							textArea.selectAll();
							textArea.copy();
						}
						if(textPane != null){
							textPane.selectAll();
							textPane.copy();
						}
					}
				});

			}

			// 通常のメニュー＆全選択メニュー作成済
			if (jmenuAll != null) {

				//貼付け（全部）を作成
				jMenuItem = new JMenuItem("貼付け（全部）");
				jMenuItem.setFont(font);
				jmenuAll.add(jMenuItem);
				// 貼付け（全部）を選択したとき
				jMenuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						log.debug("paste(All)が選択されました");
						if(textField != null){
							textField.selectAll();
							// selectAll followed by paste replaces the entire text with the
							// clipboard contents.
							textField.paste();
						}
						if(textArea != null){
							textArea.selectAll();
							textArea.paste();
						}
						if(textPane != null){
							textPane.selectAll();
							textPane.paste();
						}
					}
				});

			}

			// 通常のメニュー＆全選択メニュー作成済
			if (jmenuAll != null) {

				//削除を作成
				jMenuItem = new JMenuItem("削　除（全部）");
				jMenuItem.setFont(font);
				jmenuAll.add(jMenuItem);
				// 削除（全部）を選択したとき
				jMenuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						log.debug("delete(All)が選択されました");
						if(textField != null){
							textField.selectAll();
							// Selects all and cuts, emptying the component and placing its former
							// text on the clipboard.
							textField.cut();
						}
						if(textArea != null){
							textArea.selectAll();
							textArea.cut();
						}
						if(textPane != null){
							textPane.selectAll();
							textPane.cut();
						}
					}
				});

			}
		} catch (Throwable e) {
			// jPopupMenu is assigned before any item is added. If building fails partway, the
			// partly built menu is returned here and returned again on every later call.
			log.error("exception:" + e, e);
		}
		return jPopupMenu;
	}

}
