/*
 * Runs a task at each time an iterator yields, all on one Timer thread.
 */
package com.n22.ehero.base.timmer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 按ScheduleIterator给出的时刻反复运行任务
 */
public class Scheduler {

	private Timer timer = new Timer();

	public void schedule(final Runnable task, final ScheduleIterator iterator) {
		timer.schedule(new TimerTask() {
			public void run() {
				task.run();
				// Rescheduling only after the task finishes means runs never overlap. If task.run
				// throws, no next run is scheduled.
				schedule(task, iterator);
			}
		}, iterator.next());
	}
}
