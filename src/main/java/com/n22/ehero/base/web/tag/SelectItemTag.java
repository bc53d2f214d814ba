package com.n22.ehero.base.web.tag;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * SelectGroupTag中的一级下拉框
 */
public class SelectItemTag extends TagSupport {

	public String name;
	public String title;

	public int doStartTag() {
		((SelectGroupTag) findAncestorWithClass(this, SelectGroupTag.class)).selectList.add(this);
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
