/*
 * Holds one scheduled task's settings: its start time, the class and method to call, and a display
 * name, matching the arguments TaskWork takes.
 */
package com.n22.ehero.base.timmer;

import java.util.Date;

/**
 * 定时任务配置
 */
public class TaskModel {

	private Date startTime;
	private String className;
	/**
	 * TaskWork looks this up with getMethod, so it must be a public method with no parameters.
	 */
	private String method;
	private String taskName;

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
}
