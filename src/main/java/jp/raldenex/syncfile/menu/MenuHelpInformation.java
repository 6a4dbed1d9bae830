/*
 * Builds and shows a fixed-size help window with two stacked areas: a scrolling label holding the
 * bundled help file and a label holding version details. The constructor picks the font and calls
 * initialize. initialize first builds the component tree through the lazy getters, then restores
 * the saved window position, applies the configured colour, fills both labels through setMessage
 * and shows the frame. Closing the window stores its position under the same key used to restore
 * it, then disposes the frame.
 */
package jp.raldenex.syncfile.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.raldenex.syncfile.main.CommonData;
import jp.raldenex.syncfile.window.DefineFont;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.SaveConfig;
import jp.raldenex.util.ToolTipUISetup;

/**
 * SyncFile 情報表示ウインドウを生成するクラス
 */
public class MenuHelpInformation extends JFrame implements CommonData {

	private static final long serialVersionUID = 8084836065657974076L;
	//ログクラスの定義
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

	/**
	 * 外部ファイルから取得するセーブ時のウインドウ位置及び大きさのキー値
	 */
	private static String saveIniFileName = "HelpInformationWindow";

	private JPanel jPanelMain = null;

	// フォントを設定
	private Font font = null;
	/**
	 * Stays null until initialize reads the configured colour, so the background set while the
	 * panel is first built is replaced later.
	 */
	private Color color = null;

	/**
	 * ヘルプ情報ウインドウを生成し表示する。
	 */
	public MenuHelpInformation() {
		// フォントを設定
		font = DefineFont.font_gpL;

		// The font must be assigned before this call because the label getters reached from
		// initialize read it.
		initialize();
	}

	/**
	 * ウインドウを初期化する。
	 */
	private void initialize() {

		try {
			try {
				setSize(new Dimension(650, 530));
				// Building the content pane here is what creates jLabel1 and jLabel2, which the
				// colour and text steps below depend on.
				this.setContentPane(getJPanelMain());

			} catch (Throwable e) {
				String msg = "初期化処理でエラーが発生しました。" + e.toString();
				log.error(msg + " Exception:", e);
			}

			// サイズの変更をさせない
			this.setResizable(false);

			// ウインドウ位置を取得する
			SaveConfig sc = SaveConfig.getInstance();
			sc.getWindowLocation(saveIniFileName, this);

			// タイトルを設定する
			this.setTitle("ヘルプ");

			// アイコンを設定する
			this.setIconImage(Toolkit.getDefaultToolkit().getImage(
					getClass().getResource(IMAGE_ICON)));

			// オプション色を設定
			color = sc.getColor(MenuColorChooser.COLOR_NAME);
			// Colour is applied here rather than during panel construction, since color was still
			// null when getJPanelMain first ran.
			this.getJPanelMain().setBackground(color);
			jLabel1.setBackground(color);
			jLabel2.setBackground(color);

			// テキストを設定する
			setMessage();

			// ウインドウを表示する
			this.setVisible(true);
			// Closing saves the current location before dispose releases the frame, so the next
			// window opens where this one was.
			this.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {
					SaveConfig sc = SaveConfig.getInstance();
					sc.saveWindowLocation(saveIniFileName, MenuHelpInformation.this);
					log.debug("windowClosing():ウインドークローズ実行");
					dispose();
				}
			});

