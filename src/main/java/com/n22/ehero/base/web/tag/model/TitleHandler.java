package com.n22.ehero.base.web.tag.model;

/**
 * 标题处理器
 */
public interface TitleHandler {
	
	/**
	 * 输出标题内容
	 */
	public String printTitle(String title);
}
