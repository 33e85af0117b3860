/*
 * Parses, shifts and formats date-time strings, mostly in the pattern yyyy-MM-dd HH:mm:ss. Static
 * helpers turn strings into Dates, compare gaps and format the current time, and timeZoneConvert
 * moves a time by a zone's offset plus a correction. An instance runs that conversion once in its
 * constructor and holds the result in a Calendar. Its getters format that Calendar and cache the
 * text; when the Calendar is null they return the last cached text, which starts null, and the add
 * methods change the Calendar itself.
 */
package com.velterex.icsatellite_jp;

import android.util.Log;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WorldTime {
	private String rawTime = null;
	private String zoneTime = null;
	private long offsetMillis = 0;
	/**
	 * Getter caches: each getter overwrites its field only while calendar is set and returns the
	 * field either way.
	 */
	private String gridFullTime = null;
	private String gridHour = null;
	private String gridMinute = null;
	private String gridSecond = null;
	private String gridTime = null;
	private String gridDate = null;
	private String gridDateTime = null;
	private String gridWeek = null;
	/**
	 * Set only in the constructor; stays null when conversion fails.
	 */
	private Calendar calendar = null;
	public static String DEF_TIME_ZONE_ID = "UTC";
	/**
	 * Mutable statics: changing CONF_LOCALE alters every later parse and format that uses it.
	 */
	public static Locale CONF_LOCALE = Locale.US;

	//constructor
	public WorldTime(String et, String tz, long userTimeInMillis) {
		// The offset is now minus userTimeInMillis, cast to int, so only gaps within about ±24.8
		// days pass the cast unchanged.
		String convertedTime = timeZoneConvert(et, tz, (int) (System.currentTimeMillis() - userTimeInMillis));
		// A null et or tz, or an unparsable et, leaves calendar null, so getters fall back to
		// their caches and getGridDateRawMilli gives 0.
		if (convertedTime != null) {
			calendar = Calendar.getInstance();
			calendar.setTime(strToDate(convertedTime));
		}
	}

	public static String getEDate(String dateStr) {

		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd", CONF_LOCALE);
		// Unparsable input makes parse return null, and toString then throws NullPointerException.
		// Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so date[1] is the month
		// abbreviation and date[2] the day.
		String dateSpilt = simpleDates.parse(dateStr, new ParsePosition(0)).toString();
		String[] date = dateSpilt.split(" ");

		// Result: a space, the two-digit day, CRLF, then the month abbreviation in upper case.
		return " "+date[2]+"\r\n"+date[1].toUpperCase();
	}

	public static String getDayOfWeek(String str, String strFormat) {

		SimpleDateFormat simpleDates = new SimpleDateFormat(strFormat, CONF_LOCALE);
		Date tempDate = new Date();
		try {
			// On failure tempDate stays the current time, so today's weekday comes back; the
			// result is the short name in CONF_LOCALE, such as Mon.
			tempDate = simpleDates.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (new SimpleDateFormat("E", CONF_LOCALE)).format(tempDate);
	}

	public static Date strToDate(String strDate) {//String转换为Date
		Date strToDate = null;
		// Null and unparsable input both give the current time, so the result is never null.
		if (strDate == null) return new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", CONF_LOCALE);
		strToDate = new Date();
		try {
			strToDate = formatter.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strToDate;
	}

	// 判断两个时间是否相差指定小时数
	public static boolean isHourDiff(Date d1, Date d2, int hour) {
		long diff = Math.abs(d2.getTime() - d1.getTime());
		// Exact match in either direction: hour 3 needs a gap of exactly 10,800,000 ms, and one
		// millisecond off gives false.
		return diff == 1000L * 60L * 60L * hour ? true : false;
	}


	public static boolean isDayDiff(Date d1, Date d2, int day) {
		long diff = Math.abs(d2.getTime() - d1.getTime());
		// Days are fixed at 86,400,000 ms, so day 2 needs exactly 172,800,000 ms.
		return diff == 1000L * 60L * 60L * 24L * day ? true : false;
	}


	public static String getShortDate(String strDate) {

		if (strDate == null) return null;
		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd", CONF_LOCALE);

		try {
			Date date = simpleDates.parse(strDate);
			// Round-trips through yyyy-MM-dd: text after a parsable date prefix is dropped, so a
			// full date-time keeps only its date; on failure the input comes back unchanged.
			strDate = simpleDates.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}

	// get current time
	public static String getCurretGridTime() {

		SimpleDateFormat simpleDates = new SimpleDateFormat("HH:mm", CONF_LOCALE);
		return simpleDates.format(new Date());
	}

	// get12小时 current time
	public static String getCurretGridTimeAmPm() {

		SimpleDateFormat simpleDates = new SimpleDateFormat("hh:mm a", WorldTime.CONF_LOCALE);
		return simpleDates.format(new Date());
	}

	// get current time
	public static String getCurretTime() {

		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", CONF_LOCALE);
		return simpleDates.format(new Date());
	}

	//get12小时 current time
	public static String getCurretTimeAmPm() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd hh:mm a", WorldTime.CONF_LOCALE);
		return simpleDates.format(new Date());
	}

	public static String getCurretWeek(Locale deviceLocale) {

		SimpleDateFormat simpleDates = new SimpleDateFormat("EEEE", deviceLocale);
		return simpleDates.format(new Date());
	}

	public static String getMobiUTC() {
		Calendar calendarUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

		// Displaying date
		TimeZone tz2 = TimeZone.getTimeZone("UTC");
		// The formatter's zone is UTC, so the text is UTC whatever the device zone. The value is
		// logged at error level under tag UTC, then formatted again for the return.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", CONF_LOCALE);
		formater.setTimeZone(tz2);

		Log.e("UTC", formater.format(calendarUTC.getTime()));

		return formater.format(calendarUTC.getTime());
	}


	public String getAddSecGridFullTime(int addSeconds) {//可被加秒

		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", CONF_LOCALE);
		if (calendar != null) {
			// Changes the shared calendar, so calls accumulate and every later getter sees the
			// shift. add carries across fields: 23:59:50 plus 15 seconds gives 00:00:05 on the
			// next day.
			calendar.add(calendar.SECOND, addSeconds);

			this.gridFullTime = simpleDates.format(calendar.getTime());
		}
		return this.gridFullTime;
	}

	public String getAddMinGridFullTime(int addMinutes) {//可被加分钟

		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", CONF_LOCALE);
		if (calendar != null) {
			// Same carrying as the seconds variant; a negative count moves the time back.
			calendar.add(calendar.MINUTE, addMinutes);

			this.gridFullTime = simpleDates.format(calendar.getTime());
		}
		return this.gridFullTime;
	}

	public String getGridFullTime() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", CONF_LOCALE);
		if (calendar != null) {
			this.gridFullTime = simpleDates.format(calendar.getTime());
		}
		return this.gridFullTime;
	}

	public String getGridFullTimeAmPm() {
		// Shares the gridFullTime cache with the 24-hour getters.
		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", WorldTime.CONF_LOCALE);
		if (calendar != null) {
			this.gridFullTime = simpleDates.format(calendar.getTime());
		}
		return this.gridFullTime;
	}


	public String getGridSecond() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("ss", CONF_LOCALE);
		if (calendar != null) {
			this.gridSecond = simpleDates.format(calendar.getTime());
		}
		return this.gridSecond;
	}

	public String getGridHour() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("HH", CONF_LOCALE);

		if (calendar != null) {
			this.gridHour = simpleDates.format(calendar.getTime());
		}
		return this.gridHour;
	}

	public String getGridHourNoLeadZero() {
		// Shares gridHour with getGridHour, so with no calendar the cache holds whichever ran
		// last; nine o'clock gives "9" here and "09" there.
		SimpleDateFormat simpleDates = new SimpleDateFormat("H", CONF_LOCALE);

		if (calendar != null) {
			this.gridHour = simpleDates.format(calendar.getTime());
		}
		return this.gridHour;
	}

	public String getGridDateHour() {
		// Writes gridDateTime, the cache also used by getGridDateTime and getGridDateTimeAmPm.
		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd HH", CONF_LOCALE);

		if (calendar != null) {
			this.gridDateTime = simpleDates.format(calendar.getTime());
		}
		return this.gridDateTime;
	}


	public String getGridMinute() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("mm", CONF_LOCALE);
		if (calendar != null) {
			this.gridMinute = simpleDates.format(calendar.getTime());
		}
		return this.gridMinute;
	}

	public String getGridTime() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("HH:mm", CONF_LOCALE);
		if (calendar != null) {
			this.gridTime = simpleDates.format(calendar.getTime());
		}
		return this.gridTime;
	}

	public String getGridTimeAmPm() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("hh:mm a", WorldTime.CONF_LOCALE);
		if (calendar != null) {
			this.gridTime = simpleDates.format(calendar.getTime());
		}
		return this.gridTime;
	}

	public Date getGridDateRaw() {
		if (calendar != null) {
			return calendar.getTime();
		}
		return null;
	}

	public long getGridDateRawMilli() {
		if (calendar != null) {
			return calendar.getTime().getTime();
		}
		// 0 marks a missing calendar and cannot be told apart from the epoch instant.
		return 0;
	}

	public static long getAndoidTimestamp(long timestamp) {
		// Seconds to milliseconds: 90 becomes 90,000.
		return 1000L * timestamp;
	}

	public String getGridDate() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("yyyy-MM-dd", CONF_LOCALE);
		if (calendar != null) {
			this.gridDate = simpleDates.format(calendar.getTime());
		}
		return this.gridDate;
	}

	public String getGridDateMMDD() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("MM-dd", CONF_LOCALE);
		if (calendar != null) {
			this.gridDate = simpleDates.format(calendar.getTime());
		}
		return this.gridDate;
	}

	public String getGridDateTime() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("MM-dd HH:mm", CONF_LOCALE);
		if (calendar != null) {
			this.gridDateTime = simpleDates.format(calendar.getTime());
		}
		return this.gridDateTime;
	}

	public String getGridDateTimeAmPm() {
		SimpleDateFormat simpleDates = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
		if (calendar != null) {
			this.gridDateTime = simpleDates.format(calendar.getTime());
		}
		return this.gridDateTime;
	}

	public String getGridWeek() {
		// Uses the device default locale, unlike the CONF_LOCALE used elsewhere.
		SimpleDateFormat simpleDates = new SimpleDateFormat("EEEE", Locale.getDefault());
		if (calendar != null) {
			this.gridWeek = simpleDates.format(calendar.getTime());
		}
		return this.gridWeek;
	}

	public String getGridWeek(Locale deviceLocale) {
		SimpleDateFormat simpleDates = new SimpleDateFormat("EEEE", deviceLocale);
		if (calendar != null) {
			this.gridWeek = simpleDates.format(calendar.getTime());
		}
		return this.gridWeek;
	}

	//Time Zone Convert for UTC time 2 local pc ,et =time in UTC, tz=time zone you want
	public static String timeZoneConvert(String et, String tz, int estimatedOffset) {

		String strToString = null;
		if (et == null || tz == null) return strToString;

		SimpleDateFormat zoneSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", CONF_LOCALE);//格式化
		// An unknown zone ID yields GMT from TimeZone.getTimeZone, so its offset is zero rather
		// than an error.
		TimeZone zoneTz = TimeZone.getTimeZone(tz);//時區

		try {
			//time to other country
			//timezone absolute offset milli-seconds
			long absOffset = zoneSdf.parse(et).getTime() + estimatedOffset;
			//target timezone real offset include daylight time offset
			long zoneOffset = zoneTz.getOffset(zoneSdf.parse(et).getTime());
			//the converted timezone milli-seconds
			long gridDateMillis = absOffset + zoneOffset;
			// Parsing and formatting both use the device zone. The output wall clock is the input
			// plus estimatedOffset plus tz's offset at the parsed instant, daylight time included:
			// with tz Asia/Tokyo and offset 0, 03:00:00 becomes 12:00:00.
			strToString = zoneSdf.format(new Date(gridDateMillis));

		} catch (ParseException e) {
			// A parse failure is only logged, with the exception text as tag and message, and null
			// is returned.
			Log.e(e.toString(), e.toString());
		}
		return strToString;

	}

	//reuse Date formatter
	public static String timeZoneConvert(String et, String tz, int estimatedOffset, SimpleDateFormat inputSdf) {

		String strToString = null;
		if (et == null || tz == null) return null;

		SimpleDateFormat zoneSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", CONF_LOCALE);
		TimeZone zoneTz = TimeZone.getTimeZone(tz);

		try {
			//time to other country
			//timezone absolute offset milli-seconds
			long absOffset = zoneSdf.parse(et).getTime() + estimatedOffset;
			//target timezone real offset include daylight time offset
			long zoneOffset = zoneTz.getOffset(zoneSdf.parse(et).getTime());
			//the converted timezone milli-seconds
			long gridDateMillis = absOffset + zoneOffset;
			// Input still goes through the fixed pattern; only the output uses inputSdf, so its
			// pattern, locale and zone decide the text.
			strToString = inputSdf.format(new Date(gridDateMillis));

		} catch (ParseException e) {
			Log.e(e.toString(), e.toString());
		}
		return strToString;

	}


}