			// ツールチップに変更する
			ToolTipUISetup.setup();
		} catch (Exception e) {
			log.error("Exception:" + e.toString(), e);
		}
	}

	private JPanel getJPanelMain() {

		if (jPanelMain == null) {
			try {
				jPanelMain = new JPanel();
				jPanelMain.setBackground(color);

				// The nested getJPanelMain call returns the panel just assigned, because the field
				// is no longer null, so BoxLayout targets this same panel and stacks the scroll
				// pane above the version panel.
				jPanelMain.setLayout(new BoxLayout(getJPanelMain(), BoxLayout.Y_AXIS));

				jPanelMain.add(getJScrollPane1(), null);
				jPanelMain.add(getJPanel2(), null);
			} catch (Throwable e) {
				String msg = "JPanel生成処理でエラーが発生しました。" + e.toString();
				log.error(msg + " Exception:", e);
			}
		}
		return jPanelMain;
	}

	/**
	 * ヘルプファイルとバージョン情報をラベルに設定する。
	 */
	private void setMessage() {
		String font1M = "<FONT SIZE=\"+1\" COLOR=\"BLUE\">";
		// A fixed 120-pixel first column keeps the item names in the version table aligned.
		String fontTd1 = "<TD width=\"120\"><FONT SIZE=\"+0\">";
		String fontTd2 = "<TD ><FONT SIZE=\"+0\">";

		/* ヘルプファイルを読込む */
		boolean open = true;
		InputStreamReader ins = null;
		BufferedReader inb = null;
		StringBuffer textBuffer = new StringBuffer();
		try {
			try {
				String charsetName = "UTF-8";
				// If the resource is absent the stream is null and the InputStreamReader
				// constructor throws, which the catch turns into open = false and an empty help
				// label.
				InputStream urlHelp = getClass().getResourceAsStream(HELP_FILE);
				log.debug("Open HelpFile:name=" + HELP_FILE
						+ " ,CharsetName=" + charsetName);
				ins = new InputStreamReader(urlHelp, charsetName);
				inb = new BufferedReader(ins);
			} catch (Exception e) {
				String message = "ヘルプファイルのオープンが出来ません。";
				log
						.error("open help file=" + HELP_FILE + ":"
								+ message);
				open = false;
			}

			if (open) {
				// While true, lines are dropped, from the one containing <head> through the one
				// containing </head>, matched case-insensitively; lines <html>, <HEAD>,
				// <title>x</title>, </head>, <body> leave "<html>\n<body>\n".
				boolean headerSw = false;
				String head1 = "<head>";
				String head2 = "</head>";

				try {
					String buffer = null;
					while ((buffer = inb.readLine()) != null) {
						// ヘッダーを処理
						if (headerSw == false) {
							if (buffer.toLowerCase().indexOf(head1) >= 0) {
								headerSw = true;
								continue;
							}
						} else {
							if (buffer.toLowerCase().indexOf(head2) >= 0) {
								headerSw = false;
								continue;
							}
						}
						// ヘッダ処理以外の場合
						if (headerSw == false) {
							textBuffer.append(buffer + "\n");
						}
					}
				} catch (Exception e) {
					// A read error keeps whatever lines were gathered before it.
					log.error("ヘルプファイル読込でexception e=" + e.toString(), e);
				}

			}

		} finally {

			// BufferedReader クローズ
			if (inb != null) {
				try {
					log.debug("BufferedReader close");
					inb.close();
				} catch (IOException e) {
					log.error("BufferedReader close exception e=" + e.toString(), e);
				}
			}
			// InputStreamReader クローズ
			if (ins != null) {
				try {
					log.debug("InputStreamReader close");
					ins.close();
				} catch (IOException e) {
					log.error("InputStreamReader close exception e=" + e.toString(), e);
				}
			}
		}

		// JLabel renders this text as HTML because it starts with <HTML>; the help text is
		// rendered as HTML only if the kept file text begins that way.
		String text2 = "<HTML>";

		text2 += font1M;
		text2 += font1M;
		text2 += "<TR><TD><BR></TD></TR>";
		text2 += "【バージョン】<BR>";
		text2 += "<TABLE>";
		text2 += "<TR><TD width=\"10\"><BR></TD>";
		text2 += fontTd1 + "バージョン番号</TD>" + fontTd2 + ":" + MAIN_WINDOW_TITLE;
		text2 += "</TD></TR>";
		text2 += "<TR><TD width=\"20\"><BR></TD>";
		text2 += fontTd1 + "更新日</TD>" + fontTd2 + ":" + MAIN_WINDOW_DATE;
		text2 += "</TD></TR>";
		text2 += "<TR><TD><BR></TD></TR>";
		text2 += "</TABLE>";
		text2 += "</HTML>";

		// A missing or unreadable file leaves an empty string here, which still replaces the
		// placeholder text.
		jLabel1.setText(textBuffer.toString());
		jLabel2.setText(text2);

	}

	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JScrollPane jScrollPane1 = null;
	private JPanel jPanel2 = null;
	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {

			jLabel1 = new JLabel();
			jLabel1.setFont(font);
			// Placeholder only; setMessage replaces it before the window is shown.
			jLabel1.setText("JLabel1");
			jLabel1.setOpaque(true);
		}
		return jLabel1;
	}
	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setFont(font);
			jLabel2.setText("JLabel2");
			jLabel2.setOpaque(true);
		}
		return jLabel2;
	}
	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJLabel1());
			// Each scroll-bar arrow or wheel step moves 30 pixels.
			jScrollPane1.getVerticalScrollBar().setUnitIncrement(30);
		}
		return jScrollPane1;
	}
	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			// A one-cell grid makes the version label fill the whole lower panel.
			jPanel2.setLayout(new GridLayout(1,1));
			jPanel2.add(getJLabel2(), null);
		}
		return jPanel2;
	}

}
