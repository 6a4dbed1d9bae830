/*
 * Turns command-line style text such as "a = 1 b=2" into a key/value map. setTable must be called
 * before parse. parse seeds the map with the defaults from keyTable and rewrites spacing into
 * comma-separated key=value pairs. It splits them with GetToken, maps alias keys to canonical
 * names through simplifyTable and stores them, so given values override defaults.
 */
package jp.raldenex.util;

import java.util.HashMap;

/**
 * キーと値の編集
 */
public class GetKeyData {

	private final HashMap<String,String> hm = new HashMap<String,String>();
	/**
	 * Changing this after values are stored leaves earlier keys as they were, so set it before
	 * parse.
	 */
	private boolean keyLowerCase = true;		// true:キー項目は小文字で登録 false:キー項目はそのまま登録
	/**
	 * Rows are {key, default value}.
	 */
	String[][] keyTable = null;					// 処理対象キーテーブル
	/**
	 * Rows are {canonical key, alias}.
	 */
	String[][] simplifyTable = null;			// 簡単指定キーテーブル

	public GetKeyData(){}

	/**
	 * キーテーブルを設定する
	 * （必須社内容）
	 * @param keyD キーの処理対象事前構造定義
	 * @param simplifyD 入力ゆれ対応(キーの同一視)定義
	 */
	public void setTable(String[][] keyD,String[][] simplifyD){
		this.keyTable = keyD;
		this.simplifyTable = simplifyD;
	}


	/**
	 * 文字列をパースしてキー部部分とデータ部分に分けて、それらの編集を行う。
	 * @param args キーと値に分けたい値の文字列
	 * @return true:正常 false:異常
	 */
	public boolean parse(String[] args){
		boolean result = true;

		// 入力された配列に登録
		StringBuffer data = new StringBuffer();
		for(int i=0;i<args.length;i++){
			// Each argument is followed by a space, which dataNormalize turns into a comma before
			// the next argument and drops at the end.
			data.append(args[i] + " ");
		}
		result = parse(data.toString());

		return result;
	}

	/**
	 * 文字列をパースしてキー部部分とデータ部分に分けて、それらの編集を行う。
	 * @param inData キーと値に分けたい値の文字列
	 * @return true:正常 false:異常
	 */
	public boolean parse(String inData){
		boolean result = true;
		String key;

		// 実行構成の登録
		for(int i=0;i<keyTable.length;i++){
			key = null;
			if(keyLowerCase){
				key = keyTable[i][0].toLowerCase();
			}else{
				key = keyTable[i][0];
			}
			// Runs on every parse, so keys listed in keyTable go back to their defaults before the
			// new values are applied.
			hm.put(key, keyTable[i][1]);
		}

		// パラメータデータ１文字列作成（統合文字列）
		String bf1 = dataNormalize(inData);

		GetToken gt = new GetToken();
		String[] wk2 = gt.divide(bf1, ",");

		// 実行時パラメータを登録
		String[] wk3;
		for(int i=0;i<wk2.length;i++){
			// For a=b=c this gives three parts and only b is stored; quote characters stay in the
			// value.
			wk3 = gt.divide(wk2[i], "=");

			if(keyLowerCase){
				key = wk3[0].toLowerCase();
			}else{
				key = wk3[0];
			}

			// キーが長さ０の場合は登録処理しない
			if(key.length() != 0){
				if(wk3.length == 1){
					putKey(changeKey(key),"");
				} else {
					putKey(changeKey(key),wk3[1]);
				}
			}
		}
		return result;
	}

	/*
	 * キーに対応する値を文字として取得
	 * @param key キー項目
	 * @return String 本当データ項目
	 */
	public String getKeyString(String key){
		String key2 = null;
		if(keyLowerCase){
			key2 = key.toLowerCase();
		}else{
			key2 = key;
		}
		return hm.get(key2);
	}

