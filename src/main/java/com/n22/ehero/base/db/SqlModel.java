/*
 * Pairs an SQL statement with its ordered argument list; addArg appends one value at a time, in
 * placeholder order.
 */
package com.n22.ehero.base.db;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL语句及其参数
 */
public class SqlModel {

	private String sql;
	private List<Object> args = new ArrayList<Object>();

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setArgs(List<Object> args) {
		this.args = args;
	}

	public void addArg(Object arg) {
		args.add(arg);
	}

	public List<Object> getArgValues() {
		// Returns the live list, so values added through it or through addArg end up in the same
		// list.
		return args;
	}
}
