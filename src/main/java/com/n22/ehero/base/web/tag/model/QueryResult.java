/*
 * Serializable holder for query result rows, each row a Map. The list starts empty, so callers can
 * add rows without a null check.
 */
package com.n22.ehero.base.web.tag.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 请求视图返回结果.
 */
public class QueryResult implements Serializable{
	public List<Map> queryList=new ArrayList<Map>();

	
	public List<Map> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<Map> queryList) {
		this.queryList = queryList;
	}
	
}