	/*
	 * キーに対応する値を数値として取得
	 * @param key キー項目
	 * @return int キー項目が無いか、対応するデータ項目が数値でない場合は-1
	 */
	public int getKeyInt(String key) {
		String key2 = null;
		if(keyLowerCase){
			key2 = key.toLowerCase();
		}else{
			key2 = key;
		}
		int data2 = 0;
		String data = hm.get(key2);
		if(data == null){
			// A stored value of "-1" gives the same result as a missing or non-numeric one.
			return -1;
		}
		try {
			data2 = Integer.parseInt(data);
		} catch (NumberFormatException e) {
			data2 = -1;
		}
		return data2;
	}

	/**
	 * キーとデータを保管する。
	 * @param key String
	 * @param data String
	 * @return boolean 登録済みの場合はtrue
	 */
	public boolean putKey(String key,String data){
		boolean already = false;

		String key2 = null;
		if(keyLowerCase){
			key2 = key.toLowerCase().trim();
		} else {
			key2 = key.trim();
		}

		if(hm.get(key2) != null){
			already = true;
		}
		hm.put(key2, data);
		return already;
	}

	public HashMap<String, String> getHashMap(){
		// Returns the live map, so changes the caller makes show up in later lookups.
		return this.hm;
	}

	/*
	 * 入力されたキーを置換する
	 * @param in 入力されたキー項目
	 * @return String 置換されたキー項目
	 */
	private String changeKey(String in){
		String wk = null;
		String inWK = null;
		if(keyLowerCase){
			inWK = in.toLowerCase();
		}else{
			inWK = in;
		}
		for(int i=0;i<simplifyTable.length;i++){
			if(keyLowerCase){
				wk = simplifyTable[i][1].toLowerCase();
			}else{
				wk = simplifyTable[i][1];
			}
			if(wk.equals(inWK)){
				// The first matching alias wins, and the canonical name is returned as written in
				// the table; putKey lower-cases it when storing.
				return simplifyTable[i][0];
			}
		}
		return inWK;
	}

	/**
	 * キーとして処理する前に統一コード系に変えます。
	 * @param lowerCase true:小文字に変換 false:変換しない
	 */
	public void setKeyLowerCase(boolean lowerCase){
		this.keyLowerCase = lowerCase;
	}

	/**
	 * 入力パラメータのパラメータ部を統合後の形式に変換する
	 * キーと値の間の空白を除き、項目間の空白をカンマに置き換える。
	 * "で囲まれた部分はそのまま残す。
	 * @param in 入力データ文字列
	 * @return out 処理後文字列
	 */
	public String dataNormalize(String in){
		boolean eqSW = false;
		boolean conmaSW = false;
		boolean spaceSW = false;
		boolean dataSW = false;
		boolean dubleQSW = false;
		StringBuffer bf = new StringBuffer();
		char ch1;

		// For "a = 1 b=2", the spaces around '=' add nothing because no data has come since the
		// '='. The space after "1" becomes a comma when "b" arrives, giving "a=1,b=2". Leading and
		// trailing spaces, and a space after a comma, add nothing.
		for(int i=0;i<in.length();i++){
			ch1 = in.charAt(i);
			if(ch1 == '=' && dubleQSW == false){
				// イコールあり
				eqSW = true;
				dataSW = false;
				bf.append(ch1);
			} else if(ch1 == ',' && dubleQSW == false){
				// conma
				conmaSW = true;
				dataSW = false;
				bf.append(ch1);
			} else if(ch1 == ' ' && dubleQSW == false){
				// 半角空白
				spaceSW = true;
			} else {
				if(eqSW && spaceSW && dataSW && conmaSW == false && dubleQSW == false){
					// preに=データ半角空白文字の場合、半角空白をカンマに
					bf.append(',');
					eqSW = false;
					spaceSW = false;
				} else if (eqSW == false && spaceSW && dataSW && dubleQSW == false){
					// pre[に=] データとデータ間の半角空白は,で連結
					bf.append(',');
					eqSW = false;
					spaceSW = false;
				}
				// conmaは必要なので飲み込まない
				bf.append(ch1);
				dataSW = true;
				spaceSW = false;
				conmaSW = false;

				// "の内側では区切り文字を無視する
				if(ch1 == '"'){
					dubleQSW = !dubleQSW;
				}
			}
		}
		return bf.toString();
	}


}
