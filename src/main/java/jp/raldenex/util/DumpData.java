/*
 * Renders any mix of values as one compact diagnostic string. out and outAll append each
 * argument's rendering with no separator, and convert recurses into arrays, collections and map
 * values through one shared StringBuffer. null becomes "NUL" and empty text becomes "空"; bytes,
 * boolean arrays and Booleans get special forms. The static switches byteTypeHex, booleanSeq and
 * objectNameSW apply to every caller at once.
 */
package jp.raldenex.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DumpData {
	private static boolean byteTypeHex = true; // Byte型で16進表示
	private static boolean booleanSeq = true; // boolean型で読み込み順
	private static final String null1 = "NUL";
	private static final String empty1 = "空";
	/**
	 * When true, getObjectName prefixes the simple class name and ":" for bytes, Booleans,
	 * collections, maps, enumerations and plain objects; arrays never get a prefix.
	 */
	private static boolean objectNameSW = false; // false:オブジェクト名表示無効

	/**
	 * ダンプ表示
	 * @param object
	 * @return
	 */
	public static String out(Object... object) {
		return outAll(object);
	}

	/**
	 * Byte型で16進表示
	 * @param in
	 */
	public static void setByteTypeHex(boolean in) {
		byteTypeHex = in;
	}

	/**
	 *  boolean型で読み込み順
	 * @param in
	 */
	public static void setBooleanSeq(boolean in) {
		booleanSeq = in;
	}

	/**
	 * false:オブジェクト名表示無効
	 * @param in
	 */
	public static void objectNameSW(boolean in) {
		objectNameSW = in;
	};

	/**
	 * ダンプ表示
	 * @param object
	 * @return
	 */
	public static String outAll(Object... object) {
		StringBuffer data = new StringBuffer();

		// Arguments are joined with nothing between them, e.g. out(1, 2) gives "12".
		for (Object obj : object) {
			data.append(convert(obj));
		}

		return data.toString();
	}

	/**
	 * ダンプ表示
	 * @param varObject
	 * @return
	 */
	private static StringBuffer convert(Object varObject) {
		StringBuffer varString = new StringBuffer();

		return convert(varString, varObject);
	}

	/**
	 * ダンプ表示
	 * @param varString
	 * @param varObject
	 * @return
	 */
	private static StringBuffer convert(StringBuffer varString, Object varObject) {
		// null捌き
		if (varObject == null) {
			varString.append(null1);
			return varString;
		}

		if (varObject instanceof Byte) {
			getObjectName(varObject, varString);
			int wk1 = ((Byte)varObject).byteValue();
			// Hex mode masks with 0xff for the unsigned value and pads to two digits, e.g. -1
			// gives "0xff" and 10 gives "0x0a"; otherwise the signed decimal is written.
			if (byteTypeHex) {
			  // 符号なしへの変換
			  String wk2 = Integer.toHexString(wk1 & 0xff);
			  if (wk2.length() <= 1) {
				  wk2 = "0" + wk2;
			  }
			  varString.append("0x");
			  varString.append(wk2);
			} else {
			  varString.append(wk1);
			}
			return varString;
		} else if (varObject instanceof boolean[]) {
			varString.append("{");
			int len = ((boolean[])varObject).length - 1;
			// In-order mode writes comma-separated 1/0 by index, e.g. {true,false,false} as
			// "{1,0,0}". Reverse mode writes the last element first with no commas, "{001}", so
			// index 0 reads as the lowest bit, as in EditCharcter.toBool.
			if (booleanSeq) {
				for (int i = 0; i <= len; i++) {
					if (i != 0) {
						varString.append(",");
					}
					if (((boolean[])varObject)[i]) {
						varString.append("1");
					} else {
						varString.append("0");
					}
				}
			} else {
				for (int i = len; i >= 0; i--) {
					if (((boolean[])varObject)[i]) {
						varString.append("1");
					} else {
						varString.append("0");
					}
				}
			}
			varString.append("}");

			return varString;
		} else if (varObject instanceof Boolean[]) {
			// Same layout as boolean[], with a null element written as "NUL".
			varString.append("{");
			int len = ((Boolean[])varObject).length - 1;
			if (booleanSeq) {
				for (int i = 0; i <= len; i++) {
					if (i != 0) {
						varString.append(",");
					}
					if (((Boolean[])varObject)[i] == null) {
						varString.append(null1);
					} else if (((Boolean[])varObject)[i]) {
						varString.append("1");
					} else {
						varString.append("0");
					}
				}
			} else {
				for (int i = len; i >= 0; i--) {
					if (((Boolean[])varObject)[i] == null) {
						varString.append(null1);
					} else if (((Boolean[])varObject)[i]) {
						varString.append("1");
					} else {
						varString.append("0");
					}
				}
			}
			varString.append("}");

			return varString;
		} else if (varObject instanceof Boolean) {
			getObjectName(varObject, varString);

			// Boolean.toString only returns "true" or "false", so one of these branches always
			// returns.
			String boolData = varObject.toString();
			if (boolData.equals("true")) {
				varString.append("1");
				return varString;
			} else if (boolData.equals("false")) {
				varString.append("0");
				return varString;
			}
		}

		// Remaining arrays, primitive or object, are read through reflection, so one loop covers
		// every element type. Elements come back boxed, nested arrays recurse, and an element
		// equal to an empty string prints "空".
		if (varObject.getClass().isArray() == true) {
			int length = Array.getLength(varObject);

			varString.append("{");

			for (int i = 0; i < length; i++) {
				Object arryPiece = Array.get(varObject, i);

				if (i != 0) {
					varString.append(",");
				}
				if (arryPiece == null) {
					varString.append(null1);
				} else if (arryPiece.equals("")) {
					varString.append(empty1);
				} else {
					convert(varString, arryPiece);
				}
			}
			varString.append("}");

			return varString;
		} else if (varObject instanceof Collection) {
			getObjectName(varObject, varString);

			varString.append("{");

			// Elements are rendered recursively in iteration order; a null element reaches convert
			// and prints "NUL".
			Collection<?> al2 = (Collection)varObject;
			int i = 0;
			for (Object col : al2) {
				if (i != 0) {
					varString.append(",");
				}
				i++;
				convert(varString, col);
			}
			varString.append("}");
		} else if (varObject instanceof Map) {
			getObjectName(varObject, varString);
			varString.append("{");

			// Keys are written by string concatenation and values recursively, in the map's own
			// iteration order, e.g. "{a=1,b=NUL}".
			Map<?, ?> map = (Map<?, ?>)varObject;
			Set<?> hmSet = map.keySet();
			Iterator<?> itSet = hmSet.iterator();

			int i = 0;
			while(itSet.hasNext()){
				Object mapKey = itSet.next();
				Object mapObj = map.get(mapKey);

				if (i != 0) {
					varString.append(",");
				}
				i++;

				varString.append(mapKey + "=");
				convert(varString, mapObj);
			}
			varString.append("}");
		} else if (varObject instanceof Enumeration<?>) {
			getObjectName(varObject, varString);
			varString.append("{");

			// Reading the enumeration consumes it, and elements are written with toString rather
			// than recursively.
			Enumeration<?> al2 = (Enumeration<?>)varObject;
			int i = 0;
			while (al2.hasMoreElements()) {
				Object varObject1 = al2.nextElement();
				String varName1 = varObject1.toString();

				if (i != 0) {
					varString.append(",");
				}
				i++;

				varString.append(varName1);
			}

			varString.append("}");
		} else {
			getObjectName(varObject, varString);

			// Any other object prints its toString, with empty text shown as "空".
			String contentsWK = varObject.toString();
			if (contentsWK.length() == 0) {
				contentsWK = empty1;
			}
			StringBuffer contents = varString.append(contentsWK);
			return contents;
		}

		return varString;
	}

	/**
	 * オブジェクト名(クラス名)の付加
	 * @param varObject
	 * @param varString
	 */
	private static void getObjectName(Object varObject, StringBuffer varString) {
		if (objectNameSW == false) {
			return;
		}
		String wk1 = varObject.getClass().getName();
		// Keeps the text after the last dot, so a nested class keeps its "Outer$Inner" form.
		String className = wk1.substring(wk1.lastIndexOf(".") + 1);
		varString.append(className);
		varString.append(":");
	}
}
