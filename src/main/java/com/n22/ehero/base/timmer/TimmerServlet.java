/*
 * Servlet whose init starts every timer task through TimmerFactory when the container initializes
 * it.
 */
package com.n22.ehero.base.timmer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class TimmerServlet extends HttpServlet {

	private static final long serialVersionUID = 2958614464397376639L;
	
	@Override
	public void destroy() {

		super.destroy();

	}

	public void init() throws ServletException {

		TimmerFactory.startAllTasks();
	}
}
