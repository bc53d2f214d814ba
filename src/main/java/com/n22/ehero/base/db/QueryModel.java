/*
 * Carries a query's SQL with its positional arguments, the database type, a start and end row, and
 * an order field used for paging.
 */
package com.n22.ehero.base.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询及分页参数
 */
public class QueryModel {

	private String sql;
	/**
	 * Written only through setArgs and read only through getArgList; the array itself has no
	 * getter.
	 */
	private Object[] args;
	private String dbType;
	private int startRow;
	private int endRow;
	private String orderField;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}

	public List<Object> getArgList() {
		// Builds a fresh modifiable list on each call, empty when no arguments were set. Callers
		// can therefore add to the result without changing the stored array.
		return args == null ? new ArrayList<Object>() : new ArrayList<Object>(Arrays.asList(args));
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getEndRow() {
		return endRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}
}
