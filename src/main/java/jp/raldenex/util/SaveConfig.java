package jp.raldenex.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * ini保存クラス。
 * <pre>
 *  カレントディレクトリのSaveConfig.iniに設定値を保存する。
 *  ●iniファイルの書式は key=設定値 の形式
 *  ●keyとデータはtrimされる
 *  ●データの以下の文字はエスケープされる（keyは=のみ）
 *  　=→&amp;&lt;equal;&gt;
 *  　\→&amp;&lt;backsl;&gt;
 *  　"→&amp;&lt;wquot;&gt;
 *  　\r→&amp;&lt;cr;&gt;
 *  　\n→&amp;&lt;lf;&gt;
 *  ●設定値、GUIの起動位置、サイズ、色の保存を提供する。
 *  　色の保存はAWT.Colorに対応。
 *  ●CRLFは\r\nで出力する。
 *  ●SaveConfig.iniファイルがない場合、SaveConfig.org.iniを参照する。
 *  ●ハッシュキーで内容の変更を判断し、変化があった場合のみ保存を行う。
 * </pre>
 */
public class SaveConfig {
	/** 処理結果　OK */
	public static final int CHECK_OK = 20;
	/** 処理結果　NG */
	public static final int CHECK_NG = 11;
	/** 処理結果　ファイルなし */
	public static final int CHECK_NF = 1;
	/** 処理結果　エラー */
	public static final int CHECK_ER = 2;

	private static final String CRLF = "\r\n";

	private static final String cr1a = "\r";
	private static final String cr1b = "&<cr;>";
	private static final String lf1a = "\n";
	private static final String lf1b = "&<lf;>";
	private static final String sepa1a = ",";
	private static final String sepa1b = "&<comma;>";
	private static final String sepa2a = "=";
	private static final String sepa2b = "&<equal;>";
	private static final String sepa3a = "\"";
	private static final String sepa3b = "&<wquot;>";
	private static final String sepa4a = "\\";
	private static final String sepa4b = "&<backsl;>";
	private static final String hashKeyName = "$hash_key";

	private static final HashMd5 hashMd5 = new HashMd5();

	private static final Color defaultColor = new Color(230, 230, 230);

	private static final String C_JIS   = "Shift_JIS";
	private static final String C_MS932 = "MS932";
	private static final String C_UTF8  = "UTF-8";
	private static final String C_UTF16 = "UTF-16";
	private static final String C_EUC   = "EUC-JP";
	private static final String C_ISO2022 = "ISO-2022-JP";

	/**
	 * 外部との連携用の文字コードリスト。  スタティックなデータ。このリストの順番を文字コードコードとして固定します。<br/> 
	 */
	 public static final String[] encodeList = {C_JIS, C_MS932, C_UTF8, C_UTF16, C_EUC, C_ISO2022};

	/** iniファイルのエンコード（encodeListの添字、2:UTF-8） */
	private final int fileCode = 2;

	/** iniファイル名称 */
	private String iniFileName1 = "SaveConfig.ini";
	private String iniFileName2 = "SaveConfig.org.ini";

	/** 設定値 */
	private HashMap<String, String> alIni = null;
	private int hash = 0;
	private int result = CHECK_NG;
	private boolean forceWriteSW = false;
	private boolean updateSW = false;

	/** シングルトンパターン実装のための */
	private static SaveConfig instance = null;

	/**
	 * インスタンス取得。単一インスタンス（シングルトン）を保存する。
	 * <pre>
	 * シングルトンパターン実装のための機能。
	 * </pre>
	 * @return SaveConfig インスタンス
	 */
	public static synchronized SaveConfig getInstance() {
		if (instance == null) {
			instance = new SaveConfig();
		}
		return instance;
	}

	/**
	 * Component情報を保存。
	 * <pre>
	 * Component情報を保存。
	 * </pre>
	 * 
	 * @param name String keyとして管理する
	 * @param frame Component iniに設定するフレーム情報
	 */
	public void saveWindowLocation(String name, Component frame) {
		// Position goes to name_PointX/Y and size to name_DimensionW/H.
		saveWindowLocation(frame.getLocation(),  name );
		saveWindowDimension(frame.getSize(), name);
	} 

