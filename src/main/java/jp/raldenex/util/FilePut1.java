package jp.raldenex.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * テキストファイル出力
 */
public class FilePut1 {

	// ログの設定
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

	// JIS定数
	private static final String C_JIS = "Shift_JIS";
	private static final String C_MS932 = "MS932";
	private static final String C_UTF8 = "UTF-8";
	private static final String C_UTF16 = "UTF-16";
	private static final String C_EUC = "EUC-JP";
	private static final String C_ISO2022 = "ISO-2022-JP";

	// default crlf
	private boolean crlfCode = true;
	/**
	 * put(String) appends this to every record; setCRLF is the only way to change it.
	 */
	private String crlfData = "\r\n";
	private static final String CR = "\r";
	private static final String LF = "\n";

	/** JISテーブル */
	public static final String[] encodeList = {
		C_MS932,
		C_UTF8,
		C_EUC,
		C_ISO2022,
		C_JIS,
		C_UTF16
	};

	/** MS932 */
	public static final int MS932 = 0x0001;
	/** UTF8 */
	public static final int UTF8 = 0x0002;
	/** EUC_JP */
	public static final int EUC = 0x0003;
	/** ISO2022 */
	public static final int ISO2022 = 0x0004;
	/** JIS */
	public static final int JIS = 0x0005;
	/** UTF16 */
	public static final int UTF16 = 0x0006;

	private OutputStreamWriter outfileStream = null;
	private BufferedWriter outfile = null;
	private String result = null;
	private File outfileF = null;

	/**
	 * ラッパーコンストラクタ
	 */
	public FilePut1(){}

	/**
	 * ファイルオープン（上書きモード）
	 * @param fn:パス付ファイル名
	 * @param code:文字コード種別
	 * @return int 処理結果
	 */
	public int open(String fn,int code){
		// Overwrite mode: any existing file is truncated.
		return open(fn,code,false);
	}


	/**
	 * ファイルオープン
	 * @param fn:パス付文字列
	 * @param code:文字コード指定
	 * @param appendMode 追記モード(true:追記モードで開く。false:上書き、既存ファイルは削除される）
	 * @return int 処理結果
	 */
	public int open(String fn,int code,boolean appendMode){
		String jisStr = C_JIS;

		// Only codes 1 to 6 are accepted; any other value, including 7, returns -1.
		switch(code){
		case MS932:
			jisStr = C_MS932;
			break;
		case UTF8:
			jisStr = C_UTF8;
			break;
		case EUC:
			jisStr = C_EUC;
			break;
		case ISO2022:
			jisStr = C_ISO2022;
			break;
		case JIS:
			jisStr = C_JIS;		// デフォルトSjis
			break;
		case UTF16:
			jisStr = C_UTF16;
			break;
		default:
			result = "file code指定エラー";
			return -1;
		}
		return this.open(fn,jisStr,appendMode);
	}

	/**
	 * ファイルオープン（上書きモード）
	 * @param fn:パス付文字列
	 * @param code:文字コード正式文字列名
	 * @return int 処理結果
	 */
	public int open(String fn,String code){
		return open(fn,code,false);
	}

	/**
	 * ファイルオープン
	 * @param fn ファイル名(パス付)
	 * @param code 文字コード文字列 JIS or 正式JIS文字列名
	 * @param appendMode 追記モード(true:追記モードで開く。false:上書き、既存ファイルは削除される）
	 * @return int 処理結果
	 */
	public int open(String fn,String code,boolean appendMode){

		FileOutputStream fileStream = null;
		try {
			// Creates the file if it is absent, but its parent directory must already exist, or
			// this fails with -1. makeDir can create it first.
			fileStream = new FileOutputStream(fn,appendMode);
			// An unknown charset name throws here, after the file has been created or truncated;
			// the catch closes the stream.
			outfileStream = new OutputStreamWriter(fileStream,code);
			outfile = new BufferedWriter(outfileStream);
			// Kept only so getSize can read the length on disk.
			this.outfileF = new File(fn);
		} catch (IOException e) {
			result = "file Open Error " + e;
			// 文字コードの誤りで開いたままのファイルを閉じる
			try {
				if(fileStream != null){
					fileStream.close();
				}
			} catch (IOException e2) {
			}
			return -1;
		}
		return 0;
	}

	/**
	 * ファイルクローズ
	 * @return 0:正常 -1:異常
	 */
	public int close(){
		try {
			if(outfile != null){
				// Closing the BufferedWriter flushes its buffered characters. Without close, the
				// tail of the output may never reach the file.
				outfile.close();
			}
			if(outfileStream != null){
				outfileStream.close();
			}
		} catch (IOException e) {
			result = "file Close Error " + e;
			return -1;
		}
		return 0;
	}

