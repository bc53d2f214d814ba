/*
 * String helpers; the two letter-case methods delegate to TagTool.
 */
package com.n22.ehero.base.tool;

import com.n22.ehero.base.web.tag.TagTool;

/**
 * 字符串工具类
 */
public class StringTool {

	public static boolean isInArray(String str, String[] array) {
		for (String s : array) {
			// Calling equals on each element means a null element throws, while a null str simply
			// never matches.
			if (s.equals(str)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNull(String str) {
		// Whitespace-only text also counts as null.
		return str == null || str.trim().equals("");
	}

	public static String lower1stLetter(String word) {
		return TagTool.lower1stLetter(word);
	}

	public static String up1stLetter(String word) {
		return TagTool.up1stLetter(word);
	}
}
