/*
 * Plain bean with two String properties, id and name, each with a getter and setter.
 */
package com.n22.ehero.base.db;

/**
 * 测试用实体
 */
public class TestModel {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
