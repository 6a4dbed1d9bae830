/*
 * Shows a fixed-size window where the user picks a display font, previews it and saves the choice
 * to the settings file. The constructor builds the components lazily through initialize() and the
 * getters. display() reads the saved font names, colours the panel, rebuilds the font list and
 * shows the window. Clicking a font in the list updates the preview and records the name in
 * nameNormal and nameGothic. The save and discard buttons confirm with the user, set updateSW and
 * closeSw, then call windowClose(). WindowClose refuses to close unless closeSw is set; otherwise
 * it saves the window location, writes the font keys when updateSW is set, and disposes the frame.
 */
package jp.raldenex.syncfile.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.window.DefineFont;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.SaveConfig;
import jp.raldenex.util.ToolTipUISetup;

/**
 * FONT_NORMAL, FONT_GOTHIC and IMAGE_ICON are not declared here and are used unqualified, so they
 * come from the CommonData interface.
 */
public class MenuFontSelect extends JFrame implements CommonData{

	private static final long serialVersionUID = 6509774228422349556L;
	// Debug Loggerの初期化
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	
	// フォント
	private Font font = null;
	// フォント（サンプル表示）
	private Font fontP = null;
	// フォント（ボタン）
	private Font fontButton = null;
	// メインパネル
	private JPanel jContentPane = null;
	// 設定保存ファイル名
	private static final String saveIniFileName = "FontSelectWindow";
	// サンプル表示用テキストフィールド
	private JTextArea jTextArea11 = null;
	// 保存して終了ボタン		
	private JButton jButtonUpdateClose = null;
	// 表示フォント名の選択「ノーマルフォント」ラジオボタン	
	private JRadioButton radioNormal = null;
	// フォントリストパネル	
	private JScrollPane jScrollPaneFontList = null;
	// ウィンドウ閉じるリスナー	
	private WindowClose winclose = null;
	// フォントリスト	
	private JPanel jPanelFontList = null;
	// 更新を保存するか？更新がある場合はtrue
	private boolean updateSW = false;
	// Normalフォント名の更新がある場合にこの変数にフォント名を保持する。
	private String nameNormal = null;
	// ゴシックフォント名の更新がある場合にこの変数にフォント名を保持する。
	private String nameGothic = null;
	// 保存されていたNormalフォント名
	private String fontNormalWK = null;	
	// 保存されていたゴシックフォント名
	private String fontGothicWK = null;	
	// 表示テストで使用する文字列１
	private static final String msg1 = "PLAIN";
	// ポイント数
	private static final int pointSize = 14;
	// 表示テストで使用する文字列２
	private static final String sample1 = "、"+pointSize+"ポイントです。\n1234567890\n"
									     +"abcdefg、ABCDEFG\nあいうえお、アイウエオ\n"
									     +"高崎、髙\ufa11\n①\uff5e②、⑩ー⑫\uff0d⑳\n【】『』←↑→↓";
	// ノーマルラジオボタンコメント	
	private static final String radioNormalComment = "表示フォントの選択";
	// 幅
	private static final int width = 300;	
	// 終了パラメータ　trueの場合にwindowCloseを許可
	private boolean closeSw = false;
	// 破棄して終了	
	private JButton jButtonDisposeClose = null;
	// フォントリストのラジオボタン	
	private JRadioButton[] fontRadioList = null;
	// 日本語を表示可能なフォント名のリスト
	private ArrayList<String> fontList = null;
		
	
	// コンストラクタ	
	public MenuFontSelect(){
		// These fonts must be assigned before initialize(), because the component getters it
		// triggers read font, fontP and fontButton when they build each component.
		font = DefineFont.font_npL;	
		fontP = DefineFont.font_npL;	
		fontButton = DefineFont.font_npM;	
		log.debug("MenuFontSelectコンストラクター");
		initialize();
	}
	
	
	/**
	 * Reads the saved names again on every call, falling back to the DefineFont defaults when a
	 * key is absent. It then rebuilds the font list, so the list is built once during construction
	 * and again here.
	 */
	public void display(){
		log.debug("MenuFontSelect 開始");
		SaveConfig sc = SaveConfig.getInstance();
		// 環境設定ファイルから保存されたフォント名（Normal）を取得
		fontNormalWK = sc.getConfig(FONT_NORMAL);
		if(fontNormalWK == null){
			fontNormalWK = DefineFont.getFontNameN();
		}
		log.debug("ノーマルフォント名を環境設定ファイルから読込:key=font_normal,FontName="+fontNormalWK);
		// 環境設定ファイルから保存されたフォント名（Gothic）を取得
		fontGothicWK = sc.getConfig(FONT_GOTHIC);
		if(fontGothicWK == null){
			fontGothicWK = DefineFont.getFontNameG();
		}
		log.debug("ゴシックフォント名を環境設定ファイルから読込:key=font_gothic,FontName="+fontGothicWK);
		// ノーマルラジオボタンのラベルを更新
		getRadioNormal().setText(radioNormalComment+"("+fontNormalWK+")");
		
		// Windowの背景色
		Color color = sc.getColor(MenuColorChooser.COLOR_NAME);
		jContentPane.setBackground(color);
		
		// フォントリスト設定
		setFontList(getJPanelFontList());
	
		// 画面表示
		setVisible(true);
	  // ツールチップの設定
	  ToolTipUISetup.setup();
	
	}



	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Any Throwable during setup is logged rather than thrown, so a failure leaves a partly
		// built frame instead of failing the constructor. DO_NOTHING_ON_CLOSE routes the title-bar
		// close button to WindowClose alone.
		try{
			// サイズ
			// ウィンドウの標準サイズを設定（幅と高さ）
			this.setSize(new Dimension(560, 450));
			// サイズ変更不可
			this.setResizable(false);
			//表示ウィンドウのクローズボタンを無効にする（ウィンドウリスナーを登録）
			this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			//ウィンドウに表示するタイトルを設定
			this.setTitle("フォント選択ウィンドウ");
			// フォント
			this.setFont(font);
			// Building the content pane also builds the scroll pane, which fills the font list for
			// the first time.
			this.setContentPane(getJContentPane());
			// 保存されたウィンドウ位置と、サイズを取得して
			// ウィンドウの標準サイズをセット
			SaveConfig sc = SaveConfig.getInstance();
			// Runs after setSize, so any saved size it applies replaces the 560x450 default.
			sc.getWindowLocation(saveIniFileName, this);
			// ウィンドウアイコン設定（Java）
			// ResourceからImageを取得
			this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource(IMAGE_ICON)));
			// ウィンドウ終了処理追加	
			this.addWindowListener(this.getWindowClose());
		}catch(Throwable e){
			log.error("initialize()でException:", e);
		}
	}
	
	// ウィンドウを閉じる処理のインスタンスを返す
	private WindowClose getWindowClose(){
		// Created once so that the registered listener and windowClose() share the same instance.
		if(winclose == null){
			winclose =  new WindowClose();
		}
		return winclose;
	}
	
	// 外部からウィンドウを閉じる際にこのメソッドを使って下さい。
	public void windowClose(){
		// windowClosing never reads its event argument, so null is passed in.
		getWindowClose().windowClosing(null);
	}

	// ウィンドウクローズ処理
	class WindowClose extends WindowAdapter{
		public void windowClosing(WindowEvent e) {
			log.debug("windowClosing()");
			// closeSw is false for a title-bar close, or for an external windowClose() call before
			// either button has run. In that case an error dialog is shown and the window stays
			// open.
			if(closeSw == false){
				// ダイアログ表示メッセージ
				String[] msg = {
						"ウィンドウのクローズは出来ません。",
						"ウィンドウのクローズは「保存して終了」または",
						"「破棄して終了」ボタンを押して下さい。" };
				// ダイアログタイトル
				String title = "クローズエラー";
				JOptionPane.showMessageDialog(MenuFontSelect.this,msg,title,JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Windowの位置とサイズを保存
			SaveConfig sc = SaveConfig.getInstance();
			// The location is saved on every permitted close, whether saving or discarding. The
			// font keys are written only when updateSW is true and nameNormal is non-null, and
			// both keys receive nameNormal.
			sc.saveWindowLocation(saveIniFileName, MenuFontSelect.this);
			// update保存の場合
			if(updateSW == true && nameNormal != null){
				// 環境設定ファイルを更新（N）
				sc.saveConfig(FONT_NORMAL,nameNormal);
				log.debug("フォントを環境設定ファイルへセーブ:key=font_normal,FontName="+nameNormal);
				// 環境設定ファイルを更新（G）
				// ゴシックにもノーマルと同じフォント名を使用する
				sc.saveConfig(FONT_GOTHIC,nameNormal);
				log.debug("フォントを環境設定ファイルへセーブ:key=font_normal,FontName="+nameNormal);
			}
			// ウィンドウを閉じる
			MenuFontSelect.this.dispose();
			log.info("MenuFontSelect close 終了");
		}
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			try{
				jContentPane = new JPanel();
				// With a null layout every child is placed by its own setBounds coordinates. This
				// works here because the frame cannot be resized.
				jContentPane.setLayout(null);
				jContentPane.add(getJTextArea11(), null);
				jContentPane.add(getRadioNormal(), null);
				// radioNormal is the only member of this group, so it stays selected. The
				// font-list handlers update anything only while it is selected.
				ButtonGroup buttonGroup = new ButtonGroup();
				buttonGroup.add(getRadioNormal());
				jContentPane.add(getJButtonUpdateClose(), null);
				jContentPane.add(getJScrollPaneFontList(), null);
				jContentPane.add(getJButtonDisposeClose(), null);
			}catch(Throwable e){
				log.error("jContentPane生成でException:", e);
			}
		}
		return jContentPane;
	}
	/**
	 * サンプル表示用テキストフィールド
	 * This method initializes jTextArea11
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea11() {
		if (jTextArea11 == null) {
			try{
				jTextArea11 = new JTextArea();
				jTextArea11.setFont(fontP);
				jTextArea11.setEditable(false);
				// The read-only preview sits at x 25 with width 220, left of the font list at x
				// 270.
				jTextArea11.setBounds(new Rectangle(25, 25, 220, 350));
			}catch(Throwable e){
				log.error("jTextArea11生成でException:", e);
			}	
		}
		return jTextArea11;
	}
	/**
	 * 表示フォント名の選択「ノーマルフォント」ラジオボタン	
	 * 
	 * This method initializes radioNormal
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRadioNormal() {
		if (radioNormal == null) {
			SaveConfig sc = SaveConfig.getInstance();
			// 背景色
			Color color = sc.getColor(MenuColorChooser.COLOR_NAME);
			try{
				radioNormal = new JRadioButton();
				radioNormal.setBounds(5+5, 5, 320, 15);
				radioNormal.setFont(font);
				radioNormal.setBackground(color);
				// Starting selected is what lets font clicks change the preview and the pending
				// names from the start.
				radioNormal.setSelected(true);
			}catch(Throwable e){
				log.error("radioNormal生成でException:", e);
			}
		}
		return radioNormal;
	}
	
	/**
	 * This method initializes jButtonUpdateClose
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonUpdateClose() {
		if (jButtonUpdateClose == null) {
			try{
				jButtonUpdateClose = new JButton();
				jButtonUpdateClose.setBounds(new java.awt.Rectangle(25, 385, 110, 25));
				// テキスト設定
				jButtonUpdateClose.setText("保存して終了");
				// ボタン名称
				jButtonUpdateClose.setName("保存して終了");
				// フォント設定
				jButtonUpdateClose.setFont(fontButton);
				// ツールチップの設定
				jButtonUpdateClose.setToolTipText("<html>選択したフォント名を保存します。<br>再起動するとフォントが変更されます。</html>");
				// Actionリスナーの設定
				jButtonUpdateClose.addActionListener(new updateClose());	
				// 外観設定
				MainWindow.setButtonUI(jButtonUpdateClose);
		}catch(Throwable e){
			log.error("jButtonUpdateClose生成でException:", e);
		}
	}
	return jButtonUpdateClose;
}
class updateClose implements ActionListener {
	public updateClose(){	}
	public void actionPerformed(ActionEvent e) {
		// If no font was picked, a Yes exits with updateSW false. If a font was picked, a Yes
		// exits with updateSW true.
		log.debug("jButtonUpdateCloseボタンが押されました");
		// ダイアログタイトル
		String title = "フォント名保存確認ダイアログ";
		
		// nameNormalとnameGothicがnullの場合は保存しない
		if(nameNormal == null && nameGothic == null){
			// ダイアログ表示メッセージ
			String[] msg = {	"フォント名の更新が有りません。",
					 		 	"終了しても良いですか？"};
			
			// ダイアログ表示
			int rc = JOptionPane.showConfirmDialog(MenuFontSelect.this,msg,title,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			// JOptionPane.OK_OPTION and YES_OPTION are both 0, so Yes passes. No, or closing the
			// dialog, returns and leaves the window open.
			if(rc != JOptionPane.OK_OPTION){
				return;
			}
			// 保存せずに終了させる
			updateSW = false;
			
		}else{
			// ダイアログ表示メッセージ
			String[] msg = {	"フォント名の更新を保存し、終了します。",
					 		 	"終了しても良いですか？"};
			
			// ダイアログ表示
			int rc = JOptionPane.showConfirmDialog(MenuFontSelect.this,msg,title,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			// Only after confirmation are closeSw and updateSW set, so a declined dialog changes
			// no state.
			if(rc != JOptionPane.OK_OPTION){
				return;
			}
			// 保存して終了
			updateSW = true;
		}
		// 終了パラメータ　trueの場合にwindowCloseを許可
		closeSw = true;
		// ウィンドウを閉じる
		windowClose();
	}		
}

/**
 * This method initializes jButtonDisposeClose
 * 
 * @return javax.swing.JButton
 */
private JButton getJButtonDisposeClose() {
	if (jButtonDisposeClose == null) {
		try{
			jButtonDisposeClose = new JButton();
			jButtonDisposeClose.setBounds(new java.awt.Rectangle(160, 385, 110, 25));
			// テキスト設定
			jButtonDisposeClose.setText("破棄して終了");
			// ボタン名称
			jButtonDisposeClose.setName("破棄して終了");
			// フォント設定
			jButtonDisposeClose.setFont(fontButton);
			// ツールチップの設定
			jButtonDisposeClose.setToolTipText("<html>変更を破棄します。<br>フォントは変更されません。</html>");
			// Actionリスナーの設定
			jButtonDisposeClose.addActionListener(new disposeClose());	
			// 外観設定
			MainWindow.setButtonUI(jButtonDisposeClose);
		}catch(Throwable e){
			log.error("jButtonDisposeClose生成でException:", e);
		}
	}
	return jButtonDisposeClose;
}
class disposeClose implements ActionListener {
	public disposeClose(){	}
	public void actionPerformed(ActionEvent e) {
		log.debug("jButtonDisposeCloseボタンが押されました");
		// ダイアログタイトル
		String title = "フォント名破棄確認ダイアログ";
		// Confirmation is asked only when a font was picked. With no pending change the window
		// closes at once, and updateSW is forced false either way.
		if(nameNormal != null || nameGothic != null){
			// ダイアログ表示メッセージ
			String[] msg = {	"フォント名の更新が有りますが、破棄して終了します。",
					 		 	"終了しても良いですか？"};
			// ダイアログ表示
			int rc = JOptionPane.showConfirmDialog(MenuFontSelect.this,msg,title,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if(rc != JOptionPane.OK_OPTION){
				return;
			}
		}
		// 保存せずに終了
		updateSW = false;
		// 終了パラメータ　trueの場合にwindowCloseを許可
		closeSw = true;
		// ウィンドウを閉じる
		windowClose();
	}		
}


/**
 * フォントリストパネル	
 * 
 * This method initializes jScrollPaneFontList	
 * 	
 * @return javax.swing.JScrollPane	
 */
private JScrollPane getJScrollPaneFontList() {
	if (jScrollPaneFontList == null) {
		try{
			jScrollPaneFontList = new JScrollPane();
			jScrollPaneFontList.setBounds(new java.awt.Rectangle(270,25,260,350));
			jScrollPaneFontList.setBorder(null);
			jScrollPaneFontList.setViewportBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));		
			// The panel getter runs first, so jPanelFontList is non-null when setFontList is
			// called with it two lines below.
			jScrollPaneFontList.setViewportView(getJPanelFontList());
			// A 25-pixel scroll step is close to one 20-pixel row of the font list.
			jScrollPaneFontList.getVerticalScrollBar().setUnitIncrement(25);
			// フォントリスト設定
			setFontList(jPanelFontList);
		}catch(Throwable e){
			log.error("jScrollPaneFontList生成でException:", e);
		}
	}
	// Runs on every call, not only when the scroll pane is first created.
	jScrollPaneFontList.setVisible(true);
	return jScrollPaneFontList;
}

