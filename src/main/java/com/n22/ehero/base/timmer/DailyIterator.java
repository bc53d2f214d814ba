/*
 * Yields the same clock time on successive days, one per next call, for Scheduler.
 */
package com.n22.ehero.base.timmer;

import java.util.Calendar;
import java.util.Date;

/**
 * 每天在固定时刻运行
 */
public class DailyIterator implements ScheduleIterator {

	private Calendar calendar = Calendar.getInstance();

	public DailyIterator(int hour, int minute, int second) {
		Calendar now = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		// 今天的时刻已过则从明天开始
		if (!calendar.after(now)) {
			// A time equal to now also counts as passed, so it starts tomorrow.
			calendar.add(Calendar.DATE, 1);
		}
	}

	public Date next() {
		// Returns the pending time, then moves one day ahead. Built for 02:00:00 after that hour,
		// the first call gives tomorrow at 02:00 and the second the day after.
		Date time = calendar.getTime();
		calendar.add(Calendar.DATE, 1);
		return time;
	}
}
