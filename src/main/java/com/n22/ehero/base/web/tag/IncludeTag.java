/*
 * Renders a page of the same web application into the JSP by posting to its URL on the local
 * address and port, and writes the response at the end tag. Parameters added during the body are
 * sent with the post. When isStatic is "true" (the default), the first response is stored in the
 * servlet context under "HTML_CACHE:" plus the full URL and reused by later uses from any session;
 * other values fetch the page on every use.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.HttpClient;
import com.n22.ehero.base.web.tag.model.ParameterModel;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * @ClassName: IncludeTag
 * @Description: IncludeTag
 */
public class IncludeTag extends BodyTagSupport{

	public String id;
	public String pageUrl;
	public String isStatic="true";//是否静态
	public List<ParameterModel> params = new ArrayList<ParameterModel>();

	public void addParam(ParameterModel item) {
		params.add(item);
	}

	public int doStartTag() throws JspException {
		// Emptied at each start so that params added through addParam while the body runs belong
		// only to this use.
		params.clear();
		return EVAL_BODY_INCLUDE;
	}
	public int doEndTag() {
		try {
			JspWriter out=pageContext.getOut();
			out.print(getContent());
		} catch (Exception e) {
			// On any failure the stack trace is printed and nothing is written for this tag.
			e.printStackTrace();
		}
		return SKIP_BODY;
	}
	public String getContent() throws Exception{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		ServletContext application = request.getSession().getServletContext();
		String content="";
		if (!getIsStatic().equals("true")) {
			HttpClient http=new HttpClient();
			http.setUrl(getPageUrl());
			for(ParameterModel param:params){
				http.addParameter(param.getName(), param.getValue());
			}
			content=http.post();
		}else{
			// The cache key holds only the URL, so a cached page is reused whatever params later
			// uses pass.
			Object htmlCache=application.getAttribute("HTML_CACHE:"+getPageUrl());
			if(htmlCache==null){
				HttpClient http=new HttpClient();
				http.setUrl(getPageUrl());
				for(ParameterModel param:params){
					http.addParameter(param.getName(), param.getValue());
				}
				content=http.post();
				application.setAttribute("HTML_CACHE:"+getPageUrl(), content);
			}else{
				content=htmlCache.toString();
			}
		}
		// A result equal to ConnException is replaced by a marker text and its cache entry is set
		// to null, so the next static use fetches again.
		if(content.equals("ConnException")){
			content="["+getPageUrl()+" is not exist"+"]";
			application.setAttribute("HTML_CACHE:"+getPageUrl(),null);
		}
		return content;
	}
	
	public String getPageUrl() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		//按本机收到请求的地址和端口取页面，不用请求头给出的主机
		String host = request.getLocalAddr();
		host = host.indexOf(':')>-1 ? "["+host+"]" : host;
		String pageUrlnew = request.getScheme()+"://"+host+":"+request.getLocalPort()+request.getContextPath()+pageUrl;
		return pageUrlnew;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl =pageUrl;
	}
	
	public String getIsStatic() {
		return isStatic;
	}
	public void setIsStatic(String isStatic) {
		this.isStatic = isStatic;
	}
	
	public List getParams() {
		return params;
	}

	public void setParams(List params) {
		this.params = params;
	}
	
	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