	/**
	 * アプリ起動を作成。アプリからの利用。
	 * <pre>
	 * iniから取得した位置とサイズをフレームに設定する。
	 * </pre>
	 * 
	 * @param name String keyとして管理する
	 * @param frame Frame iniに設定するフレーム情報
	 */
	public void getWindowLocation(String name, Component frame) {
		// ウインドウ位置取得
		Point point = getWindowLocation(name);

		// サイズ変化不可能のときは現在のサイズを保存する
		boolean isResize = true;
		if (frame instanceof java.awt.Frame) {
			isResize = ((Frame) frame).isResizable();
		} else if (frame instanceof java.awt.Dialog) {
			isResize = ((Dialog) frame).isResizable();
		}
		Dimension dimTemp = getDimension(name);
		// A 0x0 stored size means no size was saved yet, because getDimension stores 0 for a
		// missing key. In that case, or for a non-resizable window, the frame's current size is
		// stored so the bounds below keep it.
		if (dimTemp.width == 0 && dimTemp.height == 0 || !isResize) {
			saveWindowDimension(name, frame);
		}

		// 起動サイズをiniから取得
		Dimension windowSize = getDimension(name);

		// 画面サイズ
		Dimension displaySize = Toolkit.getDefaultToolkit().getScreenSize();

		// 画面からはみ出さないように位置を調整する
		int x = point.x;
		int y = point.y;
		// getDimension caps the size at the screen, so x and y never drop below 0 here. Example:
		// on a 1920x1080 screen, a saved x of 1500 with width 600 becomes x=1320.
		if (x + windowSize.width > displaySize.width) {
			x = displaySize.width - windowSize.width;
		}
		if (y + windowSize.height > displaySize.height) {
			y = displaySize.height - windowSize.height;
		}

		frame.setBounds(x, y, windowSize.width, windowSize.height);
	}

	/**
	 * Window位置を取得。
	 * <pre>
	 * Window位置を取得。
	 *   画面内に120ピクセル以上見えるように位置を収める。
	 * </pre>
	 * 
	 * @param name String keyとして管理する
	 * @return Point iniから取得したwindow位置
	 */
	public Point getWindowLocation(String name) {

		String px = name + "_PointX";
		String py = name + "_PointY";

		String res = getConfig(px);
		// A missing X key stores 0 for both X and Y, so later lookups find values. With updateSW
		// on, this also writes the file.
		if (res == null) {
			saveConfig(px, "0");
			saveConfig(py, "0");
		}

		int x = 0;
		int y = 0;
		try {
			x = Integer.parseInt(getConfig(px));
			y = Integer.parseInt(getConfig(py));
		} catch (Exception e) {
		} // 変換できない場合は0のまま

		if (x < 0) x = 0;
		if (y < 0) y = 0;

		Dimension displaySize = Toolkit.getDefaultToolkit().getScreenSize();
		int widthD = displaySize.width;
		int heightD = displaySize.height;
		// At least 120 px of the window stays on screen: on a 1920 px wide screen, a saved x of
		// 1900 becomes 1800.
		int windowSize = 120;

		if (x + windowSize > widthD) {
			x = widthD - windowSize;
		}
		if (y + windowSize > heightD) {
			y = heightD - windowSize;
		}

		Point point = new Point(x, y);
		return point;
	}

	/**
	 * Windowの位置保存。
	 * <pre>
	 * Windowの位置保存。
	 * </pre>
	 * 
	 * @param point Point 位置情報
	 * @param name String keyとして管理する
	 */
	public void saveWindowLocation(Point point, String name) {
		String px = name + "_PointX";
		String py = name + "_PointY";
		String xpData = Integer.toString(point.x);
		String ypData = Integer.toString(point.y);

		saveConfig(px, xpData);
		saveConfig(py, ypData);

		// When updateSW is on, the two saveConfig calls have already written the file. This call
		// then finds the hash unchanged and returns.
		if (updateSW) {
			writeFile();
		}
	}

