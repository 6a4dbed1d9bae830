/*
 * Shared helpers for the GUI tests, which prepare the working folder, write a group list, launch
 * the program, and then find and operate Swing windows and components. Actions that may open a
 * modal dialog are queued on the event dispatch thread with invokeLater, so the test thread is not
 * blocked. The test thread then polls with window or waitFor until the dialog appears. waitFor
 * ends by flushing the event queue, so events queued before its condition became true have already
 * run. field reads private fields by reflection, which lets tests inspect components that have no
 * accessors.
 */
package jp.raldenex;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.raldenex.syncfile.bean.GroupListBean;
import jp.raldenex.syncfile.bean.PathTableBean;
import jp.raldenex.syncfile.main.MakeGroupList;
import jp.raldenex.syncfile.main.SyncFileMain;
import jp.raldenex.syncfile.window.MainWindow;

/**
 * テスト共通処理（作業フォルダの準備、プログラム起動、画面操作）
 */
public class TestSupport {

	/** 作業フォルダの設定ファイル、ログ、指定フォルダを削除する */
	public static void clean(String... dirs) throws Exception {
		// Lists the current working directory and removes every entry whose name starts with
		// "syncfile" or "message", which covers the syncfile.ini and syncfile.xml files that other
		// tests read and write.
		File[] files = new File(".").listFiles();
		for (File f : files) {
			if (f.getName().startsWith("syncfile") || f.getName().startsWith("message")) {
				// The delete result is ignored, so an entry that cannot be removed simply stays.
				f.delete();
			}
		}
		for (String d : dirs) {
			delete(new File(d));
		}
	}

	/**
	 * Deletes depth-first because File.delete removes a directory only when it is empty. For a
	 * plain file or a missing path, listFiles returns null, so only the final delete runs.
	 */
	private static void delete(File f) {
		File[] list = f.listFiles();
		if (list != null) {
			for (File c : list) {
				delete(c);
			}
		}
		f.delete();
	}

	/** グループ（全パス選択）を作る */
	public static GroupListBean group(String name, String ext, String fileFilter, String pathFilter, String... paths) {
		// Every path starts checked: group("g", "", "", "", "a", "b") gives status [true, true]
		// and pathName [a, b], two lists kept parallel by index.
		GroupListBean g = new GroupListBean();
		g.setGroupName(name);
		g.setFilter(ext);
		g.setFileFilter(fileFilter);
		g.setPathFilter(pathFilter);
		ArrayList<String> status = new ArrayList<String>();
		for (int i = 0; i < paths.length; i++) {
			status.add("true");
		}
		g.setStatus(status);
		// Copied into a new ArrayList because Arrays.asList is fixed-size, and tests later change
		// these lists.
		g.setPathName(new ArrayList<String>(Arrays.asList(paths)));
		return g;
	}

	/** syncfile.xml にグループを書き、プログラムを起動してメインウィンドウを返す */
	public static MainWindow start(GroupListBean... groups) throws Exception {
		// With no groups, writeList is skipped, and the program starts with whatever syncfile.xml
		// is present (none after clean).
		if (groups.length > 0) {
			new MakeGroupList().writeList(new ArrayList<GroupListBean>(Arrays.asList(groups)));
		}
		// The window is polled until it is showing rather than assumed visible when main returns.
		SyncFileMain.main(new String[0]);
		final MainWindow mw = MainWindow.getMainWindow();
		waitFor(() -> mw.isShowing(), "メインウィンドウ表示");
		return mw;
	}

