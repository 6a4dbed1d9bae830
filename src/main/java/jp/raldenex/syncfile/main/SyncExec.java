/*
 * Walks groups of files and, for each member whose timestamp is older than the group's first
 * entry, copies the first entry over it and sets the copy's modification time to match. syncLoop
 * can be entered more than once: it keeps its position in fields (offsetFile, offsetDir, the top
 * and next beans). It returns whenever the user must decide, and is called again with
 * CONDITION_CONTINUE and the chosen action to handle the pending pair and resume. A
 * CONDITION_BEGEN call must come before any CONTINUE call. Progress goes to the MessageBox and the
 * log, and the ConfirmWindow is closed when the walk ends or a copy fails.
 */
package jp.raldenex.syncfile.main;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jp.raldenex.syncfile.bean.FileInfoBean;
import jp.raldenex.syncfile.window.ConfirmWindow;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.syncfile.window.MessageBox;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;

/**
 * 同期実行クラス.<br>
 * 各ファイルグループの先頭ファイルより古いファイルへ、先頭ファイルをコピーする。<br>
 */
public class SyncExec
{
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

	private final SimpleDateFormat dateForm = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * Index in fileList of the group being processed.
	 */
	private int offsetFile = 0;
	/**
	 * Index within the current group of the member last compared; index 0 is the top entry.
	 */
	private int offsetDir = 0;

	/**
	 * True until the first older member of the current group is found, so the group's header lines
	 * are printed once per group.
	 */
	private boolean first = false;
	private String fileName = null;

	private String msg1;
	/**
	 * Line for the pending target, kept so a CONTINUE call can log it before copying.
	 */
	private String msg2;
	/**
	 * Counts copies made and, in test mode, copies that would have been made.
	 */
	private int copyCount = 0;

	private ArrayList<FileInfoBean> fileNameList = null;
	private FileInfoBean fileTimeBeanTop = null;
	private FileInfoBean fileTimeBeanNext = null;

	/**
	 * Ensures cw.setVisible(true) is called at most once per BEGIN run.
	 */
	private boolean setVisible = false;
	private ConfirmWindow cw = null;

	/**
	 * Set by copy when it fails; null when there is nothing to report.
	 */
	private String copyErrorMsg = null;

	/** 初期値 -1. */
	public static final int EX_INiT = -1;
	/** 1ファイルのみ変更. */
	public static final int EXEC1	= 1;
	/** 1フォルダ内ファイル変更. */
	public static final int EXEC1ALL = 2;
	/** 全ファイル変更. */
	public static final int EXEC_ALL = 3;
	/** 選択ファイルのみSKIP */
	public static final int SKIP1		= 4;
	/** 選択フォルダ内ファイルのみSKIP */
	public static final int SKIP1ALL = 5;
	/** 処理中止. */
	public static final int STOP = 6;

	/** 同期処理 条件:開始 */
	public static final int CONDITION_BEGEN = 1;
	/** 同期処理 条件:継続 */
	public static final int CONDITION_CONTINUE = 2;

	/** 同期対象ファイルリスト */
	private ArrayList<ArrayList<FileInfoBean>> fileList = null;

	private boolean checkMode = false;
	private MessageBox messageBox = null;

