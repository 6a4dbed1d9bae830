/*
 * Opens the font selection window, checks the listed fonts and the preview, refuses the close
 * button, saves one choice and discards another. syncfile.ini must keep only the saved font.
 */
package jp.raldenex.syncfile.menu;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jp.raldenex.syncfile.window.MainWindow;

/**
 * フォント選択：日本語フォントの一覧、プレビュー、保存して終了 / 破棄して終了、閉じるボタンの拒否
 */
public class MenuFontSelectTest {

	/**
	 * Clicks the radio button for the font; the preview text area must switch to that font
	 * immediately.
	 */
	private Window open(MainWindow mw, String font) throws Exception {
		menu(mw, "フォント選択(F)");
		Window w = window("フォント選択ウィンドウ");
		onEdt(() -> find(w, JRadioButton.class, font).doClick());
		assertEquals(font, find(w, JTextArea.class, null).getFont().getName());
		return w;
	}

	@Test
	public void selectPreviewSaveOrDiscard() throws Exception {
		clean();
		MainWindow mw = start();
		Window w = open(mw, "IPAMincho");
		ArrayList<String> fonts = field(w, "fontList");
		// One component per listed font in the list panel.
		assertEquals(fonts.size(), ((JPanel) field(w, "jPanelFontList")).getComponentCount());
		assertTrue(fonts.contains("IPAGothic"));
		assertFalse(fonts.contains("DejaVu Sans"));

		// Queued because the close handler opens a modal error dialog.
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		answer("クローズエラー", 0);
		// After that dialog is acknowledged, the window is still open.
		assertTrue(w.isShowing());

		click(find(w, JButton.class, "保存して終了"));
		answer("フォント名保存確認ダイアログ", 0);
		waitFor(() -> !w.isShowing(), "フォント選択終了");
		String ini = read(new File("syncfile.ini"));
		assertTrue(ini, ini.contains("font_normal=IPAMincho\r\n"));
		assertTrue(ini, ini.contains("font_gothic=IPAMincho\r\n"));

		Window w2 = open(mw, "IPAGothic");
		click(find(w2, JButton.class, "破棄して終了"));
		answer("フォント名破棄確認ダイアログ", 0);
		waitFor(() -> !w2.isShowing(), "フォント選択終了");
		// The discarded choice leaves the ini holding the font saved earlier.
		assertTrue(read(new File("syncfile.ini")).contains("font_normal=IPAMincho\r\n"));
	}
}