	/** フォルダにファイル（名前、内容、更新日時）を作る */
	public static File file(String dir, String name, String text, long time) throws Exception {
		File d = new File(dir);
		d.mkdirs();
		File f = new File(d, name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// The timestamp is set after the write, because writing the content changes the
		// modification time.
		f.setLastModified(time);
		return f;
	}

	public static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** フォルダの絶対パス（プログラムの表記） */
	public static String path(String dir) throws Exception {
		// Resolves the folder to its canonical form and appends a separator, so "mfl.d/d1" becomes
		// "<working dir>/mfl.d/d1/".
		return new File(dir).getCanonicalPath() + File.separator;
	}

	/** private フィールドの取得 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object obj, String name) {
		// Walks up the class chain because getDeclaredField only sees fields declared in that
		// exact class.
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(obj);
			} catch (NoSuchFieldException e) {
				// 親クラスを探す
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new IllegalArgumentException(name);
	}

	/** パステーブルの行（選択状態、フォルダ） */
	public static ArrayList<PathTableBean> paths(String status, String... dirs) throws Exception {
		// One row per folder, and every row gets the same status string.
		ArrayList<PathTableBean> list = new ArrayList<PathTableBean>();
		for (String d : dirs) {
			PathTableBean p = new PathTableBean();
			p.setStatus(status);
			p.setPath(path(d));
			list.add(p);
		}
		return list;
	}

	public static void onEdt(Runnable r) throws Exception {
		// Blocks until r has run; invokeAndWait throws an Error if it is called from the event
		// dispatch thread itself.
		SwingUtilities.invokeAndWait(r);
	}

	/** 条件が成立するまで待つ（最大20秒） */
	public static void waitFor(BooleanSupplier cond, String what) throws Exception {
		// Deadline of 20000 ms, with the condition checked every 20 ms; fail throws an
		// AssertionError, which ends the loop.
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("待ち時間切れ：" + what);
			}
			Thread.sleep(20);
		}
		// An empty task flushes the event queue, so UI work queued before the condition held has
		// finished before the caller continues.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** 指定タイトルで表示中のウィンドウを待つ */
	public static Window window(String title) throws Exception {
		// A one-element array, because the lambda can only capture effectively final locals.
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Only Frame and Dialog have titles; any other window gets null and never matches.
				String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
				// isShowing skips hidden or disposed windows that Window.getWindows still returns.
				if (w.isShowing() && title.equals(t)) {
					found[0] = w;
					return true;
				}
			}
			return false;
		}, "ウィンドウ " + title);
		return found[0];
	}

	/** コンテナ内の指定クラスのコンポーネントを探す */
	public static <T extends Component> T find(Container c, Class<T> cls, String text) {
		// Depth-first search that returns the first match in component order. A null text matches
		// any instance of cls; otherwise only an AbstractButton whose text is exactly equal
		// matches.
		for (Component child : c.getComponents()) {
			if (cls.isInstance(child) && (text == null
					|| (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) {
				return cls.cast(child);
			}
			if (child instanceof JMenu) {
				// A JMenu's items are held by its popup menu rather than by the menu's own
				// children, so the search continues in the popup.
				child = ((JMenu) child).getPopupMenu();
			}
			if (child instanceof Container) {
				T t = find((Container) child, cls, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** 確認ダイアログのボタンを押す（0:OK/はい 1:取消/いいえ） */
	public static void answer(String title, int index) throws Exception {
		// Buttons are gathered in component order, so index 0 is the first button in the pane. An
		// index out of range fails inside the EDT task and surfaces through invokeAndWait.
		JOptionPane pane = find(window(title), JOptionPane.class, null);
		ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>();
		collect(pane, buttons);
		onEdt(() -> buttons.get(index).doClick());
	}

	/**
	 * Stops at each button and does not descend into it; only non-button containers are searched
	 * further.
	 */
	private static void collect(Container c, ArrayList<AbstractButton> list) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton) {
				list.add((AbstractButton) child);
			} else if (child instanceof Container) {
				collect((Container) child, list);
			}
		}
	}

	/** メニュー項目を選ぶ（モーダル画面が開くので EDT で後から実行） */
	public static void menu(Window w, String text) throws Exception {
		// w must be a JFrame, otherwise the cast throws.
		JMenuItem item = find(((javax.swing.JFrame) w).getJMenuBar(), JMenuItem.class, text);
		// Queued rather than run directly, because the item opens a modal window and doClick would
		// not return until that window closes.
		SwingUtilities.invokeLater(() -> item.doClick());
	}

	/** マウスイベントを EDT で後から送る（左1回、右1回、左ダブル） */
	public static void mouse(Component c, int id, int clicks, boolean right) {
		// Builds a synthetic event at (5, 5) with the given id and click count; right selects
		// button 3 and its modifier mask, otherwise button 1. The popup-trigger flag is always
		// false.
		SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, 5, 5, clicks, false,
				right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
	}

	/** ボタンを押す（マウスでもキーボードでも同じアクション） */
	public static void click(AbstractButton b) {
		// Queued so that a modal dialog opened by the button's action does not block the test
		// thread.
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/** メインウィンドウのメッセージ表示エリアの内容 */
	public static String messages(MainWindow mw) {
		return mw.getMessageBox().getTextMessage().getText();
	}
}
