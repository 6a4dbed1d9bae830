/*
 * Writes text messages to a numbered set of log files that rotate by size, and offers a Swing
 * settings window that stores the rotation options through SaveConfig. Static state is shared by
 * every call: the open flag, generation count, size limit, file name list and writer. The first
 * write reads the saved settings, builds the file names, may shift old generations, opens the
 * newest file and writes a start banner. Before each later line it checks the current file size
 * and shifts the files once the limit is passed. close() clears the open state, so the next write
 * reopens the file and reads the settings again. The menu item builds a new settings window each
 * time; its key adapters keep numeric input in range and its buttons save values for the next
 * open.
 */
package jp.raldenex.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * メッセージログクラスです。<br>
 * メッセージを変数にセットして本クラスをコールしてください。<br>
 * SaveConfig使用時：外部設定として以下の設定項目を記述します。<br>
 * MaeeageLogGen=世代数(2～999)<br>
 * MaeeageLogSize=単位別サイズ(KB単位 20～10240)<br>
 * MaeeageLogAppendMode=追記指定(true:追記,false:シフト)<br>
 * MaeeageLogTimeStamp=タイムスタンプ:true=付加,false=無し<br>
 */
public class WriteMessageLog {

  /**
   * Class-wide logger for this class's own trace and debug output, separate from the message log
   * files.
   */
  private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
  /**
   * ファイルがオープン済みか判定します。
   */
  private static boolean openSW = false;
  /**
   * ファイルの世代数を保持します。
   */
  private static int generation = 5;
  /**
   * ファイル１つあたりのサイズを保持します。(KB単位)
   */
  private static int fileSizeMax = 100;
  /**
   * ファイル１つあたりのサイズを保持します。(Byte単位)
   */
  private static long fileSizeMaxByte = fileSizeMax * 1024;
  /**
   * ファイル世代可能な範囲（最小）です。
   */
  private static int genMin = 2;
  /**
   * ファイル世代可能な範囲（最大）です。
   */
  private static int genMax = 999;
  /**
   * ファイルサイズ可能な範囲（最小）です。
   */
  private static int sizeMin = 20;
  /**
   * ファイルサイズ可能な範囲（最大）です。
   */
  private static int sizeMax = 10240;
  /**
   * ファイル名を指定します。
   */
  private static String fileName = "message.log";
  /**
   * 世代情報を含んだファイル名です。
   */
  private static String[] fileNameSave = null;
  /**
   * ファイルクラスを保持します。
   */
  private static FilePut1 fileput = null;
  /**
   * 出力ファイルのコード指定です。
   */
  private static int fileCode = FilePut1.MS932;
  /**
   * タイムスタンプの追加を指定します。
   */
  private static boolean addTimeStamp = true;
  /**
   * ファイル追記の有無
   */
  private static boolean appendGen = true;

  /**
   * Keys under which SaveConfig stores the settings window position and the four log options;
   * write and the settings window read and save through the same keys.
   */
  private static final String saveWindowName = "MaeeageLog";
  private static final String saveGen = "MaeeageLogGen";
  private static final String saveSize = "MaeeageLogSize";
  private static final String saveAppend = "MaeeageLogAppendMode";
  private static final String saveTimeStamp = "MaeeageLogTimeStamp";
  /**
   * Windowフレームに適用するフォント名です。
   */
  private static String fontNameN = "ＭＳ 明朝";
  /**
   * jMenuItem1 を保持します。
   */
  private static JMenuItem jMenuItem1 = null;
  /**
   * Windowフレームに適用するフォントです。
   */
  private static Font font = new Font(fontNameN,Font.PLAIN,12);
  /**
   * Windowフレームのイメージアイコン名です。
   */
  private static String imageIcon = null;
  /**
   * Windowフレームに適用する背景色を保持します。
   */
  private static java.awt.Color color = new java.awt.Color(235, 235, 235);
  /**
   * 世代数入力用のキーアダプタを保持します。
   */
  private static TextKeyAdapter1 adapterGen = null;
  /**
   * サイズ入力用のキーアダプタを保持します。
   */
  private static TextKeyAdapter1 adapterSize = null;

