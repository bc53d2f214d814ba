/*
 * Looks up beans in the Spring web application context, taken either from a request's servlet
 * context or from one stored through setServletContext. A missing context or bean gives null
 * instead of an exception.
 */
package com.n22.ehero.base.tool;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 从Spring根上下文中取得Bean
 */
public class SpringTool {

	/**
	 * Must be set before the no-request getSpringBean is used; until then that lookup returns
	 * null.
	 */
	private static ServletContext servletContext;

	public static void setServletContext(ServletContext context) {
		servletContext = context;
	}

	public static Object getSpringBean(HttpServletRequest request, String beanName) {
		// request.getSession() creates a session if the request has none.
		return getBean(request.getSession().getServletContext(), beanName);
	}

	public static Object getSpringBean(String beanName) {
		return getBean(servletContext, beanName);
	}

	public static Object getBean(HttpServletRequest request, String beanName) {
		return getSpringBean(request, beanName);
	}

	private static Object getBean(ServletContext context, String beanName) {
		WebApplicationContext ctx = context == null ? null
				: WebApplicationContextUtils.getWebApplicationContext(context);
		// containsBean is checked first, so an unknown name is logged at debug level and yields
		// null rather than throwing.
		if (ctx == null || !ctx.containsBean(beanName)) {
			LogTool.debug(SpringTool.class, "no such bean define:" + beanName);
			return null;
		}
		return ctx.getBean(beanName);
	}
}
