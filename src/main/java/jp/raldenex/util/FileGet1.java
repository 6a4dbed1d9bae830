/*
 * Reads a text file in a chosen character encoding, as whole lines or as fixed counts of
 * characters. The caller opens the file with an encoding code or a charset name, which builds a
 * buffered reader over it. The caller then calls get until it returns null, and by then the reader
 * is already closed. On failure, open and close return -1 and get returns null, and each leaves a
 * message in result for getResult.
 */
package jp.raldenex.util;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * テキストファイル入力
 */
public class FileGet1 {

	// JIS定数
	private static final String C_JIS = "Shift_JIS";
	/** MS932 */
	public static final String C_MS932 = "MS932";
	/** UTF-8 */
	public static final String C_UTF8 = "UTF-8";
	/** UTF-16 */
	public static final String C_UTF16 = "UTF-16";
	/** EUC_JP */
	public static final String C_EUC = "EUC-JP";
	/** ISO-2022-JP */
	public static final String C_ISO2022 = "ISO-2022-JP";
	/** 自動判別 */
	public static final String C_JISAUTO = "JISAutoDetect";

	/** JISテーブル */
	public static final String[] encodeList = {
		C_MS932,
		C_UTF8,
		C_EUC,
		C_ISO2022,
		C_JIS,
		C_UTF16,
		C_JISAUTO
	};

	/** MS932 */
	public final static int MS932 = 0x0001;
	/** UTF8 */
	public final static int UTF8 = 0x0002;
	/** EUC_JP */
	public final static int EUC = 0x0003;
	/** ISO2022 */
	public final static int ISO2022 = 0x0004;
	/** JIS */
	public final static int JIS = 0x0005;
	/** UTF16 */
	public final static int UTF16 = 0x0006;
	/** JISAuto */
	public final static int JISAuto	= 0x0007;

	/**
	 * Built by open and used by get and close, so calling get before a successful open throws a
	 * NullPointerException.
	 */
	private InputStreamReader infileStream = null;
	private BufferedReader infile = null;

	private final StringBuffer inStrBuffer = new StringBuffer(1024);
	private String result = null;

	/**
	 * コンストラクタ
	 */
	public FileGet1(){}

	/**
	 * ファイルオープン
	 * @param fn:パス付ファイル名
	 * @param code:文字コード種別
	 * @return int 処理結果
	 */
	public int open(String fn,int code){
		String jisStr = C_JIS;

		// Codes 1 to 7 each pick a charset name; any other value, e.g. 0, fails here without
		// touching the file.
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
		case JISAuto:
			jisStr = "JISAutoDetect";
			break;
		default:
			result = "file code指定エラー";
			return -1;
		}
		return this.open(fn,jisStr);
	}

	/**
	 * ファイルオープン
	 * @param fn:パス付文字列
	 * @param code:文字コード文字列
	 * @return int 処理結果
	 */
	public int open(String fn,String code){
		FileInputStream fileStream = null;
		try {
			fileStream = new FileInputStream(fn);
			// An unknown charset name is thrown here as an IOException after the file stream is
			// already open, which is why the catch closes fileStream.
			infileStream = new InputStreamReader(fileStream,code);
			infile = new BufferedReader(infileStream);
		} catch (IOException e) {
			result = "Open Error " + e;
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
			if(infile != null){
				infile.close();
			}
			if(infileStream != null){
				infileStream.close();
			}
		} catch (IOException e) {
			result = "Close Error " + e;
			return -1;
		}
		return 0;
	}

	/**
	 * 1レコード取込み
	 * @return String
	 */
	public String get(){
		String inStr;
		try {
			// readLine returns null at end of file, and the reader is closed at that point so the
			// caller's loop needs no separate close.
			if((inStr=infile.readLine())==null){
				this.close();
				return null;
			}
		} catch(EOFException e){
			result = "Input file End";
			this.close();
			return null;
		} catch (IOException e) {
			result = "Input file I/O Error " + e;
			this.close();
			return null;
		}
		return inStr;
	}

	/**
	 * 指定桁数取込み
	 * @param len
	 * @return String
	 */
	public String get(int len) {
		inStrBuffer.setLength(0);
		int c;
		int count = 0;

		try{
			// Stops after len characters; with len 0 or less, ++count never equals len, so one
			// call reads the rest of the file.
			while((c=infile.read()) != -1){
				inStrBuffer.append((char)c);
				if(++count == len){
					break;
				}
			}
			// A short final chunk is returned without closing. For "abcde" with len 2 the calls
			// give "ab", "cd" and "e", and only the fourth call sees end of file at count 0,
			// closes and returns null.
			if(c == -1 && count > 0){
				return inStrBuffer.toString();
			}
			if(c == -1){
				this.close();
				return null;
			}
		} catch(EOFException e){
			result = "Input file End";
			this.close();
			return null;
		} catch (IOException e) {
			result = "Input file I/O Error " + e;
			this.close();
			return null;
		}
		return inStrBuffer.toString();
	}

	/**
	 * エラーメッセージ
	 * @return String 結果文字列
	 */
	public String getResult() {
		return result;
	}
}
