/*
 * Saves the groups to an XML file through the save chooser, checks the copy and that the file was
 * closed, then edits the copy and restores it through the restore chooser. The combo and
 * syncfile.xml must then reflect the edited group.
 */
package jp.raldenex.syncfile.menu;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.junit.Test;

import jp.raldenex.syncfile.window.MainWindow;

/**
 * groupセーブ / groupリストア
 */
public class GroupBackupTest {

	/**
	 * Entries that cannot be read as links give null, which never equals the backup path.
	 */
	private static Path link(Path fd) {
		try {
			return Files.readSymbolicLink(fd);
		} catch (IOException e) {
			return null;
		}
	}

	private JFileChooser chooser(String title) throws Exception {
		return find(window(title), JFileChooser.class, null);
	}

	@Test
	public void saveCopiesGroupsAndRestoreReloadsThem() throws Exception {
		// The backup folder is emptied and recreated as the save target.
		clean("backup");
		new File("backup").mkdirs();
		MainWindow mw = start(group("G1", "txt", "", "", "/tmp/a/"), group("G2", "", "", "", "/tmp/b/"));

		menu(mw, "groupセーブ(S)");
		JFileChooser save = chooser("セーブファイルの選択");
		// The suggested name is "SyncfileSave", eight digits, an underscore, six digits, any text,
		// then ".xml".
		String name = ((BasicFileChooserUI) save.getUI()).getFileName();
		assertTrue(name, name.matches("SyncfileSave\\d{8}_\\d{6}.*\\.xml"));
		assertTrue(save.getFileFilter().accept(new File("B1.XML")));
		onEdt(() -> {
			// The name is given without an extension, and the file is expected at backup/b1.xml.
			save.setSelectedFile(new File("backup/b1").getAbsoluteFile());
			save.approveSelection();
		});
		waitFor(() -> messages(mw).contains("グループ情報のセーブが完了しました。"), "セーブ完了");
		File backup = new File("backup/b1.xml");
		assertEquals(read(new File("syncfile.xml")), read(backup));
		assertTrue(read(backup).contains("名前=\"G2\""));
		// 出力先の確認で開いたファイルは閉じている
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			Path b1 = backup.getCanonicalFile().toPath();
			assertFalse(fds.anyMatch(fd -> b1.equals(link(fd))));
		}

		// Renames G2 to G3 inside the backup, so a successful restore is visible in the combo and
		// in syncfile.xml.
		Files.write(backup.toPath(), read(backup).replace("\"G2\"", "\"G3\"").getBytes("UTF-8"));
		menu(mw, "groupリストア(R)");
		JFileChooser restore = chooser("リストアファイルの選択");
		onEdt(() -> {
			restore.setSelectedFile(backup.getAbsoluteFile());
			restore.approveSelection();
		});
		waitFor(() -> messages(mw).contains("グループ情報のリストアが完了しました。"), "リストア完了");
		JComboBox<?> combo = field(mw, "jComboBox1");
		assertEquals(2, combo.getItemCount());
		assertEquals("G3", combo.getItemAt(1));
		assertTrue(read(new File("syncfile.xml")).contains("名前=\"G3\""));
	}
}
