package com.n22.ehero.base.web.tag;

import java.util.ArrayList;
import java.util.List;

/**
 * tab组,用来放多个标签
 *
 */
public class TabGroupTag {

	/**
	 * 切换组id
	 */
	public String id;

	/**
	 * 鼠标移动后的模板
	 */
	public String mouseOverTemplate;

	/**
	 * 选中后的模板
	 */
	public String choosedTemplate;

	/**
	 * tab列表
	 */
	public List<TabTag> tabList = new ArrayList<TabTag>();

}
