/*
 * Switches Swing to the platform's native look and feel; any failure is logged and the previous
 * look and feel stays.
 */
package jp.raldenex.util;

import javax.swing.UIManager;

/**
 * ルック＆フィール設定クラス
 */
public class UIManagerSetup {
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());

	/**
	 * システムのルック＆フィールを設定する。
	 * 設定に失敗した場合はデフォルトのままとする。
	 */
	public static void set() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("ルック＆フィールの設定に失敗しました：" + e.toString());
		}
	}
}
