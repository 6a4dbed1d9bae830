/*
 * Writes syncfile.ini with CRLF line ends, writes two groups, starts the program, and checks that
 * the window title, bounds, panel color, font, group combo, path table and filter fields are
 * restored. Private components are read with field.
 */
package jp.raldenex.syncfile.main;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import jp.raldenex.syncfile.window.DefineFont;
import jp.raldenex.syncfile.window.MainWindow;

/**
 * 起動：syncfile.ini と syncfile.xml から画面を復元する
 */
public class SyncFileMainTest {

	@Test
	public void startRestoresWindowSettingsAndGroups() throws Exception {
		clean();
		// GroupSelect=1 is a zero-based index, so the second group ("ソース") is selected on start,
		// as the combo assertion shows.
		String ini = "GroupSelect=1\r\nMainWindow_PointX=30\r\nMainWindow_PointY=40\r\n"
				+ "MainWindow_DimensionW=600\r\nMainWindow_DimensionH=450\r\n"
				+ "OptionColorWindow_Color=10,20,30\r\nfont_normal=IPAGothic\r\nfont_gothic=IPAGothic\r\n";
		Files.write(new File("syncfile.ini").toPath(), ini.getBytes("UTF-8"));
		MainWindow mw = start(group("文書", "txt", "", "", "/tmp/a/"),
				group("ソース", "java/xml", ".*main.*", ".*src.*", "/tmp/b/", "/tmp/c/"));

		assertEquals("Sync File(Ver 1.1.6)", mw.getTitle());
		assertEquals(30, mw.getX());
		assertEquals(40, mw.getY());
		assertEquals(600, mw.getWidth());
		assertEquals(450, mw.getHeight());
		assertEquals(new Color(10, 20, 30), ((JPanel) field(mw, "jPanel11")).getBackground());
		assertEquals("IPAGothic", DefineFont.font_npM.getName());
		JComboBox<?> combo = field(mw, "jComboBox1");
		assertEquals(2, combo.getItemCount());
		assertEquals("文書", combo.getItemAt(0));
		assertEquals("ソース", combo.getSelectedItem());
		// The table shows the selected group's paths /tmp/b/ and /tmp/c/, so row 1 is /tmp/c/; its
		// "true" status appears as a checked first column.
		JTable table = field(mw, "jTable");
		assertEquals(2, table.getRowCount());
		assertEquals("/tmp/c/", table.getValueAt(1, 1));
		assertEquals(Boolean.TRUE, table.getValueAt(1, 0));
		assertEquals("java/xml", ((JTextField) field(mw, "jTextFieldSafix")).getText());
		assertEquals(".*main.*", ((JTextField) field(mw, "jTextFieldFileFilter")).getText());
		assertEquals(".*src.*", ((JTextField) field(mw, "jTextFieldPathFilter")).getText());
	}
}
