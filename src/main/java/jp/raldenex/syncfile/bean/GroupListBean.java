/*
 * Holds one group's settings: a name, an extension filter split on "/", file and path filters
 * normalised to trimmed lower case, and parallel lists of statuses and folder names. toString
 * reads status and pathName at the same index, so the two lists must be kept the same length.
 */
package jp.raldenex.syncfile.bean;

import java.util.ArrayList;

/**
 * グループリスト　Bean
 */
public class GroupListBean {

    /** グループ名 */
    private String groupName = null;
    /** ステータス */
    private ArrayList<String> status = null;
    /** 拡張子 */
    private String[] filter = null;
    /** ファイル名フィルタ */
    private String FileFilter = null;
    /** パス名フィルタ */
    private String pathFilter = null;
    /** フォルダ名リスト */
    private ArrayList<String> pathName = null;


    @Override
    public String toString() {

        String wk;
        wk = "グループ名=" + groupName;
        wk += ",拡張子filter=" + this.getFilterString() + "";
        wk += ",ファイルfilter=" + this.getFileFilter() + "";
        wk += ",パスfilter=" + this.getPathFilter() + "";
        wk += ",pathName:";
        // Only pathName is checked for null; once it is set, status must be non-null and hold at
        // least as many entries, or the get(i) call throws.
        if (this.pathName != null) {
            for (int i = 0; i < pathName.size(); i++) {
                wk += " [" + (i + 1) + "]";
                // Each entry prints as " [n]status,folder", numbered from 1.
                wk += status.get(i) + "," + pathName.get(i);            
            }
        }
        return wk;
    }

    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public String[] getFilter() {
        return filter;
    }
    /**
     * フィルタ文字列の取得
     * @return  フィルタ文字列
     */
    public String getFilterString() {

        // Normalises on read: for example {" Txt", "JAVA "} becomes "txt/java", and a null or
        // empty array gives "".
        String wk = "";
        if (filter != null) {
            for (int i = 0; i < filter.length; i++) {
                if (i >= 1) {
                    wk += "/";
                }
                wk += filter[i].trim().toLowerCase();
            }
        }
        return wk;
    }
    /**
     * Stores the array as given with no trimming or lower-casing; getFilterString applies those
     * when it reads the array.
     */
    public void setFilter(String[] filter) {
        this.filter = filter;
    }
    /**
     * フィルタをセットする("/"区切り)
     *
     * @param filter
     */
    public void setFilter(String filter) {
        // For example " txt/java " becomes {"txt", "java"}; an empty string gives the one-element
        // array {""}, and null throws NullPointerException.
        this.filter = filter.trim().split("/");
    }
    public String getFileFilter() {
        return FileFilter;
    }
    /**
     * ファイルフィルタをセットする(大文字小文字区別しない)
     * @param fileFilter ファイルフィルタ名
     */
    public void setFileFilter(String fileFilter) {
        // Normalised when set, so the getter already returns trimmed lower case; a null argument
        // throws NullPointerException.
        FileFilter = fileFilter.trim().toLowerCase();
    }
    public String getPathFilter() {
        return pathFilter;
    }
    /**
     * 路名フィルタをセットする(大文字小文字区別しない)
     * @param pathFilter 路名フィルタ名
     */
    public void setPathFilter(String pathFilter) {
        // Same normalisation as the file filter: " Src " is stored as "src", and null throws.
        this.pathFilter = pathFilter.trim().toLowerCase();
    }

    /**
     * ステータス
     * @return ステータス::ArrayList
     */
    public ArrayList<String> getStatus() {
        return status;
    }
    public void setStatus(ArrayList<String> status) {
        this.status = status;
    }
    public ArrayList<String> getPathName() {
        return pathName;
    }
    public void setPathName(ArrayList<String> pathName) {
        this.pathName = pathName;
    }
}
