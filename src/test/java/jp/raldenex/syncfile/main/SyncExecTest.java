/*
 * Runs SyncFileThread on a background thread over folders where d1 holds newer a.txt and b.txt and
 * every other folder holds older copies. The test thread answers the confirmation dialog for each
 * prompt, then checks the thread's end state and each file's content and timestamp. The expected
 * files show which folders each dialog choice updated.
 */
package jp.raldenex.syncfile.main;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.Before;
import org.junit.Test;

import jp.raldenex.syncfile.bean.PathTableBean;
import jp.raldenex.syncfile.window.ConfirmWindow;
import jp.raldenex.syncfile.window.MessageBox;

/**
 * 同期確認ダイアログの選択による同期処理（SyncExec.syncLoop）
 */
public class SyncExecTest {
	/**
	 * OLD is smaller than NEW, so the copies in d1 are always the newest.
	 */
	private static final long OLD = 1500000000000L;
	private static final long NEW = 1600000000000L;
	private MessageBox box;
	private Thread thread;

	@Before
	public void newBox() throws Exception {
		box = new MessageBox();
	}

	/** d1 に新しい a.txt,b.txt、他のフォルダに古いものを置いて同期を開始する */
	private void sync(String base, int dirs) throws Exception {
		// Removes any leftover tree from an earlier run before building d1..dN.
		clean(base);
		String[] dirNames = new String[dirs];
		for (int i = 1; i <= dirs; i++) {
			for (String f : new String[] { "a.txt", "b.txt" }) {
				file(base + "/d" + i, f, i == 1 ? "new" : "old", i == 1 ? NEW : OLD);
			}
			dirNames[i - 1] = base + "/d" + i;
		}
		start(paths("true", dirNames));
	}

	private void start(ArrayList<PathTableBean> paths) {
		SyncFileThread st = new SyncFileThread(group("g", "", "", ""), paths, new String[] { "" }, "", "", false, false,
				false, true, box);
		thread = new Thread(st);
		thread.start();
	}

	/** 確認ダイアログで表示中のファイル名を確かめ、選択して実行する */
	private void answer(String fileName, String choice) throws Exception {
		ConfirmWindow cw = (ConfirmWindow) window("同期実行確認ダイアログ");
		// Waits until the dialog shows the expected file, so each choice goes to the intended
		// prompt.
		waitFor(() -> fileName.equals(cw.getJTextFieldFileName().getText()), "確認ファイル " + fileName);
		onEdt(() -> find(cw, JRadioButton.class, choice).setSelected(true));
		click(find(cw, JButton.class, "実　行"));
		// Flushes the queued click, so the next call does not pick up the dialog that was just
		// answered.
		onEdt(() -> { });
	}

	private void assertEnd() throws Exception {
		// Waits up to 20 s, then requires the thread to have finished, the running status to be
		// cleared and the completion message to be present.
		thread.join(20000);
		assertFalse(thread.isAlive());
		assertFalse(SyncFileThread.getStatus());
		assertTrue(box.getTextMessage().getText().contains("同期処理を完了しました。"));
	}

	private void assertFile(String f, String text, long time) throws Exception {
		assertEquals(f, text, read(new File(f)));
		// The timestamp is checked too, so a copy must carry over the source's modification time.
		assertEquals(f, time, new File(f).lastModified());
	}

	@Test
	public void updateOneSkipOneThenStop() throws Exception {
		// With three folders, a.txt is offered for d2 and then d3; d2 is updated, d3 is skipped,
		// and stopping at b.txt leaves both b.txt copies old.
		sync("se1", 3);
		answer("a.txt", "１ファイルだけ更新");
		answer("a.txt", "１ファイルだけスキップ");
		answer("b.txt", "中止（更新を終了）");
		assertEnd();
		assertFile("se1/d2/a.txt", "new", NEW);
		assertFile("se1/d3/a.txt", "old", OLD);
		assertFile("se1/d2/b.txt", "old", OLD);
		assertFile("se1/d3/b.txt", "old", OLD);
	}

	@Test
	public void updateThisFileEverywhereThenSkipNextFileEverywhere() throws Exception {
		sync("se2", 3);
		answer("a.txt", "このファイルのみを全て更新");
		answer("b.txt", "このファイルのみを全てスキップ");
		assertEnd();
		assertFile("se2/d2/a.txt", "new", NEW);
		assertFile("se2/d3/a.txt", "new", NEW);
		assertFile("se2/d2/b.txt", "old", OLD);
		assertFile("se2/d3/b.txt", "old", OLD);
	}

	@Test
	public void copyErrorIsShownWhenUpdatingThisFileEverywhere() throws Exception {
		// Deletes d3's files and then d3 itself, once the dialog shows the list is already built,
		// so copying into d3 fails with FileNotFoundException while d2 is still updated.
		sync("se4", 3);
		window("同期実行確認ダイアログ");
		// The empty name targets the folder itself, so it must come last, when the folder is
		// already empty.
		for (String f : new String[] { "a.txt", "b.txt", "" }) {
			new File("se4/d3/" + f).delete();
		}
		answer("a.txt", "このファイルのみを全て更新");
		assertEnd();
		assertFile("se4/d2/a.txt", "new", NEW);
		assertTrue(box.getTextMessage().getText().contains("ファイルコピーでエラーが発生しました、e=java.io.FileNotFoundException"));
	}

	@Test
	public void equalTimestampsAreNotCopied() throws Exception {
		// Equal timestamps with different content are not treated as a difference, so nothing is
		// copied.
		clean("se3");
		file("se3/d1", "a.txt", "d1", NEW);
		file("se3/d2", "a.txt", "d2", NEW);
		start(paths("true", "se3/d1", "se3/d2"));
		assertEnd();
		assertTrue(box.getTextMessage().getText().contains("同期対象ファイルは有りませんでした。"));
		assertFile("se3/d2/a.txt", "d2", NEW);
	}
}
