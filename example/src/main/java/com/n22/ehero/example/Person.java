/*
 * Plain bean holding a person's name, age, count, salary and birthday, filled and read through its
 * getters and setters.
 */
package com.n22.ehero.example;

import java.util.Date;

/**
 * 人员
 */
public class Person {
	private String name;
	private int age;
	/**
	 * Boxed, so it stays null when unset, whereas age and salary default to 0.
	 */
	private Long count;
	private double salary;
	private Date birthday;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public double getSalary() {
		return salary;
	}

	public void setSalary(double salary) {
		this.salary = salary;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
}
