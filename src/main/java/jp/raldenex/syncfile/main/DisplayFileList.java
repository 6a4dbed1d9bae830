/*
 * Turns a list of file path strings into FileInfoBean records, sorts them by file name or by
 * folder, and writes a grouped listing into a MessageBox. display first calls getFileInfo, then
 * counts the groups in one pass and posts that total. A second pass prints a header for each group
 * and a numbered line for each file with its modification time. That second pass polls the shared
 * MainWindow.forceStop flag, clearing it and returning early when it is set.
 */
package jp.raldenex.syncfile.main;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.raldenex.syncfile.bean.FileInfoBean;
import jp.raldenex.syncfile.window.MainWindow;
import jp.raldenex.syncfile.window.MessageBox;
import jp.raldenex.util.GetClassName;
import jp.raldenex.util.Logger2;
import jp.raldenex.util.PathRegulator;

/**
 * ファイルリスト表示
 */
public class DisplayFileList {

    ///////////////////////////////////////////////////////////////
    // 共通部分
    ///////////////////////////////////////////////////////////////
    private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

    // 数値をフォーマット
    private final DecimalFormat numberFormat=new DecimalFormat("###,###,##0");

    // 日付をフォーマット
    final SimpleDateFormat dateForm= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Takes its value from MakeFileList.color1 when the instance is created; it colours the group
     * header lines.
     */
    private final Color color2 = MakeFileList.color1;

    ///////////////////////////////////////////////////////////////
    // メソッド
    ///////////////////////////////////////////////////////////////
    /**
     * ファイルの情報を表示する<br>
     *
     * @param messageBox        表示ボックス
     * @param fileList          ファイル情報
     * @param sortName          false:路名でソート  true:ファイル名でソート
     */
    public void display(ArrayList<String> fileList, boolean sortName,
            MessageBox messageBox) {

        log.debug("検索の表示sortName=" + sortName);
        String msg = null;

        // ファイルの情報をソート
        ArrayList<FileInfoBean> infoList = getFileInfo(fileList, sortName);

        String saveName = "";
        int count1 = 0;
        int count2 = 0;

        // ファイル名数／フォルダ個数を調べる
        for (int i = 0; i < infoList.size(); i++) {
            FileInfoBean fib = infoList.get(i);
            if (sortName) {
                if (! saveName.equals(fib.getFileName())) {
                    saveName = fib.getFileName();
                    count1++;
                }
            } else {
                if (! saveName.equals(fib.getPathName())) {
                    saveName = fib.getPathName();
                    count1++;
                }
            }
        }
        if (sortName) {
            msg = "ファイル名数=" + numberFormat.format(count1);
        } else {
            msg = "フォルダ個数=" + numberFormat.format(count1);
        }
        MessageBox.setMessageBox(messageBox, msg, Color.blue, false);

        //行表示
        count1 = 0;
        count2 = 0;
        saveName = "";
        for (int i = 0; i < infoList.size(); i++) {

            // 強制停止が指示されたかを調べる
            if (MainWindow.forceStop == true) {
                MainWindow.forceStop = false;
                MessageBox.setMessageBox(messageBox, MainWindow.forceStopMsg, Color.red, false);
                log.info(MainWindow.forceStopMsg);
                return;
            }
            FileInfoBean fib = infoList.get(i);
            if (sortName) {
                if (!saveName.equals(fib.getFileName())) {
                    saveName = fib.getFileName();
                    count2 = 0;
                    // For example, with sortName true, /x/a.txt and /y/a.txt print "[1]a.txt",
                    // then "  [1-1]/x/a.txt[time]" and "  [1-2]/y/a.txt[time]"; count2 restarts
                    // for each group.
                    msg = "[" + (++count1) + "]" + saveName;
                    MessageBox.setMessageBox(messageBox, msg, color2, false);
                }
                msg = "  [" + count1 + "-" + (++count2) + "]" + fib.getPathFileName();
                msg += "[" + dateForm.format(fib.getTimeStamp()) + "]";
                MessageBox.setMessageBox(messageBox, msg);
            } else {
                if (!saveName.equals(fib.getPathName())) {
                    saveName = fib.getPathName();
                    count2 = 0;
                    msg = "[" + (++count1) + "]" + saveName;
                    MessageBox.setMessageBox(messageBox, msg, color2, false);
                }
                // In folder mode the header carries the folder, so each row shows only the file
                // name.
                msg = "  [" + count1 + "-" + (++count2) + "]" + fib.getFileName();
                msg += "[" + dateForm.format(fib.getTimeStamp()) + "]";
                MessageBox.setMessageBox(messageBox, msg);
            }
        }

        // This completion line is posted only when the loop finishes; a forced stop returns before
        // reaching it.
        msg = "検索処理を完了しました。\n";
        MessageBox.setMessageBox(messageBox, msg, Color.blue, false);
    }

