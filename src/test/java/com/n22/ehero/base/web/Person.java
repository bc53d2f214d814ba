/*
 * Bean that request binding, row lists and tags fill and read through its getters and setters. Its
 * fields mix a primitive int and double, a boxed Long, a Date and texts, so the binding tests
 * cover each conversion. The three-argument constructor sets code, parent and name for the tree
 * and select tests.
 */
package com.n22.ehero.base.web;

import java.util.Date;

/** A form model with each field type the binding supports. */
public class Person {
	private String name;
	/**
	 * Primitive, so a missing parameter leaves 0; text that is not a number makes requestModel
	 * return null in the tests.
	 */
	private int age;
	/**
	 * Boxed, so the value stays null when no count parameter is sent.
	 */
	private Long count;
	private double salary;
	private Date birthday;
	private String code;
	private String parent;
	private String asset;

	public Person() {
	}

	public Person(String code, String parent, String name) {
		this.code = code;
		this.parent = parent;
		this.name = name;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getAge() { return age; }
	public void setAge(int age) { this.age = age; }
	public Long getCount() { return count; }
	public void setCount(Long count) { this.count = count; }
	public double getSalary() { return salary; }
	public void setSalary(double salary) { this.salary = salary; }
	public Date getBirthday() { return birthday; }
	public void setBirthday(Date birthday) { this.birthday = birthday; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getParent() { return parent; }
	public void setParent(String parent) { this.parent = parent; }
	public String getAsset() { return asset; }
	public void setAsset(String asset) { this.asset = asset; }
}