  /**
   * 本クラスの環境を設定します。
   * @param icon イメージアイコン名
   * @param font 適用フォント
   * @param backColor 背景色
   */
  public static void setup(String icon, Font font, Color backColor) {
    // Each argument is optional: a null leaves the current icon, font or color unchanged.
    // Components that already exist keep the font and color they were built with.
    if (icon != null) {
      imageIcon = icon;
    }
    if (font != null) {
      WriteMessageLog.font = font;
    }
    if (backColor != null) {
      color = backColor;
    }
  }

  /**
   * メッセージをログに出力します
   * @param text メッセージ文字列
   */
  public static void write(String text) {
    // Opening is lazy and happens once per open period. Every setting read here is fixed until
    // close() resets openSW.
    if(!openSW) {
      //SaveConfigから設定値を取得する。
      SaveConfig sc = SaveConfig.getInstance();
      int genWk = sc.getConfigInt(saveGen);
      // getConfigInt values of zero or less are ignored, so a missing or zero entry keeps the
      // value set by setGeneration or the default of 5. No range check is done here.
      if(genWk > 0) {setGeneration(genWk);}
      int sizeWk = sc.getConfigInt(saveSize);
      if(sizeWk > 0) {setFileSizeMax(sizeWk);}
      String appendModeWk = sc.getConfig(saveAppend);
      // A null entry keeps the current appendGen, so a prior setAppendMode call survives.
      // Otherwise only the exact string "true" selects append mode, and any other text selects
      // shift mode.
      if(appendModeWk == null ? appendGen : appendModeWk.equals("true")) {  //設定が無い場合は現在の指定のまま
        appendGen = true;
      }else {
        appendGen = false;
      }
      String timeWk = sc.getConfig(saveTimeStamp);
      // Same rule as the append mode: null keeps the value from setTimeStamp, and any text other
      // than "true" turns timestamps off.
      if(timeWk == null ? addTimeStamp : timeWk.equals("true")) {
        addTimeStamp = true;
      }else {
        addTimeStamp = false;
      }
      //ファイルの出力準備を行う。
      fileNameSave = makeFileNameList(generation, fileName);
      // In shift mode every existing generation moves back one slot before opening, so index 0
      // starts as a new empty file. In append mode the newest file is reopened as it is.
      if(!appendGen) {shiftFile(fileNameSave);}  //追記しないモードの時は世代をシフトする。
      fileput = new FilePut1();
      // Index 0 is always the newest generation, and it is the only file written to.
      fileput.open(fileNameSave[0], fileCode,true);
      log.info("メッセージログファイルオープン:FileName=" + fileNameSave[0]
              + ",Gen=" + generation + ",Size=" + fileSizeMax
              + ",AppendGen=" + appendGen + ",AddTimeStamp=" + addTimeStamp);
      //メッセージの開始。
      String d1 = "====================";
      // A banner line marks each open. It is written before openSW is set and goes through no size
      // check.
      String msg = d1 + "[START] " + DateUtil.todayString() + d1;
      fileput.put(msg);
      openSW = true;
    }
    //メッセージの設定。
    String date = "";
    // The same timestamp prefix is used for every line of one call, so all lines split from one
    // message carry one time.
    if (addTimeStamp) { date = DateUtil.todayString() + " "; }
    // text must not be null, or split throws NullPointerException. split drops trailing empty
    // pieces, so "a\nb\n" writes two lines, while "" still writes one line holding only the
    // prefix.
    String msgWK[] = text.split("\n");  //改行毎にlogにセットする。
    String writeData = null;
    for (int i = 0; i < msgWK.length; i++) {
      // Removes the carriage return left by CRLF text. For example, "abc\r\ndef" gives "abc" and
      // "def".
      if (msgWK[i].endsWith("\r")) {
        writeData = date + msgWK[i].substring(0, msgWK[i].length() - 1);
      } else {
        writeData = date + msgWK[i];
      }
      // The size is measured before each line is written, so a file can pass the limit by up to
      // one line. With the default of 100 KB the limit is 102400 bytes, and the shift happens on
      // the first line after the file exceeds it.
      long fileSize = fileput.getSize();
      log.trace("size=" + fileSize);
      if (fileSize > fileSizeMaxByte) {
        // The writer is closed before the shift so the current file can be renamed. It is then
        // reopened on the now-free index 0 name.
        fileput.close();
        shiftFile(fileNameSave);
        fileput.open(fileNameSave[0], fileCode, false);
      }
      fileput.put(writeData);
    }
  }

