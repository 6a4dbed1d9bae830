/*
 * Holds one path-table row as two String fields that stay null until set, with plain accessors.
 */
package jp.raldenex.syncfile.bean;

/**
 * パステーブル(1行) Bean
 */
public class PathTableBean {

    /** ステータス("選択"チェック状態：true/false) */
    private String status = null;
    /** パス(ディレクトリ)名 */
    private String path = null;

    @Override
    public String toString() {
        // An unset field prints as null, e.g. status=true,path=null.
        return "status=" + status + ",path=" + path;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
}
