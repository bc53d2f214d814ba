/*
 * JSP tag that hands one parameter value, together with its toString flag, to the enclosing
 * ExecuteTag and renders no body.
 */
package com.n22.ehero.base.web.tag;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * ExecuteTag的方法参数，toString为true时按字符串传入
 */
public class ExeParamTag extends TagSupport {

	public Object value;
	public String toString;

	public int doStartTag() {
		// 容器会复用同一个标签实例，所以加入一个保存本次属性值的新对象
		ExeParamTag item = new ExeParamTag();
		item.setValue(value);
		item.setToString(toString);
		((ExecuteTag) findAncestorWithClass(this, ExecuteTag.class)).addItem(item);
		return SKIP_BODY;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getToString() {
		return toString;
	}

	public void setToString(String toString) {
		this.toString = toString;
	}
}
