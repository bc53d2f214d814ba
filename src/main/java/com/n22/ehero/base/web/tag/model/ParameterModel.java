package com.n22.ehero.base.web.tag.model;

import com.n22.ehero.base.web.tag.IncludeTag;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * IncludeTag的请求参数
 */
public class ParameterModel extends TagSupport {

	public String name;
	public String value;

	public int doStartTag() {
		((IncludeTag) findAncestorWithClass(this, IncludeTag.class)).addParam(this);
		return SKIP_BODY;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
