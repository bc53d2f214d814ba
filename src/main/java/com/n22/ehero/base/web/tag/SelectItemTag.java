/*
 * Nested tag that adds a copy of its name and title to the enclosing SelectGroupTag's selectList,
 * then skips its body.
 */
package com.n22.ehero.base.web.tag;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * SelectGroupTag中的一级下拉框
 */
public class SelectItemTag extends TagSupport {

	public String name;
	public String title;

	public int doStartTag() {
		// 容器会复用同一个标签实例，所以加入一个保存本次属性值的新对象
		SelectItemTag item = new SelectItemTag();
		item.setName(name);
		item.setTitle(title);
		((SelectGroupTag) findAncestorWithClass(this, SelectGroupTag.class)).selectList.add(item);
		return SKIP_BODY;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
