/*
 * Contract for producing date content for a given type and servlet request.
 */
package com.n22.ehero.base.web.tag.model;

import javax.servlet.ServletRequest;

/**
 * 日期处理
 */
public interface DateHandler {
	
	public String printDateContent(String type,ServletRequest request);
	
}
