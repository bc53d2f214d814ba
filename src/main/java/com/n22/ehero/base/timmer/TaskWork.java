/*
 * Runnable that creates a new instance of the named class on every run and calls the named method,
 * so no instance state carries over between runs.
 */
package com.n22.ehero.base.timmer;

import com.n22.ehero.base.tool.LogTool;

/**
 * 任务执行体：新建className的实例并调用其无参方法
 */
public class TaskWork implements Runnable {

	private String className;
	private String method;
	private String taskName;

	public TaskWork(String className, String method, String taskName) {
		this.className = className;
		this.method = method;
		this.taskName = taskName;
	}

	public void run() {
		try {
			LogTool.inf(TaskWork.class, "task " + taskName + " start: " + className + "." + method);
			Object obj = Class.forName(className).newInstance();
			// getMethod finds only public methods with no parameters; the method's return value is
			// ignored.
			obj.getClass().getMethod(method).invoke(obj);
		} catch (Exception e) {
			// Failures are logged, not thrown, so a Scheduler chain running this task keeps going.
			LogTool.error(TaskWork.class, e);
		}
	}
}
