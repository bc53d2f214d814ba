/*
 * Checks when DailyIterator fires first and next, and that TimmerFactory, reading
 * timmer-config.xml from the test class path, runs a configured method once at its start time.
 * work is that method; it counts calls in the static runs.
 */
package com.n22.ehero.base.timmer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.n22.ehero.base.tool.DateTool;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class TimmerTest {

	static final long DAY = 24L * 3600 * 1000;
	public static AtomicInteger runs = new AtomicInteger();

	public void work() {
		runs.incrementAndGet();
	}

	@Test
	void dailyIteratorStartsTodayWhenAheadElseTomorrow() {
		Calendar ahead = Calendar.getInstance();
		ahead.add(Calendar.MINUTE, 2);
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -2);
		for (Calendar c : new Calendar[] { ahead, past }) {
			DailyIterator it = new DailyIterator(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
			Date first = it.next();
			long wait = first.getTime() - System.currentTimeMillis();
			// A time 2 minutes ahead fires today, within 200 s; one 2 minutes past fires tomorrow,
			// just under a day away.
			assertTrue(c == ahead ? wait > 0 && wait < 200000 : wait > DAY - 200000 && wait < DAY, "" + first);
			assertEquals(DateTool.getFormatDate("HH:mm:ss", c.getTime()), DateTool.getFormatDate("HH:mm:ss", first));
			// Consecutive runs are one day apart, give or take an hour for daylight-saving
			// changes.
			assertEquals(DAY, it.next().getTime() - first.getTime(), 3600000);
		}
	}

	@Test
	void configuredTaskRunsAtItsStartTime() throws Exception {
		// The start is 2 s from now, written as HH:mm:ss into the config file.
		String startAt = DateTool.getFormatDate("HH:mm:ss", new Date(System.currentTimeMillis() + 2000));
		File config = new File(new File(getClass().getResource("/").toURI()), "timmer-config.xml");
		Files.write(config.toPath(), ("<tasks><task taskName='t1' className='" + TimmerTest.class.getName()
				+ "' method='work' startAt='" + startAt + "'/></tasks>").getBytes());
		try {
			TimmerFactory.init();
			assertEquals(1, TimmerFactory.taskLisk.size());
			TimmerFactory.startTask("t1");
			for (int i = 0; i < 60 && runs.get() == 0; i++) {
				Thread.sleep(100);
			}
			// After the first run, an extra half second shows there is no second run.
			Thread.sleep(500);
			assertEquals(1, runs.get());
		} finally {
			config.delete();
		}
	}
}
