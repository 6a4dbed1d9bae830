/*
 * Starts the application: loads the jar files under lib, configures logging from log4j.xml, and
 * logs a start banner. The banner joins the elapsed-time start message with the window title and
 * date constants from CommonData, and then the main window is created.
 */
package jp.raldenex.syncfile.main;

import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.util.ElapsedTime;
import jp.raldenex.util.LoadJarFile;
import jp.raldenex.util.Logger2;

/**
 * Sync File メインクラス.<br>
 */
public class SyncFileMain implements CommonData
{
	private	static	String msgHeader;
	private static Logger2 log = null;

	/**
	 * メイン処理
	 * @param	args
	 */
	public static void main(String args[]) throws Exception
	{

	// Jarファイルロード
		LoadJarFile ldJar = new LoadJarFile();
		ldJar.setDebug(false);
		ldJar.load("lib");

	// ログファイル設定
		String logFileName = "log4j.xml";
		// Returns the resolved path of the logging configuration, which is logged below.
		String logDirFile = Logger2.setPropertyFile(logFileName);
		log = Logger2.getLogger(SyncFileMain.class);

		String hostName  = "";

		log.setHeader1 (hostName);
		log.info("Log4j-Path=" + logDirFile);

		msgHeader = "";
		log.debug(log.toString());

		ElapsedTime ep = new ElapsedTime(msgHeader);

		StringBuilder b1 = new StringBuilder();
		b1.append(ep.start("処理開始します 　"));
		b1.append(" ");
		b1.append(MAIN_WINDOW_TITLE).append("_").append(MAIN_WINDOW_DATE);
		String msgB1 = b1.toString();

		log.info("=== BEGIN ===================================================");
		log.info(msgB1);


		// Only the construction matters here; main keeps no use of the window, hence the
		// suppressed warning.
		@SuppressWarnings("unused")
		MainWindow window = new MainWindow();
	}
}
