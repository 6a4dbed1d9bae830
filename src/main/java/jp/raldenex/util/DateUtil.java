/*
 * Converts dates between int arrays of year, month and day, packed yyyymmdd ints, formatted
 * strings and java.sql Timestamp, Date and Time values. Calendar instances from getInstance use
 * the default zone and are lenient, so out-of-range fields roll over. ckdate uses that rollover to
 * detect invalid dates, and getMonthDays uses it, through dateRegulation, to find a month's last
 * day. tsinit acts as an unset timestamp that the editTimestamp methods print as empty text; zero
 * padding is delegated to EditCharcter.fixData.
 */
package jp.raldenex.util;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * Sentinel returned by initDateTime; a timestamp equal to it is rendered as empty text by
	 * editTimestamp and the methods built on it. valueOf reads it in the default time zone.
	 */
	private static Timestamp tsinit = Timestamp.valueOf("1971-01-01 00:00:00.000");

    /**
     * Same numbering as Calendar.DAY_OF_WEEK, so values read from Calendar compare with these
     * directly.
     */
    public static final int SUN = 1;
    public static final int MON = 2;
    public static final int TUE = 3;
    public static final int WED = 4;
    public static final int THU = 5;
    public static final int FRI = 6;
    public static final int SAT = 7;

	/**************************************/
	/* 本日日付編集                        */
	/**************************************/
	public static int[] today(){
		int[] date = new int[7];
		// One formatted snapshot gives every field from the same instant. The fixed-width pattern
		// puts each field at a known offset, and the result is {year, month 1-12, day, hour,
		// minute, second, millisecond}.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String date1 = sdf.format(new java.util.Date());

		date[0] = Integer.parseInt(date1.substring(0, 4));
		date[1] = Integer.parseInt(date1.substring(4, 6));
		date[2] = Integer.parseInt(date1.substring(6, 8));
		date[3] = Integer.parseInt(date1.substring(8, 10));
		date[4] = Integer.parseInt(date1.substring(10, 12));
		date[5] = Integer.parseInt(date1.substring(12, 14));
		date[6] = Integer.parseInt(date1.substring(14, 17));
		return date;
	}

	/**************************************/
	/* 本日日付編集                        */
	/**************************************/
	public static int todayInt() {
		int[] today = today();
		// Packs the fields decimally, e.g. year 2001, month 2, day 3 gives 20010203.
		int today2 = (today[0] * 10000) + (today[1] * 100) + (today[2] * 1);

		return today2;
	}

	/**************************************/
	/* 本日日付編集                        */
	/**************************************/
	public static String todayString() {
		int[] today = today();
		String todayText = EditCharcter.fixData(today[0], 4) + "-"
				+ EditCharcter.fixData(today[1], 2) + "-"
				+ EditCharcter.fixData(today[2], 2) + " "
				+ EditCharcter.fixData(today[3], 2) + ":"
				+ EditCharcter.fixData(today[4], 2) + ":"
				+ EditCharcter.fixData(today[5], 2) + "."
				+ EditCharcter.fixData(today[6], 3);

		return todayText;
	}

	/**************************************/
	/* 現在日時取得(Timestamp型)           */
	/**************************************/
	public static Timestamp nowDateTime() {
		int[] dateTime = today();

		// Calendarの月は０：１月 として扱う
		// **** 曜日は１：日曜日、〜 ７：土曜日 として扱う
		Calendar dt1 = Calendar.getInstance();
		// set does not touch MILLISECOND, so the millisecond part is the one the Calendar picked
		// up when it was created, not dateTime[6].
		dt1.set(dateTime[0], dateTime[1] - 1, dateTime[2], dateTime[3],
				dateTime[4], dateTime[5]);
		Timestamp ts = new Timestamp(dt1.getTimeInMillis());

		return ts;
	}
	
	/**************************************/
	/* 初期値日時の提供                    */
	/**************************************/
	public static Timestamp initDateTime() {
		return tsinit;
	}

	/**************************************/
	/* Timestampの編集                    */
	/**************************************/
	public static String editTimestamp(Timestamp ts) {
		// compareTo also compares nanoseconds, so only an exact match with tsinit yields empty
		// text, and a null ts throws NullPointerException. Otherwise Timestamp.toString always has
		// a fractional part, so cutting at the dot turns "2001-02-03 04:05:06.0" into "2001-02-03
		// 04:05:06".
		if (ts.compareTo(tsinit) == 0) {
			return "";
		} else {
			String wk1 = ts.toString();
			String wk2 = wk1.substring(0, wk1.indexOf("."));

			return wk2;
		}
	}
	
	/**************************************/
	/* Timestampの編集                    */
	/**************************************/
	public static String[] editTimestamp2(Timestamp ts) {
		String wk = editTimestamp(ts);
		// Callers always get two elements: {date, time} split at the space, or two empty strings
		// for the sentinel.
		if (wk.length() == 0) {
			String[] wk2 = {"", ""};
			return wk2;
		} else {
			return wk.split(" ");
		}
	}
	
	/**************************************/
	/* Timestampの編集                    */
	/**************************************/
	public static String editTimestamp3(Timestamp ts) {
		String wk = editTimestamp(ts);
		// The sentinel gives empty text; otherwise month/day and hours:minutes are cut out, e.g.
		// "2001-02-03 04:05:06" becomes "02/03 04:05".
		if (wk.length() == 0) {
			return "";
		} else {
			//yyyy-MM-dd HH:mm:ss
			// 1234567890123456
			String wk2 = wk.substring(5, 7) + "/"
					+ wk.substring(8, 10) + " "
					+ wk.substring(11, 13) + ":"
					+ wk.substring(14, 16);
			
			return wk2;
		}
	}

	/**************************************/
	/* 日付妥当性チェック                  */
	/**************************************/
	public static boolean ckdate(String date) {
		// Counts bytes in the platform default charset, so the input must encode to exactly 8
		// bytes. A sign such as "-" still parses, but the lenient rollover then makes the
		// round-trip check fail.
		if (date.getBytes().length != 8) {
			return false;
		}

		try {
			int yy1 = Integer.parseInt(date.substring(0, 4));
			int mm1 = Integer.parseInt(date.substring(4, 6));
			int dd1 = Integer.parseInt(date.substring(6, 8));

			// Calendarの月は０：１月 として扱う
			// **** 曜日は１：日曜日、〜 ７：土曜日 として扱う
			Calendar dt1 = Calendar.getInstance();
			// The lenient Calendar rolls an impossible day forward, e.g. 20010229 becomes March 1,
			// so month 3 differs from 2 and the check returns false.
			dt1.set(yy1, mm1 - 1, dd1);

			// 補正後の年月日と一致するかでチェック
			int yy2 = dt1.get(Calendar.YEAR);
			int mm2 = dt1.get(Calendar.MONTH) + 1;
			int dd2 = dt1.get(Calendar.DATE);

			if (yy1 == yy2 && mm1 == mm2 && dd1 == dd2) {
				return true;
			} else {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**************************************/
	/* 日付編集                          */
	/**************************************/
	public static int[] dateRegulation(int in[]) {
		// Returns {year, month, day} normalized by the lenient Calendar, then the day of year, the
		// weekday (1=Sunday to 7=Saturday), the fiscal year starting in April, the week number,
		// and 2 for Saturday or Sunday or 1 otherwise. Month or day may be out of range, e.g.
		// {2001, 3, 0} yields 2001-02-28, which getMonthDays relies on.
		int[] ans = new int[8];

		// Calendarの月は０：１月 として扱う
		// **** 曜日は１：日曜日、〜 ７：土曜日 として扱う
		Calendar dt1 = Calendar.getInstance();
		dt1.set(in[0], in[1] - 1, in[2]);

		ans[0] = dt1.get(Calendar.YEAR);
		ans[1] = dt1.get(Calendar.MONTH) + 1;
		ans[2] = dt1.get(Calendar.DAY_OF_MONTH);
		ans[3] = dt1.get(Calendar.DAY_OF_YEAR);
		ans[4] = dt1.get(Calendar.DAY_OF_WEEK);
		// 年度(4月始まり)
		if (ans[1] < 4) {
			ans[5] = ans[0] - 1;
		} else {
			ans[5] = ans[0];
		}
		// 各年の1/1を含む週を０として起算する
		ans[6] = (ans[3] - 1 + getWeek(ans[0], 1)) / 7;
		ans[7] = 1;
		if (ans[4] == SUN) {
			ans[7] = 2;
		}
		if (ans[4] == SAT) {
			ans[7] = 2;

		}

		return ans;
	}

	/**************************************/
	/* 日付差計算                        */
	/**************************************/
	public static int dateDiff(int[] day1, int[] day2) {
		// clear() zeroes the time fields so both instants fall at midnight. The result is day2
		// minus day1 in whole days, truncated toward zero, e.g. {2001,1,1} to {2001,3,1} gives 59.
		Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.clear();
        cal2.clear();
        cal1.set(day1[0], day1[1] - 1, day1[2]);
        cal2.set(day2[0], day2[1] - 1, day2[2]);
        Date t1 = cal1.getTime();
        Date t2 = cal2.getTime();

        long diff = t2.getTime() - t1.getTime();
        long diffDay = diff / 1000 / 60 / 60 / 24;

        return (int)diffDay;
    }

	/**************************************/
	/* 曜日編集                          */
	/**************************************/
	public static String week(int inWeek) {
		String[] week = {"日", "月", "火", "水", "木", "金", "土"};
		// Maps SUN to SAT onto the Japanese weekday characters; any other value gives a full-width
		// X.
		if (inWeek >= SUN && inWeek <= SAT) {
			return week[inWeek - 1];
		} else {
			return "Ｘ";
		}
	}

	/**************************************/
	/* 元号支援                          */
	/**************************************/
	public static String[] wareki(int year) {
		String[] wa = {"", ""};
		// Picks the era by Gregorian year only, so a boundary year belongs wholly to the newer
		// era, e.g. 2019 gives {"令和", "1"} and 1989 gives {"平成", "1"}. Years up to 1925 leave both
		// elements empty.
		if (year > 2018) {
			wa[1] = Integer.toString(year - 2018);
			wa[0] = "令和";
		} else if (year > 1988) {
			wa[1] = Integer.toString(year - 1988);
			wa[0] = "平成";
		} else if (year > 1925) {
			wa[1] = Integer.toString(year - 1925);
			wa[0] = "昭和";

		}
		return wa;
	}

	/**************************************/
	/* ＹＭＤ→日付１項目 編集            */
	/**************************************/
	public static int join(int year, int month, int day) {
		// No range check: (2001, 2, 3) gives 20010203, but a day of 100 or more spills into the
		// month digits.
		return (year * 10000) + (month * 100) + day;
	}

	/**************************************/
	/* ＹＭＤ→日付１項目 編集            */
	/**************************************/
	public static int join(String year, String month, String day) {
		return join(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
	}

	/**************************************/
	/* ＹＭＤ→日付１項目 編集            */
	/**************************************/
	public static String joinS(int year, int month, int day) {
		// Pads each part with zeros; a part longer than its width becomes fixData's 50-zero
		// failure string.
		String yy = EditCharcter.fixData(year, 4);
		String mm = EditCharcter.fixData(month, 2);
		String dd = EditCharcter.fixData(day, 2);
		return yy + mm + dd;
	}

	/**************************************/
	/* ＹＭＤ→日付の分解編集              */
	/**************************************/
	public static int[] separate(int yymmdd) {
		// Inverse of join, e.g. 20010203 gives {2001, 2, 3}.
		int[] ans = new int[3];
		ans[0] = yymmdd / 10000;
		ans[1] = (yymmdd % 10000) / 100;
		ans[2] = yymmdd % 100;

		return ans;
	}

	/**************************************/
	/* ＹＭＤ→日付の分解編集(文字列の場合) */
	/**************************************/
	public static int[] separate(String yymmdd) {
		return separate(Integer.parseInt(yymmdd));
	}

	/**************************************/
	/* ＹＭＤ→日付の分解編集(文字列化)    */
	/**************************************/
	public static String[] separateS(int yymmdd) {
		// Parts are not zero-padded, e.g. 20010203 gives {"2001", "2", "3"}.
		int[] ymdInt = separate(yymmdd);
		String[] ymdString = new String[3];
		ymdString[0] = Integer.toString(ymdInt[0]);
		ymdString[1] = Integer.toString(ymdInt[1]);
		ymdString[2] = Integer.toString(ymdInt[2]);

		return ymdString;
	}

	/**************************************/
	/* ＹＭＤ→日付の編集(文字列化)        */
	/**************************************/
	public static String editDate(int yyyy, int mm, int dd) {
		StringBuffer buffer = new StringBuffer(10);
		buffer.append(EditCharcter.fixData(yyyy, 4));
		buffer.append("/" + EditCharcter.fixData(mm, 2));
		buffer.append("/" + EditCharcter.fixData(dd, 2));

		return buffer.toString();
	}

	/**************************************/
	/* ＹＭＤ→日付の編集(文字列化)        */
	/**************************************/
	public static String editDate(int ymd) {
		int[] wk = separate(ymd);

		StringBuffer buffer = new StringBuffer(10);
		buffer.append(EditCharcter.fixData(wk[0], 4));
		buffer.append("/" + EditCharcter.fixData(wk[1], 2));
		buffer.append("/" + EditCharcter.fixData(wk[2], 2));

		return buffer.toString();
	}

	/**************************************/
	/* 業務月末日支援                    */
	/**************************************/
	public static int[] getMonthDays(int yyyymmdd) {
		// Takes either yyyymmdd (the day is dropped) or yyyymm and returns {first day, last day}
		// of that month as yyyymmdd ints; the 8-digit test counts the decimal digits of the
		// number.
		String date1 = Integer.toString(yyyymmdd);
		int s1 = date1.length();
		if (s1 == 8) {
			yyyymmdd = yyyymmdd / 100;
		}
		// 翌月の0日(=当月末日)を求める
		int date2 = (yyyymmdd + 1) * 100;
		int[] days = dateRegulation(separate(date2));
		int[] date3 = {yyyymmdd * 100 + 1, join(days[0], days[1], days[2])};

		return date3;
	}

	/**************************************/
	/* 業務月末日支援-業務月の1日〜取得    */
	/**************************************/
	public static int[] getMonthDays(String yyyymmdd) {
		return getMonthDays(Integer.parseInt(yyyymmdd));
	}

	/**************************************/
	/* 業務月末日支援-業務月の1日〜取得    */
	/**************************************/
	public static int[] getMonthDays(int yy, int mm, int dd) {
		return getMonthDays(join(yy, mm, dd));
	}

	/**************************************/
	/* 業務月末日支援-業務月の1日〜取得    */
	/**************************************/
	public static int[] getMonthDays(int[] yymmdd) {
		return getMonthDays(join(yymmdd[0], yymmdd[1], yymmdd[2]));
	}

	/**************************************/
	/* 時刻の編集(文字列化)              */
	/**************************************/
	public static String editTime(int hh, int mm, int ss) {
		StringBuffer buffer = new StringBuffer(10);
		buffer.append(EditCharcter.fixData(hh, 2));
		buffer.append(":" + EditCharcter.fixData(mm, 2));
		buffer.append(":" + EditCharcter.fixData(ss, 2));

		return buffer.toString();
	}

	/**************************************/
	/* 時刻の編集(文字列化)              */
	/**************************************/
	public static String editTime(int hh, int mm) {
		StringBuffer buffer = new StringBuffer(10);
		buffer.append(EditCharcter.fixData(hh, 2));
		buffer.append(":" + EditCharcter.fixData(mm, 2));

		return buffer.toString();
	}

	/**************************************/
	/* 基準週情報                        */
	/**************************************/
	public static int getWeek(int yy, int mm) {
		// Calendarの月は０：１月 として扱う
		// **** 曜日は１：日曜日、〜 ７：土曜日 として扱う
		Calendar dt1 = Calendar.getInstance();
		// Returns the weekday of the month's first day minus one, from 0 for Sunday to 6 for
		// Saturday; dateRegulation uses it with month 1 as its week-number offset.
		dt1.set(yy, mm - 1, 1);

		int ans = dt1.get(Calendar.DAY_OF_WEEK);
        ans--;

		return ans;
	}

	/***************************************/
	/* 文字列→SQL Date 変換               */
	/***************************************/
	public static java.sql.Date convertDate(String inDate) {
		java.sql.Date date = null;
		// Returns null when the text cannot be parsed. SimpleDateFormat is lenient by default, so
		// "2001-02-30" yields 2001-03-02, and text after a parsed prefix is ignored.
		try {
			date = new java.sql.Date(new SimpleDateFormat("yyyy-MM-dd")
					.parse(inDate).getTime());
		} catch (ParseException e) {
		}
		return date;
	}

	/***************************************/
	/* 文字列→SQL Timestamp 変換          */
	/***************************************/
	public static Timestamp convertTimestamp(String inTimestamp) {
		Timestamp timestamp = null;
		// Same handling as convertDate, with the time of day down to the second; null on failure.
		try {
			timestamp = new Timestamp(new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").parse(inTimestamp).getTime());
		} catch (ParseException e) {
		}
		return timestamp;
	}

	/***************************************/
	/* 文字列→SQL Time 変換               */
	/***************************************/
	public static Time convertTime(String inTime) {
		Time time = null;
		// Only a time of day is parsed, so the date part falls on the epoch day in the default
		// zone; failure gives null.
		try {
			time = new Time(new SimpleDateFormat("HH:mm:ss").parse(inTime)
					.getTime());
		} catch (ParseException e) {
		}

		return time;
	}
}
