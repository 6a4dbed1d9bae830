/*
 * Runs the execute button against a fixed file tree under exec, one group per scenario, and checks
 * the message box text for search, test-mode sync, real sync, filters, stop and names differing
 * only in case. setUp builds every file and group once for the class, with times t1 and t2 fixing
 * which copy is newest. Each test picks its group by combo index through exec and waits with
 * waitEnd; clear empties the message box before each test, so contains checks see only that run.
 */
package jp.raldenex.syncfile.window;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import jp.raldenex.syncfile.main.SyncFileThread;

/**
 * 実行ボタン：検索、同期テスト、同期、フィルタ、中断
 */
public class MainWindowExecTest {
	/**
	 * Shared by all tests because the window is started once in setUp; as test order is not fixed,
	 * each test sets its own group and modes.
	 */
	private static MainWindow mw;
	/**
	 * Same pattern as the times printed in the messages, so t1 and t2 line up with the expected
	 * text.
	 */
	private static final SimpleDateFormat FORM = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	private static long t1;
	private static long t2;

	@BeforeClass
	public static void setUp() throws Exception {
		clean("exec");
		t1 = FORM.parse("2020/01/01 10:00:00").getTime();
		t2 = FORM.parse("2021/02/03 04:05:06").getTime();
		file("exec/search/d1", "a.txt", "1", t1);
		file("exec/search/d1", "b.java", "2", t1);
		// a.txt exists in d1 and d2 with different times, so the search lists two paths under one
		// name.
		file("exec/search/d2", "a.txt", "3", t2);
		// d1 and d3 share the newer time t2 while d2 has t1, so the test sync marks d1 as source,
		// d3 as equal and d2 as the copy target.
		file("exec/test/d1", "x.txt", "new", t2);
		file("exec/test/d2", "x.txt", "old", t1);
		file("exec/test/d3", "x.txt", "same", t2);
		// Different content and time, so a real sync must overwrite d2 with d1's bytes and
		// timestamp.
		file("exec/sync/d1", "x.txt", "newer bytes", t2);
		file("exec/sync/d2", "x.txt", "old", t1);
		// Only d2's keep.txt passes all three filters of group フィルタ; note.md fails the txt
		// extension and d1 fails the path pattern.
		file("exec/filter/d1", "keep.txt", "", t1);
		file("exec/filter/d2", "keep.txt", "", t1);
		file("exec/filter/d2", "note.md", "", t1);
		file("exec/stop/d1", "a.txt", "", t1);
		// d1 holds only C.txt while d2 holds both c.txt and C.txt, so the search must keep names
		// differing in case as separate entries.
		file("exec/case/d1", "C.txt", "", t1);
		file("exec/case/d2", "c.txt", "", t1);
		file("exec/case/d2", "C.txt", "", t1);
		// Group order fixes the combo indices exec uses: 0 search, 1 test sync, 2 sync, 3 filter,
		// 4 stop, 5 case.
		mw = start(group("検索", "", "", "", path("exec/search/d1"), path("exec/search/d2")),
				group("テスト同期", "", "", "", path("exec/test/d1"), path("exec/test/d2"), path("exec/test/d3")),
				group("同期", "txt", "", "", path("exec/sync/d1"), path("exec/sync/d2")),
				group("フィルタ", "txt", "K.*", ".*D2.*", path("exec/filter/d1"), path("exec/filter/d2")),
				group("中断", "", "", "", path("exec/stop/d1")),
				group("大小文字", "", "", "", path("exec/case/d1"), path("exec/case/d2")));
	}

	@Before
	public void clear() throws Exception {
		onEdt(() -> MessageBox.clearBox(mw.getMessageBox()));
	}

	/** グループを選び、モードを設定して実行ボタンを押す */
	private void exec(int group, boolean search, boolean test, boolean allList, boolean sortName) throws Exception {
		JComboBox<?> combo = field(mw, "jComboBox1");
		// All controls are set and the button clicked in one EDT task, so the run starts with
		// exactly these settings; the run goes on in the background, hence waitEnd afterwards.
		onEdt(() -> {
			combo.setSelectedIndex(group);
			((JCheckBox) field(mw, "jCheckBoxCheckMode")).setSelected(test);
			((JCheckBox) field(mw, "jCheckBoxAllList")).setSelected(allList);
			((JCheckBox) field(mw, "jCheckBoxSort")).setSelected(sortName);
			((JRadioButton) field(mw, search ? "jRadioSearch" : "jRadioSync")).setSelected(true);
			((JButton) field(mw, "jButtonExec")).doClick();
		});
	}

	private void waitEnd(String msg) throws Exception {
		// Needs both the final message and a cleared running status, so the next test never starts
		// while the sync thread is still busy.
		waitFor(() -> messages(mw).contains(msg) && !SyncFileThread.getStatus(), msg);
	}

