/*
 * Shows the dialogs that add, rename or delete a named group of paths, keeping a group list and a
 * combo box in the same order. add and update store their arguments, set the mode and call init,
 * which builds a modal dialog once and blocks on it; the OK and Cancel handlers set groupName and
 * dispose the dialog, and the public method then returns that value. delete only asks for
 * confirmation and removes the selected entry from both the list and the combo box.
 */
package jp.raldenex.syncfile.window;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import jp.raldenex.syncfile.bean.GroupListBean;
import jp.raldenex.syncfile.bean.PathTableBean;
import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.menu.MenuColorChooser;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.SaveConfig;

@SuppressWarnings("serial")
public class GroupHandring implements CommonData {

	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
		
	private JDialog jDialog = null;
	
	private JPanel jContentPane1 = null;
	private JTextField jTextFieldGroupName = null;
	private JLabel jLabel1 = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;

	/**
	 * Result handed back to the caller: the accepted name after OK, null after Cancel; update
	 * presets it to the current name.
	 */
	private String groupName = null;
	private final String saveName = "GroupWindow";
	private Font fontNormal = null;		// 新しく変更したフォントを集める
	private Font fontButton = null;

	private ArrayList<GroupListBean> groupList = null;
	/**
	 * safix, fileFilter and pathFilter are only copied into the new group bean in add mode.
	 */
	private String safix = null;
	private String fileFilter = null;
	private String pathFilter = null;
	private JComboBox jComboBox = null;
	
	/**
	 * Set by the public method before init, since the label and OK button texts are picked from it
	 * when the components are first built.
	 */
	private int mode = 0;
	private final int addMode = 1;
	private final int updateMode = 2;
	private final int deleteMode = 3;
	
	private JFrame main = null;
	
	public GroupHandring() {
	}
	
	public String add(JFrame main, ArrayList<GroupListBean> groupList,
			String safix, String fileFilter, String pathFilter, JComboBox jComboBox) {
		
		this.groupList = groupList;
		this.safix = safix;
		this.fileFilter = fileFilter;
		this.pathFilter = pathFilter;
		this.jComboBox = jComboBox;
		this.main = main;

		mode = addMode;
		
		init();
		
		return groupName;
	}
	
	public String update(JFrame main, ArrayList<GroupListBean> groupList,
			String safix, String fileFilter, String pathFilter, JComboBox jComboBox ) {

		// 選択中のグループ名を置き換える
		
		this.groupList = groupList;
		this.safix = safix;
		this.jComboBox = jComboBox;
		this.main = main;

		mode = updateMode;

		// The combo box index is used directly on groupList, so both must hold the groups in the
		// same order.
		int index = jComboBox.getSelectedIndex();
		GroupListBean gb = groupList.get(index);
		groupName = gb.getGroupName();

		init();
		return groupName;
	}

	public String delete(JFrame main, ArrayList<GroupListBean> groupList, JComboBox jComboBox) {
		
		// 現在のグループ名を削除する
		
		this.groupList = groupList;
		this.jComboBox = jComboBox;
		this.main = main;

		mode = deleteMode;
		
		int index = jComboBox.getSelectedIndex();
		GroupListBean gb = groupList.get(index);
		String groupName = gb.getGroupName();
		
		// ダイアログを表示する
		String title = "グループ名削除確認ダイアログ";
		String[] message = new String[2];
		message[0] = "グループ名「" + groupName + "」を削除します。";
		message[1] = "実行しますか？";
		
		int result = JOptionPane.showConfirmDialog(main, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(result == JOptionPane.OK_OPTION) {
			// Passes the removed index to MainWindow as a negative number minus one: index 0 gives
			// -1, index 2 gives -3.
			MainWindow.setIndex( 0 - (1 + index) );
			groupList.remove(index);
			jComboBox.removeItemAt(index);
			// Re-applies whatever selection the combo box holds after the removal.
			jComboBox.setSelectedIndex(jComboBox.getSelectedIndex());
			log.debug("削除実行:index=" + index + ",G-Name=" + groupName);
		} else {
			log.debug("削除キャンセル:" + groupName);
		}
		
		// The name is returned whether the user confirmed or cancelled.
		return groupName;
	}
	
	private void init() {
		// Fonts must be read before the components are built, since each component takes its font
		// when it is created.
		fontNormal = DefineFont.font_npM;
		fontButton = DefineFont.font_gpM;

		// ウインドウ基本定義
		getGorupName();
		
		jDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource(IMAGE_ICON)));
		jDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		// Restores the saved window location, then places the dialog relative to the main frame.
		SaveConfig sc = SaveConfig.getInstance();
		sc.getWindowLocation(saveName, jDialog);
		Point point = sc.getNewPoint(main, jDialog);
		jDialog.setLocation(point);
		
		Color color1 = sc.getColor(MenuColorChooser.COLOR_NAME);
		jDialog.setBackground(color1);
		jContentPane1.setBackground(color1);

		if(mode == updateMode) {
			jTextFieldGroupName.setText(groupName);
		}

