/*
 * Carries the parameters for updating one large text column: the table, the column and its new
 * text, plus the key column name and key value that pick the row.
 */
package com.n22.ehero.base.db;

/**
 * 大字段更新参数
 */
public class ClobModel {

	private String tableName;
	private String clobField;
	private String clobValue;
	private String keyName;
	/**
	 * Typed as Object so that numeric and text keys both fit.
	 */
	private Object keyValue;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getClobField() {
		return clobField;
	}

	public void setClobField(String clobField) {
		this.clobField = clobField;
	}

	public String getClobValue() {
		return clobValue;
	}

	public void setClobValue(String clobValue) {
		this.clobValue = clobValue;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public Object getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(Object keyValue) {
		this.keyValue = keyValue;
	}
}
