/*
 * Collects every non-overlapping match of regex in codestr; both setters must be called before
 * findMatchingList.
 */
package com.n22.ehero.base.tool;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配工具
 */
public class RegexTool {

	private String regex;
	private String codestr;

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public void setCodestr(String codestr) {
		this.codestr = codestr;
	}

	public List<String> findMatchingList() {
		List<String> list = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(codestr);
		// Each find resumes after the previous match, so "\\d+" on "a1b22" yields 1 and then 22.
		while (m.find()) {
			list.add(m.group());
		}
		return list;
	}
}