	public SyncExec(ConfirmWindow cw, ArrayList<ArrayList<FileInfoBean>> fileList, boolean checkMode, MessageBox messageBox)
	{
		this.cw = cw;
		this.fileList = fileList;
		this.checkMode = checkMode;
		this.messageBox = messageBox;
	}
	/**
	 * 同期処理ループ処理(変更ファイル検索～同期処理)
	 * @param condition
	 * @param resultStatus
	 */
	public void syncLoop(int condition, int resultStatus)
	{
		boolean result;
		/* 同期処理 条件:開始 */
		if (condition == CONDITION_BEGEN)
		{
			// With an empty fileList nothing is set here; the loop condition below fails at once
			// and the window is closed.
			if (fileList.size() > 0)
			{
				offsetFile = 0;
				offsetDir = 0;
				copyCount = 0;
				first = true;

				setVisible = false;

				// A BEGIN call ignores the action passed in, so every first older member waits for
				// the user unless test mode is on.
				resultStatus = EX_INiT;
				fileNameList = fileList.get(offsetFile);

				// Element 0 of each group is the source; every later element is compared against
				// it, so a group must not be empty.
				fileTimeBeanTop = fileNameList.get(0);
			}
		}
		/* 同期処理 条件:継続 */
		else if (condition == CONDITION_CONTINUE)
		{
			// A CONTINUE call first acts on the pair left pending by the previous return; any
			// other value copies nothing and the walk resumes with the next member.
			if (resultStatus == EXEC1
			||	resultStatus == EXEC1ALL
			||	resultStatus == EXEC_ALL)
			{
				MessageBox.setMessageBox(messageBox, " " +  msg2);
				log.info("同期実行：" + msg2);

				++copyCount;
				result = copy(fileTimeBeanTop, fileTimeBeanNext);

				if (!result)
				{
					if (copyErrorMsg != null)
					{
						MessageBox.setMessageBoxR(messageBox, copyErrorMsg);
					}

					// On a failed copy the window closes and the walk ends, leaving the offsets
					// where they stopped.
					cw.closeWindow();

					return;
				}
			}
		}

		fileLoop:
		while (offsetFile < fileList.size())
		{
			// The pre-increment skips index 0 (the top) and, after a CONTINUE call, moves past the
			// member that was pending.
			while (++offsetDir < fileNameList.size())
			{
				/* 強制停止の場合 */
				if (MainWindow.forceStop && condition == CONDITION_BEGEN)
				{
					MainWindow.forceStop = false;
					MessageBox.setMessageBox(messageBox, MainWindow.forceStopMsg, Color.red, false);
					log.info(MainWindow.forceStopMsg);
					break fileLoop;
				}
				/* 比較対象ファイル情報取得 */
				fileTimeBeanNext = fileNameList.get(offsetDir);

				/* 比較 */
				if (!(fileTimeBeanTop.getTimeStamp() > fileTimeBeanNext.getTimeStamp()))
				{
					continue;
				}

				if (first)
				{
					first = false;

					fileName = (new File(fileTimeBeanTop.getFileName())).getName();
					String msg = "同期実行します:File="+ fileName;

					if (checkMode)
					{
						msg += "［テストモード］";
					}

					MessageBox.setMessageBox(messageBox, msg, Color.blue, false);
					log.info("同期実行：" + msg);

					msg1 = editMsg1(offsetFile, offsetDir, fileTimeBeanTop);

					MessageBox.setMessageBox(messageBox, msg1);
					log.info("同期実行：" + msg1);
				}

				msg2 = editMsg2(offsetFile, offsetDir, fileTimeBeanNext);

				Color color = Color.BLUE;

				if (!checkMode)
				{
					MessageBox.setMessageBoxTemp(messageBox, " " +  msg2 + "\n", color);
				}

				/* ファイル名の表示 */
				cw.getJTextFieldFileName().setText(fileName);

				/* 全変更・1フォルダ変更処理、テストモードの場合強制的に変更 */
				if (resultStatus == EXEC1ALL || resultStatus == EXEC_ALL || checkMode)
				{
					MessageBox.setMessageBox(messageBox, " " +  msg2);
					log.info("同期実行：" + msg2);

					++copyCount;

					if (!checkMode)
					{
						result = copy(fileTimeBeanTop, fileTimeBeanNext);

						if (!result)
						{
							if (copyErrorMsg != null)
							{
								MessageBox.setMessageBoxR(messageBox, copyErrorMsg);
							}

							cw.closeWindow();

							return;
						}
					}
					continue;
				}
				/* フォルダ内SKIP以外は確認画面を表示して待つ */
				if (resultStatus != SKIP1ALL)
				{
					if (!setVisible)
					{
						setVisible = true;
						cw.setVisible(true);
					}

					return;
				}
				/* フォルダ内SKIPの場合は残りのファイルを飛ばす */
				break;
			}
			/* フォルダ内ファイル変更、フォルダ内ファイルSKIP処理の場合はInitに戻す */
			if (resultStatus == EXEC1ALL ||
					resultStatus == SKIP1ALL)
			{
				resultStatus = EX_INiT;
			}

			offsetFile++;

			// Moving to the next group resets offsetDir to 0 and re-arms the header, so the inner
			// loop starts again at member 2.
			if (offsetFile < fileList.size())
			{
				first = true;
				fileNameList = fileList.get(offsetFile);
				fileTimeBeanTop = fileNameList.get(0);
				offsetDir = 0;
				continue;
			}

			break;
		}
		/* 全ファイルの検索終了の場合 */
		 cw.closeWindow();
	}
	/**
	 *ファイル情報編集<br>
	 *@param	fileIndex		ファイルリストOffset
	 *@param	dirIndex		ファイル情報Offset
	 *@param	fileTimeBeanTop
	 *@return	String
	 */
	private String editMsg1(int fileIndex, int dirIndex, FileInfoBean fileTimeBeanTop)
	{
		// Labels the source as member 1 of its 1-based group, e.g. fileIndex 0 gives "[1-1]"
		// followed by the path and the formatted timestamp; dirIndex is not used.
		String msg = "[" + (fileIndex + 1) + "-1]";
		msg += fileTimeBeanTop.getPathFileName();

		msg += "[" + dateForm.format(fileTimeBeanTop.getTimeStamp()) + "]";

		return msg;
	}

