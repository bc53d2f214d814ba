/*
 * Holds the settings of one paged query: HQL or SQL text with bound values or an example object,
 * page size, current page, total count and cached data, with most values kept as strings. Public
 * fields and accessors expose the same state, so either may be read or written. getCurrentPage
 * falls back to "1" when the page is null, and getOffSet parses the page strings into a zero-based
 * row offset.
 */
package com.n22.ehero.base.web.tag.model;

/**
 * 分页组装实体.
 */
public class PageContainer{
	
	public String queryType="SQL";
	public String pageNum;
	public String pageSize;
	public String currentPage="1";
	public Object example;
	public String count;
	public String HQL;
	public String SQL;
	/**
	 * Defaults to the four-letter string "null", not a null reference, so this field is non-null
	 * until a caller sets it otherwise.
	 */
	public String orderField="null";
	public Object [] values;
	public Object cacheData;
	public String pagesPerScreen;
	public boolean showCountPanel=false; //是否可以自由设置每页显示行
	
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getCurrentPage() {
		// Restores the default when null was set, so getOffSet still has a page value to parse.
		if (this.currentPage==null){
			this.currentPage="1";
		}
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public Object getExample() {
		return example;
	}
	public void setExample(Object example) {
		this.example = example;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getHQL() {
		return HQL;
	}
	public void setHQL(String hql) {
		HQL = hql;
	}

	public Object[] getValues() {
		return values;
	}
	public void setValues(Object[] values) {
		this.values = values;
	}

	public String getSQL() {
		return SQL;
	}
	public void setSQL(String sql) {
		SQL = sql;
	}
	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	public String getOrderField() {
		return orderField;
	}
	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}
	public Object getCacheData() {
		return cacheData;
	}
	public void setCacheData(Object cacheData) {
		this.cacheData = cacheData;
	}
	public int getOffSet(){
		// Zero-based index of the first row on the current page: page "3" with page size "20"
		// gives (3-1)*20 = 40. A null or non-numeric pageSize or currentPage makes
		// Integer.parseInt throw NumberFormatException.
		return (Integer.parseInt(this.getCurrentPage())-1)*Integer.parseInt(this.getPageSize());
	}
	public String getPagesPerScreen() {
		return pagesPerScreen;
	}
	public void setPagesPerScreen(String pagesPerScreen) {
		this.pagesPerScreen = pagesPerScreen;
	}
	public boolean isShowCountPanel() {
		return showCountPanel;
	}
	public void setShowCountPanel(boolean showCountPanel) {
		this.showCountPanel = showCountPanel;
	}
	
	
}
