/*
 * Gathers the data for saving one table row: the constructor sets the table name, addKey appends
 * key name/value pairs and put appends field/value pairs, each held as a small map in public lists
 * that callers read directly. A data source, an integer option and a version-check flag (true by
 * default) travel with them.
 */
package com.n22.ehero.base.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveModel implements Serializable {
	private  String dataSource;
	private String tableName;

	private String keyName;
	private String keyValue;

	/**
	 * Each entry holds "pkName" and "pkValue" in call order; repeated names are kept, not merged.
	 */
	public List<Map> keys = new ArrayList<Map>();

	public List<Map> fieldsList = new ArrayList<Map>();

	private Map tempMap = new HashMap<String, StringBuilder>();
	
	private int option;
	
	private boolean checkVersion = true;
	

	public void addKey(String keyName, Object keyValue) {
		Map map = new HashMap();
		map.put("pkName", keyName);
		map.put("pkValue", keyValue);
		keys.add(map);
	}

	public void put(String field, Object value) {

		// A fresh map for each call keeps earlier list entries from being overwritten; tempMap
		// then refers to the last one added.
		tempMap = new HashMap();
		tempMap.put("field", field);
		tempMap.put("value", value);
		fieldsList.add(tempMap);
	}

	public SaveModel(String tableName) {
		this.setTableName(tableName);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}


	public boolean isCheckVersion() {
		return checkVersion;
	}

	public void setCheckVersion(boolean checkVersion) {
		this.checkVersion = checkVersion;
	}
}
