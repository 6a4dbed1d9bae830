package jp.raldenex.syncfile.window;

import java.awt.Font;

@SuppressWarnings("serial")
public class DefineFont {
	// フォント関係を定義する
	
	private static String fontNameN = "ＭＳ 明朝";		// ＭＳ 明朝, IPA 明朝
	private static String fontNameG = "ＭＳ 明朝";		// ＭＳ ゴシック, IPA ゴシック

	/**
	 * Each font field stays null until set() has run, either directly or through the constructor.
	 */
	public static Font font_npM = null;	// normal plane PlaneM
	public static Font font_npL = null;	// normal plane PlaneL
	public static Font font_npS = null;	// normal plane PlaneS

	public static Font font_gbLi = null;// gothic bold Point italic size Large
	public static Font font_gbL2 = null;// gothic bold Point Large
	
	public static Font font_gpM = null;	// gothic plane PlaneM
	public static Font font_gpL = null;	// gothic plane PlaneL
	public static Font font_gpS = null;	// gothic plane PlaneS
	public static Font font_gpLi = null;// gothic plane Italic Large

	public static Font font_title = null;
	
	public static Font FONT_DEFAULT = new Font("ＭＳ 明朝",Font.PLAIN, 12);
	/**
	 * Built once at class load from the initial fontNameN, so later set() calls never change it.
	 */
	public static Font FONT_DEFAULTS = new Font(fontNameN,Font.PLAIN, 10);

	public DefineFont() {
		// 既定のフォント名でフォントを生成する
		set(null, null);
	}

	/**
	 * A null argument keeps the current name. Every font field is rebuilt from the stored names,
	 * so Font objects a caller already holds keep the old face.
	 */
	public static void set(String fontNameN, String fontNameG) {
		// 通常のフォントをセットする
		if (fontNameN != null) {
			DefineFont.fontNameN = fontNameN;
		}
		if (fontNameG != null) {
			DefineFont.fontNameG = fontNameG;
		}
		
		font_npS = new Font(DefineFont.fontNameN, Font.PLAIN, 10);
		font_npM = new Font(DefineFont.fontNameN, Font.PLAIN, 12);
		font_npL = new Font(DefineFont.fontNameN, Font.PLAIN, 14);
		font_gbL2 = new Font(DefineFont.fontNameG, Font.BOLD, 16);
		font_gbLi = new Font(DefineFont.fontNameG, Font.BOLD + Font.ITALIC, 14);
		font_gpS = new Font(DefineFont.fontNameG, Font.PLAIN, 10);
		font_gpM = new Font(DefineFont.fontNameG, Font.PLAIN, 12);
		font_gpL = new Font(DefineFont.fontNameG, Font.PLAIN, 14);
		font_gpLi = new Font(DefineFont.fontNameG, Font.ITALIC, 14);
		
		// Shares the font_gbL2 object, so the title font changes on every set() call.
		font_title = font_gbL2;
	}
	
	public static String getFontNameN() {
		return fontNameN;
	}
	
	public static String getFontNameG() {
		return fontNameG;
	}
}
