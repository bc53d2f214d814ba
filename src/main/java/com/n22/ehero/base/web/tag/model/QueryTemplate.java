/*
 * Ties one HTTP request to a PageDao obtained from SpringTool under the name "pageDao", and
 * carries query criteria: an example object, from and to dates, and a row count per page. fillSQl
 * returns the string that TemplateTool.fill builds from a Velocity context and the queryCode
 * template under /template/query/. requestString and requestDate pass the stored request to
 * ActionTool, so the request must be set before they are called. setRowNum also needs the DAO in
 * place.
 */
package com.n22.ehero.base.web.tag.model;

import com.n22.ehero.base.tool.ActionTool;
import com.n22.ehero.base.tool.SpringTool;
import com.n22.ehero.base.tool.TemplateTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;

/**
 * 模板帮助类.
 */
public class QueryTemplate {

	public HttpServletRequest request;
	public HttpServletResponse response;
	public PageDao daoBean;
	public PageContainer pageContainer;
	public Object queryExample;
	public Date fromDate;
	public Date toDate;
	public int rowNum; //每页显示行数
	
	/**
	 * Both start empty rather than null, so callers can append without creating them first.
	 */
	public StringBuffer sql=new StringBuffer();
	public List sqlParam=new ArrayList();
	
	
	public QueryTemplate(){}
	public QueryTemplate(HttpServletRequest request){
		this.setRequest(request);
		// The bean is cast to PageDao, so a bean of any other type fails here with
		// ClassCastException.
		PageDao daoBean=(PageDao)SpringTool.getSpringBean(request, "pageDao");
		this.setDaoBean(daoBean);
	}
	
	public String fillSQl(VelocityContext context,String queryCode){
		// getResource returns null when this classpath folder is absent, and getPath then throws
		// NullPointerException.
		String tmdir=TemplateTool.class.getResource("/template/query/").getPath();
		return TemplateTool.fill(context, tmdir, queryCode);
	}
	
	public HttpServletResponse getResponse() {
		return response;
	}
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	



	public HttpServletRequest getRequest() {
		return request;
	}



	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}



	public Object getQueryExample() {
		return queryExample;
	}



	public void setQueryExample(Object queryExample) {
		this.queryExample = queryExample;
	}



	public Date getFromDate() {
		return fromDate;
	}



	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}



	public Date getToDate() {
		return toDate;
	}



	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}



	public int getRowNum() {
		return rowNum;
	}



	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
		// Also passes the size to the DAO, so daoBean must be set first. After the no-argument
		// constructor with no setDaoBean call, this line throws NullPointerException.
		this.daoBean.setPageSize(rowNum);
	}



	public PageDao getDaoBean() {
		return daoBean;
	}

	public void setDaoBean(PageDao daoBean) {
		this.daoBean = daoBean;
	}
	public PageContainer getPageContainer() {
		return pageContainer;
	}
	public void setPageContainer(PageContainer pageContainer) {
		this.pageContainer = pageContainer;
	}
	public List getSqlParam() {
		return sqlParam;
	}
	public void setSqlParam(List sqlParam) {
		this.sqlParam = sqlParam;
	}
	public String requestString(String name){
		String str=ActionTool.requestString(this.request, name);
		return str;
	}
	public Date requestDate(String dateStr) {
		Date date=ActionTool.requestDate(request, dateStr);
		return date;
	}
	
}
