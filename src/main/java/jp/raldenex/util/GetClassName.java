package jp.raldenex.util;

import java.text.DecimalFormat;

/**
 * ログ出力用の情報取得
 *
 */
public class GetClassName {

	// 編集スイッチ
	// true:末尾のクラス名のみ（入れ子クラスは込み） false:パッケージ込み
	final static private boolean editSW = true;
	static private final DecimalFormat df1 = new DecimalFormat("0000");


	/**
	 * クラスメソッド名、行番号の取得
	 * @param stack int スタックトレースの個数(=2は呼び出し元の値)
	 * @return クラス名＋メソッド名＋＜行番号＞
	 */
	public static String getClassMethodName(int stack) {
		// スタックトレースからクラス名とメソッド名を取得
		Throwable th = new Throwable();
		StackTraceElement[] stArr = th.getStackTrace();
		// Index 0 is this method and 1 is its caller. The index is not range-checked, so a value
		// past the stack depth throws.
		StackTraceElement st = stArr[stack];	// 1:最初の呼び出し元 2:2回目の呼び出し元

		// クラス名＋#＋メソッド名＋：＋４桁行番号
		StringBuffer data = new StringBuffer( editName(st.getClassName()) + "#" + st.getMethodName() + ":" + df1.format(st.getLineNumber()));
		return data.toString();
	}

	/**
	 * クラスメソッド名、行番号の取得
	 * 呼び出し元の返却
	 * @return classname + '#' + methodname + ':' + line no
	 */
	public static String getClassMethodName() {
		// 2 skips this wrapper's own frame, so the result names whoever called
		// getClassMethodName().
		return getClassMethodName(2);
	}

	/**
	 * クラス名の取得
	 * @param stack int スタックトレースの個数(=2は呼び出し元の値)
	 * @return クラス名
	 */
	public static String getClassName(int stack) {
		StackTraceElement st = new Throwable().getStackTrace()[stack];
		return editName(st.getClassName());
	}

	/**
	 * クラス名の取得
	 * 呼び出し元の値を返却
	 * @return classname
	 */
	public static String getClassName() {
		return getClassName(2);
	}

	/**
	 * クラス名の取得
	 * 編集しない（呼び出し元の値を返却）
	 * @return classname
	 */
	public static String getClassNameNE() {
		// 1 is the direct caller, because no wrapper adds a frame. A static field initializer
		// therefore gets its own class name, with the package.
		int stack = 1;
		StackTraceElement st = new Throwable().getStackTrace()[stack];
		return st.getClassName();
	}

	// パッケージ名を含めた名称で取得
	public static String getClassNamePackage(int stack) {
		StackTraceElement st = new Throwable().getStackTrace()[stack];
		return st.getClassName();
	}

	// パッケージ名を含めた名称で取得
	public static String getClassNamePackage() {
		return getClassNamePackage(2);
	}

	// 当クラスを呼び出し箇所の行番号を取得
   	public static String getLine(int stack) {
		StackTraceElement st = new Throwable().getStackTrace()[stack];
		String data = df1.format(st.getLineNumber());
		return data;
	}

	private static String editName(String name){
		if(editSW){
			int i = name.lastIndexOf(".");
			// A name with no package is returned unchanged. Nested classes keep their "$" part,
			// e.g. "a.b.Outer$Inner" gives "Outer$Inner".
			if(i >= 1){
				return name.substring(i+1);		 // 最後のドット以降
			}
		}
		return name;
	}

}
