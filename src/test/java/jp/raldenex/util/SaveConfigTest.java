/*
 * Uses the SaveConfig singleton on rule.ini: a key and value holding =, backslash, quote and CRLF,
 * and an array holding a comma and an empty item, come back intact after writeFile and reset.
 * writeFile leaves the file alone when nothing changed.
 */
package jp.raldenex.util;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

/**
 * 設定ファイル：エスケープ文字と配列の保存・読込、変更が無い時は書き込まない
 */
public class SaveConfigTest {

	@Test
	public void escapedValuesAndArraysSurviveAndUnchangedIsNotRewritten() throws Exception {
		File ini = new File("rule.ini");
		ini.delete();
		SaveConfig sc = SaveConfig.getInstance();
		sc.setFileName("rule.ini");
		sc.reset();
		sc.saveConfig("キー=1", "a=b\\c\"d\r\ne");
		sc.saveConfigArray("arr", new String[] { "x,y", "", "z" });
		sc.writeFile();

		sc.reset();
		assertEquals("a=b\\c\"d\r\ne", sc.getConfig("キー=1"));
		assertArrayEquals(new String[] { "x,y", "", "z" }, sc.getConfigArray("arr"));

		Files.write(ini.toPath(), "//mark\r\n".getBytes("UTF-8"), StandardOpenOption.APPEND);
		// Nothing changed since the last write, so the hand-appended //mark line survives.
		sc.writeFile();
		assertTrue(read(ini).contains("//mark"));
		// A changed value makes writeFile rewrite the whole file, dropping //mark.
		sc.saveConfigInt("n", 5);
		sc.writeFile();
		assertFalse(read(ini).contains("//mark"));
		assertTrue(read(ini).contains("n=5\r\n"));
		// With updateSW on, each save goes to the file at once without writeFile.
		sc.setUpdateSW(true);
		sc.saveConfigInt("n", 6);
		assertTrue(read(ini).contains("n=6\r\n"));
		// 書き込めなかった内容は次の書き込みで書かれる
		ini.delete();
		// A directory in the file's place makes the immediate write fail; the value stays pending
		// and the later writeFile writes it once the directory is gone.
		ini.mkdir();
		sc.saveConfigInt("n", 7);
		ini.delete();
		sc.writeFile();
		assertTrue(read(ini).contains("n=7\r\n"));
	}
}
