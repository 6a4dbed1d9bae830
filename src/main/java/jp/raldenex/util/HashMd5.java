package jp.raldenex.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 文字列をMD5にしてくれる
 */
public class HashMd5 {

	/**
	 * MD5文字列を返却
	 * @return String (null:変換失敗)
	 */
	public String md5(String inData) {
		return hash(inData,"MD5","");
	}

	/**
	 * MD5文字列を返却（文字間に指定デリミタ挿入版）
	 * @return String (null:変換失敗)
	 */
	public String md5(String inData,String pause) {
		return hash(inData,"MD5",pause);
	}

	/**
	 * SHA-1文字列を返却
	 * @return String (null:変換失敗)
	 */
	public String sha1(String inData) {
		return hash(inData,"SHA1","");
	}

	/**
	 * SHA-1文字列を返却（文字間に指定デリミタ挿入版）
	 * @return String (null:変換失敗)
	 */
	public String sha1(String inData,String pause) {
		return hash(inData,"SHA1",pause);
	}

	/**
	 * 指定ハッシュアルゴリズム文字列を返却
	 * @param inData 入力データ
	 * @param any 独自ハッシュ方式文字列("SHA" or "MD5"等)
	 * @return String (null:変換失敗)
	 */
	public String any(String inData,String any) {
		return hash(inData,any,"");
	}

	/**
	 * 指定ハッシュアルゴリズム文字列を返却（文字間に指定デリミタ挿入版）
	 * @param inData 入力データ
	 * @param any 独自ハッシュ方式文字列("SHA" or "MD5"等)
	 * @param pause 区切り文字列
	 * @return String (null:変換失敗)
	 */
	public String any(String inData,String any,String pause) {
		return hash(inData,any,pause);
	}

	/**
	 * These fields are shared by every hash call, so one instance must not hash on several threads
	 * at once.
	 */
	private byte[] digest;
	private String wk2;

	/**
	 * hash文字列返却
	 * @param inData 入力データ
	 * @param type hash方式
	 * @param pause デリミタ文字
	 * @return hash文字
	 */
	private String hash(String inData,String type,String pause){
		// SHA-1,MD5,SHAなど
		try {
			// An unknown algorithm name, or null input, ends in the catch below and returns null.
			MessageDigest md = MessageDigest.getInstance(type);
			md.reset();
			md.update(inData.getBytes(StandardCharsets.UTF_8));	// 文字コードはUTF-8固定
			digest = md.digest();
		}
		catch(Exception err){
			System.out.println("[HashMd5/hash:Error 01]=" + err);
			return null;
		}

		// 変換後文字列の編集
		StringBuffer buf2 = new StringBuffer(50);
		wk2 = "";
		// j is the last index, so no delimiter follows the final byte. pause == "" compares
		// references; the "" literals passed above match it. With ":" an MD5 becomes 16 hex pairs
		// and 15 colons, 47 characters.
		int j = digest.length - 1;
		for(int i=0;i<digest.length;i++){
			// 1バイトずつ2桁の16進文字列にする
			wk2 = Integer.toHexString(digest[i] & 0xFF);
			if (wk2.length() == 1) {
				buf2.append('0').append(wk2);
			} else {
				buf2.append(wk2);
			}
			// 一定文字を連結する場合は下記処理
			if(pause == "" || i == j) {
				continue;
			}
			buf2.append(pause);
		}
		return buf2.toString();
	}

}
