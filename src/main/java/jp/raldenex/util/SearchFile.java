/*
 * Searches a directory tree for a file by name, comparing names without regard to case. Each
 * directory's plain files are checked before any subdirectory is entered, and subdirectories are
 * then searched depth first in the order list() gives them. A match deep inside an earlier
 * subdirectory is therefore returned before a file in a later one. The result is the canonical
 * directory path joined with the entry name; null means no match or a caught exception.
 */
package jp.raldenex.util;

import java.io.File;

/**
 * 再帰構造でファイルを探すclass。
 */

public class SearchFile {

	/**
	 * 検索処理。
	 * <pre>
	 * 指定されたdirName配下にfileNameのファイルがあるか検索します。
	 * 指定されたdirNameのファイルがある場合にはファイルの完全なパスを返します。
	 * 指定されたdirNameのファイルがない場合にはdirName配下のdirを検索します。
	 * ファイル名は大文字小文字を区別せずに比較します。
	 * </pre>
	 * 
	 * @param dirName String 検索ディレクトリ
	 * @param fileName String　検索対象ファイル
	 * @return String 成功：ファイルの完全なパス　失敗：null
	 */
	public static String search(String dirName, String fileName) {

		String inDirFullPath = null;

		File inputDir = null;
		String[] inputDirList = null;

		String sepa = File.separator;

		try {

			// 空の場合はカレントディレクトリ
			if (dirName.length() == 0) {
				// An empty name means the current directory.
				dirName = "." + sepa;
			}
			inputDir = new File(dirName);

			// 正規のパスに変換
			inDirFullPath = inputDir.getCanonicalPath();

			putMessage("ファイル名検索：InputDir=" + inDirFullPath + ",FileName=" + fileName);

			// ディレクトリがあるかチェック
			if (inputDir.exists() == false){
				// The search goes on after this; for a missing directory list() returns null, so
				// the loop below ends in the catch and null is returned.
				String text = inDirFullPath + " は有りません";
				putMessage(text);
			}

			// 指定フォルダのファイル名リスト
			inputDirList = inputDir.list();

			for (int i = 0; i < inputDirList.length; i++) {

				String inputFileName = null;	// ファイル名
				String inputFileFullPath = null;
				File inputFile = null;		// ファイルクラス

				// ファイルの絶対パス作成
				inputFileName = inputDirList[i];
				// Built on the canonical path, so every returned path is absolute.
				inputFileFullPath = inDirFullPath + sepa + inputFileName;
				inputFile = new File(inputFileFullPath);
				if (inputFile.isFile() == true) {
					// ファイルの場合
					putMessage("InputPath=" + inputFileFullPath);
					// For example, an entry named Config.INI matches the argument config.ini.
					if (inputFileName.toLowerCase().equals(fileName.toLowerCase())) {
						putMessage("ファイル名一致しました=" + inputFileFullPath);
						return inputFileFullPath;
					}
				}

				inputFile = null;
			}

			// 指定されたファイルがなかったのでフォルダを検索する
			for (int i = 0; i < inputDirList.length; i++) {

				String inputFileName = null;	// ファイル名
				String inputFileFullPath = null;
				File inputFile = null;		// ファイルクラス

				// ファイルの絶対パス作成
				inputFileName = inputDirList[i];
				inputFileFullPath = inDirFullPath + sepa + inputFileName;
				inputFile = new File(inputFileFullPath);

				if (inputFile.isDirectory() == true) {
					putMessage("ディレクトリなので移動します Dir Name=" + inputFileFullPath);
					// The first non-null result from a subtree ends the whole search; recursion
					// depth follows the directory nesting.
					String dir = search(inputFileFullPath, fileName);
					putMessage("ディレクトリ戻りました Dir Name=" + inputFileFullPath + ",検索結果=" + dir );
					if (dir != null) {
						return dir;
					}
				}
				inputFile = null;
			}

			return null;

		} catch(Exception e){
			// Any exception, such as an IOException from getCanonicalPath, is printed here and the
			// search answers null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * メッセージ出力。
	 * <pre>
	 * メッセージ出力（現在は何も出力しない）。
	 * </pre>
	 * 
	 * @param txt String
	 */
	private static void putMessage(String txt) {
	}
}
