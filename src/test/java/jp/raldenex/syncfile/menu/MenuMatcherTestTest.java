/*
 * Drives the regex test window: each data line is checked against the first pattern line, and the
 * messages for empty data, an empty pattern and an invalid pattern are checked. Data and pattern
 * are saved on close and restored on reopen.
 */
package jp.raldenex.syncfile.menu;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.Test;

import jp.raldenex.syncfile.window.MainWindow;

/**
 * 正規表現テスト：1行目のパターンで各行を判定、空データ/空パターン/誤ったパターン、入力の保存
 */
public class MenuMatcherTestTest {

	@Test
	public void matchLinesAgainstFirstPatternLine() throws Exception {
		clean();
		MainWindow mw = start();
		// The menu item's first action listener is the MenuMatcherTest instance, whose private
		// text areas are then read with field.
		MenuMatcherTest matcher = (MenuMatcherTest) find(mw.getJMenuBar(), JMenuItem.class, "正規表現テスト(T)").getActionListeners()[0];
		menu(mw, "正規表現テスト(T)");
		Window w = window("正規表現フィルターテストウインド");
		JTextArea data = field(matcher, "jTextArea");
		JTextArea result = field(matcher, "jTextArea1");
		JTextArea pattern = field(matcher, "jTextArea2");
		JButton run = find(w, JButton.class, "フィルタ実行");

		// Each row is data, pattern and expected result. In the third row only "a.*" is applied,
		// so "xyz" does not match "x.*", the empty line is unmatched too, and lines are numbered
		// from 1.
		String[][] cases = {
			{ "", "a.*", "テストデータが有りません。" },
			{ "abc", "", "正規表現パターンが有りません。" },
			{ "abc\n\nxyz", "a.*\nx.*", "[1]:abc\n[2]:- unmatched -\n[3]:- unmatched -" },
		};
		for (String[] c : cases) {
			onEdt(() -> {
				data.setText(c[0]);
				pattern.setText(c[1]);
			});
			click(run);
			// Polled because the click is queued and runs later.
			waitFor(() -> c[2].equals(result.getText()), c[2] + " <> " + result.getText());
		}
		onEdt(() -> pattern.setText("["));
		click(run);
		waitFor(() -> result.getText().startsWith("正規表現エラーjava.util.regex.PatternSyntaxException"), "正規表現エラー");

		onEdt(() -> pattern.setText("a.*"));
		// Sent synchronously because closing opens no modal dialog; the data lines are saved
		// joined by commas, keeping the empty middle line as ",,".
		onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		assertTrue(!w.isShowing());
		assertTrue(read(new File("syncfile.ini")).contains("MatcherTestWindowTestData=abc,,xyz\r\n"));
		// Clears both areas before reopening, so the values seen afterwards must come from the
		// saved settings.
		onEdt(() -> {
			data.setText("");
			pattern.setText("");
		});
		menu(mw, "正規表現テスト(T)");
		window("正規表現フィルターテストウインド");
		assertEquals("abc\n\nxyz", data.getText());
		assertEquals("a.*", pattern.getText());
	}
}
