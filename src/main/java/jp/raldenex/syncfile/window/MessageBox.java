/*
 * Shows a running log of colored messages in a read-only text pane inside a scroll pane. Every
 * update goes through static synchronized methods that take the box as an argument, so all boxes
 * share one class-wide lock. The methods coordinate through newLineSW, which decides whether a
 * message needs a leading newline. setMessageBoxTemp keeps one replaceable temporary line and
 * displayCounter keeps one replaceable progress line, each tracked by a start offset and a length.
 * The next ordinary message removes the temporary text and ends counter mode.
 */
package jp.raldenex.syncfile.window;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jp.raldenex.syncfile.menu.PopupMenuSet;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.WriteMessageLog;

/**
 * <p>クラス名：MessageBox
 *
 */
public class MessageBox extends JScrollPane {
	// ログ
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	// シリアル
	private static final long serialVersionUID = 1941065458961297770L;
	private JTextPane textMessage = null;
	private Document document = null;
	private Color color1Text = null;	// 背景色
	private Font font = null;
	private static String NL= "\n";
	private static DecimalFormat numberFormat = new DecimalFormat("###,###,##0");  
	/**
	 * Document offset where the counter text starts, recorded when counter mode begins.
	 */
	private int position = 0;	// カウンター表示位置
	/**
	 * Length of the counter text now shown, removed before each redraw; zero means there is
	 * nothing to remove yet.
	 */
	private int saveMsgLength = 0;	// カウンター表示長
	/**
	 * Together with saveTempPosition, marks the temporary text that the next temporary update or
	 * ordinary message removes.
	 */
	private int saveTempLength = 0;	// テンポラリー表示時の領域確保長

	private int saveTempPosition = 0;	// 仮表示開始位置
	/** true : 行頭にいる（改行済み、または空） */
	private boolean newLineSW = true;
	/** カウンター表示中 */
	private boolean displanCounter = false;
	/** 境界値 */
	private static final int maxLen = 204800;
	/** テンポラリーメッセージ（通常：メッセージで上書き、カウンター） */
	private boolean tempMsgSw = false;

	/**
	 * 
	 * <p>コンストラクター
	 * <p>クラス名：MessageBox
	 *
	 */
	public MessageBox() {
		super();
		font = DefineFont.font_npM;
		initialize();
		// Starts with an empty document and the line-start flag set, so the first message gets no
		// leading newline.
		clearBox(this);
	}

	/**
	 * 
	 * <p>関数名：initialize</p>
	 *
	 */
	public void initialize() {
		if (textMessage == null) {
			this.setSize(new Dimension(500, 80));
			this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			this.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			this.setName("MessageBox");
			this.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			this.setViewportView(getTextMessage());
			this.setVisible(true);
		}
	}

