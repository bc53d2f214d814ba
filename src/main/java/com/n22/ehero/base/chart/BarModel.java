/*
 * Holds bar chart input: a matrix of values plus the labels for its rows and columns. Nothing here
 * checks that the matrix sizes agree with the label arrays.
 */
package com.n22.ehero.base.chart;

/**
 * 柱状图数据
 */
public class BarModel {

	private double[][] data;
	private String[] rowKeys;
	private String[] columnKeys;

	public double[][] getData() {
		return data;
	}

	public void setData(double[][] data) {
		this.data = data;
	}

	public String[] getRowKeys() {
		return rowKeys;
	}

	public void setRowKeys(String[] rowKeys) {
		this.rowKeys = rowKeys;
	}

	public String[] getColumnKeys() {
		return columnKeys;
	}

	public void setColumnKeys(String[] columnKeys) {
		this.columnKeys = columnKeys;
	}
}
