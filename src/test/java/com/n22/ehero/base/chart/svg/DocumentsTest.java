/*
 * Exercises SvgTool, PDFTool and HtmlTool end to end in a temporary folder: SVG templates to
 * images, HTML and images to PDF, merging, footers, page numbers, watermarks and blank pages.
 * Results are read back with ImageIO and the iText PdfReader, then compared by pixel or point
 * size, page count, extracted text, or raw page content bytes. One test loads PDFTool from a
 * copied folder whose path contains a space, to check that its font is still found.
 */
package com.n22.ehero.base.chart.svg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.apache.velocity.VelocityContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class DocumentsTest {

	@TempDir
	Path tmp;

	String path(String name) {
		return tmp.resolve(name).toString();
	}

	/**
	 * Returns the extracted text of one page; pages are numbered from 1.
	 */
	String text(String pdf, int page) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		try {
			return new PdfTextExtractor(reader).getTextFromPage(page);
		} finally {
			reader.close();
		}
	}

	// footers use a CJK CMap font (UCS-2 text), which the extractor cannot read back
	boolean hasUcs2Text(String pdf, int page, String text) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		try {
			// The page bytes and the UTF-16BE bytes of text are both widened through ISO-8859-1 at
			// one char per byte, so contains looks for the raw two-byte string; "ab" is searched
			// as 00 61 00 62.
			return new String(reader.getPageContent(page), "ISO-8859-1").contains(new String(text.getBytes("UTF-16BE"), "ISO-8859-1"));
		} finally {
			reader.close();
		}
	}

	int pages(String pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		int n = reader.getNumberOfPages();
		reader.close();
		return n;
	}

	/**
	 * Writes a w x h PNG, all black because a new TYPE_INT_RGB image starts zeroed, and returns
	 * its path.
	 */
	String png(String name, int w, int h) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", new File(path(name)));
		return path(name);
	}

	@Test
	void svgTemplateToImages() throws Exception {
		VelocityContext context = new VelocityContext();
		context.put("width", 120);
		context.put("height", 30);
		context.put("bgColor1", "#ffffff");
		context.put("bgColor2", "#3366cc");
		context.put("borderColor", "black");
		context.put("border", 1);
		context.put("step", 0.1);
		// Renders the button.svg Velocity template with the values above; bgColor2 must reach the
		// output as a stop-color.
		String xml = SvgTool.fillSvg("button.svg", context);
		assertTrue(xml.contains("stop-color=\"#3366cc\""));
		Document doc = SvgTool.createSvgDocByXml(xml);
		// Printing the 120x30 drawing at width 240 doubles it, so the 4:1 aspect gives a height of
		// 60.
		SvgTool.printPicture(doc, path("b.png"), 1, 240);
		assertEquals(240, ImageIO.read(new File(path("b.png"))).getWidth());
		assertEquals(60, ImageIO.read(new File(path("b.png"))).getHeight());
		// For the JPEG, width 60 halves the drawing, giving a height of 15.
		SvgTool.printPicture(doc, path("b.jpg"), 0.8f, 60);
		assertEquals(15, ImageIO.read(new File(path("b.jpg"))).getHeight());
		SvgTool.printPicture(doc, path("b.tif"), 1, 120);
		assertEquals(120, ImageIO.read(new File(path("b.tif"))).getWidth());
		SvgTool.printPicture(doc, path("b.gif"), 1, 120);
		// GIF output is expected to produce no file at all.
		assertFalse(new File(path("b.gif")).exists());

		Files.write(tmp.resolve("f.svg"), xml.getBytes("UTF-8"));
		// The overload without a width is expected to give an image 4500 pixels wide.
		SvgTool.printPicture(SvgTool.createSvgDocByPath(path("f.svg")), path("full.png"), 1);
		assertEquals(4500, ImageIO.read(new File(path("full.png"))).getWidth());
	}

	@Test
	void htmlToPdf() throws Exception {
		// the CJK font also holds Latin letters and digits, so mixed text stays whole
		String html = "<html><body><p>Total 42 客户</p></body></html>";
		Files.write(tmp.resolve("a.html"), html.getBytes("UTF-8"));
		// The page width must equal the 300 passed in; the 0.1 tolerance allows for float page
		// sizes.
		PDFTool.htmlCodeComeFromFile(path("a.html"), path("worker.pdf"), 300, 200);
		PdfReader reader = new PdfReader(path("worker.pdf"));
		assertEquals(300, reader.getPageSize(1).getWidth(), 0.1);
		reader.close();
		assertTrue(text(path("worker.pdf"), 1).contains("Total 42 客户"), text(path("worker.pdf"), 1));

		String xhtml = "<html><body style='font-family:AR PL SungtiL GB'><p>Total 42 客户</p></body></html>";
		Files.write(tmp.resolve("b.html"), xhtml.getBytes("UTF-8"));
		// The base-URI overloads and the one taking two ints must all return true and give PDFs
		// carrying the whole mixed text.
		assertTrue(PDFTool.convertHtmlFileToPDF(path("b.html"), path("file.pdf"), tmp.toUri().toString()));
		assertTrue(PDFTool.convertHtmlStringToPDF(xhtml, path("string.pdf"), tmp.toUri().toString()));
		assertTrue(PDFTool.convertHtmlStringToPDF(xhtml, path("string2.pdf"), 10, 10));
		for (String pdf : new String[] { "file.pdf", "string.pdf", "string2.pdf" }) {
			assertTrue(text(path(pdf), 1).contains("Total 42 客户"), pdf);
		}
		// HTML that is not well-formed XHTML gives no PDF, and says so
		String html4 = "<html><body>a<br></body></html>";
		Files.write(tmp.resolve("c.html"), html4.getBytes("UTF-8"));
		assertFalse(PDFTool.convertHtmlFileToPDF(path("c.html"), path("bad1.pdf"), tmp.toUri().toString()));
		assertFalse(PDFTool.convertHtmlStringToPDF(html4, path("bad2.pdf"), tmp.toUri().toString()));
		assertFalse(PDFTool.convertHtmlStringToPDF(html4, path("bad3.pdf"), 10, 10));
	}

	@Test
	void fontsFoundUnderAFolderWithASpace() throws Exception {
		// PDFTool and its fonts on the class path of an application installed under "my app"
		Path classes = Paths.get(PDFTool.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path app = tmp.resolve("my app");
		// Only the font and the two classes are copied; everything else still comes from the
		// parent loader.
		for (String name : new String[] { "fonts/SIMHEI.TTF", "com/n22/ehero/base/chart/svg/PDFTool.class", "com/n22/ehero/base/file/FileTool.class" }) {
			Files.createDirectories(app.resolve(name).getParent());
			Files.copy(classes.resolve(name), app.resolve(name));
		}
		ClassLoader loader = new URLClassLoader(new URL[] { app.toUri().toURL() }, getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Child-first loading for PDFTool and FileTool only, so this loader defines their
				// copies and their resource lookups start under "my app"; other classes delegate
				// as usual.
				if (!name.endsWith(".PDFTool") && !name.endsWith(".FileTool")) return super.loadClass(name, resolve);
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					return c != null ? c : findClass(name);
				}
			}
			// Looks in the copied folder first, so the font is found under the path that contains
			// a space.
			public URL getResource(String name) {
				URL url = findResource(name);
				return url != null ? url : super.getResource(name);
			}
		};
		String xhtml = "<html><body style='font-family:AR PL SungtiL GB'><p>客户</p></body></html>";
		// Called reflectively because the class from this loader differs from the test's own
		// PDFTool; the method is static, so the target is null.
		assertEquals(true, loader.loadClass(PDFTool.class.getName()).getMethod("convertHtmlStringToPDF", String.class, String.class, int.class, int.class)
				.invoke(null, xhtml, path("space.pdf"), 10, 10));
		assertTrue(text(path("space.pdf"), 1).contains("客户"));
	}

	@Test
	void imagesToPdf() throws Exception {
		String wide = png("wide.png", 200, 100), tall = png("tall.png", 100, 300);
		PDFTool.convertImageToPDF(wide, path("one.pdf"));
		PdfReader reader = new PdfReader(path("one.pdf"));
		// The 200x100 image is expected on a page 280 points wide.
		assertEquals(280, reader.getPageSize(1).getWidth(), 0.1);
		reader.close();
		// Scaling the 200x100 image to width 100 halves it, so the page is expected to be 50 high.
		PDFTool.convertImageToPDF(wide, path("scaled.pdf"), 100);
		reader = new PdfReader(path("scaled.pdf"));
		assertEquals(50, reader.getPageSize(1).getHeight(), 0.1);
		reader.close();
		// Without a page size, each image gets its own page.
		PDFTool.convertImagesToPDF(new String[] { wide, tall }, path("each.pdf"));
		assertEquals(2, pages(path("each.pdf")));
		// With a fixed 400x600 size, the first page must be 600 high.
		PDFTool.convertImagesToPDF(new String[] { wide, tall }, path("fit.pdf"), 400, 600);
		reader = new PdfReader(path("fit.pdf"));
		assertEquals(600, reader.getPageSize(1).getHeight(), 0.1);
		reader.close();

		// Adds tall.png as a watermark with empty text; the page count must stay 2.
		PDFTool.waterMark(path("each.pdf"), path("mark.pdf"), "", tall, 0, 0);
		assertEquals(2, pages(path("mark.pdf")));
		// More than two pieces after the split means the file holds at least two image objects.
		assertTrue(new String(Files.readAllBytes(tmp.resolve("mark.pdf")), "ISO-8859-1").split("/Subtype/Image").length > 2);
	}

	@Test
	void mergeFooterPageNumbersAndBlankPages() throws Exception {
		String img = png("p.png", 400, 300);
		PDFTool.convertImagesToPDF(new String[] { img, img }, path("a.pdf"));
		PDFTool.convertImagesToPDF(new String[] { img, img, img }, path("b.pdf"));
		// 2 pages from a.pdf plus 3 from b.pdf give 5.
		PDFTool.merge(new String[] { path("a.pdf"), path("b.pdf") }, path("m.pdf"), 400, 300);
		assertEquals(5, pages(path("m.pdf")));

		// addFooter rewrites a.pdf in place; a 300-high page is expected to come out 340 high, 40
		// taller.
		PDFTool.addFooter(path("a.pdf"), 400, 40, 10, "footer note", "center");
		PdfReader reader = new PdfReader(path("a.pdf"));
		assertEquals(340, reader.getPageSize(1).getHeight(), 0.1);
		reader.close();
		assertTrue(hasUcs2Text(path("a.pdf"), 2, "footer note"));
		// The five-argument overload, with no alignment, must still write the footer text.
		PDFTool.addFooter(path("b.pdf"), 400, 300, 40, "old footer");
		assertTrue(hasUcs2Text(path("b.pdf"), 1, "old footer"));

		// Numbers m.pdf in place, aligned right, keeping all 5 pages.
		PDFTool.addPageNum(path("m.pdf"), 400, 40, 10, "right");
		assertEquals(5, pages(path("m.pdf")));
		reader = new PdfReader(path("m.pdf"));
		// a landscape page stays landscape
		assertEquals(0, reader.getPageRotation(1));
		// 300 plus 40 gives the expected 340 height, with rotation applied.
		assertEquals(340, reader.getPageSizeWithRotation(1).getHeight(), 0.1);
		reader.close();
		// Page 3 must show the label and "/5", the total of five pages.
		assertTrue(hasUcs2Text(path("m.pdf"), 3, "页码：") && hasUcs2Text(path("m.pdf"), 3, "/5"));

		PDFTool.convertImagesToPDF(new String[] { img, img, img }, path("c.pdf"));
		// Inserting blank pages for the list [2] turns 3 pages into 5.
		PDFTool.addBlankPage(path("c.pdf"), Arrays.asList(2));
		assertEquals(5, pages(path("c.pdf")));
		PdfReader reader2 = new PdfReader(path("c.pdf"));
		String shown = "";
		for (int i = 1; i <= 5; i++) {
			// A page that draws an image has a " Do " operator in its content; a blank page has
			// none.
			shown += new String(reader2.getPageContent(i), "ISO-8859-1").contains(" Do ") ? "P" : "-";
		}
		reader2.close();
		// Images are on pages 1, 3 and 4, and blanks on pages 2 and 5.
		assertEquals("P-PP-", shown);
	}

	@Test
	void htmlToImage() throws Exception {
		// Both HTML-to-image paths only need to give a readable image of some width.
		PDFTool.convertHtmlToImg("<html><body><b>image</b></body></html>", path("h1.png"));
		assertTrue(ImageIO.read(new File(path("h1.png"))).getWidth() > 0);
		HtmlTool.html2Img("<html><body><b>image</b></body></html>", path("h2.png"));
		assertTrue(ImageIO.read(new File(path("h2.png"))).getWidth() > 0);
	}
}