	/**
	 * 
	 * <p>関数名：getTextMessage</p>
	 * <p>処理：メッセージTextPaneを返す
	 *
	 * @return
	 */
	public JTextPane getTextMessage() {
		if (textMessage == null) {
			textMessage = new JTextPane();
			textMessage.setEditable(false);
			textMessage.setBackground(new Color(250, 250, 250));
			textMessage.setFont(font);
			document = textMessage.getDocument();
			textMessage.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e)) {
						// 右ボタン
						log.debug("mouseClicked:JTextPan、MENU_TYPE2");
						PopupMenuSet popup = PopupMenuSet.getInstance(PopupMenuSet.MENU_TYPE2);
						popup.saveField(textMessage, "メッセージ表示エリア");
						popup.getJPopupMenu(MessageBox.this).show(e.getComponent(), e.getX(), e.getY());
					}
				}
			});

			// Remembered so that setMessageBox can restore this background on the scroll pane.
			color1Text = textMessage.getBackground();
		}
		return textMessage;
	}

	
	/**
	 * 
	 * <p>関数名：setMessageBox</p>
	 * <p>処理：黒文字でセットする
	 *
	 * @param messageBox
	 * @param message2
	 */
	public static void setMessageBox(MessageBox messageBox, String message2) {

		Color color = Color.BLACK;
		setMessageBox(messageBox, message2, color, false);
	}
	
	/**
	 * 
	 * <p>関数名：setMessageBoxR</p>
	 * <p>処理：赤文字でセットする
	 *
	 * @param messageBox
	 * @param message2
	 */
	public static void setMessageBoxR(MessageBox messageBox, String message2) {

		Color color = Color.RED;
		setMessageBox(messageBox, message2, color, true);
	}


	/**
	 * 
	 * <p>関数名：setMessageBox</p>
	 * <p>処理：メッセージを足し合わせる。
	 * 1)初期化
	 * 
	 * 2)追加
	 * 
	 * 3)SCROLL
	 * 
	 * @param messageBox
	 * @param message
	 * @param color
	 * @param sound
	 */
	public static synchronized void setMessageBox(MessageBox messageBox, String message, Color color, boolean sound) {

		messageBox.setForeground(new Color(0, 0, 0));
		messageBox.setBackground(messageBox.color1Text);
		messageBox.saveMsgLength = 0;
		messageBox.position = 0;

		SimpleAttributeSet attribute = new SimpleAttributeSet();
		attribute.addAttribute(StyleConstants.Foreground, color);

		// Any ordinary message ends counter mode, so the next displayCounter call opens a fresh
		// counter line after this message.
		messageBox.displanCounter = false;
		try {
			// An empty message only ends the current line: nothing happens at line start,
			// otherwise one newline is appended and the next message starts a new line.
			if (message.length() == 0) {
				if (messageBox.newLineSW) {
					return;	// 先頭時は、何もしない。
				}
				messageBox.document.insertString(messageBox.document.getLength(),
						NL,
						attribute);
				messageBox.newLineSW = true;
				int length = messageBox.document.getLength();
				messageBox.textMessage.setCaretPosition(length);
				return;
				
			} else {
				// clear temp 
				if (messageBox.tempMsgSw) {
					messageBox.tempMsgSw = false;

					try {
						messageBox.document.remove(messageBox.saveTempPosition, messageBox.saveTempLength);
					} catch (BadLocationException ex) {
						log.error("前回仮表示削除 Exception:" + ex, ex);
					}
				}

				if (messageBox.newLineSW) {
					messageBox.document.insertString(messageBox.document.getLength(), message, attribute);
					messageBox.newLineSW = false;
				} else {
					// 通常の処理
					messageBox.document.insertString(messageBox.document.getLength(), NL + message, attribute);
				}
				
			}

			int length = messageBox.document.getLength();
			// Caps the document at maxLen characters by dropping text from the front; at 204,810
			// characters the first 10 are removed.
			if (length > maxLen) {
				messageBox.document.remove(0, length - maxLen);
			}
		} catch (BadLocationException ex) {
			log.error("setMessageBox Exception:" + ex);
		}
		int length2 = messageBox.document.getLength();
		messageBox.textMessage.setCaretPosition(length2);

		// Reached only for non-empty messages, including when the insert failed and was logged.
		WriteMessageLog.write(message);
	}


	/**
	 * 引数の要素をクリアする。
	 * @param messageBox
	 */
	public static synchronized void clearBox(MessageBox messageBox) {
		try {
			messageBox.document.remove(0, messageBox.document.getLength());
		} catch (BadLocationException ex) {
			log.error("Exception:" + ex);
		}
		log.debug("メッセージボックスをクリアしました。:length=" + messageBox.document.getLength());
		// The first message after clearing is appended without a leading newline.
		messageBox.newLineSW = true;
		// 仮表示とカウンター表示の位置も無効にする
		messageBox.tempMsgSw = false;
		messageBox.displanCounter = false;
	}

	/**
	 * <p>関数名：setMessageBoxTemp</p>
	 * <p>処理：テンポラリ・メッセージの表示をしてく
	 * 
	 * ◇引数：
	 * ✱MessageBox msgBox　メッセージボックス
	 * ✱String message 臨時メッセージ
	 * ✱Color color	表示色
	 *
	 */
	public static synchronized void setMessageBoxTemp(MessageBox messageBox, String message, Color color) {
		SimpleAttributeSet attribute = new SimpleAttributeSet();
		attribute.addAttribute(StyleConstants.Foreground, color);
		// Ends any unfinished line and leaves newLineSW true, so the next ordinary message lands
		// exactly where the temporary text was.
		setMessageBox(messageBox, "");
		if (!messageBox.tempMsgSw) {
			// テンポラリーメッセージが始まる。新規
			messageBox.tempMsgSw = true;
			messageBox.saveTempPosition = messageBox.document.getLength();
			messageBox.saveTempLength = 0;
		} else {
			// テンポラリ表示の更新。
			try {
				// An update replaces the old temporary text in place instead of adding another
				// line.
				messageBox.document.remove(messageBox.saveTempPosition, messageBox.saveTempLength);
			} catch (BadLocationException ex) {
				log.error("仮表示 Exception:" + ex, ex);
			}
		}

		try {
			messageBox.document.insertString(messageBox.saveTempPosition, message, attribute);
		} catch (BadLocationException ex) {
			log.error("仮表示 Exception:" + ex, ex);
		}
		int length = messageBox.document.getLength();
		messageBox.textMessage.setCaretPosition(length);
		// Stored after the insert so that the next update or ordinary message removes exactly this
		// text.
		messageBox.saveTempLength = message.length();
	}

	/**
	 * <p>関数名：displayCounter</p>
	 * <p>処理：カウンター表示をする。（10件毎に更新）
	 * 
	 * 表示する色：青
	 *
	 * @param counter
	 * @param mode 1:読み込み、それ以外:書き込み
	 */
	public static synchronized void displayCounter(MessageBox messageBox, int counter, int mode) {
		String msg;

		if (!messageBox.displanCounter) {
			// カウンター表示に初めて来た。
			setMessageBox(messageBox, "");
			messageBox.displanCounter = true;
			// カウンター表示位置
			messageBox.position = messageBox.document.getLength();
			messageBox.saveMsgLength = 0;
		}

		// Only multiples of ten redraw; a first call with 7 records the position but shows nothing
		// until the count reaches 10.
		if ((counter % 10) == 0) {
			SimpleAttributeSet attribute = new SimpleAttributeSet();
			Color color = Color.BLUE;
			attribute.addAttribute(StyleConstants.Foreground, color);

			msg = null;
			if (mode == 1) {
				msg = "読み込み中です";
			} else {
				msg = "書き込み中です";
			}
			// The grouped format shows 1230 as 1,230 and 0 as 0.
			msg += "、Count=" + numberFormat.format(counter);
			try {
				if (messageBox.saveMsgLength > 0) {
					messageBox.document.remove(messageBox.position, messageBox.saveMsgLength);
				}
				messageBox.document.insertString(messageBox.position, msg, attribute);
			} catch (BadLocationException ex) {
				log.error("displayCounter() Exception:" + ex, ex);
			}
			messageBox.saveMsgLength = msg.length();
			// Marks the line as unfinished, so the next ordinary message starts on a new line
			// after the counter.
			messageBox.newLineSW = false;
		}
	}

}