	@Test
	public void searchListsFilesByNameOrByFolder() throws Exception {
		String d1 = path("exec/search/d1");
		String d2 = path("exec/search/d2");
		// Test mode with name sort: each file name is followed by its numbered paths and times.
		exec(0, true, true, false, true);
		waitEnd("検索処理を完了しました。");
		String text = messages(mw);
		assertTrue(text, text.contains("ファイル名数=2\n[1]a.txt\n  [1-1]" + d1 + "a.txt[2020/01/01 10:00:00]\n  [1-2]"
				+ d2 + "a.txt[2021/02/03 04:05:06]\n[2]b.java\n  [2-1]" + d1 + "b.java[2020/01/01 10:00:00]\n検索処理を完了しました。"));

		clear();
		// Without name sort the list is by folder; the folder line drops the trailing slash that
		// path() returns, hence the substring.
		exec(0, true, true, false, false);
		waitEnd("検索処理を完了しました。");
		text = messages(mw);
		assertTrue(text, text.contains("フォルダ個数=2\n[1]" + d1.substring(0, d1.length() - 1) + "\n  [1-1]a.txt[2020/01/01 10:00:00]\n  [1-2]b.java"));

		// 大文字小文字だけが違う名前は、それぞれ一つにまとめて表示する
		clear();
		exec(5, true, true, false, true);
		waitEnd("検索処理を完了しました。");
		text = messages(mw);
		assertTrue(text, text.contains("ファイル名数=2\n[1]c.txt\n  [1-1]" + path("exec/case/d2") + "c.txt[2020/01/01 10:00:00]\n[2]C.txt\n  [2-1]"
				+ path("exec/case/d1") + "C.txt[2020/01/01 10:00:00]\n  [2-2]" + path("exec/case/d2") + "C.txt"));
	}

	@Test
	public void testSyncListsCandidatesWithoutCopying() throws Exception {
		// Test mode with allList prints the candidates and the planned copy, but d2's x.txt must
		// keep its old content and time.
		exec(1, false, true, true, true);
		waitEnd("同期処理を完了しました。");
		String text = messages(mw);
		String d1 = path("exec/test/d1");
		assertTrue(text, text.contains("同期処理を開始します。［テストモード］"));
		assertTrue(text, text.contains("≠[1]x.txt\n  ↓[1]" + d1 + "x.txt[2021/02/03 04:05:06]\n  　[2]" + path("exec/test/d3")
				+ "x.txt[2021/02/03 04:05:06]\n  →[3]" + path("exec/test/d2") + "x.txt[2020/01/01 10:00:00]"));
		assertTrue(text, text.contains("同期実行します:File=x.txt［テストモード］\n[1-1]" + d1 + "x.txt[2021/02/03 04:05:06]\n →[1-3]"
				+ path("exec/test/d2") + "x.txt[2020/01/01 10:00:00]"));
		assertEquals("old", read(new File("exec/test/d2/x.txt")));
		assertEquals(t1, new File("exec/test/d2/x.txt").lastModified());
	}

	@Test
	public void syncCopiesNewestOverOlderAfterConfirm() throws Exception {
		exec(2, false, false, false, true);
		// A real sync waits on this confirm dialog; choosing update-all for the rest and pressing
		// execute lets it copy without further questions.
		ConfirmWindow cw = (ConfirmWindow) window("同期実行確認ダイアログ");
		onEdt(() -> find(cw, JRadioButton.class, "全てのファイルを更新（以降全て）").setSelected(true));
		click(find(cw, JButton.class, "実　行"));
		waitEnd("同期処理を完了しました。");
		File old = new File("exec/sync/d2/x.txt");
		assertEquals("newer bytes", read(old));
		assertEquals(t2, old.lastModified());
		assertFalse(messages(mw).contains("同期対象ファイルは有りませんでした。"));
	}

	@Test
	public void filtersSelectExtensionFileNameAndPath() throws Exception {
		exec(3, true, true, false, true);
		waitEnd("検索処理を完了しました。");
		String text = messages(mw);
		// The name and path patterns appear lowercased in the filter line.
		assertTrue(text, text.contains("【フィルタ】：拡張子=\"txt\" ,ファイル名=\"k.*\" ,パス名=\".*d2.*\""));
		assertTrue(text, text.contains("ファイル名数=1\n[1]keep.txt\n  [1-1]" + path("exec/filter/d2") + "keep.txt["));
		assertFalse(text, text.contains("note.md"));
	}

	@Test
	public void stopButtonInterruptsRunningSearch() throws Exception {
		JButton stop = field(mw, "jButtonStop");
		Document doc = mw.getMessageBox().getTextMessage().getDocument();
		// 検索開始の直後（グループ名表示）に中断ボタンを押す
		DocumentListener pressStop = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				try {
					if (doc.getText(e.getOffset(), e.getLength()).contains("【グループ名】")) {
						for (ActionListener l : stop.getActionListeners()) {
							l.actionPerformed(null);
						}
					}
				} catch (BadLocationException ex) {
					throw new RuntimeException(ex);
				}
			}
			public void removeUpdate(DocumentEvent e) { }
			public void changedUpdate(DocumentEvent e) { }
		};
		doc.addDocumentListener(pressStop);
		try {
			exec(4, true, true, false, true);
			waitEnd("中断しました。");
		} finally {
			// Removed in finally so that later runs printing a group name are not stopped.
			doc.removeDocumentListener(pressStop);
		}
		assertFalse(messages(mw).contains("検索処理を完了しました。"));
		// The static stop flag must be back to false once the interrupted run has ended.
		assertFalse(MainWindow.forceStop);
	}
}