    /**
     * ファイルの情報を取得してソートする
     *
     * @param fileList          ファイル一覧
     * @param sortName          false:路名でソート  true:ファイル名でソート
     * @return ファイルの情報
     */
    private ArrayList<FileInfoBean> getFileInfo(ArrayList<String> fileList,
            boolean sortName) {

        ArrayList<FileInfoBean> fileInfoList = new ArrayList<FileInfoBean>();

        // 全ファイルループ
        for (int i = 0; i < fileList.size(); i++) {
            String fileFullName = fileList.get(i);
            FileInfoBean fib = new FileInfoBean();
            // A path that does not exist still yields a bean, and File.lastModified returns 0 for
            // it, so its time shows as the epoch.
            File file = new File(fileFullName);

            String wk1 = "";
            try {
                // The canonical form resolves "." and ".." so the same folder groups under one
                // name; if that fails, the absolute path is used unchanged.
                wk1 = file.getCanonicalPath();  // 標準名で取得
            } catch (IOException e) {
                wk1 = file.getAbsolutePath();
            }
            // Cuts at the last separator to keep only the folder: with "/" as the separator,
            // "/home/u/a.txt" becomes "/home/u". When no separator is found, the whole string is
            // kept.
            int ix = wk1.lastIndexOf(PathRegulator.getPathSeparator());
            if (ix >= 0) {
                wk1 = wk1.substring(0, ix);
            }
            fib.setPathName(wk1);
            fib.setFileName(file.getName());
            fib.setTimeStamp(file.lastModified());
            fileInfoList.add(fib);
        }

        // ファイル名でソートをかける
        if (sortName) {
            // Orders by file name ignoring case, then by case with the result negated so lower
            // case comes first ("a.txt" before "A.txt", since 'a' minus 'A' is 32, negated to
            // -32). Ties are then broken by folder in the same way.
            Collections.sort(fileInfoList, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {
                    FileInfoBean bean1 = (FileInfoBean) obj1;
                    FileInfoBean bean2 = (FileInfoBean) obj2;
                    String fileName1 = bean1.getFileName();
                    String fileName2 = bean2.getFileName();
                    int result = fileName1.toLowerCase().compareTo(fileName2.toLowerCase());
                    if (result != 0) {
                        return result;
                    }
                    result = fileName1.compareTo(fileName2);
                    if (result != 0) {
                        return result * -1;
                    }
                    String pathName1 = bean1.getPathName();
                    String pathName2 = bean2.getPathName();
                    result = pathName1.toLowerCase().compareTo(pathName2.toLowerCase());
                    if (result != 0) {
                        return result;
                    }
                    result = pathName1.compareTo(pathName2);
                    return result * -1;
                }
            });
        } else {

            //路名でソートをかける
            Collections.sort(fileInfoList, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {
                    FileInfoBean bean1 = (FileInfoBean) obj1;
                    FileInfoBean bean2 = (FileInfoBean) obj2;
                    String pathName1 = bean1.getPathName();
                    String pathName2 = bean2.getPathName();
                    int result = pathName1.toLowerCase().compareTo(pathName2.toLowerCase());
                    if (result != 0) {
                        return result;
                    }
                    result = pathName1.compareTo(pathName2);
                    if (result != 0) {
                        return result * -1;
                    }
                    String fileName1 = bean1.getFileName();
                    String fileName2 = bean2.getFileName();
                    result = fileName1.toLowerCase().compareTo(fileName2.toLowerCase());
                    if (result != 0) {
                        return result;
                    }
                    result = fileName1.compareTo(fileName2);
                    return result * -1;
                }
            });
        }
        // An empty input gives an empty list, in which case display reports a count of 0 and goes
        // straight to the completion message.
        return fileInfoList;
    }
}
