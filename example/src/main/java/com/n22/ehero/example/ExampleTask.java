/*
 * Daily job body that only writes an info log line stamped with the current time.
 */
package com.n22.ehero.example;

import com.n22.ehero.base.tool.LogTool;

import java.util.Date;

/**
 * timmer-config.xml中的每日任务
 */
public class ExampleTask {

	public void run() {
		LogTool.inf(ExampleTask.class, "example daily task ran at " + new Date());
	}
}