  /**
   * ログファイルの世代をシフトします。
   * @param fileNameSave 世代別のファイル名が保持された配列
   */
  private static void shiftFile (String[] fileNameSave) {
    // Holds the name one slot older than the current one. Each existing file is renamed to it, so
    // the pass runs from the oldest slot down to the newest.
    File fileBefore = null;
    for(int i = fileNameSave.length -1; i >= 0; i--) {
      File fileNow = new File(fileNameSave[i]);
      if(!fileNow.exists()) { //存在しない場合はパスする。
      }else {
        // Only the oldest slot is deleted, and this branch runs before fileBefore is assigned. For
        // 3 generations: message3.log is deleted, message2.log becomes message3.log, and
        // message1.log becomes message2.log, which leaves message1.log free.
        if(i == fileNameSave.length - 1) { //一番古い世代のログファイルの場合削除する。
          fileNow.delete();
          log.trace("ファイル削除　　:now=" + fileNow.getName());
        }else {
          fileNow.renameTo(fileBefore);
          log.trace("ファイルリネーム:now=" + fileNow.getName() + ",to=" + fileBefore.getName());
        }
      }
      // Set even when the file is missing, so a gap in the sequence is kept as a free target and
      // the next newer file moves into it.
      fileBefore =fileNow;
    }
  }

  /**
   * ログファイル名（generation数分）を配列に保持します。<br>
   * 例)全世代数が5の場合
   *   fileNameSave[0] --> fileName1.log
   *   fileNameSave[1] --> fileName2.log
   *   fileNameSave[2] --> fileName3.log
   *   fileNameSave[3] --> fileName4.log
   *   fileNameSave[4] --> fileName5.log
   * @param generation 世代数
   * @param fileName ファイル名"message.log"
   * @return 世代別のファイル名が保持された配列
   */
  private static String[] makeFileNameList(int generation, String fileName) {
    fileName = PathRegulator.file(fileName);
    // Splits the name at its last dot into a base and an extension. A name with no dot gets the
    // extension "log": "msg" becomes msg1.log.
    String[] fileNameWK = new String[2];
    int offset = fileName.lastIndexOf(".");
    if(offset == -1) {
      fileNameWK[0] = fileName;
      fileNameWK[1] = "log";
    }else {
      fileNameWK[0] = fileName.substring(0, offset);
      fileNameWK[1] = fileName.substring(offset + 1);
    }
    String[] fileNameSave = new String[generation];
    for(int i= 0; i < generation; i++) {
      String fileNumber = Integer.toString(i+1);
      // The number is zero-padded to the width of the generation count so the names sort in order.
      // 5 generations give message1.log to message5.log, 12 give message01.log to message12.log,
      // and 150 give message001.log to message150.log.
      if(generation >= 10 && generation < 100) {
        if(fileNumber.length() == 1) {
          fileNumber = "0" + fileNumber;
        }
      }else if(generation >= 100) {
        if(fileNumber.length() == 1) {
          fileNumber = "00" + fileNumber;
        }else if(fileNumber.length() == 2) {
          fileNumber = "0" + fileNumber;
        }
      }
      fileNameSave[i] = fileNameWK[0] + fileNumber + "." + fileNameWK[1];
      log.trace("メッセージログファイル生成:fileNameSave[" + i + "]=" + fileNameSave[i]);
    }
    return fileNameSave;
  }

  /**
   * ログファイルをクローズします。終了時に実行してください。
   */
  public static void close() {
    // Calling it while nothing is open does nothing. After closing, the next write runs the whole
    // open sequence again, including any shift in shift mode.
    if(openSW) {
      fileput.close();
      openSW = false;
    }
  }

  /**
   * ログファイル名を指定します。デフォルト値："message.log"
   */
  public static void setFileName(String fileName) {
    // Takes effect on the next open, since write builds the names only then.
    WriteMessageLog.fileName = fileName;
  }

  /**
   * 現在設定されている世代数を取得します。
   * @return 世代数
   */
  public static int getGeneration() {
    return generation;
  }

