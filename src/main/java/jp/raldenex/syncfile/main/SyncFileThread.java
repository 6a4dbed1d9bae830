/*
 * Runs one search or sync job: it announces the mode and filters, builds the grouped file list
 * with MakeFileList, and in sync mode hands a non-null list to a ConfirmWindow. busyStatus is a
 * static flag shared with callers through getStatus and resetStatus. run sets it at the start and
 * clears it when the job ends here, but leaves it set when it opens the confirm window, so it
 * stays true until resetStatus is called.
 */
package jp.raldenex.syncfile.main;

import java.awt.Color;
import java.util.ArrayList;

import jp.raldenex.syncfile.bean.FileInfoBean;
import jp.raldenex.syncfile.bean.GroupListBean;
import jp.raldenex.syncfile.bean.PathTableBean;
import jp.raldenex.syncfile.window.ConfirmWindow;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.syncfile.window.MessageBox;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;

/**
 * 同期スレッド
 *
 */
public class SyncFileThread implements Runnable
{
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	GroupListBean		groupListBean = null;

	private ArrayList<PathTableBean> pathTableBean = null;
	private String[] filter = null;
	private String fileNamefilter = null;
	private String pathNamefilter = null;
	private MessageBox messageBox = null;

	/**
	 * Shared by every instance; true from the start of run until the job ends here or resetStatus
	 * is called.
	 */
	public static boolean busyStatus = false;
	/** テストモードのチェック初期設定 */
	boolean checkMode = true;
	/** 全フォルダ検索のチェック初期設定 */
	boolean allList = true;
	/** 検索だけ実行 */
	boolean searchMode = true;
	/** ファイル名順に表示 **/
	boolean sortName = false;

	/**
	 * コンストラクタ
	 * @param groupListBean
	 * @param pathTableBean
	 * @param filter
	 * @param fileNamefilter
	 * @param pathNamefilter
	 * @param checkMode
	 * @param allList
	 * @param searchMode
	 * @param sortName
	 * @param messageBox
	 */
	public SyncFileThread(GroupListBean groupListBean, ArrayList<PathTableBean> pathTableBean,
			String[] filter, String fileNamefilter, String pathNamefilter,
			boolean checkMode, boolean allList, boolean searchMode, boolean sortName, MessageBox messageBox)
	{
		this.groupListBean = groupListBean;
		this.pathTableBean = pathTableBean;
		this.filter = filter;
		this.fileNamefilter = fileNamefilter;
		this.pathNamefilter = pathNamefilter;
		this.checkMode = checkMode;
		this.allList = allList;
		this.searchMode = searchMode;
		this.sortName = sortName;
		this.messageBox =messageBox;

	}
	public void run()
	{
		/* ビジー状態 */
		busyStatus = true;

		String text = "同期";

		if (searchMode)
		{
			text = "検索";
		}

		text += "処理を開始します。";

		// The test-mode note is added only for a sync, since search mode copies nothing.
		if (checkMode && !searchMode)
		{
			text += "［テストモード］";
		}

		MessageBox.setMessageBox(messageBox, text , Color.BLUE, false);
		log.info(text);

		// Cleared so a stop request left from an earlier run does not abort this one.
		MainWindow.forceStop = false;

		String dq = "\"";
		text = "  【グループ名】：" + dq	+ groupListBean.getGroupName() + dq;
		text += "  【フィルタ】：";
		// The extensions shown come from the group bean, while the filter array is what is passed
		// to the list builder.
		text += "拡張子="+ dq + groupListBean.getFilterString() + dq;
		text += " ,ファイル名=" + dq + fileNamefilter + dq;
		text += " ,パス名=" + dq + pathNamefilter + dq;

		MessageBox.setMessageBox(messageBox, text);
		log.info(text);

		ArrayList<ArrayList<FileInfoBean>> fileList = new MakeFileList().make(pathTableBean, filter, fileNamefilter,
																	pathNamefilter, allList, searchMode, sortName, messageBox);

		/* 同期実行の場合は、確認画面を表示する */
		if (!searchMode)
		{
			// A null list opens no confirm window, and busyStatus is cleared below as for a
			// search.
			if (fileList != null)
			{
				ConfirmWindow cw = new ConfirmWindow(fileList, checkMode, messageBox);
				cw.openWindow();
				// Returning here skips the reset, so busyStatus stays true while the confirm
				// window is open.
				return;
			}
		}
		busyStatus = false;
	}

	/**
	 * @return Returns the busyStatus.
	 */
	public static boolean getStatus()
	{
		return busyStatus;

	}

	/**
	 * busyStatusをリセットする.
	 */
	public static void resetStatus()
	{
		SyncFileThread.busyStatus = false;
	}

}
