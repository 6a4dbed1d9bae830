/*
 * Adds, renames, selects and deletes groups through the main window buttons and the group name
 * dialog, and checks the combo, the table, the filter field and the private groupList. An empty,
 * blank or duplicate name is refused and leaves the dialog open for another try.
 */
package jp.raldenex.syncfile.window;

import static jp.raldenex.TestSupport.*;
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import jp.raldenex.syncfile.bean.GroupListBean;

/**
 * group追加 / group更新 / group削除 / グループ選択
 */
public class GroupHandringTest {

	/**
	 * The first text field in the dialog is its name field.
	 */
	private JTextField nameField(Window w) {
		return find(w, JTextField.class, null);
	}

	/** グループ名を入れて登録/更新ボタンを押す */
	private Window enter(String name, String button) throws Exception {
		Window w = window("グループ名処理");
		onEdt(() -> nameField(w).setText(name));
		click(find(w, JButton.class, button));
		return w;
	}

	private void refused(String message) throws Exception {
		Window err = window("グループ名エラーダイアログ");
		// The option pane's message is a String array; its first element is the error text.
		assertEquals(message, ((String[]) find(err, JOptionPane.class, null).getMessage())[0]);
		answer("グループ名エラーダイアログ", 0);
	}

	@Test
	public void addUpdateDeleteAndSelectGroups() throws Exception {
		clean();
		MainWindow mw = start(group("G1", "txt", "", "", "/tmp/g1/"));
		JComboBox<?> combo = field(mw, "jComboBox1");
		JTable table = field(mw, "jTable");
		ArrayList<GroupListBean> groups = field(mw, "groupList");
		// Edits the screen while G1 is shown; the new group takes these screen values, as the
		// assertions on groups.get(1) show.
		onEdt(() -> {
			table.setValueAt(false, 0, 0);
			table.setValueAt("/tmp/g2/", 0, 1);
			((JTextField) field(mw, "jTextFieldSafix")).setText("java");
		});

		// 空のグループ名、重複したグループ名は登録できない
		click(field(mw, "jButtonGroupAdd"));
		Window dialog = enter("", "登　録");
		refused("グループ名が入力されていません。");
		// "g1" is refused against "G1", so the duplicate check ignores case.
		enter("g1", "登　録");
		refused("グループ名が既に登録済みと重複しています。");
		enter("G2", "登　録");
		// The same dialog stays open through both refusals and closes only after a valid name.
		waitFor(() -> !dialog.isShowing(), "グループ追加");
		assertEquals(2, combo.getItemCount());
		assertEquals("G2", combo.getSelectedItem());
		assertEquals("java", groups.get(1).getFilterString());
		assertEquals("[false]", groups.get(1).getStatus().toString());
		assertEquals("[/tmp/g2/]", groups.get(1).getPathName().toString());

		click(field(mw, "jButtonGroupUpdate"));
		// The update dialog opens prefilled with the selected group's name.
		assertEquals("G2", nameField(window("グループ名処理")).getText());
		// 他のグループと同じ名前、空白だけの名前には更新できない。前後の空白は除く
		enter("g1", "更　新");
		refused("グループ名が既に登録済みと重複しています。");
		enter("  ", "更　新");
		refused("グループ名が入力されていません。");
		// Leading and trailing spaces are trimmed, so the stored name is "G2改".
		enter(" G2改 ", "更　新");
		waitFor(() -> "G2改".equals(combo.getItemAt(1)), "グループ名更新");

		// Reselecting G1 shows its stored "txt" and checked row, so the edits made before adding
		// did not change G1.
		onEdt(() -> combo.setSelectedIndex(0));
		assertEquals("txt", ((JTextField) field(mw, "jTextFieldSafix")).getText());
		assertEquals(Boolean.TRUE, table.getValueAt(0, 0));

		// 先頭のグループを削除すると、残ったグループが表示される
		click(field(mw, "jButtonGroupDelete"));
		answer("グループ名削除確認ダイアログ", 0);
		waitFor(() -> combo.getItemCount() == 1, "グループ削除");
		assertEquals("G2改", combo.getSelectedItem());
		assertEquals(1, groups.size());
		assertEquals("java", ((JTextField) field(mw, "jTextFieldSafix")).getText());
		assertEquals("/tmp/g2/", table.getValueAt(0, 1));
		// その後の編集は残ったグループに保存される
		onEdt(() -> {
			((JTextField) field(mw, "jTextFieldSafix")).setText("java/md");
			// saveXML stores the screen values into the group now at index 0.
			mw.saveXML();
		});
		assertEquals("java/md", groups.get(0).getFilterString());

		// 最後のグループも削除できる
		click(field(mw, "jButtonGroupDelete"));
		answer("グループ名削除確認ダイアログ", 0);
		waitFor(() -> combo.getItemCount() == 0, "最後のグループ削除");
		assertEquals(0, groups.size());
	}
}
