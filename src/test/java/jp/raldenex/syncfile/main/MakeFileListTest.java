/*
 * Checks MakeFileList.make against a fixed tree under mfl.d. Folders d1 and d2 each hold the same
 * five files, x3 holds only a.txt, and the dot folders .h1 and .h2 each hold .rc. candidates turns
 * the result, one inner list per file name, into "name(folder count)" text. Invalid input makes
 * make return null and write a red message to the per-test MessageBox.
 */
package jp.raldenex.syncfile.main;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import jp.raldenex.syncfile.bean.FileInfoBean;
import jp.raldenex.syncfile.bean.PathTableBean;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.syncfile.window.MessageBox;

/**
 * ファイルリスト作成：拡張子・ファイル名・パス名フィルタ、誤った正規表現、対象パス無し、重複除外、中断
 */
public class MakeFileListTest {
	/**
	 * Replaced before each test, so text() only sees messages written by the current test.
	 */
	private MessageBox box;

	@BeforeClass
	public static void files() throws Exception {
		clean("mfl.d");
		for (String d : new String[] { "d1", "d2" }) {
			for (String f : new String[] { "a.txt", "b.java", "c.md", "Big.TXT", "noext" }) {
				file("mfl.d/" + d, f, d, 0);
			}
		}
		file("mfl.d/x3", "a.txt", "x3", 0);
		for (String d : new String[] { ".h1", ".h2" }) {
			file("mfl.d/" + d, ".rc", d, 0);
		}
	}

	@Before
	public void newBox() {
		box = new MessageBox();
	}

	/** mfl.d 配下のフォルダのパステーブル行（拡張子はパスの「.」に左右されない） */
	private ArrayList<PathTableBean> mfl(String status, String... dirs) throws Exception {
		// Prefixes "mfl.d/" so the rows point into the test tree; the dots in ".h1" and ".h2" then
		// sit in the path, not in a file name.
		String[] list = new String[dirs.length];
		for (int i = 0; i < dirs.length; i++) {
			list[i] = "mfl.d/" + dirs[i];
		}
		return paths(status, list);
	}

	/** 同期候補のファイル名（フォルダ数） */
	private String candidates(String[] ext, String file, String path, String... dirs) throws Exception {
		ArrayList<ArrayList<FileInfoBean>> list = new MakeFileList().make(mfl("true", dirs), ext, file, path,
				false, false, true, box);
		String names = "";
		for (ArrayList<FileInfoBean> l : list) {
			// The first bean gives the shared name and the inner list size gives the number of
			// folders; a.txt found in d1, d2 and x3 prints as "a.txt(3)".
			names += l.get(0).getFileName() + "(" + l.size() + ") ";
		}
		return names.trim();
	}

	private String text() {
		return box.getTextMessage().getText();
	}

	/** 最後のメッセージが赤で表示されていること */
	private void assertRed(String msg) {
		String text = text();
		assertTrue(text, text.contains(msg));
		// The character element at the first occurrence of msg must carry a red foreground
		// attribute.
		StyledDocument doc = box.getTextMessage().getStyledDocument();
		assertEquals(Color.RED, StyleConstants.getForeground(doc.getCharacterElement(text.indexOf(msg)).getAttributes()));
	}

	@Test
	public void filtersByExtensionFileNameAndPath() throws Exception {
		// A single empty entry applies no extension filter, as the next assertion shows all five
		// names passing.
		String[] none = { "" };
		assertEquals("a.txt(3) b.java(2) Big.TXT(2) c.md(2) noext(2)", candidates(none, "", "", "d1", "d2", "x3"));
		// Big.TXT passes with "txt", so extension matching ignores case; noext has no extension
		// and is dropped.
		assertEquals("a.txt(2) b.java(2) Big.TXT(2)", candidates(new String[] { "txt", "java" }, "", "", "d1", "d2"));
		// With "!" on the first entry, every listed extension is excluded, so both txt and java
		// files drop out.
		assertEquals("c.md(2) noext(2)", candidates(new String[] { "!txt", "java" }, "", "", "d1", "d2"));
		// 「.」で始まるフォルダ・ファイル（拡張子無し）
		assertEquals(".rc(2)", candidates(new String[] { "!txt" }, "", "", ".h1", ".h2"));
		// Big.TXT matches "b.*", so the file name filter also ignores case.
		assertEquals("b.java(2) Big.TXT(2)", candidates(none, "b.*", "", "d1", "d2"));
		// The path filter keeps only d1 and d2, so a.txt from x3 is not counted and the total is
		// 2.
		assertEquals("a.txt(2)", candidates(none, "a.*", ".*/d[12]/", "d1", "d2", "x3"));
	}

	@Test
	public void badExpressionsAreReportedInRed() throws Exception {
		ArrayList<PathTableBean> d1 = mfl("true", "d1");
		assertNull(new MakeFileList().make(d1, new String[] { "[" }, "", "", false, false, true, box));
		assertRed("拡張子フィルタの正規表現エラーです。：java.util.regex.PatternSyntaxException");
		assertNull(new MakeFileList().make(d1, new String[] { "" }, "[", "", false, false, true, box));
		assertRed("ファイル名フィルタの正規表現エラーです。：java.util.regex.PatternSyntaxException");
		assertNull(new MakeFileList().make(d1, new String[] { "" }, "", "[", false, false, true, box));
		assertRed("パス名フィルタの正規表現エラーです。：java.util.regex.PatternSyntaxException");
	}

	@Test
	public void noCheckedPathIsReported() throws Exception {
		// All rows are unchecked, so no folder is processed and null is returned.
		assertNull(new MakeFileList().make(mfl("false", "d1", "d2"), new String[] { "" }, "", "", false, false, true, box));
		assertRed("処理対象となるパスが有りません。");
	}

	@Test
	public void sameFolderTwiceIsCountedOnce() throws Exception {
		// The same folder listed twice yields 2 files, reduced to 1 after duplicates are removed;
		// a single copy has nothing to sync with, so no candidate remains.
		assertEquals("", candidates(new String[] { "" }, "a.*", "", "d1", "d1"));
		assertTrue(text(), text().contains("ファイルを抽出しました：ファイル数=2 (重複除外後=1)"));
	}

	@Test
	public void forceStopWhileListingCandidates() throws Exception {
		// 同期候補の表示が始まったところで中断する
		boolean[] pressed = { false };
		// Sets forceStop as soon as the candidate summary is written to the pane, which stops the
		// candidate listing partway through.
		box.getTextMessage().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				if (!pressed[0] && text().contains("同期候補を抽出しました")) {
					pressed[0] = true;
					MainWindow.forceStop = true;
				}
			}
			public void removeUpdate(DocumentEvent e) { }
			public void changedUpdate(DocumentEvent e) { }
		});
		assertNull(new MakeFileList().make(mfl("true", "d1", "d2"), new String[] { "" }, "", "", true, false, true, box));
		// The output ends with the candidate count line followed by the stop message, and make has
		// reset forceStop to false so later runs are not stopped.
		assertTrue(text(), text().endsWith("同期候補ファイル名数=5\n" + MainWindow.forceStopMsg));
		assertEquals(false, MainWindow.forceStop);
	}
}
