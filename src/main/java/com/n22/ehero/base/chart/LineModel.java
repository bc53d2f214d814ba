/*
 * Collects line chart data. Every added line is a 2D array of points, stored in lines as
 * Object[][], so double and Object input end up in one list. Per-line names, axis names and an x
 * unit are stored alongside.
 */
package com.n22.ehero.base.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图数据，每条线为{x,y}数组
 */
public class LineModel {

	private String[] lineName;
	private String xunit;
	private String xname;
	private String yname;
	private List lines = new ArrayList();

	/**
	 * Boxes every double into a Double so this line has the same Object[][] shape as lines added
	 * directly; {{1,2},{3,4}} is stored as {{1.0,2.0},{3.0,4.0}}.
	 */
	public void addLine(double[][] line) {
		Object[][] boxed = new Object[line.length][];
		for (int i = 0; i < line.length; i++) {
			boxed[i] = new Object[line[i].length];
			for (int j = 0; j < line[i].length; j++) {
				boxed[i][j] = line[i][j];
			}
		}
		lines.add(boxed);
	}

	public void addLine(Object[][] line) {
		// Stored as given, without a copy, so later changes to the caller's array show in the
		// model.
		lines.add(line);
	}

	public List getLines() {
		// Returns the live list, so changes made through it affect the model.
		return lines;
	}

	public String[] getLineName() {
		return lineName;
	}

	public void setLineName(String[] lineName) {
		this.lineName = lineName;
	}

	public String getXunit() {
		return xunit;
	}

	public void setXunit(String xunit) {
		this.xunit = xunit;
	}

	public String getXname() {
		return xname;
	}

	public void setXname(String xname) {
		this.xname = xname;
	}

	public String getYname() {
		return yname;
	}

	public void setYname(String yname) {
		this.yname = yname;
	}
}
