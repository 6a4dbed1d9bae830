/*
 * Picks a color in the color settings window and checks that the main window's panel is recolored
 * and that the RGB value is written to syncfile.ini as a CRLF-terminated line.
 */
package jp.raldenex.syncfile.menu;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

import org.junit.Test;

import jp.raldenex.syncfile.window.MainWindow;

/**
 * カラー設定：選んだ色でメインウィンドウを塗り替え、syncfile.ini に保存する
 */
public class MenuColorChooserTest {

	@Test
	public void chosenColorRepaintsMainWindowAndIsSaved() throws Exception {
		clean();
		MainWindow mw = start();
		menu(mw, "カラー設定(C)");
		JColorChooser cc = field(window("カラー設定ウインドウ"), "colorChooser");
		// The assertions follow directly after this EDT call, so the recolor and the ini write
		// must finish while setColor runs.
		onEdt(() -> cc.setColor(new Color(10, 20, 30)));
		assertEquals(new Color(10, 20, 30), ((JPanel) field(mw, "jPanelExec")).getBackground());
		String ini = read(new File("syncfile.ini"));
		assertTrue(ini, ini.contains("OptionColorWindow_Color=10,20,30\r\n"));
	}
}
