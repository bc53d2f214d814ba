/*
 * Date parsing and formatting helpers. Each call builds a new SimpleDateFormat, so no formatter
 * instance is shared between threads.
 */
package com.n22.ehero.base.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateTool {

	public static String getFormatDate(String format, Date date) {
		return new SimpleDateFormat(format).format(date);
	}

	public static Date getDate(String dateStr) throws ParseException {
		return getDateTime(dateStr, "yyyy-MM-dd");
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
	 */
	public static Date getDateTime(String dateStr) throws ParseException {
		// Length alone picks the pattern: trimmed text longer than 10 characters is parsed with a
		// time part.
		if (dateStr.trim().length() > 10) {
			return getDateTime(dateStr, "yyyy-MM-dd HH:mm:ss");
		}
		return getDate(dateStr);
	}

	public static Date getDateTime(String dateStr, String format) throws ParseException {
		// parse reads from the start and ignores trailing text, and by default it is lenient, so
		// out-of-range fields roll over into the next unit.
		return new SimpleDateFormat(format).parse(dateStr.trim());
	}

	public static Date getNextDay(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// A negative days value moves backwards.
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	/**
	 * HH:mm:ss
	 */
	public static Date getTime(String timeStr) throws ParseException {
		return getDateTime(timeStr, "HH:mm:ss");
	}

	/**
	 * 数据库中的日期或日期时间文本
	 */
	public static Date convertToDate(String dateStr) throws ParseException {
		// Keeps the first 19 characters, the length of a yyyy-MM-dd HH:mm:ss value, dropping
		// fractions or zone text. Replacing T with a space lets ISO-style text match that pattern.
		if (dateStr.length() > 19) {
			dateStr = dateStr.substring(0, 19);
		}
		return getDateTime(dateStr.replace('T', ' '));
	}
}
