/*
 * Calls a method on a Spring bean from a JSP page and stores the return value as a request
 * attribute named by var. doStartTag empties the parameter list, then the body runs and addItem
 * appends parameters in order. doEndTag builds the argument types and values from that list and
 * invokes the method by reflection.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.ReflectTool;
import com.n22.ehero.base.tool.SpringTool;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * @ClassName: ExecuteTag
 * @Description: 可直接调用真实的manager类中的方法
 */
public class ExecuteTag extends BodyTagSupport {

	public String beanName;
	public String method;
	public String var;

	public List<ExeParamTag> paramList = new ArrayList<ExeParamTag>();

	public int doStartTag() {
		// The tag instance may be reused, so parameters from an earlier use are dropped before the
		// body adds new ones.
		paramList.clear();
		return EVAL_BODY_INCLUDE;
	}

	public void executed() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// Only the first "Api" in the bean name becomes "Manager", so "orderApi" resolves the bean
		// "orderManager".
		Object bean = SpringTool.getSpringBean(request, getBeanName().replaceFirst("Api", "Manager"));
		Class[] classes = new Class[paramList.size()];
		Object[] params = new Object[paramList.size()];
		for (int i = 0; i < paramList.size(); i++) {
			if (paramList.get(i).getToString() != null && paramList.get(i).getToString().equals("true")) {
				classes[i] = String.class;
				params[i] = paramList.get(i).getValue().toString();
			} else {
				classes[i] = paramList.get(i).getValue().getClass();
				params[i] = paramList.get(i).getValue();
			}
		}
		// 反射调用方法
		Object result = ReflectTool.invoke(bean, getMethod(), classes, params);
		request.setAttribute(getVar(), result);
	}

	public int doEndTag() {
		try {
			executed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public void addItem(ExeParamTag item) {
		paramList.add(item);
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

}
