/*
 * Test action whose show method copies the id parameter into a request attribute and returns the
 * go parameter as the forward name; fail always throws.
 */
package com.n22.ehero.base.web;

import com.n22.ehero.base.web.action.BaseAction;

public class DemoAction extends BaseAction {

	public String show() {
		request.setAttribute("id", requestString("id"));
		return requestString("go");
	}

	public String fail() {
		throw new IllegalStateException("fail");
	}
}