		// The dialog is modal, so this call returns only after OK, Cancel or the close box
		// disposes it.
		jDialog.setVisible(true);
	}

	private String getGorupName() {
		// ダイアログを生成して入力欄の値を取得する
		getJDialog();

		// Called both to build the dialog and, from the OK handler, to read the trimmed input.
		return jTextFieldGroupName.getText().trim();
	}

	private JDialog getJDialog() {
		if (jDialog == null) {
			jDialog = new JDialog();
			jDialog.setSize(new Dimension(320, 160));
			jDialog.setModal(true);
			jDialog.setResizable(false);
			jDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			jDialog.setContentPane(getJContentPane1());
			jDialog.setTitle("グループ名処理");
			// Closing the window disposes the dialog without touching groupName, so the caller
			// gets whatever it held before; the location is saved as with the buttons.
			jDialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					log.debug("WindowClose");
					jDialog.dispose();
					
					SaveConfig sc = SaveConfig.getInstance();
					sc.saveWindowLocation(saveName, jDialog);
				}
			});
		}
		return jDialog;
	}

	private JPanel getJContentPane1() {
		if (jContentPane1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(25, 17, 249, 22));
			if (mode == addMode) {
				jLabel1.setText("登録するグループ名を入れて下さい。");
			} else if (mode == updateMode) {
				jLabel1.setText("更新するグループ名を入れて下さい。");
			}
			jLabel1.setFont(fontNormal);
			
			jContentPane1 = new JPanel();
			jContentPane1.setLayout(null);
			jContentPane1.setFont(fontNormal);
			jContentPane1.add(getJTextFieldGroupName(), null);
			jContentPane1.add(jLabel1, null);
			jContentPane1.add(getJButtonOK(), null);
			jContentPane1.add(getJButtonCancel(), null);
		}
		return jContentPane1;
	}

	private JTextField getJTextFieldGroupName() {
		if (jTextFieldGroupName == null) {
			jTextFieldGroupName = new JTextField();
			jTextFieldGroupName.setBounds(new Rectangle(25, 45, 250, 20));
			jTextFieldGroupName.setFont(fontNormal);
		}
		return jTextFieldGroupName;
	}

	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setBounds(new Rectangle(45, 80, 90, 20));
			if (mode == addMode) {
				jButtonOK.setText("登　録");
			} else if (mode == updateMode) {
				jButtonOK.setText("更　新");
			}
			jButtonOK.setFont(fontButton);
			jButtonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					groupName = getGorupName();
					log.debug("OKボタン：入力されたグループ名="
							+ groupName);
					// An empty or all-blank entry is rejected and the dialog stays open for
					// another try.
					if(groupName.length() == 0) {
						String title = "グループ名エラーダイアログ";
						String[] message = new String[2];
						message[0] = "グループ名が入力されていません。";
						message[1] = "入力して下さい。";
						JOptionPane.showConfirmDialog(jDialog, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
						return;
					}
					if (mode == addMode || mode == updateMode) {
						for (int i = 0; i < groupList.size(); i++) {
							GroupListBean gb = groupList.get(i);
							// 更新の場合は自分自身のグループ名を除く
							if ((mode == addMode || i != jComboBox.getSelectedIndex())
									&& gb.getGroupName().toLowerCase().equals(groupName.toLowerCase())) {
								String title = "グループ名エラーダイアログ";
								String[] message = new String[2];
								message[0] = "グループ名が既に登録済みと重複しています。";
								message[1] = "再入力して下さい。";
								JOptionPane.showConfirmDialog(jDialog, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
					}
					
					// ===== 新規グループ追加処理 ==========
					
					if (mode == addMode) {
						// 新規グループ登録の場合
						jComboBox.addItem(groupName);
						GroupListBean gb = new GroupListBean();
						groupList.add(gb);	// list内では配列を登録しておく
						
						ArrayList<String> status = new ArrayList<String>();
						ArrayList<String> pathName = new ArrayList<String>();
						// The new group takes a snapshot of the status and path of every row in
						// the main table at this moment.
						ArrayList<PathTableBean> pathTableBean = MainWindow.getTableAllData();
						
						for(int i=0; i<pathTableBean.size(); i++) {
							status.add(pathTableBean.get(i).getStatus());
							pathName.add(pathTableBean.get(i).getPath());
						}
						gb.setGroupName(groupName);
						gb.setStatus(status);
						gb.setPathName(pathName);
						gb.setFilter(safix);
						gb.setFileFilter(fileFilter);
						gb.setPathFilter(pathFilter);			
						
						// 新規登録の場合は最終行が選択行となる
						int index = groupList.size() - 1;
						MainWindow.setIndex( 0 - (1 + index) );
						jComboBox.setSelectedIndex(index);
					} else if (mode == updateMode) {
						// 指定したグループ名を更新する

						// 指定したグループ名をコンボリストより取得・更新する
						int index = jComboBox.getSelectedIndex();
						GroupListBean gb = groupList.get(index);
						
						gb.setGroupName(groupName);
						
						// Removing and then inserting at the same index replaces the text shown in
						// the combo box.
						jComboBox.removeItemAt(index);
						jComboBox.insertItemAt(groupName, index);
						jComboBox.setSelectedIndex(index);
					}
					jDialog.dispose();
					
					SaveConfig sc = SaveConfig.getInstance();
					sc.saveWindowLocation(saveName, jDialog);
				}
			});
		}
		return jButtonOK;
	}

	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setBounds(new Rectangle(160, 80, 90, 20));
			jButtonCancel.setText("破　棄");
			jButtonCancel.setFont(fontButton);
			jButtonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Null tells the caller that nothing was added or renamed.
					groupName = null;
					jDialog.dispose();
					
					SaveConfig sc = SaveConfig.getInstance();
					sc.saveWindowLocation(saveName, jDialog);
				}
			});
		}
		return jButtonCancel;
	}
}
