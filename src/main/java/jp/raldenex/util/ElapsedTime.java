/*
 * Measures the time from start to each lapTime call and returns log lines prefixed by the
 * constructor's header. Calling lapTime before any start measures from the epoch, since acms1
 * begins at 0.
 */
package jp.raldenex.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ElapsedTime {
	/**
	 * コンストラクタ
	 */
	public ElapsedTime(String header1) {
		header = header1;
	}
	
	private String header = null;

	private long acms1 = 0;
	
	private final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
	
	/**
	 * ラップタイム計測時の最初の時間取得
	 * (ラップタイムのスタート)
	 */
public String start(String header2a) {
		
		Date dateAc1 = new Date();
		acms1 = dateAc1.getTime();
		
		return this.header + header2a + sdfDate.format(dateAc1);
	}
	
	/**
	 * ラップタイム計測
	 * @param header3a
	 * @param header3b
	 */
	public String lapTime(String header3a, String header3b) {
		// 測定時間
		Date dateAc2 = new Date();
		long acms2 = dateAc2.getTime();
		
		String wk1 = this.header + header3a + sdfDate.format(dateAc2);
		
		// ラップタイム
		long time1 = acms2 - acms1;
		// Splits the span into hours, minutes, seconds and ms, e.g. 3,723,045 ms gives
		// "01時間02分03秒045ms"; hours past 99 print with more digits.
		long mili = time1 % 1000;
		time1 /= 1000;
		long sec = time1 % 60;
		time1 /= 60;
		long min = time1 % 60;
		long hour = time1 / 60;
		DecimalFormat df1 = new DecimalFormat("##00");
		DecimalFormat df2 = new DecimalFormat("00");
		DecimalFormat df3 = new DecimalFormat("000");
		String wk2 = df1.format(hour) + "時間" + df2.format(min) + "分" + df2.format(sec) + "秒" + df3.format(mili) + "ms";
		
		wk1 += " " + header3b + wk2;
		
		return wk1;
	}
	
}
