/*
 * Opens a fixed-size window for trying regular expressions against sample lines, with a read-only
 * help panel on the right. actionPerformed builds the frame once through getJFrame and the chain
 * of lazy getters. It then restores the saved test data and pattern from SaveConfig, applies the
 * configured background colour and shows the frame. The filter button's testFilter listener
 * matches each data line against the first pattern line and writes numbered results to the
 * read-only result area. On closing, WindowClose saves the window location and both input texts
 * under keys prefixed by saveIniFileName, then disposes the frame.
 */
package jp.raldenex.syncfile.menu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.window.DefineFont;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.SaveConfig;
import jp.raldenex.util.ToolTipUISetup;

//******************************************************************************
/**
 *   「フィルタ処理テスト」ウィンドウ
 */
public class MenuMatcherTest
    implements ActionListener, CommonData
{
    //----------------------------------------Private 変数定義----------
    /**
     * ログ
     */
    private static Logger2       log = Logger2.getLogger(GetClassName.getClassNameNE());
    /**
     * 標準のフォント
     */
    private Font font = null;
    /**
     *  ボタンのフォント
     */
    private Font fontButton = null;
    
    /**
     * Created only once by getJFrame and kept after dispose, so a later actionPerformed shows the
     * same frame again with its components intact.
     */
    private javax.swing.JFrame jFrame = null;
    private javax.swing.JPanel jContentPane = null;
    /**
     * Prefix for every SaveConfig key of this window: the window location uses it as is, and the
     * two text areas use it with "TestData" and "TestPattern" appended.
     */
    private final   String  saveIniFileName = "MatcherTestWindow";
    private javax.swing.JScrollPane jScrollPane = null;
    /**
     * Editable area holding the test data lines, read by testFilter and saved on close.
     */
    private javax.swing.JTextArea jTextArea = null;
    private javax.swing.JScrollPane jScrollPane1 = null;
    /**
     * Result area, made read-only in getJTextArea1 and written only by the button listeners.
     */
    private javax.swing.JTextArea jTextArea1 = null;
    private javax.swing.JButton jButton = null;
    private javax.swing.JLabel jLabel = null;
    private javax.swing.JLabel jLabel1 = null;
    private javax.swing.JScrollPane jScrollPane2 = null;
    /**
     * Pattern area; testFilter uses only its first line.
     */
    private javax.swing.JTextArea jTextArea2 = null;
    private javax.swing.JLabel jLabel2 = null;

    //==============================================================================
    //-----------------------------------------
    /**
     * コンストラクタ
     */
    public MenuMatcherTest()
    {
        // The fonts must be set here, before getJFrame runs, because each component getter reads
        // these fields when it creates its component.
        font = DefineFont.font_npL;
        fontButton = DefineFont.font_npM;
        log.debug("Selected MenuMatcherTestコンストラクタ");
    }

    //-----------------------------------------
    /**
     *   アクションイベント処理
     */    
    public void actionPerformed(ActionEvent e)
    {
        log.debug("Selected MenuMatcherTest");
        // Called for its side effect: the first call builds the frame and all text areas, so the
        // setText calls below have components to fill.
        getJFrame();
        SaveConfig sc = SaveConfig.getInstance();
        // The saved array is joined with newlines, so {"abc","def"} becomes "abc\ndef". A null
        // result means nothing is saved, and the area keeps its current text.
        String[]    testData = sc.getConfigArray(saveIniFileName + "TestData");
        if( testData != null ){
            String  testDataWK = "";
            for( int i = 0; i < testData.length; i++ ){
                if( i > 0 ){
                    testDataWK +=  "\n";
                }
                testDataWK += testData[i];
            }
            jTextArea.setText(testDataWK);
        }
        // Same joining as for the test data, restoring the pattern area saved by WindowClose.
        String[]    testPattern = sc.getConfigArray(saveIniFileName + "TestPattern");
        if( testPattern != null ){
            String  testPatternWK = "";
            for( int i = 0; i < testPattern.length; i++ ){
                if( i > 0 ){
                    testPatternWK +=  "\n";
                }
                testPatternWK += testPattern[i];
            }
            jTextArea2.setText(testPatternWK);
        }
        // The colour is read and applied on every open, so a colour changed since the last open
        // takes effect when the window is shown again.
        Color   color = sc.getColor(MenuColorChooser.COLOR_NAME);
        jContentPane.setBackground(color);

        this.jFrame.setVisible( true );                                                // JFrame 表示

        ToolTipUISetup.setup();
    }
    
    //-----------------------------------------
    /**
     * JFrameの生成
     * 
     * @return javax.swing.JFrame
     */    
    private javax.swing.JFrame getJFrame()
    {
        // Builds the frame only when jFrame is null. If any step throws, the error is logged and
        // whatever jFrame holds at that point is returned.
        if( jFrame == null ){
            try{
                jFrame = new javax.swing.JFrame();                          // JFrameの生成
                jFrame.setSize(new Dimension(790, 528));                    // Frameサイズ
                jFrame.setResizable( false );                               // フレームの変更を許さない
                // Closing does nothing by default, so the frame goes away only through
                // WindowClose, which saves state before it calls dispose.
                jFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                jFrame.setTitle("正規表現フィルターテストウインド");         // タイトルバー表示内容
                jFrame.setFont(font);                                       // ウィンドウ内フォント設定
                jFrame.setContentPane(getJContentPane());                   // JPanelの取得
                // ウィンドウの位置、サイズ
                SaveConfig sc = SaveConfig.getInstance();
                // Restores the saved location for this window's key onto the new frame before it
                // is first shown.
                sc.getWindowLocation(saveIniFileName, jFrame);
                jFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource(IMAGE_ICON)) );
                jFrame.addWindowListener(new WindowClose());               // jFrameの子windowが、閉じられる時のイベント処理
            }catch(java.lang.Throwable e){
                log.error("jFrame生成でException:", e);
            }
        }
        return jFrame;
    }
 
    //-----------------------------------------
    /**
     * 最終処理
     * <p>
     *   終了処理用のアダプタを生成する
     * </p>
     */
    public void windowClose()
    {
        new WindowClose();
    }
    
    //-----------------------------------------
    /**
     *   当ウインドウが閉じられる時の処理
     * (jFrame単独のリスナーとしてのイベントAdapter)
     */
    class WindowClose extends WindowAdapter
    {
        /**
         * The order matters: the location is saved while the frame is still live, then both texts,
         * and dispose comes last. split("\n") drops trailing empty lines, so "a\nb\n\n" is saved
         * as {"a","b"}, and an empty area is saved as a single empty string.
         */
        public void windowClosing(WindowEvent e)
        {
            log.debug("windowClosing()");
            // ウィンドウの表示位置を保存する。
            SaveConfig sc = SaveConfig.getInstance();
            sc.saveWindowLocation(saveIniFileName, jFrame);
            String[]    testData = jTextArea.getText().split("\n");
            sc.saveConfigArray(saveIniFileName + "TestData", testData);
            String[]    testPattern    = jTextArea2.getText().split("\n");
            sc.saveConfigArray(saveIniFileName + "TestPattern", testPattern);
            jFrame.dispose();
            log.info("MatcherWindow close 終了");
        }
    }

    /**
     * JPanelの生成
     * 
     * @return javax.swing.JPanel
     */    
    private javax.swing.JPanel getJContentPane()
    {
        if (jContentPane == null) {
            try {
                jContentPane = new javax.swing.JPanel();
                // With no layout manager, each child is placed only by its own setBounds
                // rectangle. The frame is not resizable, so these fixed coordinates stay valid:
                // data at y 25 to 175, results at 210 to 360, pattern at 400 to 450 and the button
                // at 460.
                jContentPane.setLayout( null );
                jContentPane.add(getJScrollPane(), BorderLayout.NORTH);
                jContentPane.add(getJScrollPane1(), null);
                jContentPane.add(getJButton(), null);
                jContentPane.add(getJScrollPane2(), null);
                jContentPane.add(getJLabel(), null);
                jContentPane.add(getJLabel1(), null);
                jContentPane.add(getJLabel2(), null);
                jContentPane.add(getJScrollPane3());
            } catch (java.lang.Throwable e) {
                log.error("jContentPane生成でException:", e);
            }
        }
        return jContentPane;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel()
    {
        // Unlike the other getters, this one has no null check and makes a new label on each call.
        // getJContentPane calls it once.
        jLabel = new javax.swing.JLabel();
        jLabel.setBounds(new Rectangle(10, 3, 100, 20));
        jLabel.setText("テスト用データ");
        jLabel.setFont(font);
        return jLabel;
    }

    /**
     * This method initializes jLabel1
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel1()
    {
        jLabel1 = new javax.swing.JLabel();
        jLabel1.setBounds(new Rectangle(10, 185, 100, 20));
        jLabel1.setText("テスト結果");
        jLabel1.setFont(font);
        return jLabel1;
    }

    /**
     * This method initializes jLabel2
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel2()
    {
        jLabel2 = new javax.swing.JLabel();
        jLabel2.setBounds(new Rectangle(10, 375, 150, 20));
        jLabel2.setText("正規表現パターン");
        jLabel2.setFont(font);
        return jLabel2;
    }

    /**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane()
    {
        // Lazy getter: this scroll pane and its text area are created on the first call, and later
        // calls return the same instances.
        if (jScrollPane == null) {
            try {
                jScrollPane = new javax.swing.JScrollPane();
                jScrollPane.setBounds(new Rectangle(20, 25, 400, 150));
                jScrollPane.setViewportView(getJTextArea());
            } catch (java.lang.Throwable e) {
                log.error("jScrollPane生成でException:", e);
            }
        }
        return jScrollPane;
    }
    
    /**
     * This method initializes jTextArea
     * 
     * @return  javax.swing.JTextArea
     */
    private javax.swing.JTextArea getJTextArea()
    {
        if (jTextArea == null) {
            try {
                jTextArea = new javax.swing.JTextArea();
                jTextArea.setFont(font);
            } catch (java.lang.Throwable e) {
                log.error("jTextArea生成でException:", e);
            }
        }
        return jTextArea;
    }
    
    /**
     * This method initializes jScrollPane1
     * 
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane1()
    {
        if (jScrollPane1 == null) {
            try {
                jScrollPane1 = new javax.swing.JScrollPane();
                jScrollPane1.setBounds(new Rectangle(20, 210, 400, 150));
                jScrollPane1.setViewportView(getJTextArea1());
            } catch (java.lang.Throwable e) {
                log.error("jScrollPane1生成でException:", e);
            }
        }
        return jScrollPane1;
    }

    /**
     * This method initializes jTextArea1
     * 
     * @return  javax.swing.JTextArea
     */
    private javax.swing.JTextArea getJTextArea1()
    {
        if (jTextArea1 == null) {
            try {
                jTextArea1 = new javax.swing.JTextArea();
                jTextArea1.setFont(font);
                // Read-only, so the area only ever shows output from the button listeners.
                jTextArea1.setEditable( false );
            } catch (java.lang.Throwable e) {
                log.error("jTextArea1生成でException:", e);
            }
        }
        return jTextArea1;
    }
    
    /**
     * This method initializes jScrollPane2
     * 
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane2()
    {
        if (jScrollPane2 == null) {
            try {
                jScrollPane2 = new javax.swing.JScrollPane();
                // Only 50 pixels high, since the filter reads just the first line of the pattern.
                jScrollPane2.setBounds(new Rectangle(20, 400, 400, 50));
                jScrollPane2.setViewportView(getJTextArea2());
            } catch (java.lang.Throwable e) {
                log.error("jScrollPane2生成でException:", e);
            }
        }
        return jScrollPane2;
    }
    
    /**
     * This method initializes jTextArea2
     * 
     * @return  javax.swing.JTextArea
     */
    private javax.swing.JTextArea getJTextArea2()
    {
        if (jTextArea2 == null) {
            try {
                jTextArea2 = new javax.swing.JTextArea();
                jTextArea2.setFont(font);
            } catch (java.lang.Throwable e) {
                log.error("jTextArea2生成でException:", e);
            }
        }
        return jTextArea2;
    }
    
    /**
     * This method initializes jButton (test)
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButton()
    {
        if (jButton == null) {
            try {
                jButton = new javax.swing.JButton();
                jButton.setBounds(new Rectangle(20, 460, 110, 25));
                jButton.setText("フィルタ実行");
                jButton.setName("フィルタ実行");
                jButton.setFont( fontButton );
                jButton.setToolTipText("<html>正規表現のパターンにマッチする場合、その文字列を出力します。<br>１行目だけがパターンとして有効です。</html>");
                // The listener holds the three areas passed in data, result, pattern order.
                // Because each getter creates its area only once, these are the same instances
                // already placed in the scroll panes.
                jButton.addActionListener(new testFilter(getJTextArea(), getJTextArea1(), getJTextArea2()));
                MainWindow.setButtonUI( jButton );    // ButtonのUIを設定
            } catch (java.lang.Throwable e) {
                log.error("jButton生成でException:", e);
            }
        }
        return jButton;
    }
    
    //-----------------------------------------
    /**
     *   フィルタボタン押下のイベント処理
     */
    class  testFilter implements ActionListener
    {
        /**
         * References to the data, result and pattern areas, captured at construction and read on
         * each button press.
         */
        JTextArea   data;
        JTextArea   result;
        JTextArea   pattern;

        public testFilter(JTextArea data, JTextArea result, JTextArea pattern)
        {
            this.data = data;
            this.result = result;
            this.pattern = pattern;
        }

        //-----------------------------------------
        /**
         *   フィルタ実行ボタン押下のイベント処理
         *
         * @param e イベント情報
         */
        public void actionPerformed(ActionEvent e)
        {
            String  testDataIn   = data.getText();                    // 入力データ
            String[] testData;                                                // 処理データ
            // split with limit 0 drops trailing empty lines. An empty line between other lines is
            // kept and reported as unmatched.
            testData   = testDataIn.split("\n", 0);
            // Nothing to test, so a message replaces the result text and no pattern is read.
            if( testDataIn == null || testDataIn.length() == 0 ){
                result.setText("テストデータが有りません。");
                return;
            }
            String  patternIn = pattern.getText();                        // フィルタパターン
            if( patternIn == null || patternIn.length() == 0 ){
                result.setText("正規表現パターンが有りません。");
                return;
            }
            String[]  patternInArray;
            // Only the first pattern line is used. Its "\r" is removed so text pasted with CRLF
            // endings still works: "a.*\r\nxyz" gives the pattern "a.*".
            patternInArray = patternIn.split("\n", 0);
            String   patternWK = patternInArray[0].replace("\r", "");         // '\r'を削除する。

            String  resultData = "";
            for( int i = 0; i < testData.length; i++ ){                   // 行出力
                if( i > 0 ){
                    resultData +=  "\n";
                }
                try{
                    // String.matches needs the whole line to match, so "abc" with pattern "b" is
                    // unmatched and needs ".*b.*". Empty lines are reported as unmatched without
                    // running the regex.
                    if( testData[i].length() > 0 && testData[i].matches(patternWK) ){
                        // Line numbers start at 1. For data "foo\nbar" and pattern "f.*", the
                        // output is "[1]:foo" then "[2]:- unmatched -".
                        resultData += "[" + (i + 1) + "]:" + testData[i];
                    }
                    else{
                        resultData += "[" + (i + 1) + "]:" + "- unmatched -";
                    }
                }
                catch( Exception er ){
                    // An invalid pattern fails on the first non-empty line. The exception text
                    // replaces all output, and no partial results are shown.
                    result.setText("正規表現エラー" + er);
                    return;
                }
            }
            result.setText(resultData);                                   // 結果出力
        }
    }
    
    //-----------------------------------------
    /**
     *   変換ボタン押下のイベント処理
     */
    class  testConvert extends MouseAdapter
    {
        /**
         * Same three areas as in testFilter; here the pattern area's second line is used as the
         * replacement.
         */
        JTextArea   data;
        JTextArea   result;
        JTextArea   pattern;

        public testConvert(JTextArea data, JTextArea result, JTextArea pattern)
        {
            this.data = data;
            this.result = result;
            this.pattern = pattern;
        }

        //-----------------------------------------
        /**
         *   変換ボタン押下のイベント処理
         *
         * @param e イベント情報
         */
        public void mouseClicked(MouseEvent e)
        {
            String  testDataIn   = data.getText();                          // 入力データ
            String[] testData;                                              // 処理データ
            testData   = testDataIn.split("\n", 0);
            if( testDataIn == null || testDataIn.length() == 0 ){
                result.setText("テストデータが有りません。");
                return;
            }
            String[]  patternIn;
            // The pattern text needs at least two lines: line one is the regex and line two the
            // replacement. With fewer lines, a usage message is shown instead.
            patternIn = pattern.getText().split("\n", 0);                   // フィルタパターン
            if( patternIn == null || patternIn.length < 2 ){
                String  msg = "正規表現パターンが有りません。\n";
                msg +=        "　１行目：正規表現パターン\n";
                msg +=        "　２行目:マッチした場合に変換する文字列\n";
                msg +=        "が必要です。";
                result.setText(msg);
                return;
            }
            String  resultData = "";
            for( int i = 0; i < testData.length; i++ ){                     // 行出力
                if( i > 0 ){
                    resultData +=  "\n";
                }
                try{
                    if( testData[i].length() > 0 ){
                        // "\r" is removed from the replacement, and replaceAll rewrites every
                        // occurrence in the line. For example, "abcabc" with regex "b" and
                        // replacement "X" gives "aXcaXc", and "$1"-style group references in the
                        // replacement are honoured.
                        String   patternWK = patternIn[1].replace("\r", "");    // '\r'を削除する。
                        resultData += "[" + (i + 1) + "]:" + testData[i].replaceAll(patternIn[0], patternWK);
                    }
                    else{
                        // An empty data line is reported as "- no data -" and is not passed to
                        // replaceAll.
                        resultData += "[" + (i + 1) + "]:" + "- no data -";
                    }
                }
                catch( Exception er ){
                    // Catches both an invalid regex and an invalid group reference in the
                    // replacement. The message replaces the output for all lines.
                    result.setText("正規表現エラー" + er);
                    return;
                }
            }
            result.setText(resultData);                                        // 結果出力
        }
    }

    /**
     * Help text built up in getJTextArea3. Because that getter's body runs only once, the text is
     * not appended twice.
     */
    private  String  helpMsg = "";
    private  final String   NL    = "\n";
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTextArea jTextArea3;
    /**
     * This method initializes jScrollPane3	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private javax.swing.JScrollPane getJScrollPane3()
    {
        if (jScrollPane3 == null) {
            try {
                jScrollPane3 = new JScrollPane();
                // Right-hand column next to the input areas, tall enough to show most of the help
                // text without scrolling.
                jScrollPane3.setBounds(new Rectangle(446, 25, 324, 425));
                jScrollPane3.setViewportView(getJTextArea3());
            } catch (java.lang.Throwable e) {
                log.error("jScrollPane3生成でException:", e);
            }
        }
        return jScrollPane3;
    }
    /**
     * This method initializes jTextArea3	
     * 	
     * @return javax.swing.JTextArea	
     */
    private javax.swing.JTextArea getJTextArea3()
    {
        if (jTextArea3 == null) {
            try {
                jTextArea3 = new JTextArea();
                jTextArea3.setFont(font);
                // The help lines are joined with NL so that each entry and sample stays on its own
                // line in the text area.
                helpMsg  += "【正規表現】" + NL;
                helpMsg  += " ^ 行の先頭 " + NL;
                helpMsg  += " $ 行の末尾 " + NL;
                helpMsg  += " . 改行以外の任意の１文字  " + NL;
                helpMsg  += " [] []でくくられた中にある任意の１文字  " + NL;
                helpMsg  += " [^] []でくくられた中にない任意の１文字  " + NL;
                helpMsg  += " * 直前の文字の０個以上の並び  " + NL;
                helpMsg  += " + 直前の文字の１個以上の並び  " + NL;
                helpMsg  += " ? 直前の文字が０個または１個  " + NL;
                helpMsg  += " {a} 直前の文字のa個の並び  " + NL;
                helpMsg  += " {a,} 直前の文字のa個以上の並び  " + NL;
                helpMsg  += " {a,b} 直前の文字のa個以上、b個以下の並び  " + NL;
                helpMsg  += " | ２者択一の演算子  " + NL;
                helpMsg  += " (abc) abcをグループとみなす " + NL;
                helpMsg  += NL;
                helpMsg  += "特殊文字(\\ * + . ? { } ( ) [ ] ^ $ - | )を文字として" + NL;
                helpMsg  += "使用する場合は\\を付けてエスケープする必要" + NL;
                helpMsg  += "があります。" + NL;
                helpMsg  += "  例　\\ → \\\\ 　+ → \\+" + NL;
                helpMsg  += NL;
                helpMsg  += "【サンプル】" + NL;
                helpMsg  += " 1.任意の文字(.+)で、かつ最後($)が\"_USER\"で" + NL;
                helpMsg  += "   有る文字列" + NL;
                helpMsg  += "   .+_USER$" + NL;
                helpMsg  += " 2.文字a～d([a-d]又は(|)E～G([E-G])が有り、" + NL;
                helpMsg  += "   その直前の文字は任意個の文字(.*)" + NL;
                helpMsg  += "   その直後の文字が2～4個(.{2,4})有る文字列" + NL;
                helpMsg  += "    .*[a-d|E-G].{2,4}" + NL;
                helpMsg  += " 3.\"SYS\"または\"sys\"から始まる文字列を除外する" + NL;
                helpMsg  += "    ^(?!.*^SYS)(?!.*^sys).*" + NL;
                helpMsg  += " 4.\"0～f\"迄の16進数かチェックする" + NL;
                helpMsg  += "    [0-9|a-f|A-F]+" + NL;
                helpMsg  += " 5.\"abc\"を含まない\"def\\gh\"を含む文字列" + NL;
                helpMsg  += "    (?!.*abc.*)(.*def\\\\gh.*)" + NL;

                
                
                // The help is set once and made read-only, with the system control colour, so it
                // reads as a static panel rather than an input field.
                jTextArea3.setText(helpMsg);
                jTextArea3.setBackground(SystemColor.control);
                jTextArea3.setEditable(false);
            } catch (java.lang.Throwable e) {
                log.error("jTextArea3生成でException:", e);
            }
        }
        return jTextArea3;
    }
}
