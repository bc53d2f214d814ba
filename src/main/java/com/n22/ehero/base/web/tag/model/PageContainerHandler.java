/*
 * Contract that turns a PageContainer's paging state into printable string output.
 */
package com.n22.ehero.base.web.tag.model;

/**
 * 分页数据处理器
 */
public interface PageContainerHandler {
	public String printPage(PageContainer page);
	
}
