/*
 * Splits a string on a separator string, treating separators inside quotes as data. divide works
 * with double quotes and backslash escapes and keeps both in the fields. divideQ takes a list of
 * protecting characters and strips the protecting pair from each field. count holds the field
 * count from the latest call.
 */
package jp.raldenex.util;

import java.util.List;
import java.util.Vector;

/**
 * 文字区切り分割取得
 */
public class GetToken {

	private int count = 0;

	/**
	 * コンストラクタ
	 */
	public GetToken(){
		count = 0;
	}

	/**
	 * 列取得
	 * @return int ０：データなし
	 */
	public int getCount(){
		return count;
	}

	/**
	 * 分割文字列取得
	 * "で囲まれた区切り文字は区切りとみなさない。
	 * @param csvData 区切り文字列
	 * @param separator 区切り文字
	 * @return String[] 分割後文字配列
	 */
	public String[] divide(String csvData, String separator){
		Vector<String> list = new Vector<String>();
		String[] ans = null;
		int ix1 = 0;
		int saveix1 = 0;
		count = 0;

		// Null or empty input yields one empty field.
		if (csvData == null || csvData.length() == 0) {
			ans = new String[1];
			ans[0] = "";
			count = 1;
			return ans;
		}

		int length = csvData.length();
		int sepLength = separator.length();
		boolean quotationSW = false;
		int escapeCount = 0;

		while (ix1 < length) {
			// データ開始"があるかを調べる
			if(csvData.charAt(ix1) == '\"'){
				if(escapeCount > 0){
					// \"は区切り文字でも無視
					escapeCount = 0;
					ix1++;
					continue;
				}
				if (!quotationSW) {
					quotationSW = true;
				} else {
					quotationSW = false;
				}
			}

			// 区切りがエスケープされたものは無視するスイッチ
			int saveEscapeCount = escapeCount;	// 直前の\の数
			if(csvData.charAt(ix1) == '\\'){
				escapeCount++;			// \が出現するとカウント
				// Two backslashes cancel each other, so a\\,b splits at the comma into a\\ and b,
				// while a\,b stays one field; the backslashes stay in the text.
				if(escapeCount == 2){
					escapeCount = 0;		// \が連続した場合は\を出力する
				}
			} else {
				escapeCount = 0;
			}

			if(quotationSW == false && escapeCount <= 0 && saveEscapeCount <= 0) {			// "で囲まれた区切り文字を無視する
				// 区切り文字列に到達
				if ((length >= ix1 + sepLength) && csvData.substring(ix1, ix1 + sepLength).equals(separator)) {
					addData(list, csvData, saveix1, ix1,null);
					count++;

					ix1 += sepLength;
					saveix1 = ix1;
					continue;
				}
			}
			// 区切り未検出
			ix1++;
		}

		// 最後の区切り以降を編集する。
		if (ix1 >= saveix1) {
			addData(list, csvData, saveix1, ix1,null);
			count++;
		}
		ans = new String[count];
		for (ix1 = 0; ix1 < count; ix1++) {
			ans[ix1] = list.get(ix1);
		}
		return ans;
	}

	/**
	 * 変数の中に" or \があるときは動作保証できない。
	 * @param csvData
	 * @param separator
	 * @param hogo 例 Arrays.asList("'", "\"") なら、'"で囲まれた区切り文字を区切りとしないで処理する。
	 * @return 分割後文字配列
	 */
	public String[] divideQ(String csvData, String separator, List<String> hogo ){

		Vector<String> buff = new Vector<String>();
		String[]  ans = null ;

		int ix1 = 0;
		int saveix1 = 0;
		count = 0;

		if (csvData == null || csvData.length() == 0) {
			ans = new String[1];
			ans[0] = "";
			return ans;
		}

		int length = csvData.length();				// CSV全体の文字数
		int sepLength = separator.length();			// 区切り文字列の長さ
		boolean quotationSW = false;
		boolean hogoSW = false;
		String hogoString = null;						// 退避文字列


		// データ開始の保護文字があるかを調べる
		String hogoCh1;
		while (ix1 < length) {
			hogoSW = false;
			hogoCh1 = csvData.substring(ix1, (ix1+1));
			if(quotationSW == false){
				// Entries are compared with a one-character substring, so only single-character
				// entries can match.
				for(int i=0;i<hogo.size();i++){
					if(hogoCh1.equals(hogo.get(i))){
						// 保護対象文字列発見
						hogoString = hogo.get(i);		// 退避文字列に設定
						hogoSW = true;
						break;
					}
				}
			} else {
				// 現在保護中の場合、保護文字列と比較
				if(hogoCh1.equals(hogoString)){
					hogoSW = true;
				}
			}
			if(hogoSW){
				if(quotationSW == false){
					quotationSW = true;
				} else {
					quotationSW = false;
				}
			}

			if ((length >= ix1 + sepLength) && (quotationSW == false) && csvData.substring(ix1, ix1 + sepLength).equals(separator)) {
				addData(buff, csvData, saveix1, ix1,hogoString);
				count++;

				ix1 += sepLength;
				saveix1 = ix1;
				// Stripping applies per field: "'a,b',c" with "'" gives "a,b" and "c".
				hogoString = null;
				continue;
			}
			// 区切り未検出
			ix1++;
		}


		// 最後の区切り以降を編集する。	but最後が区切りの場合は追加しない
		if (ix1 > saveix1) {
			addData(buff, csvData, saveix1, ix1,hogoString);
			count++;
		}
		ans = new String[count];
		for (ix1 = 0; ix1 < count; ix1++) {
			ans[ix1] = buff.get(ix1);
		}

		return ans;
	}

	private void addData(Vector<String> buff, String data, int bgnIX, int endIX, String hogoString) {

		String wk1 = data.substring(bgnIX, endIX);
		if (hogoString != null) {
			if (wk1.startsWith(hogoString)) {
				// Removes at most one leading and one trailing copy of the protecting character.
				wk1 = wk1.substring(1);
			}
			if (wk1.endsWith(hogoString)) {
				wk1 = wk1.substring(0, wk1.length() - 1);
			}
		}

		buff.add(wk1);
	}

}
