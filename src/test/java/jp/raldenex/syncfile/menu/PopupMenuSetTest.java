/*
 * Right-clicks a filter field and the message pane, picks items from the popup menu each opens,
 * and checks the field text, the pane text and the system clipboard. Clearing the pane while a
 * count is shown must not stop the next count from appearing.
 */
package jp.raldenex.syncfile.menu;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Test;

import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.syncfile.window.MessageBox;

/**
 * 右クリックメニュー：フィルタ欄（コピー/貼付け/削除/全選択）、メッセージ表示エリア（コピー（全部）/メッセージクリア）
 */
public class PopupMenuSetTest {

	/** 右クリックでメニューを開き、項目を選ぶ */
	private void choose(java.awt.Component c, int type, String item) throws Exception {
		// A synthetic right single click; type 1 selects the filter field menu and type 2 the
		// message area menu.
		mouse(c, MouseEvent.MOUSE_CLICKED, 1, true);
		JPopupMenu[] shown = new JPopupMenu[1];
		waitFor(() -> {
			// Re-read on every poll, because the popup field may only be set once the click is
			// handled.
			shown[0] = field(PopupMenuSet.getInstance(type), "jPopupMenu");
			return shown[0] != null && shown[0].isShowing();
		}, "ポップアップメニュー");
		JMenuItem mi = find(shown[0], JMenuItem.class, item);
		onEdt(() -> {
			mi.doClick();
			// Hidden explicitly so the next choose waits for a freshly shown menu instead of this
			// one.
			shown[0].setVisible(false);
		});
	}

	private String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void filterFieldAndMessageAreaMenus() throws Exception {
		clean();
		MainWindow mw = start();
		JTextField filter = field(mw, "jTextFieldFileFilter");
		onEdt(() -> filter.setText("abc.*"));

		choose(filter, 1, "コピー（全部）");
		assertEquals("abc.*", clipboard());
		// Deleting everything leaves the clipboard alone, so the following paste restores "abc.*".
		choose(filter, 1, "削　除（全部）");
		assertEquals("", filter.getText());
		choose(filter, 1, "貼付け");
		assertEquals("abc.*", filter.getText());
		// Selects the first three characters; plain delete removes only the selection and leaves
		// "abc" on the clipboard.
		onEdt(() -> filter.select(0, 3));
		choose(filter, 1, "削　除");
		assertEquals(".*", filter.getText());
		assertEquals("abc", clipboard());

		JTextPane text = mw.getMessageBox().getTextMessage();
		onEdt(() -> MessageBox.setMessageBox(mw.getMessageBox(), "メッセージ1"));
		choose(text, 2, "コピー（全部）");
		assertEquals("メッセージ1", clipboard());
		choose(text, 2, "メッセージクリア");
		assertEquals("", text.getText());
		// 件数表示中にクリアしても、次の件数は表示される
		onEdt(() -> MessageBox.displayCounter(mw.getMessageBox(), 10, 1));
		choose(text, 2, "メッセージクリア");
		onEdt(() -> MessageBox.displayCounter(mw.getMessageBox(), 20, 1));
		assertEquals("読み込み中です、Count=20", text.getText());
	}
}
