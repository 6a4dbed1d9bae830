/*
 * Opens the about window and checks that the help label holds the HTML body without its head, and
 * that the version label holds the program title.
 */
package jp.raldenex.syncfile.menu;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;

import org.junit.Test;

import jp.raldenex.syncfile.window.MainWindow;

/**
 * このプログラムについて：ヘルプ本文（head を除く）とバージョン、更新日
 */
public class MenuHelpInformationTest {

	@Test
	public void showsHelpTextVersionAndDate() throws Exception {
		clean();
		MainWindow mw = start();
		menu(mw, "このプログラムについて(A)");
		MenuHelpInformation help = (MenuHelpInformation) window("ヘルプ");
		String text = ((JLabel) field(help, "jLabel1")).getText();
		// The text starts directly with html and body, and 784 checks that the title element from
		// the head was dropped.
		assertTrue(text, text.startsWith("<html>\n<body>\n"));
		assertTrue(text, text.contains("PATH追加"));
		assertFalse(text, text.contains("<title>"));
		String version = ((JLabel) field(help, "jLabel2")).getText();
		assertTrue(version, version.contains("バージョン番号</TD><TD ><FONT SIZE=\"+0\">:Sync File(Ver 1.1.6)"));
		assertTrue(version, version.contains(":2012/03/13"));
	}
}
