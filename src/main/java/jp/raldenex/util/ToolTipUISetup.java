/*
 * Sets how Swing shows tooltips for the whole process. The no-argument setup pushes the stored
 * delays into the shared ToolTipManager, puts the tooltip foreground, background and border into
 * UIDefaults, and then swaps every Font-valued default for the one stored font. The seven-argument
 * overload first overwrites the stored values for each non-null argument and then runs the
 * no-argument setup. Because those values are static fields, overrides stay in effect for later
 * calls.
 */
package jp.raldenex.util;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/** ToolTip - Setup Class
 *
 *   ToolTipUISetup.setup();
 *
 *  とすれば、ツールチップの設定変更が出来る。
 *  設定を変更したい項目のみ引数を指定し
 *
 *   ToolTipUISetup.setup(null,20000,null,null,null,null,null);
 *
 *  など、引数で上書きして機能を駆動出来る（ToolTipUISetup.setup() も同時に駆動される）。
 **/



public class ToolTipUISetup {

	// デフォルト設定
	private static int    initialDelay = 1000;
	private static int    dismissDelay = 5000;
	private static int    reshowDelay  = 2000;
	private static String fontName     = "ＭＳ Ｐゴシック";
	/**
	 * Created once when the class loads, from fontName at size 12 plain; after that only the
	 * overload's font argument replaces it.
	 */
	private static Font font           = new Font( fontName, Font.PLAIN, 12 );
	private static Color colorFG       = Color.black;
	private static Color colorBG       = Color.white;
	private static Border border       = new LineBorder( Color.BLUE, 1 );

	
	public static void setup() {
		
		ToolTipManager toolTip = ToolTipManager.sharedInstance();

		// Delays are in milliseconds, so by default a tooltip appears after 1 second, hides after
		// 5 seconds, and reappears without a new delay within 2 seconds.
		toolTip.setInitialDelay( initialDelay );
		
		toolTip.setDismissDelay( dismissDelay );

		toolTip.setReshowDelay( reshowDelay );

		// 前景色・背景色・枠線をセットする
		UIDefaults uiDefaults = UIManager.getDefaults();
		uiDefaults.put( "ToolTip.foreground", colorFG );
		uiDefaults.put( "ToolTip.background", colorBG );
		uiDefaults.put("ToolTip.border",border);

		// Walks every key in UIDefaults, not only the ToolTip ones, so every Swing component that
		// reads its font from these defaults gets the same font.
		for (Enumeration<Object> e = uiDefaults.keys(); e.hasMoreElements();) {
			Object elm = e.nextElement();
			Object elmVal = UIManager.get(elm); // キー値の取得
			String elmName = elm.toString(); // キー名の取得
			if (elmVal instanceof Font) {
				// フォント設定をすべて font に置き換える
				UIManager.put( elmName, font );
			}
		}
		return;
	}


	/**
	 * A null argument keeps the current stored value. For example,
	 * setup(null,20000,null,null,null,null,null) sets dismissDelay to 20000 and keeps the initial
	 * delay at 1000 and the reshow delay at 2000.
	 */
	public static void setup(
							 Integer    initialDelay_init
							,Integer    dismissDelay_init
							,Integer    reshowDelay_init
							,Font       font_init
							,Color      colorFG_init
							,Color      colorBG_init
							,Border     border_init
						      ) {
		if( initialDelay_init != null ) initialDelay = initialDelay_init;
		if( dismissDelay_init != null ) dismissDelay = dismissDelay_init;
		if( reshowDelay_init  != null ) reshowDelay  = reshowDelay_init;
		if( font_init         != null ) font         = font_init;
		if( colorFG_init      != null ) colorFG      = colorFG_init;
		if( colorBG_init      != null ) colorBG      = colorBG_init;
		if( border_init       != null ) border       = border_init;
		setup();
	}
}
