/*
 * Builds the application's menu bar with three menus: file, options and help. Each menu and item
 * is created lazily by its own getter and cached in a field, so a second call returns the same
 * component. Save and restore create a fresh GroupBackup for the current main window, and the
 * color item shows one shared color window. The font, regex test and help items open their own
 * windows.
 */
package jp.raldenex.syncfile.menu;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.window.DefineFont;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.WriteMessageLog;

/**
 * MenuBar設定クラス
 */
public class MenuBarSet extends JMenuBar implements CommonData{
	private static Logger2 log =
		Logger2.getLogger(GetClassName.getClassNameNE());
	//フォントとフォントサイズの指定
	private Font font = new Font("ＭＳ 明朝",Font.PLAIN,12);

	private static final long serialVersionUID = 200910101L;
	private JMenu jMenu1 = null;//「ファイル」メニュー
	private JMenuItem jMenu1Item1 = null;
	private JMenuItem jMenu1Item2 = null;//SyncfileSave名を指定してセーブする
	private JMenuItem jMenu1Item3 = null;
	private JMenu jMenu2 = null;//「オプション」メニュー
	private JMenuItem jMenu2Item1 = null;
	private JMenuItem jMenu2Item2 = null;
	private JMenuItem jMenu2Item3 = null;
	private JMenu jMenu3 = null;
	private JMenuItem jMenu3Item1 = null;

	/**
	 * コンストラクタ
	 */
	public MenuBarSet() {
		// Replaces the font from the field initializer; it must be set before initialize() because
		// every getter applies it to its component.
		font = DefineFont.font_npM;
		initialize();
	}

	/**
	 * 初期処理
	 */
	private void initialize(){
		// Any Throwable while adding menus is logged and swallowed, so construction of the bar
		// completes even if a menu could not be added.
		try{
			//メニューを追加する
			add(getJMenu1());
			add(getJMenu2());
			add(getJMenu3());

		}catch(Throwable e){
			String msg = "jJMenuBar初期生成処理でエラーが発生しました。"+e.toString();
			log.error(msg + " Exception:",e);
		}
	}
	/**
	 * 「ファイル」の処理
	 */
	private JMenu getJMenu1(){
		// Builds the menu only once; failures inside are logged, and the field is returned as far
		// as it was built.
		if(jMenu1 == null){
			try{
				jMenu1 = new JMenu();
				jMenu1.setText("ファイル(F)");
				jMenu1.setFont(font);
				jMenu1.setMnemonic(KeyEvent.VK_F);//Alt-Fでファイルメニューを開く
				//ファイルメニュー
				jMenu1.add(getjMenu1Item1());
				jMenu1.add(getjMenu1Item2());
				jMenu1.add(getjMenu1Item3());
			}catch(Throwable e){
				log.error("jMenu1生成でException:",e);
			}			
		}
		return jMenu1;		
	}
	
