/*
 * Supplies each calendar cell's text by keeping what follows the day string's last hyphen, so a
 * value ending in "-07" shows "07". A string with no hyphen comes back whole.
 */
package com.n22.ehero.example;

import com.n22.ehero.base.web.tag.model.DateHandler;

import javax.servlet.ServletRequest;

/**
 * 日历每天显示的内容
 */
public class ExampleDateHandler implements DateHandler {

	public String printDateContent(String day, ServletRequest request) {
		return day.substring(day.lastIndexOf('-') + 1);
	}
}
