/*
 * Holds pie chart slices as two arrays, names and values; nothing checks that their lengths match.
 */
package com.n22.ehero.base.chart;

/**
 * 饼图数据
 */
public class PieModel {

	private String[] names;
	private double[] values;

	public String[] getNames() {
		return names;
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	public double[] getValues() {
		return values;
	}

	public void setValues(double[] values) {
		this.values = values;
	}
}
