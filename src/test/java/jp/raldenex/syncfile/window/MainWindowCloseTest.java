/*
 * Checks that shutdown saves settings in two ways: calling MainWindowClose.windowClosing directly,
 * which is refused while SyncFileThread.busyStatus is set, and sending SIGTERM to a child JVM
 * running SyncFileMain. The first test deletes syncfile.xml before closing, so its later existence
 * proves the close wrote it. busyStatus is a static flag and is set back to false before the
 * successful close.
 */
package jp.raldenex.syncfile.window;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;

import org.junit.Test;

import jp.raldenex.syncfile.main.SyncFileThread;

/**
 * 終了：syncfile.ini と syncfile.xml を保存する（同期実行中は拒否）、SIGTERM でも保存して終了する
 */
public class MainWindowCloseTest {

	@Test
	public void closeSavesSettingsAndGroupsButNotWhileSyncRuns() throws Exception {
		clean();
		MainWindow mw = start(group("G1", "txt", "", "", "/tmp/a/"));
		new File("syncfile.xml").delete();
		onEdt(() -> ((JTextField) field(mw, "jTextFieldSafix")).setText("java"));

		// While the flag is set, closing returns false and writes nothing, shown by syncfile.xml
		// still being absent.
		SyncFileThread.busyStatus = true;
		assertFalse(MainWindow.MainWindowClose.windowClosing("menubar_close"));
		assertFalse(new File("syncfile.xml").exists());
		SyncFileThread.busyStatus = false;

		// With the flag cleared the close succeeds; the ini lines end in CRLF and the xml carries
		// the extension typed into the field, not the one the group was created with.
		assertTrue(MainWindow.MainWindowClose.windowClosing("menubar_close"));
		String ini = read(new File("syncfile.ini"));
		assertTrue(ini, ini.contains("GroupSelect=0\r\n"));
		assertTrue(ini, ini.contains("DividerLocation=120\r\n"));
		assertTrue(ini, ini.contains("MainWindow_DimensionW=550\r\n"));
		String xml = read(new File("syncfile.xml"));
		assertTrue(xml, xml.contains("<GROUP 名前=\"G1\">") && xml.contains("EXT=\"java\""));
		assertFalse(MainWindow.MainWindowClose.windowClosing("close"));
	}

	/**
	 * Wraps read so that waitFor conditions and assertion messages need not handle its checked
	 * exception.
	 */
	private static String log(File f) {
		try {
			return read(f);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void sigtermSavesAndEnds() throws Exception {
		clean("sigterm");
		File dir = new File("sigterm");
		dir.mkdirs();
		File out = new File(dir, "console.log");
		// Starts the application in its own JVM with this test's classpath and the sigterm folder
		// as working directory, merging stderr into console.log so startup and save messages can
		// be polled.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "jp.raldenex.syncfile.main.SyncFileMain")
				.directory(dir).redirectErrorStream(true).redirectOutput(out).start();
		try {
			// Signals only once the startup log shows the XML being loaded, so the shutdown save
			// runs against a started application.
			waitFor(() -> out.length() > 0 && log(out).contains("XMLファイルを読み込みます"), "起動");
			// Process.destroy asks for normal termination, which is SIGTERM on Unix;
			// destroyForcibly in finally only makes sure the child never outlives the test.
			p.destroy();
			assertTrue("SIGTERM で終了しない", p.waitFor(20, TimeUnit.SECONDS));
		} finally {
			p.destroyForcibly();
		}
		assertTrue(log(out), log(out).contains("環境セーブ完了しました。"));
		assertTrue(new File(dir, "syncfile.xml").exists());
		// -1 here against 0 in the first test, where group G1 existed.
		assertTrue(read(new File(dir, "syncfile.ini")).contains("GroupSelect=-1\r\n"));
	}
}
