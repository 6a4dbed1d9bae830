/*
 * Drives the filter edit window from the main window: a double click on the extension field opens
 * it, saving copies the edited text back into the field, and discarding leaves the field
 * unchanged. The second open searches the window object from the first open, so the test relies on
 * the same edit window being shown again rather than a new one.
 */
package jp.raldenex.syncfile.window;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * フィルタ編集ウィンドウ：セーブして終了 / 破棄して終了
 */
public class ItemEditWindowTest {

	@Test
	public void doubleClickEditsFilterAndSavesOrDiscards() throws Exception {
		clean();
		MainWindow mw = start();
		JTextField safix = field(mw, "jTextFieldSafix");

		// Two clicks in one event are what open the editor; the last argument leaves it a plain
		// click rather than a popup trigger.
		mouse(safix, MouseEvent.MOUSE_CLICKED, 2, false);
		Window edit = window("拡張子フィルタ");
		onEdt(() -> find(edit, JTextArea.class, null).setText("txt/md"));
		menu(edit, "データをセーブして終了");
		waitFor(() -> !edit.isShowing(), "編集ウィンドウ終了");
		assertEquals("txt/md", safix.getText());

		mouse(safix, MouseEvent.MOUSE_CLICKED, 2, false);
		window("拡張子フィルタ");
		JTextArea area = find(edit, JTextArea.class, null);
		assertEquals("txt/md", area.getText());
		onEdt(() -> area.setText("java"));
		menu(edit, "データを破棄して終了");
		waitFor(() -> !edit.isShowing(), "編集ウィンドウ終了");
		assertEquals("txt/md", safix.getText());

		// setText()で開いた（格納先の無い）ウィンドウもタイトルバーで閉じられる
		ItemEditWindow plain = new ItemEditWindow(1, 1, mw.getMessageBox());
		// A window filled only through setText has no target field, yet the close event must still
		// hide it; isShowing is checked right after, so the close has to finish within the
		// dispatched event.
		onEdt(() -> plain.setText("abc"));
		onEdt(() -> plain.dispatchEvent(new WindowEvent(plain, WindowEvent.WINDOW_CLOSING)));
		assertFalse(plain.isShowing());
	}
}
