/*
 * Builds JFreeChart pie, line and 3D bar charts and saves each one as a JPEG at filePath, using
 * the configured width and height. Callers set the title, file path and size through setters and
 * then call a draw method. drawPieChart, drawLineChart and drawBarChart turn a model into a
 * dataset, store it in the shared dataSet field and pass it to the matching private create method.
 * drawChart instead picks the chart type from a dataset set beforehand. Axis names set by
 * drawLineChart stay in X and Y, so a later bar chart on the same instance reuses them.
 */
package com.n22.ehero.base.chart;

import com.n22.ehero.base.tool.LogTool;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * 图表工具类
 * 
 */
public class ChartTool {
	/**
	 * Holds the dataset for the next chart. Its runtime type must match the cast in the create
	 * method that reads it, and each draw method overwrites it.
	 */
	private Object dataSet;
	private String title;
	private String filePath;
	/**
	 * Axis labels for line and bar charts, left as X and Y until a setter or drawLineChart changes
	 * them.
	 */
	private String X = "X";
	private String Y = "Y";
	private int width = 800;
	private int height = 600;
	/**
	 * Pie label pattern. In StandardPieSectionLabelGenerator, {2} is the section's percentage, so
	 * labels show shares rather than raw values.
	 */
	private String dataType = "{2}";
	/**
	 * Percentage format for pie labels: a section worth 10 out of a total of 100 gives 0.1, which
	 * prints as 10.00%.
	 */
	private String dataFormat = "0.00%";// 数据格式

	/**
	 * 生成饼图
	 * 
	 * @return
	 */
	private JFreeChart createPieChart() {
		PieDataset pieDataSet = (PieDataset) getDataSet();
		JFreeChart chart = ChartFactory.createPieChart(getTitle(), pieDataSet,
				true, true, false);
		PiePlot plot = (PiePlot) chart.getPlot();
	
		// The first DecimalFormat prints raw values as integers, and the second, built from
		// dataFormat, prints the percentage that dataType selects.
		PieSectionLabelGenerator labelGenerator = new StandardPieSectionLabelGenerator(
				dataType, new DecimalFormat("0"), new DecimalFormat(getDataFormat()));
		plot.setLabelGenerator(labelGenerator);
		plot.setLabelFont(new Font("SansSerif", Font.BOLD, 12));
		plot.setNoDataMessage("No data available");
		plot.setCircular(true);
		plot.setLabelGap(0.01);
		return chart;
	}

	/**
	 * 生成折线图
	 * 
	 * @return
	 */
	private JFreeChart createLineChart() {
		DefaultCategoryDataset lineDataSet = (DefaultCategoryDataset) getDataSet();
		JFreeChart chart = ChartFactory.createLineChart(getTitle(), getX(),
				getY(), lineDataSet, PlotOrientation.VERTICAL, true, true,
				false);
		CategoryPlot plot = chart.getCategoryPlot();
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Ticks are whole numbers and the range starts at zero. The 0.20 upper margin adds
		// headroom, so a peak of 30 gives an axis reaching about 36.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		rangeAxis.setAutoRangeIncludesZero(true);
		rangeAxis.setUpperMargin(0.20);
		rangeAxis.setLabelAngle(Math.PI / 2.0);
		rangeAxis.setLabelFont(new Font("SansSerif", Font.BOLD, 12));
		rangeAxis.setAxisLineStroke(new BasicStroke(1.6f));
		rangeAxis.setTickMarkStroke(new BasicStroke(1.6f));
		plot.setOutlineStroke(new BasicStroke(1.6f));
		return chart;
	}

	/***
	 * 生成柱状图
	 * 
	 * @return
	 */
	private JFreeChart createBarChart() {
		CategoryDataset dataSet = (CategoryDataset) getDataSet();
		JFreeChart chart = ChartFactory.createBarChart3D(getTitle(), getX(),
				getY(), dataSet, PlotOrientation.VERTICAL, true, false, false);
		final CategoryPlot plot = chart.getCategoryPlot();
		// Replaces the renderer that createBarChart3D built, so bars get black outlines, a gray
		// wall and value labels.
		final BarRenderer3D renderer = new BarRenderer3D();
		renderer.setBaseOutlinePaint(Color.BLACK);
		renderer.setWallPaint(Color.gray);
		renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		 renderer.setItemLabelsVisible(true);
		plot.setRenderer(renderer);
		plot.setForegroundAlpha(0.6f);
		return chart;
	}