	/**
	 * dimensionを取得。
	 * <pre>
	 * dimensionを取得
	 * </pre>
	 * 
	 * @param name String keyとして管理する
	 * @return Dimension iniから取得したdimension
	 */
	public Dimension getDimension(String name) {

		String dw = name + "_DimensionW";
		String dh = name + "_DimensionH";

		String res = getConfig(dw);
		if (res == null) {
			saveConfig(dw, "0");
			saveConfig(dh, "0");
		}

		int w = 0;
		int h = 0;
		try {
			w = Integer.parseInt(getConfig(dw));
			h = Integer.parseInt(getConfig(dh));
		} catch (Exception e) {
		} // 変換できない場合は0のまま

		// 画面サイズを超えないようにする
		Dimension displaySize = Toolkit.getDefaultToolkit().getScreenSize();
		int widthD = displaySize.width;
		int heightD = displaySize.height;

		// Only an upper bound is applied; a stored negative size passes through unchanged.
		if (w > widthD) {
			w = widthD;
		}
		if (h > heightD) {
			h = heightD;
		}

		Dimension dimension= new Dimension(w, h);
		return dimension;
	}

	/**
	 * Windowのサイズ保存。
	 * <pre>
	 * Windowのサイズ保存。
	 * </pre>
	 * 
	 * @param dim Dimension WindowSize
	 * @param name String keyとして管理する
	 */
	public void saveWindowDimension(Dimension dim, String name) {
		String dw = name + "_DimensionW";
		String dh = name + "_DimensionH";

		String dwData = Integer.toString(dim.width);
		String dhData = Integer.toString(dim.height);

		saveConfig(dw, dwData);
		saveConfig(dh, dhData);

		if (updateSW) {
			writeFile();
		}
	}

	/**
	 * ウィンドウサイズを保存。
	 * <pre>
	 * ウィンドウサイズを保存
	 * </pre>
	 * 
	 * @param name String keyとして管理する
	 * @param frame Component iniに設定する情報
	 */
	public void saveWindowDimension(String name, Component frame) {
		String dw = name + "_DimensionW";
		String dh = name + "_DimensionH";

		Dimension windowSize = frame.getSize();

		String dwData = Integer.toString(windowSize.width);
		String dhData = Integer.toString(windowSize.height);

		saveConfig(dw, dwData);
		saveConfig(dh, dhData);

		if (updateSW) {
			writeFile();
		}
	}

