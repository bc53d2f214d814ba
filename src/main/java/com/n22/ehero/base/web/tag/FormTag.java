/*
 * Writes an HTML post form whose action is prefixed with the context path, and can guard it with a
 * one-time token. doStartTag decides the token, stores it in both the session attribute Token and
 * the token field, and opens the form. doEndTag reads that field to emit a hidden Token input and
 * closes the form, so the two calls must run in that order on the same instance.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.KeyTool;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * @ClassName: FormTag
 * @Description: 表单标签
 */
public class FormTag extends BodyTagSupport {

	private static final long serialVersionUID = -8586773003533513420L;
	private String action;
	private String name="";
	private String id="";
	private String target="";
	private String enctype="";
	/**
	 * Any value other than exactly "true", such as "false" or "TRUE", turns on token generation.
	 */
	private String repeatSubmit="true";//是否允许重复提交，默认允许true
	public String token="";
	public int doStartTag() throws JspException {
		try {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			JspWriter out = pageContext.getOut();
			// Clearing first means that when repeat submits are allowed, the session never keeps a
			// token from an earlier form.
			request.getSession().setAttribute("Token", null);
			if(!getRepeatSubmit().equals("true")){//不允许重复提交
				token=KeyTool.creatUuidKey();
				request.getSession().setAttribute("Token", token);
			}else{
				//清空token
				token="";
				request.getSession().setAttribute("Token", null);
			}
			out.print("<form name='"+getName()+"' ");
			if(!getEnctype().equals(""))
			out.print("enctype='"+getEnctype()+"' ");
			out.print("id='"+getId()+"' ");
			// With context path "/app" and action "/save.do" this writes action='/app/save.do'.
			out.print("action='"+request.getContextPath()+getAction()+"' ");
			out.print("method='post' ");
			out.print("target='"+getTarget()+"'>");
		} catch (Exception e) {
		} 
		return EVAL_BODY_INCLUDE;
		
	}
	public int doEndTag() {
		try {
			JspWriter out = pageContext.getOut();
			
			out.println("<input name='Token' id='Token'  type='hidden' value='"+token+"'/>");
		
			out.print("</form>");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return SKIP_BODY;
		
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getEnctype() {
		return enctype;
	}
	public void setEnctype(String enctype) {
		this.enctype = enctype;
	}
	public String getRepeatSubmit() {
		return repeatSubmit;
	}
	public void setRepeatSubmit(String repeatSubmit) {
		this.repeatSubmit = repeatSubmit;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
}
