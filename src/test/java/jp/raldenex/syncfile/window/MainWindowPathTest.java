/*
 * Adds the same directory twice through the file chooser and checks that the table keeps one row,
 * then presses delete first with no row selected and then with one selected and confirmed. The
 * chooser and the confirm dialog block the click that opens them, so those clicks go through
 * invokeLater while the test finds the dialog by title and acts on it.
 */
package jp.raldenex.syncfile.window;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * PATH追加 / PATH削除
 */
public class MainWindowPathTest {

	@Test
	public void addRefusesDuplicateAndDeleteAsksConfirm() throws Exception {
		clean("paths");
		new File("paths/d1").mkdirs();
		MainWindow mw = start();
		JTable table = field(mw, "jTable");
		JButton add = field(mw, "jButtonAddDir");
		JButton del = field(mw, "jButtonDelDir");

		// The second pass picks the same folder, which is reported as already registered and not
		// added.
		for (int i = 0; i < 2; i++) {
			SwingUtilities.invokeLater(() -> add.doClick());
			JFileChooser fc = find(window("パス(ディレクトリ)選択"), JFileChooser.class, null);
			onEdt(() -> {
				fc.setSelectedFile(new File("paths/d1").getAbsoluteFile());
				fc.approveSelection();
			});
			// Both passes print the path, so this wait only shows a message arrived; the endsWith
			// check below proves the order.
			waitFor(() -> messages(mw).contains("paths/d1/"), "パス追加メッセージ");
		}
		assertEquals(1, table.getRowCount());
		assertEquals(Boolean.TRUE, table.getValueAt(0, 0));
		// Chosen as an absolute path but stored relative to the working directory with a trailing
		// slash.
		assertEquals("paths/d1/", table.getValueAt(0, 1));
		assertTrue(messages(mw), messages(mw).endsWith("パス(ディレクトリ)が選択されました。\npaths/d1/\n既に登録済みです、登録しません。\npaths/d1/"));

		onEdt(() -> del.doClick());
		assertTrue(messages(mw).endsWith("削除対象となる行が選択されていません。"));
		assertEquals(1, table.getRowCount());

		onEdt(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(() -> del.doClick());
		// Answers the confirm dialog with the first option, which goes on to delete the row.
		answer("パス削除確認ダイアログ", 0);
		waitFor(() -> table.getRowCount() == 0, "行削除");
		assertTrue(messages(mw).endsWith("選択している行を削除しました。\npaths/d1/"));
		// Once the table is empty the first column reports Object as its class.
		assertEquals(Object.class, table.getColumnClass(0));
	}
}
