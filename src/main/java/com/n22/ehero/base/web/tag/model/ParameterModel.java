/*
 * Tag placed inside IncludeTag that hands a fresh copy of its name and value to that tag's
 * addParam, once for each occurrence, and skips its body.
 */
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
		// 容器会复用同一个标签实例，所以加入一个保存本次属性值的新对象
		ParameterModel item = new ParameterModel();
		item.setName(name);
		item.setValue(value);
		((IncludeTag) findAncestorWithClass(this, IncludeTag.class)).addParam(item);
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
