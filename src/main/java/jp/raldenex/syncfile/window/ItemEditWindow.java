/*
 * Edits one text field's contents in a larger, word-wrapped text area inside a frame. open()
 * copies the field's text in, sets the title, places the window near the click and remembers the
 * field; close() writes the area's text back to that field. The File menu either saves and
 * disposes (close() then windowClose()) or disposes without saving. The title-bar close button
 * also saves, because its listener calls close() before the dispose-on-close default runs.
 */
package jp.raldenex.syncfile.window;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.menu.PopupMenuSet;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;

public class ItemEditWindow extends JFrame implements CommonData {
	// ログ
	private final Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

	// シリアル
	private static final long serialVersionUID = 20110601L;

	private JPanel jContentPane = null;
	private JMenuBar jJMenuBar = null;
	private JTextArea jTextArea = null;
	private JMenu jMenu1 = null;
	private JMenuItem jMenu1Item1 = null;
	private JMenuItem jMenu1Item2 = null;
	private JScrollPane jScrollPane = null;
	private final int menuType;
	/**
	 * Taken from the constructor's position argument and passed unchanged to the popup's saveField
	 * together with the text area.
	 */
	private final int offset;
	/**
	 * Title recorded by open(); it stays null until open() first gets a non-null field, and it is
	 * handed to the popup on each right click.
	 */
	private String saveTitle = null;
	/**
	 * Target that close() writes back to; it stays null, so nothing is saved, until open() gets a
	 * non-null field, and a later open(null, ...) keeps the previous target.
	 */
	private JTextField saveTxtArea = null;
	/**
	 * Handed to PopupMenuSet.getJPopupMenu whenever the right-click popup is built.
	 */
	private MessageBox messageBox = null;
	private Font font = null;

	// EDIT WINDOWサイズ
	private final int EDIT_WINDOW_WIDTH = 400;
	private final int EDIT_WINDOW_HEIGHT = 200;