  /**
   * ログファイルの世代数を指定します。デフォルト値：5<br>
   * 設定画面の入力チェック用の値も変更します。
   */
  public static void setGeneration(int generation) {
    // Also resets the adapter's last accepted text, so a later rejected keystroke in the settings
    // field restores this value. adapterGen is null until a settings window has been built.
    WriteMessageLog.generation = generation;
    if (adapterGen != null) { adapterGen.setTextWk(Integer.toString(generation)); }
  }

  /**
   * 1つあたりのログファイルサイズを指定します。デフォルト値：100(KB)<br>
   * 設定画面の入力チェック用の値も変更します。
   */
  public static void setFileSizeMax(int fileSizeMax) {
    WriteMessageLog.fileSizeMax = fileSizeMax;
    // Keeps the byte limit in step with the KB value, for example 20 KB gives 20480 bytes. No
    // range check is done here.
    fileSizeMaxByte = fileSizeMax * 1024;
    if (adapterSize != null) { adapterSize.setTextWk(Integer.toString(fileSizeMax)); }
  }

  /**
   * ファイルのコードを指定します。<br>
   * デフォルト値：1
   */
  public static void setFileCode(int fileCode) {
    // Used only when write opens the file, so a change takes effect on the next open.
    WriteMessageLog.fileCode = fileCode;
  }

  /**
   * true:対象のログファイルに追記する。false:世代をシフトして新世代のログファイルに出力します。
   * @param append true:追記する。false:新世代のログファイルに出力する。
   */
  public static void setAppendMode(boolean append) { WriteMessageLog.appendGen = append; }

  /**
   * 出力メッセージの先頭に時刻を付加する場合はtrue,しない場合はfalseを指定します。デフォルト：true
   * @param timeStamp true：時刻を付加する。false:時刻を付加しない。
   */
  public static void setTimeStamp(boolean timeStamp) {
    // Values set here and in setAppendMode apply only when the saved config has no entry for them;
    // write replaces them with the saved entry when one exists.
    addTimeStamp = timeStamp;
  }

