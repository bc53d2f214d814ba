package com.n22.ehero.base.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.jfree.data.general.DefaultPieDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Draws pie, line and bar charts, plus one from a dataset set directly, into JPEG files in a
 * temporary folder, then checks each image's pixel size.
 */
class ChartToolTest {

	@TempDir
	Path tmp;

	/**
	 * Every chart is 400x300 so that assertJpeg can check fixed numbers; the file name follows the
	 * title.
	 */
	ChartTool tool(String name) {
		ChartTool tool = new ChartTool();
		tool.setWidth(400);
		tool.setHeight(300);
		tool.setTitle(name);
		tool.setFilePath(tmp.resolve(name + ".jpg").toString());
		return tool;
	}

	void assertJpeg(ChartTool tool) throws Exception {
		BufferedImage image = ImageIO.read(new File(tool.getFilePath()));
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());
	}

	@Test
	void pieLineAndBarCharts() throws Exception {
		ChartTool pie = tool("pie");
		PieModel pieModel = new PieModel();
		pieModel.setNames(new String[] { "管理人员", "开发人员" });
		pieModel.setValues(new double[] { 10, 30 });
		pie.drawPieChart(pieModel);
		assertJpeg(pie);

		ChartTool line = tool("line");
		LineModel lineModel = new LineModel();
		lineModel.setLineName(new String[] { "线条1", "线条2" });
		lineModel.setXunit("日");
		// addLine is called once with a double[][] and once with an Object[][] of strings,
		// covering both overloads.
		lineModel.addLine(new double[][] { { 1, 10 }, { 2, 20 } });
		lineModel.addLine(new Object[][] { { "1日", "17" }, { "2日", "36" } });
		line.drawLineChart(lineModel);
		assertJpeg(line);

		ChartTool bar = tool("bar");
		BarModel barModel = new BarModel();
		barModel.setColumnKeys(new String[] { "北京", "上海" });
		barModel.setRowKeys(new String[] { "苹果" });
		// One row key by two column keys, so the data is a 1x2 array.
		barModel.setData(new double[][] { { 672, 766 } });
		bar.drawBarChart(barModel);
		assertJpeg(bar);
	}

	@Test
	void drawChartOnADataSetSetDirectly() throws Exception {
		ChartTool tool = tool("direct");
		DefaultPieDataset data = new DefaultPieDataset();
		data.setValue("a", 1);
		tool.setDataSet(data);
		// drawChart by itself renders the dataset already set, here a pie with one slice.
		tool.drawChart();
		assertJpeg(tool);
	}
}
