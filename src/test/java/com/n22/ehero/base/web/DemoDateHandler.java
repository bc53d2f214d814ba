/*
 * Calendar day handler that wraps each day text in square brackets, so that tests can find cells
 * by their exact date.
 */
package com.n22.ehero.base.web;

import com.n22.ehero.base.web.tag.model.DateHandler;

import javax.servlet.ServletRequest;

public class DemoDateHandler implements DateHandler {

	public String printDateContent(String day, ServletRequest request) {
		return "[" + day + "]";
	}
}
