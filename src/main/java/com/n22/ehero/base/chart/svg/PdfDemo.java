/*
 * Two stand-alone demo entry points that write sample output to fixed paths on the E: drive. main0
 * builds a B5 PDF whose centred footer carries a Chinese label followed by the page number, then
 * fills it with enough text to span many pages. main fills a category dataset with ten long
 * Chinese labels and renders it as a 3D bar chart saved as a 500×400 JPEG.
 */
package com.n22.ehero.base.chart.svg;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

public class PdfDemo {

	/**
	 * Writes the paged PDF; the writer and the footer must both be attached before open(), because
	 * content can only be added between open() and close().
	 */
	public static void main0(String[] args) throws DocumentException, IOException {
		
		Document doc = new Document(PageSize.B5);
		BaseFont bfChinese = null;
		// The false argument asks for the font not to be embedded, so the reader's viewer must
		// supply a matching CJK font.
		bfChinese = BaseFont.createFont("STSongStd-Light", "UniGB-UCS2-H", false);// 中文
		Font fontChinese = new Font(bfChinese, 12, Font.NORMAL, Color.GREEN);
		PdfWriter.getInstance(doc,new FileOutputStream("E:\\test\\HelloWorld.pdf"));
		// The true flag makes the footer append the current page number after the phrase, so each
		// page shows the label followed by its number.
		HeaderFooter footer = new HeaderFooter(new Phrase("页码：",fontChinese),true);
		// Border 0 drops the default rule line drawn around the footer.
		footer.setBorder(0);
		footer.setAlignment(Element.ALIGN_CENTER);
		doc.setFooter(footer);

		doc.open();
		// 200 passes of three paragraphs give 600 lines, enough to exercise the footer on many
		// pages; these paragraphs use the default font, not the CJK one.
		for(int i=0;i<200;i++){
			doc.add(new Paragraph("Test......."));
			doc.add(new Paragraph("Test......."));
			doc.add(new Paragraph("Test......."));
		}
		doc.close();
	}
	
	/**
	 * Every value goes into the single series keyed by the empty string, so each of the ten labels
	 * becomes its own category with one bar; values range from 23 to 987.
	 */
	public static void main(String[] args) throws Exception {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	    dataset.addValue(111d,"","苹果11111111苹果苹果");
	    dataset.addValue(323d,"","梨子22222222梨子梨子");
	    dataset.addValue(263d,"","葡萄33333333葡萄葡萄");
	    dataset.addValue(345d,"","香蕉444444香蕉香蕉");
	    dataset.addValue(500d,"","荔枝5555555荔枝荔枝");
	    dataset.addValue(545d,"","荔枝6666666666荔枝荔枝");
	    dataset.addValue(876d,"","荔枝777777772荔枝荔枝");
	    dataset.addValue(23d,"","荔枝3888888荔枝荔枝");
	    dataset.addValue(987d,"","荔枝999994荔枝荔枝");
	    dataset.addValue(456d,"","荔枝55555555荔枝荔枝");
		// 创建一个使用默认配置的分布渲染对象
        BarRenderer renderer = new BarRenderer();
        renderer.setBaseOutlinePaint(Color.BLACK);
        renderer.setSeriesPaint(0, new Color(0, 0, 255));
        renderer.setSeriesPaint(1, new Color(0, 100, 255));
        renderer.setSeriesPaint(2, Color.GREEN);
        renderer.setSeriesOutlinePaint(0, Color.BLACK);
        renderer.setSeriesOutlinePaint(1, Color.BLACK);
        renderer.setSeriesOutlinePaint(2, Color.BLACK);

        renderer.setItemMargin(0.1);
        renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setItemLabelsVisible(true);
        // Null titles and the three false flags leave the chart without titles, legend, tooltips
        // or URLs, so only the bars and axes are drawn.
        JFreeChart chart = ChartFactory.createBarChart3D(
                null, 
                null,
                null, 
                dataset, 
                PlotOrientation.VERTICAL, 
                false,
                false, 
                false);
        // Rotating category labels 45 degrees lets the ten long labels fit under their bars
        // without overlapping.
        chart.getCategoryPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        CategoryAxis axis = chart.getCategoryPlot().getDomainAxis();
        axis.clearCategoryLabelToolTips();
        // A ratio of 0.4 bounds how wide each category label may grow, which makes long labels
        // wrap or shorten.
        axis.setMaximumCategoryLabelWidthRatio(0.4f);
        FileOutputStream fos_jpg = null;
        fos_jpg = new FileOutputStream("e://test//chart.jpg");
        // The chart is rendered at 500×400 pixels.
        ChartUtilities.writeChartAsJPEG(fos_jpg, 100,	chart, 500, 400, null);
	}
	
}
