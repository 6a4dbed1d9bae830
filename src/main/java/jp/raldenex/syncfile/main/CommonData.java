/*
 * Constants shared across the application: the window title and date text, classpath resource
 * paths for the icon and help page, the button colour and borders, the font keys and the XML file
 * name. Fields declared in an interface are implicitly public, static and final.
 */
package jp.raldenex.syncfile.main;

import java.awt.Color;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * 共通定数値定義
 */
public interface CommonData {

  // メインウインドウのタイトル
  String MAIN_WINDOW_TITLE = "Sync File(Ver 1.1.6)";
  // 日付
  String MAIN_WINDOW_DATE = "2012/03/13";

  // アイコンのイメージファイル
  String IMAGE_ICON = "/jp/raldenex/syncfile/resource/syncfile.png";
  // ヘルプ
  String HELP_FILE = "/jp/raldenex/syncfile/resource/syncfilehelp.htm";

  // ボタン色
  Color BUTTON_COLOR = new Color(234,234,234);
  // ボタン境界線：１番目
  Border BUTTON_BORDER = new SoftBevelBorder(BevelBorder.RAISED);
  // ボタン境界線：２、３番目
  Border BUTTON_BORDER3 = new EtchedBorder(EtchedBorder.RAISED);

  // フォント指定
  String FONT_NORMAL = "font_normal";
  /**
   * Both font values are key strings such as "font_gothic", not font family names.
   */
  String FONT_GOTHIC = "font_gothic";

  // XMLファイル名
  String XML_FILE_NAME = "syncfile.xml";
}
