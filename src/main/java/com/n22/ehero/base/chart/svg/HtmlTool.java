/*
 * Renders an HTML string to an image file with HtmlImageGenerator. main reads an HTML template
 * from the classpath and writes it out as a PNG.
 */
package com.n22.ehero.base.chart.svg;

import com.n22.ehero.base.file.FileTool;

import gui.ava.html.image.generator.HtmlImageGenerator;

/**
 * 功能：html工具类：
 * 
 * 
 */
public class HtmlTool {

	/**
	 * html转图像
	 */
	public static void html2Img(String htmlStr, String imagePath) {
		HtmlImageGenerator imageGenerator = new HtmlImageGenerator();
		imageGenerator.loadHtml(htmlStr);
		imageGenerator.saveAsImage(imagePath);
	}

	public static void main(String[] args) {
		// The leading slash makes the resource path absolute from the classpath root.
		String htmlPath = PDFTool.class.getResource("/template/print/test.html")
				.getPath();
		String htmlStr = FileTool.readFile(htmlPath);
		System.out.println(htmlStr);
		html2Img(htmlStr, "e:/test/test.png");
	}
}
