/*
 * Generates string keys from a random UUID, from the clock plus a random number, or from a clock
 * timestamp with a per-millisecond counter.
 */
package com.n22.ehero.base.tool;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * 主键生成工具
 */
public class KeyTool {

	private static long lastTime = 0;
	private static int seq = 0;

	public static String creatUuidKey() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public static String creatKey() {
		// The random part is 0 to 9999 with no padding, so key length varies.
		return System.currentTimeMillis() + "" + new Random().nextInt(10000);
	}

	/**
	 * 时间戳主键，同一毫秒内以序号区分
	 */
	public static synchronized String creatTimeKey() {
		long now = System.currentTimeMillis();
		// The counter restarts at 0 on each new millisecond, so the third key in one millisecond
		// ends in 002. Beyond 999 in one millisecond, the suffix grows past three digits.
		seq = (now == lastTime) ? seq + 1 : 0;
		lastTime = now;
		return DateTool.getFormatDate("yyyyMMddHHmmssSSS", new Date(now)) + String.format("%03d", seq);
	}
}