	/**
	 * 「ファイル」メニュー：終了
	 */
	private JMenuItem getjMenu1Item1(){
		if(jMenu1Item1 == null){
			jMenu1Item1 = new JMenuItem();
			jMenu1Item1.setText("終了(X)");
			jMenu1Item1.setFont(font);
			jMenu1Item1.setMnemonic(KeyEvent.VK_X);
			
			jMenu1Item1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					log.info("MenuBarからのクローズ起動です。");
					// windowClosing reports whether shutdown may proceed; only on true is the JVM
					// stopped with status 0, otherwise the application keeps running.
					boolean result = MainWindow.MainWindowClose.
						windowClosing("menubar_close");
					if(result){
						System.exit(0);
					}
				}
			});
		}
		return jMenu1Item1;		
	}
	/**
	 * 「ファイル」メニュー：グループ情報保存
	 */
	private JMenuItem getjMenu1Item2(){
		if(jMenu1Item2 == null){
			jMenu1Item2 = new JMenuItem();
			jMenu1Item2.setText("groupセーブ(S)");
			jMenu1Item2.setFont(font);
			jMenu1Item2.setMnemonic(KeyEvent.VK_S);
			
			jMenu1Item2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					log.info("MenuBarからのグループ・フィルタ条件のセーブです。");
					//セーブ処理(MainWindowを取得する)
					MainWindow mainWindow = MainWindow.getMainWindow();
					new GroupBackup(mainWindow).save();
				}
			});
		}
		return jMenu1Item2;		
	}

	/**
	 * 「ファイル」メニュー：グループ情報リストア
	 */
	private JMenuItem getjMenu1Item3(){
		if(jMenu1Item3 == null){
			jMenu1Item3 = new JMenuItem();
			jMenu1Item3.setText("groupリストア(R)");
			jMenu1Item3.setFont(font);
			jMenu1Item3.setMnemonic(KeyEvent.VK_R);
			
			jMenu1Item3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					log.info("MenuBarからのグループ・フィルタ条件の復元です。");
					//リストア処理(MainWindowを取得する)
					MainWindow mainWindow = MainWindow.getMainWindow();
					// Same pattern as save; the restore reloads the main window's list after
					// copying.
					new GroupBackup(mainWindow).restore();
				}
			});
		}
		return jMenu1Item3;		
	}
	
	/**
	 * 「オプション」の処理
	 */
	public JMenu getJMenu2(){
		// Public, so other code can fetch this cached menu; whoever calls first creates the
		// instance that initialize() adds to the bar.
		if(jMenu2 == null){
			try{
				jMenu2 = new JMenu();
				jMenu2.setText("オプション(O)");
				jMenu2.setFont(font);
				jMenu2.setMnemonic(KeyEvent.VK_O);//Alt-Oでオプションメニューを開く
				
				//設定メニュー
				jMenu2.add(getjMenu2Item1());
				jMenu2.add(getjMenu2Item2());
				jMenu2.add(getjMenu2Item3());
				// The log item is supplied by WriteMessageLog and placed after the three option
				// items.
				jMenu2.add(WriteMessageLog.getMenuItem());
			}catch(Throwable e){
				log.error("jMenu2生成でException:",e);
			}
		}
		return jMenu2;
	}
	
	/**
	 * 「設定/オプション」メニュー：背景・色
	 */
	private JMenuItem getjMenu2Item1(){
		if(jMenu2Item1 == null){
			jMenu2Item1 = new JMenuItem();
			jMenu2Item1.setText("カラー設定(C)");
			jMenu2Item1.setFont(font);
			jMenu2Item1.setMnemonic(KeyEvent.VK_C);
			jMenu2Item1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The action uses the shared instance from getInstance(), so repeated clicks
					// show the same window instead of creating new ones.
					log.debug("jMenu2Item1:actionPerformed()");
					
					//MenuColorChooserを開く
					MenuColorChooser.getInstance().init();
				}
			});
		}
		return jMenu2Item1;		
	}

	/**
	 * 「設定/オプション」メニュー:フォント選択
	 */
	public JMenuItem getjMenu2Item2() {
		if(jMenu2Item2 == null){
			jMenu2Item2 = new JMenuItem();
			jMenu2Item2.setText("フォント選択(F)");
			jMenu2Item2.setFont(font);
			// VK_F is also the file menu's mnemonic; inside the open options menu it selects this
			// item.
			jMenu2Item2.setMnemonic(KeyEvent.VK_F);
			jMenu2Item2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					//フォント選択ウィンドウを開く
					MenuFontSelect ms = new MenuFontSelect();
					// A new font window is created on every click.
					ms.display();
				}
			});
		}
		return jMenu2Item2;		
	}

	/**
	 * 「設定/オプション」メニュー：正規表現テスト
	 */
	public JMenuItem getjMenu2Item3() {
		if(jMenu2Item3 == null){
			jMenu2Item3 = new JMenuItem();
			jMenu2Item3.setText("正規表現テスト(T)");
			jMenu2Item3.setFont(font);
			jMenu2Item3.setMnemonic(KeyEvent.VK_T);
			
			// The MenuMatcherTest instance is the listener itself and is created once, together
			// with the item.
			jMenu2Item3.addActionListener(new MenuMatcherTest());//クラスへ処理を渡す
		}
		return jMenu2Item3;		
	}

	/**
	 * 「ヘルプ」の処理
	 */
	private JMenu getJMenu3(){
		if(jMenu3 == null){
			try{
				jMenu3 = new JMenu();
				jMenu3.setText("ヘルプ(H)");
				jMenu3.setFont(font);
				jMenu3.setMnemonic(KeyEvent.VK_H);//Alt-Hでヘルプメニューを開く
				//ヘルプメニュー
				jMenu3.add(getjMenu3Item1());
			}catch(Throwable e){
				log.error("jMenu3生成でException:",e);
			}			
		}
		return jMenu3;		
	}
	
	/**
	 * 「ヘルプ」メニュー：バージョン情報
	 */
	private JMenuItem getjMenu3Item1(){
		if(jMenu3Item1 == null){
			jMenu3Item1 = new JMenuItem();
			jMenu3Item1.setText("このプログラムについて(A)");
			jMenu3Item1.setFont(font);
			jMenu3Item1.setMnemonic(KeyEvent.VK_A);
			
			jMenu3Item1.addActionListener(new java.awt.event.ActionListener() {
				// Constructing MenuHelpInformation is the whole action; no reference to it is
				// kept.
				public void actionPerformed(ActionEvent e) {
					//バージョン情報表示
					new MenuHelpInformation();
				}
			});
		}
		return jMenu3Item1;		
	}
}
