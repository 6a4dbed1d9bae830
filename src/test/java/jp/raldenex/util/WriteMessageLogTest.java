/*
 * Checks WriteMessageLog as driven by the message box: each message line goes to syncfile1.log,
 * read here as MS932, with a timestamp prefix, and the settings window saves generations, size,
 * append mode and the timestamp flag to syncfile.ini. Going past the size limit shifts
 * syncfile1.log to higher numbers, dropping files beyond the oldest kept generation. close()
 * between steps lets the next message open the log again under the settings in force then.
 */
package jp.raldenex.util;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.syncfile.window.MessageBox;

/**
 * メッセージログ：メッセージのログ出力、設定ウィンドウ、世代シフト
 */
public class WriteMessageLogTest {

	/**
	 * Returns null when that generation's file is absent, so callers can test which generations
	 * exist.
	 */
	private String log(int gen) throws Exception {
		File f = new File("syncfile" + gen + ".log");
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "MS932") : null;
	}

	@Test
	public void messagesAreLoggedAndSettingsSavedAndGenerationsShift() throws Exception {
		clean();
		MainWindow mw = start();
		onEdt(() -> {
			MessageBox.setMessageBox(mw.getMessageBox(), "ログ確認メッセージ\n2行目");
			MessageBox.setMessageBox(mw.getMessageBox(), "次");
		});
		// A START header opens the file, then each line of a multi-line message gets its own
		// timestamp.
		String log1 = log(1);
		assertTrue(log1, log1.matches("(?s)=+\\[START\\] \\d{4}-\\d\\d-\\d\\d [0-9:.]+=+\r\n"
				+ "\\d{4}-\\d\\d-\\d\\d [0-9:.]+ ログ確認メッセージ\r\n\\d{4}-\\d\\d-\\d\\d [0-9:.]+ 2行目\r\n.*"));

		// 設定ファイルに指定が無ければ、開く前の指定（タイムスタンプ無し）のまま
		WriteMessageLog.close();
		// Set while the log is closed, so the next open uses it and writes lines without a
		// timestamp.
		WriteMessageLog.setTimeStamp(false);
		onEdt(() -> {
			MessageBox.setMessageBox(mw.getMessageBox(), "印無し");
			MessageBox.setMessageBox(mw.getMessageBox(), "次");
		});
		assertTrue(log(1), log(1).contains("\r\n印無し\r\n"));

		menu(mw, "メッセージログ設定(L)");
		Window w = window("メッセージログ設定");
		onEdt(() -> {
			JTextField gen = find(w, JTextField.class, null);
			gen.setText("3");
			find(w, JRadioButton.class, "新世代の先頭から書き込みする").setSelected(true);
			find(w, JRadioButton.class, "タイムスタンプは付けない").setSelected(true);
		});
		click(find(w, JButton.class, "更新"));
		waitFor(() -> !w.isShowing(), "設定ウィンドウ終了");
		String ini = new String(Files.readAllBytes(new File("syncfile.ini").toPath()), "UTF-8");
		assertTrue(ini, ini.contains("MaeeageLogGen=3\r\n"));
		// Size was not edited in the window, so 200 is saved next to the three changed values.
		assertTrue(ini, ini.contains("MaeeageLogSize=200\r\n"));
		assertTrue(ini, ini.contains("MaeeageLogAppendMode=false\r\n"));
		assertTrue(ini, ini.contains("MaeeageLogTimeStamp=false\r\n"));

		// サイズ上限(1KB)を超えると世代をシフトし、最古の世代(5)より古いものは消える
		WriteMessageLog.setFileSizeMax(1);
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			line.append('x');
		}
		// 60 lines of over 100 characters come to about 6 KB, several times the 1 KB limit,
		// forcing repeated shifts.
		for (int i = 0; i < 60; i++) {
			MessageBox.setMessageBox(mw.getMessageBox(), "行" + i + line);
		}
		WriteMessageLog.close();
		assertTrue(log(1).contains("行59x"));
		// The first messages have left generation 1, and the check on 5 shows they left even the
		// oldest file kept.
		assertFalse(log(1).contains("ログ確認メッセージ"));
		assertTrue(log(2).contains("行"));
		assertTrue(log(5) != null);
		assertTrue(log(6) == null);
		assertFalse(log(5).contains("ログ確認メッセージ"));
	}
}