  /**
   * メッセージログ設定のメニュー(JMenuItem)を取得します。
   * @return メッセージログ設定のメニュー(JMenuItem)
   */
  public static JMenuItem getMenuItem() {
    // A single menu item is shared and created on first use, with the font in force at that
    // moment.
    if(jMenuItem1 == null) {
      jMenuItem1 = new JMenuItem();
      jMenuItem1.setText("メッセージログ設定(L)");
      jMenuItem1.setFont(font);
      jMenuItem1.setMnemonic(KeyEvent.VK_L);
      jMenuItem1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          log.debug("jMenu2Item1:actionPerformed()");
          // Each click creates a new instance, so each click opens a new settings window. The
          // static adapters are replaced by that window's adapters.
          new WriteMessageLog().menuWindow();
        }
      });
    }
    return jMenuItem1;
  }

  /**
   * Per-window components; each settings instance builds its own set.
   */
  private JFrame windowFrame = null;
  private JPanel jPanel = null;
  private JLabel jLabelGen = null;
  private JLabel jLabelSize = null;
  private JLabel jLabelShift = null;
  private JTextField jTextFieldGen = null;
  private JTextField jTextFieldSize = null;
  private JRadioButton jRadioButtonAdd = null;
  private JRadioButton jRadioButtonShift = null;
  private JLabel jLabelGen2 = null;
  private JLabel jLabelSize2 = null;
  private JLabel jLabelTime = null;
  private JRadioButton jRadioButtonTimeAdd = null;
  private JRadioButton jRadioButtonTimeNo = null;
  private JButton jButtonUpdate = null;
  private JButton jButtonCancel = null;

  /**
   * Tell TextKeyAdapter1 which static value, the generation count or the file size in KB, to take
   * as its starting accepted text.
   */
  public final int typeGen = 1;
  public final int typeSize = 2;

  /**
   * テキストフィールドに数字のみが入力されるようにチェックします。<br>
   * ＤＥＬキーの操作を許可します。
   */
  class TextKeyAdapter1 extends KeyAdapter {
    private JTextField jText = null;
    /**
     * The last text that passed the range check. It is restored whenever a key other than a digit
     * or DEL is typed.
     */
    private String textWk = null;
    private int maximum = 0;
    private int minimum = 0;
    private int type = 0;
    /**
     * コンストラクタです。
     * @param jText テキストフィールド
     * @param minimum 入力可能最小値
     * @param maximum 入力可能最大値
     * @param type アクション種別
     */
    public TextKeyAdapter1(JTextField jText, int minimum, int maximum, int type) {
      this.jText = jText;
      this.textWk = this.jText.getText();
      this.maximum = maximum;
      this.minimum = minimum;
      this.type = type;
      // The starting accepted text comes from the current static setting, not from the field's
      // contents.
      if (type == typeGen) { textWk = Integer.toString(generation); }
      if (type == typeSize) { textWk = Integer.toString(fileSizeMax); }
    }
    public void keyTyped(KeyEvent e) {
      char keyData = e.getKeyChar();
      int position = jText.getCaretPosition();  //入力中のテキストのカーソルの位置
      String wk1 = jText.getText();
      System.out.println("keyTyped():" + (int) keyData + ",keyPosition=" + position
              + ",textData=" + wk1 + ",textWk=" + textWk + ",ActionType=" + type);
      // A digit is accepted only if the resulting number lies in minimum..maximum. For the
      // generation field (2..999), "5" plus '0' becomes "50", and then "500". A further '0' gives
      // 5000, which is rejected, and the field stays unchanged because the event is consumed.
      if (keyData >= '0' && keyData <= '9') {
        String wk2 = null;
        if(wk1.length() > position) {  //キーが入力済みのテキストの中間に入力された場合。
          wk2 = wk1.substring(0, position) + keyData + wk1.substring(position+1);
        }else {
          wk2 = wk1 + keyData;
        }
        int wk2int = 0;
        try {
          wk2int =  Integer.parseInt(wk2);
        }catch (NumberFormatException x) { }
        if(wk2int >= minimum && wk2int <= maximum ) {
          textWk = wk2;
          jText.setText(textWk);
          if(textWk.length() > position) { jText.setCaretPosition(position+1); }
        }
      }else if (keyData == KeyEvent.VK_DELETE) {
        int wk1int = 0;
        try {
          wk1int =  Integer.parseInt(wk1);
          log.debug("wk1int="+wk1int);
        }catch (NumberFormatException x) { }
        if(wk1int < minimum) {
          textWk = Integer.toString(minimum);
          jText.setText(textWk);
          jText.setCaretPosition(position);
        }else {
          textWk = wk1;
          jText.setText(textWk);
          jText.setCaretPosition(position);
        }
      }else {
        // Any other key restores the last accepted text at the same caret position.
        jText.setText(textWk);
        jText.setCaretPosition(position);
      }
      // Consumed in every branch so the field never inserts the typed character itself; every text
      // change goes through setText above.
      e.consume();
    }
    public void setTextWk(String textWk) {
      this.textWk = textWk;
    }
  }

  /**
   * メッセージ設定用のウィンドウを作成します。
   */
  private void menuWindow() {
    // Always true on a new instance, so each menu click builds a fresh window.
    if(windowFrame == null) {
      windowFrame = new JFrame();
      windowFrame.setSize(280, 270);
      // getJPanel creates the text fields and their adapters here. That has to happen before
      // setGeneration and setFileSizeMax below, so those calls can reach the new adapters.
      windowFrame.setContentPane(getJPanel());
      windowFrame.setTitle("メッセージログ設定");  //ウィンドウ名
      //アイコンを適用する場合。
      if(imageIcon != null) {
        windowFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(
                getClass().getResource(imageIcon)));
      }
      //閉じるボタンを選択するとDISPOSEが発生。ウィンドウを閉じる。
      windowFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE );  //ウィンドウを閉じる。
      windowFrame.setResizable(false);  //画面サイズ固定
      // Closing saves only the position. The field values are dropped and DISPOSE_ON_CLOSE
      // releases the window.
      windowFrame.addWindowListener(new WindowAdapter() {
        //ウィンドウを閉じた場合の終了処理
        public void windowClosing(WindowEvent e) {
          SaveConfig sc = SaveConfig.getInstance();  //開始位置の設定。
          sc.saveWindowLocation(saveWindowName, windowFrame);
        }
      });
      //保存ファイルから座標値と保存値を取得する
      SaveConfig sc = SaveConfig.getInstance();  //開始位置の設定。
      sc.getWindowLocation(saveWindowName, windowFrame);
      setColor(color);  //windowの色を変更する。
      int saveGenData = sc.getConfigInt(saveGen);
      // A getConfigInt result of 0 counts as "not saved" and falls back to the current static
      // value. setGeneration then also syncs the adapter's accepted text.
      if(saveGenData == 0) { saveGenData = generation; }  //取得値が0の場合初期値として設定する。
      getJTextFieldGen().setText(Integer.toString(saveGenData));
      // This changes the static generation and size right away, whether or not the user later
      // presses update or cancel.
      setGeneration(saveGenData);
      int saveSizeData = sc.getConfigInt(saveSize);
      if(saveSizeData == 0) { saveSizeData = fileSizeMax; }
      getJTextFieldSize().setText(Integer.toString(saveSizeData));
      setFileSizeMax(saveSizeData);
      String saveAppendData = sc.getConfig(saveAppend);
      // A missing entry selects the append and timestamp buttons. This matches the defaults of
      // appendGen and addTimeStamp, not necessarily their current values.
      if(saveAppendData == null || saveAppendData.equals("true")) {
        jRadioButtonAdd.setSelected(true);
      }else {
        jRadioButtonShift.setSelected(true);
      }
      String saveTimeData = sc.getConfig(saveTimeStamp);
      if(saveTimeData == null || saveTimeData.equals("true")) {
        jRadioButtonTimeAdd.setSelected(true);
      }else {
        jRadioButtonTimeNo.setSelected(true);
      }
      windowFrame.setVisible(true);
    }
  }

  /**
   * ウィンドウの色を変更します。
   * @param color 設定する色
   */
  private void setColor(java.awt.Color color) {
    // windowFrame must already exist, so this runs only after menuWindow has created it.
    windowFrame.setBackground(color);
    getJPanel().setBackground(color);
    getJRadioButtonAdd().setBackground(color);
    getJRadioButtonShift().setBackground(color);
    getJRadioButtonTimeAdd().setBackground(color);
    getJRadioButtonTimeNo().setBackground(color);
  }
  /**
   * jPanel を取得します。
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel() {
    if (jPanel == null) {
      jLabelTime = new JLabel();
      jLabelTime.setBounds(new Rectangle(20, 130, 220, 20));
      jLabelTime.setText("タイムスタンプの有無");
      jLabelTime.setFont(font);
      jLabelSize2 = new JLabel();
      jLabelSize2.setBounds(new Rectangle(200, 45, 60, 20));
      jLabelSize2.setText("KB/世代");
      jLabelSize2.setFont(font);
      jLabelGen2 = new JLabel();
      jLabelGen2.setBounds(new Rectangle(200, 20, 40, 20));
      jLabelGen2.setText("世代");
      jLabelGen2.setFont(font);
      jLabelShift = new JLabel();
      jLabelShift.setBounds(new Rectangle(20, 70, 220, 20));
      jLabelShift.setText("ログの書き込み開始世代の指定");
      jLabelShift.setFont(font);
      jLabelSize = new JLabel();
      jLabelSize.setBounds(new Rectangle(20, 45, 100, 20));
      jLabelSize.setText("ファイルサイズ");
      jLabelSize.setFont(font);
      jLabelGen = new JLabel();
      jLabelGen.setBounds(new Rectangle(20, 20, 100, 20));
      jLabelGen.setText("世　　代　　数");
      jLabelGen.setFont(font);
      jPanel = new JPanel();
      jPanel.setFont(font);
      String txt = "<HTML>メッセージログに関する設定を行います。<BR>";
      txt += "設定は再起動後に反映されます。</html>";
      jPanel.setToolTipText(txt);
      // With no layout manager, every component relies on the fixed bounds set in its getter. This
      // matches the fixed, non-resizable 280x270 frame.
      jPanel.setLayout(null);
      jPanel.add(jLabelGen, null);
      jPanel.add(jLabelSize, null);
      jPanel.add(jLabelShift, null);
      jPanel.add(getJTextFieldGen(), null);
      jPanel.add(getJTextFieldSize(), null);
      jPanel.add(getJRadioButtonAdd(), null);
      jPanel.add(getJRadioButtonShift(), null);
      jPanel.add(jLabelGen2, null);
      jPanel.add(jLabelSize2, null);
      jPanel.add(jLabelTime, null);
      jPanel.add(getJRadioButtonTimeAdd(), null);
      jPanel.add(getJRadioButtonTimeNo(), null);
      jPanel.add(getJButtonUpdate(), null);
      jPanel.add(getJButtonCancel(), null);
      //ラジオボタンのグループ設定を実施する。
      ButtonGroup buttonGroupGen = new ButtonGroup();
      buttonGroupGen.add(getJRadioButtonAdd());
      buttonGroupGen.add(getJRadioButtonShift());
      ButtonGroup buttonGroupTime = new ButtonGroup();
      buttonGroupTime.add(getJRadioButtonTimeAdd());
      buttonGroupTime.add(getJRadioButtonTimeNo());
    }
    return jPanel;
  }

  /**
   * jTextFieldGen を取得します。
   * @return javax.swing.JTextField
   */
  private JTextField getJTextFieldGen() {
    if (jTextFieldGen == null) {
      jTextFieldGen = new JTextField();
      jTextFieldGen.setFont(font);
      String txt = "<HTML>メッセージログファイルの最大世代数を指定します。<BR>";
      txt += "指定可能な範囲は"+genMin+"～"+genMax+"です。<br>";
      txt += "最新のログは、常に\"syncfileN.log\"に出力されます。(N:1又は01)</html>";
      jTextFieldGen.setToolTipText(txt);
      jTextFieldGen.setBounds(new Rectangle(140, 20, 50, 20));
      jTextFieldGen.setHorizontalAlignment(JTextField.RIGHT);
      // These are the only places the 2..999 and 20..10240 ranges are enforced. The setters and
      // write do not check them.
      int min = genMin;
      int max = genMax;
      adapterGen = new TextKeyAdapter1(jTextFieldGen,min,max,typeGen);
      jTextFieldGen.addKeyListener(adapterGen);
    }
    return jTextFieldGen;
  }

  /**
   * jTextFieldSize を取得します。
   * @return javax.swing.JTextField
   */
  private JTextField getJTextFieldSize() {
    if (jTextFieldSize == null) {
      jTextFieldSize = new JTextField();
      jTextFieldSize.setFont(font);
      String txt = "<HTML>メッセージログファイルの最大サイズをKB単位で指定します。<BR>";
      txt += "指定可能な範囲は"+sizeMin+"～"+sizeMax+"です。<br>";
      txt += "サイズを超えた場合、世代がシフトされます。</html>";
      jTextFieldSize.setToolTipText(txt);
      jTextFieldSize.setBounds(new Rectangle(140, 45, 50, 20));
      jTextFieldSize.setHorizontalAlignment(JTextField.RIGHT);
      int min = sizeMin;
      int max = sizeMax;
      adapterSize = new TextKeyAdapter1(jTextFieldSize,min,max,typeSize);
      jTextFieldSize.addKeyListener(adapterSize);
    }
    return jTextFieldSize;
  }

  /**
   * jRadioButtonAdd を取得します。
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getJRadioButtonAdd() {
    if (jRadioButtonAdd == null) {
      jRadioButtonAdd = new JRadioButton();
      jRadioButtonAdd.setFont(font);
      String txt = "<HTML>メッセージを現在のログに追記します。<BR>";
      txt += "</html>";
      jRadioButtonAdd.setToolTipText(txt);
      jRadioButtonAdd.setBounds(new Rectangle(45, 90, 156, 20));
      jRadioButtonAdd.setText("現世代に追記する");
    }
    return jRadioButtonAdd;
  }

  /**
   * jRadioButtonShift を取得します。
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getJRadioButtonShift() {
    if (jRadioButtonShift == null) {
      jRadioButtonShift = new JRadioButton();
      jRadioButtonShift.setFont(font);
      String txt = "<HTML>メッセージを新しい空のログに先頭から書き込みます。<BR>";
      txt += "開始前のメッセージログファイルは１世代ずつシフトされます。</html>";
      jRadioButtonShift.setToolTipText(txt);
      jRadioButtonShift.setBounds(new Rectangle(45, 110, 211, 20));
      jRadioButtonShift.setText("新世代の先頭から書き込みする");
    }
    return jRadioButtonShift;
  }

  /**
   * jRadioButtonTimeAdd を取得します。
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getJRadioButtonTimeAdd() {
    if (jRadioButtonTimeAdd == null) {
      jRadioButtonTimeAdd = new JRadioButton();
      jRadioButtonTimeAdd.setFont(font);
      String txt = "<HTML>メッセージログに出力時刻のタイムスタンプを付加します。<BR>";
      txt += "</html>";
      jRadioButtonTimeAdd.setToolTipText(txt);
      jRadioButtonTimeAdd.setBounds(new Rectangle(45, 150, 190, 20));
      jRadioButtonTimeAdd.setText("タイムスタンプを付加する");
    }
    return jRadioButtonTimeAdd;
  }

  /**
   * jRadioButtonTimeNo を取得します。
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getJRadioButtonTimeNo() {
    if (jRadioButtonTimeNo == null) {
      jRadioButtonTimeNo = new JRadioButton();
      jRadioButtonTimeNo.setFont(font);
      String txt = "<HTML>メッセージログにタイムスタンプを付加しません。<BR>";
      txt += "</html>";
      jRadioButtonTimeNo.setToolTipText(txt);
      jRadioButtonTimeNo.setBounds(new Rectangle(45, 170, 190, 20));
      jRadioButtonTimeNo.setText("タイムスタンプは付けない");
    }
    return jRadioButtonTimeNo;
  }



  /**
   * jButtonUpdate を取得します。
   * @return javax.swing.JButton
   */
  private JButton getJButtonUpdate() {
    if (jButtonUpdate == null) {
      jButtonUpdate = new JButton();
      jButtonUpdate.setFont(font);
      String txt = "<HTML>表示されている情報をセーブします。<BR>";
      txt += "次回起動時に反映されます。</html>";
      jButtonUpdate.setToolTipText(txt);
      jButtonUpdate.setBounds(new Rectangle(35, 200, 90, 20));
      jButtonUpdate.setText("更新");
      jButtonUpdate.addActionListener(new ActionListener() {
        // Writes the entries that write reads when it next opens the file. An open log keeps its
        // settings until close() is called.
        public void actionPerformed(ActionEvent e) {
          //現在の入力値を保存する。
          SaveConfig sc = SaveConfig.getInstance(); //保存用クラスを取得する。
          int saveGenData = 0;
          try {
            saveGenData =  Integer.parseInt(jTextFieldGen.getText());
          }catch (NumberFormatException x) {  }
          sc.saveConfigInt(saveGen,saveGenData);
          int saveSizeData = 0;
          try {
            saveSizeData =  Integer.parseInt(jTextFieldSize.getText());
          }catch (NumberFormatException x) {  }
          sc.saveConfigInt(saveSize,saveSizeData);
          // Stored as the strings "true" or "false", which write and menuWindow compare against
          // "true".
          String appendStatus = "false";
          if(jRadioButtonAdd.isSelected()) {  appendStatus = "true";  }
          sc.saveConfig(saveAppend,appendStatus);
          String timeStampStatus = "false";
          if(jRadioButtonTimeAdd.isSelected()) {  timeStampStatus = "true";  }
          sc.saveConfig(saveTimeStamp,timeStampStatus);
          sc.saveWindowLocation(saveWindowName, windowFrame);  //設定中のウィンドウ位置を保存する。
          windowFrame.dispose();
        }
      });
    }
    return jButtonUpdate;
  }

  /**
   * jButtonCancel を取得します。
   * @return javax.swing.JButton
   */
  private JButton getJButtonCancel() {
    if (jButtonCancel == null) {
      jButtonCancel = new JButton();
      jButtonCancel.setFont(font);
      String txt = "<HTML>表示されている情報を破棄します。<BR>";
      txt += "ウィンドのクローズを実行した場合も同様に破棄します。</html>";
      jButtonCancel.setToolTipText(txt);
      jButtonCancel.setBounds(new Rectangle(140, 200, 90, 20));
      jButtonCancel.setText("中止");
      jButtonCancel.addActionListener(new ActionListener() {
        // Discards the field values and saves only the window position, the same as closing the
        // window.
        public void actionPerformed(ActionEvent e) {
          //設定ウィンドウの位置のみ保存する。
          SaveConfig sc = SaveConfig.getInstance(); //保存用クラスを取得する。
          sc.saveWindowLocation(saveWindowName, windowFrame);  //設定中のウィンドウ位置を保存する。
          windowFrame.dispose();
          }
        });
    }
    return jButtonCancel;
  }
}