	/**
	 *ファイル情報編集<br>
	 *@param	fileIndex		ファイルリストOffset
	 *@param	dirIndex		ファイル情報Offset
	 *@param	fileTimeBeanNext
	 *@return	String
	 */
	private String editMsg2(int fileIndex, int dirIndex, FileInfoBean fileTimeBeanNext)
	{
		// fileIndex 2 and dirIndex 3 give "→[3-4]", matching the 1-based numbering of editMsg1.
		String head1 = "[" + (fileIndex + 1) + "-" +  (dirIndex + 1) +  "]";

		String msg ="→" + head1;
		msg += fileTimeBeanNext.getPathFileName();

		msg += "[" + dateForm.format(fileTimeBeanNext.getTimeStamp()) + "]";

		return msg;

	}
	/**
	 *ファイルコピー<br>
	 *@param	fileInfoBeanTop     旧ファイル名、タイムスタンプ
	 *@param	fileInfoBeanNext    新ファイル名
	 */
	private boolean copy(FileInfoBean fileInfoBeanTop, FileInfoBean fileInfoBeanNext)
	{
		// Returns true only when the bytes were copied, every stream closed without error and the
		// target's modification time was set to the source's; otherwise copyErrorMsg says why.
		FileInputStream inputStream = null;
		BufferedInputStream bufferdInputStream = null;
		FileOutputStream outputStream = null;
		BufferedOutputStream bufferdOutputStream = null;

		// Cleared so a message from an earlier call is not reported for this one.
		copyErrorMsg = null;

		try
		{
			inputStream = new FileInputStream(fileInfoBeanTop.getPathFileName());
			bufferdInputStream = new BufferedInputStream(inputStream);
			// Opening the target this way creates it or truncates its old content before writing.
			outputStream = new FileOutputStream(fileInfoBeanNext.getPathFileName());
			bufferdOutputStream = new BufferedOutputStream(outputStream);

			// Copies in 8192-byte chunks; read returns -1 at end of input.
			byte buf[] = new byte[8192];
			int dataLingth;
			while ((dataLingth = bufferdInputStream.read(buf)) != -1)
			{
				bufferdOutputStream.write(buf, 0, dataLingth);
			}
		}
		catch(Exception e)
		{
			copyErrorMsg = "ファイルコピーでエラーが発生しました、e=" + e.toString();
			log.error(copyErrorMsg, e);
			// The finally block still runs and closes whatever was opened before the failure.
			return false;
		}
		finally
		{
			try
			{
				if (bufferdInputStream != null)
					bufferdInputStream.close();
			}
			catch(Exception e)
			{
				copyErrorMsg = "ファイルコピーでエラーが発生しました(bufferdInputStream close)、e=" + e.toString();
				log.error(copyErrorMsg, e);
			}

			try
			{
				if (inputStream != null)
					inputStream.close();
			}
			catch(Exception e)
			{
				log.error("inputStream close", e);
				copyErrorMsg = "ファイルコピーでエラーが発生しました(inputStream close)、e=" + e.toString();
				log.error(copyErrorMsg, e);
			}

			try
			{
				// Closing the buffered output flushes its remaining bytes, so an error here means
				// the target may be incomplete.
				if (bufferdOutputStream != null)
					bufferdOutputStream.close();
			}
			catch(Exception e)
			{
				copyErrorMsg = "ファイルコピーでエラーが発生しました(bufferdOutputStream close)、e=" + e.toString();
				log.error(copyErrorMsg, e);
			}
			try
			{
				if (outputStream != null)
					outputStream.close();
			}
			catch(Exception e)
			{
				copyErrorMsg = "ファイルコピーでエラーが発生しました(outputStream close close)、e=" + e.toString();
				log.error(copyErrorMsg, e);
			}

		}

		// A close error also fails the copy, even though the data loop finished.
		if (copyErrorMsg != null)
			return false;

		//　新しくコピーしたファイルのLastModifiedをセットする
		File fileOut = null;
		boolean result=false;

		try
		{
			fileOut = new File(fileInfoBeanNext.getPathFileName());

			if (fileOut.exists())
			{
				// Giving the copy the source's timestamp makes the two equal, so the
				// strictly-greater test in syncLoop will not pick this pair again.
				result = fileOut.setLastModified(fileInfoBeanTop.getTimeStamp());
				if (!result)
				{
					copyErrorMsg = "コピーしたファイルのタイムスタンプ更新が失敗しました。";
					log.error(copyErrorMsg);
					return false;
				}
			}
			else
			{
				copyErrorMsg = "コピーしたファイルのタイムスタンプ更新が失敗しました。(コピーファイルなし)";
				log.error(copyErrorMsg);
				return false;
			}
		}
		finally
		{
			if (fileOut != null)
				fileOut = null;
		}

		return true;
	}

	/**
	 * ファイルコピー回数.
	 * @return Returns the copyCount.
	 */
	public int getCopyCount()
	{
		return copyCount;
	}
}