	/**
	 * 配列データの保存。
	 * <pre>
	 * 配列データの保存。
	 * key=data1,data2,data3,… の形式で保存する。
	 * </pre>
	 * 
	 * @param key String
	 * @param data String[] 配列データ
	 */
	public void saveConfigArray(String key, String[] data) {
		if (alIni == null) readFile();

		StringBuilder wk = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i >= 1) {
				wk.append(sepa1a);
			}
			// Commas inside an element become &<comma;>, so the joined string splits back into the
			// same elements. An empty array is stored as an empty value.
			wk.append(data[i].replace(sepa1a, sepa1b));
		}
		// 同じキーは上書き
		saveConfig(key, wk.toString());
	}

	/**
	 * 配列データを取得。
	 * <pre>
	 * 配列データを取得。
	 * 【key=data1,data2,data3,･･･】形式のデータを取得する。
	 * </pre>
	 * 
	 * @param key String
	 * @return 配列データ String[]
	 */
	public String[] getConfigArray(String key) {
		if (alIni == null) readFile();

		String wk = alIni.get(key);
		if (wk != null) {
			// String.split drops trailing empty strings, so trailing empty elements are not
			// returned. An empty stored value gives a one-element array holding an empty string.
			String[] wk1 = wk.split(sepa1a);
			for(int i = 0 ; i < wk1.length; i++ ) {
				wk1[i] = wk1[i].replace( sepa1b, sepa1a);
			}
			return wk1;
		}
		return null;
	}

	/**
	 * フレーム作成時の新しい位置を求める。
	 * <pre>
	 * フレーム作成時の新しい位置を求める
	 * もとのフレームの位置から中央の位置を求め、
	 * 子フレームを設定して親フレームから見て中央になるように位置を求める
	 * </pre>
	 * 
	 * @param baseComponent Component 親フレーム
	 * @param childComponent Component 子フレーム
	 * @return Point 位置
	 */
	public Point getNewPoint(Component baseComponent, Component childComponent) {

		Point point = baseComponent.getLocation();
		Dimension x1Dim = baseComponent.getSize();

		// Centres the child on the parent using integer halves. A parent at (100,100) of size
		// 800x600 has its centre at (500,400), so a 200x100 child goes to (400,350). The result
		// may be negative or off screen.
		int x1Center = point.x + x1Dim.width / 2;
		int y1Center = point.y + x1Dim.height / 2;

		// 新しい値を求める
		int x2 = x1Center - childComponent.getWidth()/2;
		int y2 = y1Center - childComponent.getHeight()/2;

		Point pointWk = new Point(x2,y2);
		return pointWk;
	}

	/**
	 * 色設定を取得。awt Color対応。
	 * <pre>
	 * 色設定を取得。
	 * AWTのColor情報をiniに設定とiniからの取得に対応させる。
	 * </pre>
	 * 
	 * @param name String key
	 * @return Color 指定されたNameで取得した色
	 */
	public Color getColor(String name) {

		String wk = getConfig(name + "_Color");
		if (wk == null) {
			return defaultColor;
		}

		// Expects exactly "r,g,b"; anything else yields the default grey 230,230,230.
		String[] wk1 = wk.split(sepa1a);
		if (wk1.length != 3) {
			return defaultColor;
		}

		int red;
		int green;
		int blue;
		try {
			red = Integer.parseInt(wk1[0]);
			green = Integer.parseInt(wk1[1]);
			blue = Integer.parseInt(wk1[2]);
		} catch (NumberFormatException e) {
			return defaultColor;
		}
		// Numbers outside 0-255 pass the parse, but the Color constructor throws
		// IllegalArgumentException for them.
		Color color = new Color(red,green,blue);
		return color;
	}

	/**
	 * 色設定情報の保存。awt Color対応。
	 * <pre>
	 * 色設定情報の保存。awt Color対応。
	 * </pre>
	 * 
	 * @param color Color awt
	 * @param name String key名
	 */
	public void saveColor(Color color, String name) {
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();

		// Only RGB is stored. Alpha is dropped, so the colour reads back as opaque.
		String wk1 = Integer.toString(red) + sepa1a + Integer.toString(green) + sepa1a + Integer.toString(blue);
		saveConfig(name + "_Color", wk1);
	}

	/**
	 * 設定値からINT変換。数値変換不能の場合は0を返す。
	 * <pre>
	 * 設定値からINT変換。数値変換不能の場合は0を返す。
	 * </pre>
	 * 
	 * @param key String key名
	 * @return int 指定されたNameで取得したint
	 */
	public int getConfigInt(String key) {
		if (alIni == null) readFile();

		String wk = alIni.get(key);
		if (wk == null) {
			return 0;
		}

		int wkInt = 0;
		try {
			// Values from the file are already trimmed; this trim also covers values set through
			// saveConfig.
			wkInt = Integer.parseInt(wk.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
		return wkInt;
	}

	/**
	 * int値を保存する。
	 * <pre>
	 * int値を保存する。
	 * </pre>
	 * 
	 * @param key String key名
	 * @param data int 保存するint
	 */
	public void saveConfigInt(String key, int data) {
		if (alIni == null) readFile();

		saveConfig(key, Integer.toString(data));
	}

	/**
	 * getConfigを提供。
	 * <pre>
	 * getConfigを提供。
	 * </pre>
	 * 
	 * @param key String key名
	 * @return String iniから取得した設定値
	 */
	public String getConfig(String key) {
		if (alIni == null) readFile();

		String wk = alIni.get(key);
		if (wk == null) {
			return null;
		}
		return wk;
	}

	/**
	 * 設定を保存。
	 * <pre>
	 * 設定値を保存
	 *   dataがnullの場合はキーを削除する。
	 *   updateSWがtrueの場合はファイルに書き込む。
	 * </pre>
	 * 
	 * @param key String key名
	 * @param data String 保存する値
	 */
	public void saveConfig(String key, String data) {
		if (alIni == null) readFile();

		// 同じキーは上書き
		if (data != null) {
			alIni.put(key, data);
		} else {
			// null data removes the key.
			alIni.remove(key);
		}

		// With updateSW on, every change is written at once. writeFile returns early if the map
		// content is unchanged.
		if (updateSW) {
			writeFile();
		}
	}

	/**
	 * キーのエントリをリストで出力。
	 * <pre>
	 * キーのエントリをリストで出力。
	 * </pre>
	 * 
	 * @return ArrayList<String> キーリスト
	 */
	public ArrayList<String> getKeyList() {
		if (alIni == null) readFile();
		Set<String> st = alIni.keySet();
		Iterator<String> it = st.iterator();

		ArrayList<String> keyNameList = new ArrayList<String>();
		while (it.hasNext()) {
			keyNameList.add(it.next());
		}

		// キーをソート
		Collections.sort(keyNameList);

		return keyNameList;
	}

	/**
	 * ファイルからの読込み。
	 * <pre>
	 * ファイルからの読込み。
	 * 長さ０もあり得る。
	 * </pre>
	 * 
	 * @return 処理結果
	 */
	private int readFile() {

		String saveHashValue = "";
		String hashWk = "";

		GetToken gt = new GetToken();

		// Loads only once. Later calls return the cached result until reset() clears the map.
		if (alIni == null) {
			alIni = new HashMap<String,String>();

			// ファイル読み込み
			File iniFile = new File(iniFileName1);
			// When iniFileName1 is missing, the .org file is read instead. The .org file is never
			// written, because writeFile always targets iniFileName1.
			if (iniFile.exists() == false) {
				iniFile = new File(iniFileName2);
				// オリジナルファイルは上書きせず、iniFileName1に書き込ませる
				forceWriteSW = true;
			}

			String iniFilePath = iniFile.getAbsolutePath();

			FileInputStream fis = null;
			try{
				// ファイル読み込み
				fis = new FileInputStream(iniFilePath);
				// encodeList[2] is UTF-8, and writeFile uses the same encoding.
				InputStreamReader isr = new InputStreamReader(fis, encodeList[fileCode]);
				BufferedReader inFile = new BufferedReader(isr);

				String buff = null;
				while ((buff = inFile.readLine()) != null) {
					// Lines starting with // are skipped. They are not kept, so they disappear on
					// the next write.
					if (buff.startsWith("//")) continue;
					String[] wk1 = gt.divide(buff, sepa2a);
					// Lines that do not split into key and value are ignored. Keys and values are
					// trimmed, so surrounding spaces in a value are lost.
					if (wk1.length >= 2) {
						String key = wk1[0].trim();
						String data = wk1[1].trim();
						// The hash line is kept out of the map, so the map matches what was hashed
						// when the file was written.
						if (hashKeyName.equals(key)) {
							saveHashValue = data;
							continue;
						}
						alIni.put(
							key.replace(sepa2b, sepa2a),
							data.replace(sepa2b, sepa2a).replace(sepa3b, sepa3a).replace(sepa4b, sepa4a).replace(cr1b, cr1a).replace(lf1b, lf1a)
							);
					}
				}

				inFile.close();
				isr.close();
				fis.close();
				// 保存時の内容変更を判断する
				hash = alIni.hashCode();
				hashWk = hashMd5.md5(Integer.toString(hash));
				// mapの内容が変化したらハッシュ値も変わることを利用したチェック
				if(hashWk.equals(saveHashValue) == true) {
					result = CHECK_OK;
				} else {
					result = CHECK_NG;
				}

			} catch (FileNotFoundException e) {
				// A missing file leaves an empty map, so getters see no entries and result is
				// CHECK_NF.
				result = CHECK_NF;
			} catch (IOException e) {
				result = CHECK_ER;
				// 読み込みエラーで開いたままのファイルを閉じる
				try {
					if (fis != null) fis.close();
				} catch (IOException e2) {
				}
			}
		}

		return result;
	}

	/**
	 * ファイルへの書き込み。
	 * <pre>
	 * ファイルへの書き込み。
	 * </pre>
	 */
	public void writeFile() {
		// Loads the file when nothing has been read yet, so alIni is non-null below and hash holds
		// the loaded baseline.
		readFile();

		// 書き込み先ファイル
		File iniFile = new File(iniFileName1);

		String iniFilePath = iniFile.getAbsolutePath();

		int hashNow = alIni.hashCode();

		// The write is skipped when the map hashCode is unchanged since the load or the last
		// write. forceWriteSW overrides this in two cases: after loading from the .org file, so
		// the first write creates iniFileName1, and after a failed write, so the write is retried.
		if (hashNow == hash && forceWriteSW == false) {
			// 内容が変わっていなければなにもしない
			return;
		}
		forceWriteSW = false;
		hash = hashNow;

		FileOutputStream fos = null;
		try {
			// ファイル書き込み
			fos = new FileOutputStream(iniFilePath);
			OutputStreamWriter osr = new OutputStreamWriter(fos, encodeList[fileCode]);
			BufferedWriter outFile = new BufferedWriter(osr);

			// Sorted key order gives identical output for identical content.
			ArrayList<String> keyNameList = getKeyList();

			for(int i = 0; i < keyNameList.size(); i++) {
				String keyName = keyNameList.get(i);
				// Keys escape only '='. Values escape =, ", \, CR and LF, so neither the separator
				// nor a line break inside a value can end the entry. readFile reverses the same
				// replacements.
				String writeData = keyName.replace(sepa2a, sepa2b) + sepa2a + alIni.get(keyName).replace(sepa2a, sepa2b).replace(sepa3a, sepa3b).replace(sepa4a, sepa4b).replace(cr1a, cr1b).replace(lf1a, lf1b);
				outFile.write(writeData + CRLF);
			}

			// Written last; readFile takes it back out of the map.
			outFile.write(hashKeyName + sepa2a + hashMd5.md5(Integer.toString(hashNow)) + CRLF);

			outFile.close();
			osr.close();
			fos.close();

		} catch (IOException e) {
			// 書き込めなかった内容は次回に書き込む
			forceWriteSW = true;
			// 書き込みエラーで開いたままのファイルを閉じる
			try {
				if (fos != null) fos.close();
			} catch (IOException e2) {
			}
		}
	}

	/**
	 * 処理結果を返す。
	 * <pre>
	 * 処理結果を返す。
	 * </pre>
	 * @return int処理結果
	 */
	public int getResult() {
		// Triggers the load if needed; otherwise returns the result of the load already done.
		return readFile();
	}

	/**
	 * iniファイル名称設定。
	 * <pre>
	 * オリジナルファイル名称も自動生成。
	 * input=1.jea→original=1.org.jea
	 * </pre>
	 * 
	 * @param name String ファイル名称
	 */
	public void setFileName(String name) {
		// An already loaded map is not reread, so call reset() to read the new file. writeFile
		// uses the new name at once.
		iniFileName1 = name;
		// オリジンファイル名称設定
		int i = iniFileName1.lastIndexOf(".");
		// "a.ini" gives "a.org.ini". With no dot, or only a leading dot as in ".ini", ".org" is
		// appended, giving ".ini.org".
		if (i > 0) {
			iniFileName2 = iniFileName1.substring(0, i) + ".org" + iniFileName1.substring(i);
		} else {
			iniFileName2 = iniFileName1 + ".org";
		}
	}

	/**
	 * iniファイル名称を設定
	 * <pre>
	 * オリジナルファイル名称指定
	 * input=1.jea→original=1.org.jea
	 * </pre>
	 * 
	 * @param name1 String input設定ファイル
	 * @param name2 String 読み取り専用オリジナルファイル
	 */
	public void setFileName(String name1, String name2) {
		iniFileName1 = name1;
		iniFileName2 = name2;
	}

	/**
	 * リセット。
	 * <pre>
	 * iniのファイル情報の再読み込みを可能にする。
	 * </pre>
	 */
	public void reset() {
		// The next access rereads the file and recomputes the hash baseline. Changes not yet
		// written are dropped.
		alIni = null;
	}

	/**
	 * UpdateSW取得。
	 * <pre>
	 * UpdateSW取得。
	 * </pre>
	 * @return updateSW
	 */
	public boolean isUpdateSW() { return updateSW; }

	/**
	 * UpdateSW設定。
	 * <pre>
	 * UpdateSWを設定。
	 * trueの場合、設定値を保存するたびにiniファイルへ書き込む。
	 *   falseの場合は処理終了時などに必ずwriteFileを行う。
	 * </pre>
	 * @param updateSW SWを設定
	 */
	public void setUpdateSW(boolean updateSW) { this.updateSW = updateSW;	}

}