	/**
	 * 生成图片
	 * 
	 */
	public void drawChart() {
		JFreeChart chart = null;
		try {
			// The dataset must be set before this call. A fresh DefaultPieDataset is tested
			// against the dataset's class, so a DefaultPieDataset selects the pie chart and a
			// DefaultCategoryDataset the line chart. Any other type goes to the bar chart, whose
			// cast needs a CategoryDataset.
			if (getDataSet().getClass().isInstance(new DefaultPieDataset())) {
				// 饼图
				chart = createPieChart();
			} else if (getDataSet().getClass().isInstance(
					new DefaultCategoryDataset())) {
				// 折线图
				chart = createLineChart();
			} else {
				// 柱状图
				chart = createBarChart();
			}
			// Quality 1.0 is the highest JPEG quality. An IOException is only printed, so the
			// caller gets no error when the file cannot be written.
			ChartUtilities.saveChartAsJPEG(new File(getFilePath()), 1.0f,
					chart, getWidth(), height);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制饼状图
	 * 
	 * @param pieModel
	 */
	public void drawPieChart(PieModel pieModel) {
		JFreeChart chart = null;
		DefaultPieDataset pieDataSet = new DefaultPieDataset();
		// Names and values are paired by index, and the loop runs over names, so values needs at
		// least as many entries.
		for (int i = 0; i < pieModel.getNames().length; i++) {
			pieDataSet.setValue(pieModel.getNames()[i], pieModel.getValues()[i]);
		}
		setDataSet(pieDataSet);
		chart = createPieChart();
		try {
			LogTool.inf(getClass(), "Drawing PieChart:" + getTitle());
			ChartUtilities.saveChartAsJPEG(new File(getFilePath()), 1.0f,
					chart, getWidth(), getHeight());
		} catch (IOException e) {
			LogTool.debug(getClass(), "Drawing  pieChart failure");
			e.printStackTrace();
		}
	}

	/**
	 * 绘制折线图
	 * 
	 * @param lineModel
	 */
	public void drawLineChart(LineModel lineModel) {
		JFreeChart chart = null;
		DefaultCategoryDataset lineDataSet = new DefaultCategoryDataset();
		String xValue = "";
		Double yValue = null;
		// Each entry of lines is one series of {x, y} rows, labelled by the lineName at the same
		// index. All series go into the same lineDataSet, so the chart built on the last pass
		// holds every line.
		for (int i = 0; i < lineModel.getLines().size(); i++) {
			Object[][] line = null;
			if (lineModel.getLines().get(i).getClass().getName()
					.equals("java.lang.Double")) {
				// 强制转换
				line = (Double[][]) lineModel.getLines().get(i);
			} else {
				line = (Object[][]) lineModel.getLines().get(i);
			}
			// 将数据加入到lineDataSet
			for (int j = 0; j < line.length; j++) {
				// A Double x is cut to its integer part and given the x unit as a suffix. With
				// unit 日, row {1, 10} becomes category 1日 with value 10.0. Any other x is used
				// through its text.
				if (line[j][0].getClass().isInstance(new Double(0))) {
					xValue = new Double(line[j][0].toString()).intValue()
							+ lineModel.getXunit();
				} else {
					xValue = line[j][0].toString();
				}

				// y is parsed from its text, so numeric strings such as 17 work as well as
				// numbers.
				yValue = new Double(line[j][1].toString());
				lineDataSet.addValue(yValue, lineModel.getLineName()[i],
						xValue);
			}
			setDataSet(lineDataSet);
			setX(lineModel.getXname());
			setY(lineModel.getYname());
			chart = createLineChart();
		}
		try {
			LogTool.inf(getClass(), "Drawing lineChart:" + getTitle());
			ChartUtilities.saveChartAsJPEG(new File(getFilePath()), 1.0f,
					chart, getWidth(), getHeight());
		} catch (IOException e) {
			LogTool.debug(getClass(), "Drawing  LineChart failure");
			e.printStackTrace();
		}
	}

	/**
	 * 绘制柱状图
	 * 
	 * @param barModel
	 */
	public void drawBarChart(BarModel barModel) {
		JFreeChart chart = null;
		double[][] data = barModel.getData();
		String[] rowKeys = barModel.getRowKeys();
		String[] columnKeys = barModel.getColumnKeys();
		// Rows of data follow rowKeys and columns follow columnKeys, so data[0][1] is the value of
		// the first row key at the second column key. Each row becomes one bar series.
		CategoryDataset barDataSet = DatasetUtilities.createCategoryDataset(
				rowKeys, columnKeys, data);
		setDataSet(barDataSet);
		chart = createBarChart();
		try {
			LogTool.inf(getClass(), "Drawing BarChart:" + getTitle());
			ChartUtilities.saveChartAsJPEG(new File(getFilePath()), 1.0f,
					chart, getWidth(), getHeight());
		} catch (IOException e) {
			LogTool.debug(getClass(), "Drawing  BarChart failure");
			e.printStackTrace();
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getX() {
		return X;
	}

	public void setX(String x) {
		X = x;
	}

	public String getY() {
		return Y;
	}

	public void setY(String y) {
		Y = y;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Draws a pie, a line and a bar chart in turn with one instance, changing only the title and
	 * file path between them.
	 */
	public static void main(String[] args) throws Exception {
		ChartTool chartTool = new ChartTool();
		chartTool.setWidth(800);
		chartTool.setHeight(600);

		// 饼图测试
		chartTool.setTitle("饼图测试");
		chartTool.setFilePath("c://chart//pie.jpg");
		PieModel pieModel = new PieModel();
		pieModel.setNames(new String[] { "管理人员", "市场人员", "开发人员", "其他人员" });
		pieModel.setValues(new double[] { 10, 20, 30, 40 });
		chartTool.drawPieChart(pieModel);

		// 折线图测试
		chartTool.setTitle("折线图测试");
		chartTool.setFilePath("c://chart//line.jpg");
		LineModel lineModel = new LineModel();
		lineModel.setLineName(new String[] { "线条1", "线条2", "线条3" });
		lineModel.setXunit("日");
		lineModel.setXname("统计时间");
		lineModel.setYname("销售量");
		double[][] line1 = { { 1, 10 }, { 2, 20 }, { 3, 25 }, { 4, 15 },
				{ 5, 17 }, { 6, 30 }, { 7, 10 } };
		double[][] line2 = { { 1, 20 }, { 2, 10 }, { 3, 25 }, { 4, 35 },
				{ 5, 27 }, { 6, 20 } };
		Object[][] line3 = { { "1日", "17" }, { "2日", "36" }, { "3日", "49" },
				{ "4日", "52" }, { "5日", "31" } };
		lineModel.addLine(line1);
		lineModel.addLine(line2);
		lineModel.addLine(line3);
		chartTool.drawLineChart(lineModel);

		// 柱状图测试
		chartTool.setTitle("柱状图测试");
		chartTool.setFilePath("c://chart//bar.jpg");
		BarModel barModel = new BarModel();
		barModel.setColumnKeys(new String[] { "北京", "上海", "广州", "成都", "深圳" });
		barModel.setRowKeys(new String[] { "苹果", "梨子", "葡萄" });
		barModel.setData(new double[][] { { 672, 766, 223, 540, 126 },
				{ 325, 521, 210, 340, 106 }, { 332, 256, 523, 240, 526 } });
		chartTool.drawBarChart(barModel);
	}

	public Object getDataSet() {
		return dataSet;
	}

	public void setDataSet(Object dataSet) {
		this.dataSet = dataSet;
	}

	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}
}
