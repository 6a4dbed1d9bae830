/*
 * Holds one file's folder, name and last-modified time in milliseconds, and joins folder and name
 * with the platform path separator; toString shows that joined name with the time as yyyy/MM/dd
 * HH:mm:ss.
 */
package jp.raldenex.syncfile.bean;

import java.text.SimpleDateFormat;

import jp.raldenex.util.PathRegulator;

/**
 * ファイル情報 Bean
 */
public class FileInfoBean {

    // 日付を表示用フォーマットに変更
    private final SimpleDateFormat dateForm= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * All three fields start unset, so a bean read before its setters are called yields the text
     * "null" in the joined name and the epoch as its time.
     */
    String fileName = null;
    String pathName = null;
    long timeStamp = 0;

    @Override
    public String toString() {

        String wk;
        wk = "name=" + getPathFileName() + ",time=" + dateForm.format(timeStamp);

        return wk;
    }

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPathName() {
        return pathName;
    }
    public void setPathName(String pathName) {
        this.pathName = pathName;
    }
    /**
     * 路名＋ファイル名の取得
     *
     * @return 路名＋ファイル名
     */
    public String getPathFileName() {
        // String concatenation turns a null folder or name into the literal text "null" rather
        // than throwing.
        return pathName + PathRegulator.getPathSeparator() + fileName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