	/**
	 * 1レコード出力
	 * @param buffer
	 * @return 1:正常 -1:異常
	 */
	public int put(String buffer){
		try {
			// Returns 1 on success, unlike open and close, which return 0.
			outfile.write(buffer + this.crlfData);
		} catch (IOException e) {
			result = "file I/O Error " + e;
			return -1;
		}
		return 1;
	}

	/**
	 * 1文字単位ディスクリプター出力
	 * @param buffer 文字列
	 * @param unit 文字単位
	 * @return 1:OK -1:NG
	 */
	public int put(String buffer,int unit){
		try {
			// unit must be between 0 and buffer.length(); otherwise the index exception is not
			// caught here.
			outfile.write(buffer,0,unit);
		} catch (IOException e) {
			result = "file I/O Error " + e;
			return -1;
		}
		return 1;
	}

	/**
	 * ファイルのサイズを取得する。
	 * @return long ファイルのバイト数
	 */
	public long getSize(){
		try {
			// Flushes first so buffered characters count toward the length. A failed flush is
			// ignored, so the size can come out short.
			outfile.flush();
		} catch (IOException e) {
			// nop
		}
		return outfileF.length();
	}

	/**
	 * 出力時のデフォルト改行コードを変更
	 * @param crlf 改行コード true:CR/LF false:LF
	 */
	public void setCRLF(boolean crlf){
		crlfCode = crlf;
		if(crlfCode){
			//CRLF cd Mode
			crlfData = "\r\n";
		} else {
			//LF cd Mode
			crlfData = "\n";
		}

	}

	/**
	 * エラーメッセージ
	 * @return String 結果文字列
	 */
	public String getResult() {
		return result;
	}

	/**
	 * ディレクトリの作成
	 * @param pathIn 作成対象のディレクトリパス
	 * @return true:作成OK false:作成NG
	 */
	public boolean makeDir(String pathIn){
		String userTop = PathRegulator.dir(pathIn);		// 指定パス名のデイレクトリ部分のみ
		log.debug("ディレクトリ作成:userTop=" + userTop);
		File userTopDir = new File(userTop);
		if(userTopDir.exists() && userTopDir.isDirectory()){
			log.debug("userTop:当該ディレクトリは既に在ります。");
		} else {
			// 出力先ユーザTOPとなるディレクトリ作成
			String pathSep = PathRegulator.getPathSeparator();
			// Separators are unified to "/" so one split works; the parts are joined back with the
			// platform separator.
			String path = userTop.replace(pathSep, "/");				// パスの区切文字統一化（単位文字列置換）
			String[] pathWK = null;
			String path2 = "";
			pathWK = path.split("/");
			log.debug("path=" + path + ",path要素=" + DumpData.out(new Object[]{pathWK}) + ",pathSep=" + pathSep);

			// Creates one level at a time. For "/a/b" the parts are "", "a", "b": the empty first
			// part is skipped, and the separator added at i=1 gives "/a", then "/a/b".
			for(int i=0;i<pathWK.length;i++){
				if(i > 0){
					path2 = path2 + pathSep;
				}
				if(pathWK[i].length() == 0){
					continue;			// 空の要素は連結しない
				}
				path2 = path2 + pathWK[i];

				// ドライブ記号取り扱い
				if(path2.length() == 2 && path2.endsWith(":") &&  i == 0){
					// A bare drive part such as "C:" is never passed to mkdir.
					continue;			// 対象外
				}

				File fileWK = new File(path2);
				if(fileWK.exists() && fileWK.isDirectory()){
					log.debug("path作成ループ:パス名=" + path2 + ",結果=有り");
				} else {
					// A failed mkdir is only logged; the final check below decides the result.
					if(fileWK.mkdir() == false){
						log.debug("path作成ループ:パス名=" + path2 + ",結果=無し、作成");
					} else {
						log.debug("path作成ループ:パス名=" + path2 + ",結果=無し、作成成功");
					}
				}
			}

			// 最終確認
			File fileWK = new File(path2);
			// path2 is now the whole rebuilt path, so this check covers every level.
			if(fileWK.exists() && fileWK.isDirectory()){
				log.debug("path作成ループ:パス名=" + path2 + ",最終結果=有り");
			} else {
				log.debug("path作成ループ:パス名=" + path2 + ",最終結果=無し");
				return false;
			}
		}
		return true;
	}
}
