package com.n22.ehero.base.web.tag;

/**
 * 用于告诉TabTag标签怎么画
 *
 */
public class TabTag {

	/**
	 * 标签Id
	 */
	public String id;
	/**
	 * 标签文字
	 */
	public String text;
	/**
	 * 切换模板
	 */
	public String template;

	/**
	 * 宽度
	 */
	public int width;
	/**
	 * 点击事件
	 */
	public String onclick;

}
