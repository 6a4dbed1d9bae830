/*
 * Fixed-width text padding, and conversion between an int and an array of its bits.
 */
package jp.raldenex.util;

public class EditCharcter {
	/**
	 * These 50-character pads cap every width; an input that does not fit is answered with the
	 * whole pad as a failure marker.
	 */
	private static String zero = "00000000000000000000000000000000000000000000000000";
	private static String space = "                                                  ";

	/**
	 *
	 * @param in 編集するデータ
	 * @param len 桁数
	 *
	 * 数値を指定桁に編集(整数値の場合に使用)
	 */
	public static String fixData(int in, int len) {
		return fixData(Integer.toString(in), len);
	}
	
	public static String fixData(String in, int len) {
		// Left-pads with zeros and keeps a minus sign in front, e.g. (7, 3) gives "007" and (-7,
		// 3) gives "-07".
		if (zero.length() < len || (in.length() > len)) {
			return zero; // ゼロ文字列で編集不可を表現
		} else if (in.startsWith("-")) {
			// 負数はゼロを符号の後に詰める
			return "-" + zero.substring(0, len - in.length()) + in.substring(1);
		} else {
			return zero.substring(0, len - in.length()) + in;
		}
	}

	/**
	 * 文字列の編集(空白で穴埋め)
	 * @param in
	 * @param len
	 * @return
	 */
	public static String fixDataCH(String in, int len) {
		if (space.length() < len || (in.length() > len)) {
			return space; // 空白は編集不可を表現
		} else {
			return in + space.substring(0, len - in.length());
		}
	}

	/**
	 * int型からboolean型射影
	 * @param in
	 * @return
	 */
	public static boolean[] toBool(int in) {
		// Only the low 16 bits are read, bit i going to index i, e.g. 5 gives true, false, true,
		// then false.
		boolean[] b1 = new boolean[16];
		int wk1 = 1;
		for (int i=0;i<b1.length;i++) {
			if ((in & wk1) > 0) {
				b1[i] = true;
			} else {
				b1[i] = false;
			}
			wk1 = wk1 << 1;
		}

		return b1;
	}
	
	/**
	 * boolean型からint型射影
	 * @param b1
	 * @return
	 */
	public static int toInt(boolean[] b1) {
		int wk1 = 1;
		int wk2 = 0;
		for (int j=0;j<b1.length;j++) {
			if (b1[j]) {
				wk2 |= wk1;
			}
			wk1 = wk1 << 1;
		}

		return wk2;
	}
}