	/**
	 * 
	 * <p>コンストラクター
	 * <p>クラス名：ItemEditWindow
	 *
	 * @param menuType
	 * @param position
	 * @param messageBox
	 */
	public ItemEditWindow(int menuType, int position, MessageBox messageBox) {
		super();
		this.menuType = menuType;
		this.offset = position;
		this.messageBox = messageBox;
		font = DefineFont.font_npM;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(EDIT_WINDOW_WIDTH, EDIT_WINDOW_HEIGHT);
		// The windowClosing listener added below runs close() before the window is disposed, so
		// closing from the title bar keeps the edited text.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setMaximumSize(new Dimension(EDIT_WINDOW_WIDTH, EDIT_WINDOW_HEIGHT));
		this.setSize(EDIT_WINDOW_WIDTH, EDIT_WINDOW_HEIGHT);
		this.setMinimumSize(new Dimension(100, 50));
		this.setJMenuBar(getMenuBar1());
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource(IMAGE_ICON)));
		this.setContentPane(getJContentPane());
		this.setTitle("ItemEditWindow");
		this.setVisible(false);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				close();
			}
		});
	}

	/** Exit Editor. */
	public void windowClose() {
		// Disposes through the inner adapter, passing a null event that it never reads; no text is
		// written back on this path.
		new EditWindowClose().windowClosing(null);
	}

	/** Window Closer. */
	class EditWindowClose extends WindowAdapter {
		@Override
		public void windowClosing(final WindowEvent e) {
			log.debug("windowClosing()");
			ItemEditWindow.this.dispose();
		}
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// A null constraint places the scroll pane in BorderLayout's center, so the text area
			// fills the window.
			jContentPane.add(getJScrollPane(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jMenuBar
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getMenuBar1() {
		if (jJMenuBar == null) {
			// If building the menu fails, the error is logged and the field is returned anyway,
			// possibly null or incomplete.
			try {
				jJMenuBar = new JMenuBar();
				jJMenuBar.add(getJMenu1());
			} catch (Throwable e) {
				log.error("jJMenuBar生成でException:", e);
			}
		}
		return jJMenuBar;
	}

	/**
	 * This method initializes jMenu1
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenu1() {
		if (jMenu1 == null) {
			try {
				jMenu1 = new JMenu();
				jMenu1.setText("File");
				jMenu1.add(getjMenu1Item1());
				jMenu1.add(getjMenu1Item2());
			} catch (Throwable e) {
				log.error("jMenu1生成でException:", e);
			}
		}
		return jMenu1;
	}

	/**
	 * This method initializes jMenu1Item1
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getjMenu1Item1() {
		if (jMenu1Item1 == null) {
			jMenu1Item1 = new JMenuItem();
			jMenu1Item1.setText("データをセーブして終了");
			jMenu1Item1.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					// Writes the text back to the field given to open() before disposing.
					ItemEditWindow.this.close();
					ItemEditWindow.this.windowClose();
				}

			});
		}
		return jMenu1Item1;
	}

	/**
	 * This method initializes jMenu1Item2
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getjMenu1Item2() {
		if (jMenu1Item2 == null) {
			jMenu1Item2 = new JMenuItem();
			jMenu1Item2.setText("データを破棄して終了");
			jMenu1Item2.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					// Disposes without calling close(), so the edited text is dropped.
					windowClose();
				}

			});
		}
		return jMenu1Item2;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			try {
				jScrollPane = new JScrollPane();
				jScrollPane.setViewportView(getJTextArea());
			} catch (Throwable e) {
				log.error("jScrollPane生成でException:", e);
			}
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			try {
				jTextArea = new JTextArea();
				jTextArea.setLineWrap(true);
				jTextArea.setWrapStyleWord(true);
				jTextArea.setFont(font);
				jTextArea.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						if (SwingUtilities.isRightMouseButton(e)) {
							// 右ボタン
							log.debug("mouseClicked:jTextArea、MENU_TYPE=" + menuType);
							PopupMenuSet popup = PopupMenuSet.getInstance(menuType);
							// Current offset and title are passed at each click, so the popup
							// reflects the latest open().
							popup.saveField(jTextArea, offset, saveTitle);
							popup.getJPopupMenu(messageBox).show(e.getComponent(), e.getX(), e.getY());
						}
					}
				});
			} catch (Throwable e) {
				log.error("jTextArea生成でException:", e);
			}
		}
		return jTextArea;
	}

	public void setText(String text) {
		// Replaces the text and shows the window without changing the save target set by open().
		this.getJTextArea().setText(text);
		this.setVisible(true);
	}
	/**
	 * この編集ダイアログをオープンする。
	 * 
	 * @param text
	 * @param title
	 * @param tips
	 * @param e
	 */
	public void open(JTextField text, String title, String tips, MouseEvent e) {
		// With a null field nothing is loaded, and the window reappears with its previous content
		// and target.
		if (text != null) {
			jTextArea.setText(text.getText());
			// tips must be non-null here; title "A" with tips "B" gives "A [B]", and empty tips
			// give just "A".
			if (tips.length() > 0) {
				this.setTitle(title + " [" + tips + "]");
			} else {
				this.setTitle(title);
			}
			saveTitle = this.getTitle();
			saveTxtArea = text;

			Point p = new Point(150, 300);
			// Places the window at the click's screen position shifted 20 pixels down, so a click
			// at (300, 400) puts its corner at (300, 420).
			p.setLocation(e.getXOnScreen() + 0, e.getYOnScreen() + 20);	// text source position
			this.setLocation(p);
		}
		this.setVisible(true);
	}
	/** このエディターウインドウをクローズします.
	 * 内容を格納します。(open()で格納先が指定された場合)
	 * 
	 */
	public void close() {
		String text = jTextArea.getText();
		// With no prior open() given a field, the text has nowhere to go and is discarded.
		if (saveTxtArea != null) {
			saveTxtArea.setText(text);
		}
	}

}
