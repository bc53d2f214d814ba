/*
 * Thin wrapper over java.util.logging: each level method logs msg to a logger named after the
 * given class. Under the default logging setup, debug output at FINE is not shown.
 */
package com.n22.ehero.base.tool;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志工具类
 */
public class LogTool {

	public static void debug(Class clazz, Object msg) {
		log(clazz, Level.FINE, msg);
	}

	public static void inf(Class clazz, Object msg) {
		log(clazz, Level.INFO, msg);
	}

	public static void warn(Class clazz, Object msg) {
		log(clazz, Level.WARNING, msg);
	}

	public static void error(Class clazz, Object msg) {
		log(clazz, Level.SEVERE, msg);
	}

	private static void log(Class clazz, Level level, Object msg) {
		Logger logger = Logger.getLogger(clazz.getName());
		// A Throwable is logged with its message and stack trace. Anything else goes through
		// String.valueOf, so null logs as "null".
		if (msg instanceof Throwable) {
			logger.log(level, ((Throwable) msg).getMessage(), (Throwable) msg);
		} else {
			logger.log(level, String.valueOf(msg));
		}
	}
}
