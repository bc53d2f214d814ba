/*
 * Bean whose greet method the execute tag calls with a text and an Integer, joining both into one
 * greeting.
 */
package com.n22.ehero.base.web;

public class PersonManager {

	public String greet(String name, Integer times) {
		return "hello " + name + " x" + times;
	}
}
