/*
 * Builds a template context from one HTTP request. Each request parameter is read through
 * ActionTool.requestString into paramMap, which is exposed as "QueryForm". Each session attribute
 * is copied into sessionMap and exposed as "SessionScope", and a new DbTool is exposed as
 * "DbTool".
 */
package com.n22.ehero.base.web.tag.model;

import com.n22.ehero.base.db.DbTool;
import com.n22.ehero.base.tool.ActionTool;
import com.n22.ehero.base.tool.TemplateContext;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求视图上下文.
 */
public class QueryForm extends TemplateContext{
 public Map paramMap=new HashMap();
 public Map sessionMap=new HashMap();
 public HttpServletRequest  request;
 public QueryForm(HttpServletRequest request){
	 super();
	 this.request=request;
	 // getSession() with no argument creates a session when none exists, so building this form
	 // always leaves one.
	 Enumeration<String> sessionnames=request.getSession().getAttributeNames();
	 Enumeration<String> attnames=request.getParameterNames();
	 String attName="";
	 while(attnames.hasMoreElements()){
		attName=attnames.nextElement();
		paramMap.put(attName, ActionTool.requestString(request, attName));
	 }
	 this.put("QueryForm", paramMap);	
	 
	 // Values are copied once; later session changes do not reach sessionMap.
	 while(sessionnames.hasMoreElements()){
		 attName=sessionnames.nextElement();
		 sessionMap.put(attName,request.getSession().getAttribute(attName));
	 }
	 this.put("SessionScope", sessionMap);	
	 this.put("DbTool",new DbTool());
 }



public HttpServletRequest getRequest() {
	return request;
}

/**
 * Replaces only the field; the maps filled in the constructor are not rebuilt.
 */
public void setRequest(HttpServletRequest request) {
	this.request = request;
}
 
}