/**
 * フォントリスト	
 * 
 * This method initializes jPanelFontList	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getJPanelFontList() {
	if (jPanelFontList == null) {
		try{
			jPanelFontList = new JPanel();
			// Because the layout is null, the scroll pane learns the panel's extent only from the
			// preferred size that setFontList sets.
			jPanelFontList.setLayout(null);
		}catch(Throwable e){
			log.error("jPanelFontListの生成でエラーが発生しました",e);
		}
	}
	return jPanelFontList;
}
/**
 * フォントリスト設定
 * @param pannel
 */
private void setFontList(final JPanel pannel){

	// テキスト再設定
	getJTextArea11().setText(msg1+sample1);

	// フォントの高さ
	final int fontHeight = 18;
	// フォントリストの最初の左オフセット
	final int offsetXBase = 10;
	// フォントリストの最初の上オフセット
	final int offsetYBase = 10;
	// ｘ位置オフセット	
	int offsetX = offsetXBase;
	// ｙ位置オフセット	
	int offsetY = offsetYBase;
	// 更新中はパネルを非表示にする
	pannel.setVisible(false);
	// 前回のフォントリストを消去する
	pannel.removeAll();
	
	// フォントリストの作成
	fontList = new ArrayList<String>();
	// Local化されたフォントを取得	
	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	// Every installed family is tested at 14 point plain. A family is kept only if it can render
	// both the fullwidth tilde U+FF5E and the long-vowel mark.
	String[] fontfamilys = ge.getAvailableFontFamilyNames();
	// フォントから表示チェック	
	for (int i = 0; i < fontfamilys.length; i++){
		// フォントＩＤ（サイズ１４ＰＬＡＩＮで確認）
		Font fontTemp = new Font(fontfamilys[i],Font.PLAIN,pointSize);
 		// 日本語を表示可能かチェック：「～」と「ー」で
		boolean canDisplay = fontTemp.canDisplay('\uff5e') && fontTemp.canDisplay('ー');
		log.trace("FontName("+i+")="+fontfamilys[i]+",canDisplay="+canDisplay);
		// 表示可能の場合はリストに登録
		if(canDisplay){
			// The list order follows the order returned by getAvailableFontFamilyNames.
			fontList.add(fontfamilys[i]);
		}
	}
	log.debug("日本語を表示可能なフォント数："+fontList.size());
	// フォントリストの表示
	// ボタングループ
	ButtonGroup buttonGroup = new ButtonGroup();
	// フォントラジオボタンの幅
	final int width = 230;
	// ラジオボタンリスト新規生成
	fontRadioList = new JRadioButton[fontList.size()];
	// フォントリストを繰り返し作業
	for(int i=0; i < fontRadioList.length; i++ ){
		// ラジオボタン新規生成	
		fontRadioList[i] = new JRadioButton();
		// フォント名
		final String fontName = fontList.get(i);
		// ラジオボタンの設定
		// ボタンのテキスト		
		fontRadioList[i].setText(fontName);
		// ボタンのフォント
		fontRadioList[i].setFont(font);
		// ボタンの位置とサイズ
		fontRadioList[i].setBounds(new Rectangle(offsetX,offsetY,width,fontHeight));
		// フォント選択ラジオボタンにアクションリスナ登録	
		fontRadioList[i].addActionListener(new ActionListener(){
			// フォント名を保存
			private final String fName = fontName;
			// fName holds the name captured for this button. Selecting a font builds a new
			// 14-point plain Font for the preview.
			public void actionPerformed(ActionEvent e){
				log.debug("フォント選択しました："+fName);
				//フォント選択処理
				Font font = new Font(fName,Font.PLAIN,pointSize);
				// ノーマルフォントが選択されている場合jTextArea11のフォントを変更
				if(radioNormal.isSelected()){
					// The font buttons use a separate ButtonGroup from radioNormal, so clicking
					// one never deselects it. nameNormal and nameGothic get the same name.
					jTextArea11.setFont(font);
					nameNormal = fName;
					nameGothic = fName;
				}
			}
		});
		
		// フォントリストにボタンを登録
		pannel.add(fontRadioList[i],null);
		// ボタングループにボタンを登録
		buttonGroup.add(fontRadioList[i]);
		// 次のボタンの位置を設定
		offsetX = offsetXBase;
		// Each row advances 20 pixels (18 high plus a 2-pixel gap), so button i sits at y = 10 +
		// 20*i. For example, with 3 fonts offsetY ends at 70, and the preferred size becomes 230
		// by 100. Here width is the local 230, which shadows the 300 field.
		offsetY = offsetY+fontHeight+2;
	}
	// パネルの推奨サイズを設定
	pannel.setPreferredSize(new Dimension((width+0)*1,offsetY+30));
	
	// 可視化
	pannel.repaint();
	// The panel was hidden and emptied before the rebuild. It is shown again only after all
	// buttons are added, so the old list is replaced in one step.
	pannel.setVisible(true);		
}

	
}
