/*
 * Turns HTML (from a file or a string), single images and lists of images into PDF files, using
 * iText's Document/PdfWriter and the Flying Saucer ITextRenderer, and reworks existing PDFs by
 * drawing an image under every page, merging several PDFs, adding footer text or "current/total"
 * page numbers, and inserting extra pages. The in-place rewriters (addFooter, addPageNum,
 * addBlankPage) follow one pattern: read the source with PdfReader, draw each imported page as a
 * template onto a new Document written to a sibling "_new" file, then delete the original and
 * rename the new file over it through FileTool. If writing fails, they delete the temp file and
 * throw, leaving the original untouched. HTML conversions register every font file under the app's
 * /fonts/ folder, while footers use the built-in STSongStd-Light CJK font. Methods keep no state
 * between calls; each opens and closes its own streams.
 */
package com.n22.ehero.base.chart.svg;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.html.simpleparser.StyleSheet;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.n22.ehero.base.file.FileTool;

import gui.ava.html.image.generator.HtmlImageGenerator;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

public class PDFTool {

	/**
	 * 缩放比例
	 */
	public final static float scale = 0.656f;

	/**
	 * 根据文件路径创建PDF
	 * 
	 * @param filePath
	 *            包含HTML标签的文件路径
	 * @param pdfPath
	 *            创建的目标PDF文件路径
	 * @param width
	 *            页面宽
	 * @param height
	 *            页面高
	 */
	public static void htmlCodeComeFromFile(String filePath, String pdfPath,
			float width, float height) {
		// The page is exactly width by height points; no margins are set, so the Document's
		// default margins apply.
		Document document = new Document(new Rectangle(width, height));
		try {
			StyleSheet st = new StyleSheet();
			// Sets the leading style of the body tag, which HTMLWorker applies to the elements it
			// parses.
			st.loadTagStyle("body", "leading", "16,0");
			// The writer must be attached before open(), and open() must come before any add.
			PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
			document.open();
			File fontFile = new File(FileTool.getRealPath("/fonts/SIMHEI.TTF"));
			// Identity-H gives horizontal Unicode encoding; the false flag means the font is not
			// embedded.
			BaseFont bfChinese = BaseFont.createFont(fontFile.getAbsolutePath(),
					"Identity-H", false);
			Font FontChinese = new Font(bfChinese, 12, Font.NORMAL);
			Paragraph context = new Paragraph("", FontChinese);
			// All parsed HTML elements are gathered into one Paragraph, so the document receives a
			// single add after the loop.
			ArrayList elements = HTMLWorker.parseToList(new FileReader(filePath),
					st);
			for (int k = 0; k < elements.size(); k++) {
				Element e = (Element) elements.get(k);
				context.setFont(FontChinese);
				context.add(e);
			}

			document.add(context);
			document.close();
			System.out.println("文档创建成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将单个html文件转换成PDF
	 * 
	 * @param htmlPath
	 *            原始参数文件
	 * @param pdfPath
	 *            生成的PDF文件路径
	 * @return
	 */
	public static boolean convertHtmlFileToPDF(String htmlPath, String pdfPath,
			String imgRoot) throws Exception {
		// The stream is opened before the try, so a bad pdfPath throws to the caller instead of
		// returning false; once opened, the finally flushes and closes it, even after return true.
		OutputStream os = new FileOutputStream(pdfPath);
		try {
			String url = new File(htmlPath).toURI().toURL().toString();
			ITextRenderer renderer = new ITextRenderer();
			// Loading from the file's URL rather than a string lets the renderer resolve the
			// document location itself.
			renderer.setDocument(url);
			ITextFontResolver fontResolver = renderer.getFontResolver();
			File fonts = new File(FileTool.getRealPath("/fonts/"));
			// listFiles returns null when the fonts folder is missing, so the loop throws a
			// NullPointerException, which is caught and makes the method return false.
			File[] fileList = fonts.listFiles();
			// Fonts must be registered before layout() so CSS font-family names in the HTML can
			// match them.
			for (int i = 0; i < fileList.length; i++) {
				fontResolver.addFont(fileList[i].getAbsolutePath(), "Identity-H",
						false);
			}
			// The base URL is set after the document is loaded and before layout, so relative
			// image paths in the HTML resolve against imgRoot.
			renderer.getSharedContext().setBaseURL(imgRoot);
			renderer.layout();
			renderer.createPDF(os);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			os.flush();
			os.close();
		}
	}

	/**
	 * 使用输入的html字符串生成PDF
	 * 
	 * @param htmlStr
	 * @param pdfPath
	 * @return
	 * @throws Exception
	 */
	public static boolean convertHtmlStringToPDF(String htmlStr, String pdfPath,
			String imgRoot) throws Exception {
		OutputStream os = new FileOutputStream(pdfPath);
		try {
			ITextRenderer renderer = new ITextRenderer();
			// Same steps as the file variant, but the markup comes straight from the string, so
			// relative paths rely entirely on imgRoot.
			renderer.setDocumentFromString(htmlStr);
			ITextFontResolver fontResolver = renderer.getFontResolver();
			File fonts = new File(FileTool.getRealPath("/fonts/"));
			File[] fileList = fonts.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				fontResolver.addFont(fileList[i].getAbsolutePath(), "Identity-H",
						false);
			}
			renderer.getSharedContext().setBaseURL(imgRoot);
			renderer.layout();
			renderer.createPDF(os);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			os.flush();
			os.close();
		}
	}

	/**
	 * 使用输入的html字符串生成PDF(宽高参数未使用)
	 * 
	 * @param htmlStr
	 * @param pdfPath
	 * @return
	 * @throws Exception
	 */
	public static boolean convertHtmlStringToPDF(String htmlStr, String pdfPath,
			int width, int height) throws Exception {
		OutputStream os = new FileOutputStream(pdfPath);
		try {
			ITextRenderer renderer = new ITextRenderer();
			// No base URL is set here, so relative resources in htmlStr get no root from this
			// method.
			renderer.setDocumentFromString(htmlStr);
			ITextFontResolver fontResolver = renderer.getFontResolver();
			File fonts = new File(FileTool.getRealPath("/fonts/"));
			File[] fileList = fonts.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				fontResolver.addFont(fileList[i].getAbsolutePath(), "Identity-H",
						false);
			}
			renderer.layout();
			renderer.createPDF(os);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			os.flush();
			os.close();
		}
	}

	/**
	 * 转换单张图片至pdf
	 * 
	 * @param imgPath
	 *            转换的图片
	 * @param pdfPath
	 *            生成的pdf文件
	 * @throws Exception
	 */
	public static void convertImageToPDF(String imgPath, String pdfPath)
			throws Exception {
		Image image = Image.getInstance(imgPath);
		// The page is the image size plus 80 points in each direction; e.g. a 500×300 image gives
		// a 580×380 page, and with zero margins the image sits at the top-left with the spare
		// space right and below.
		float width = image.getWidth() + 80;
		float height = image.getHeight() + 80;
		FileOutputStream out = new FileOutputStream(pdfPath);
		Document document = new Document(new Rectangle(width, height));

		// 页边距都为0
		document.setMargins(0, 0, 0, 0);

		try {
			PdfWriter.getInstance(document, out);
			document.open();
			document.newPage();
			document.add(image);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the document finishes the PDF output; this runs even when adding the image
			// failed.
			out.flush();
			document.close();
			out.close();
		}
	}

	/**
	 * 转换单张图片至pdf,并按指定宽度缩放
	 * 
	 * @param imgPath
	 *            转换的图片
	 * @param pdfPath
	 *            生成的pdf文件
	 * @throws Exception
	 */
	public static void convertImageToPDF(String imgPath, String pdfPath,
			float pdfWidth) throws Exception {
		Image image = Image.getInstance(imgPath);
		// The scale maps the image width to pdfWidth; e.g. a 1200-wide image with pdfWidth 600
		// gives 0.5.
		float scale = pdfWidth / image.getWidth();

		// The int casts drop fractions: a 1200×801 image at scale 0.5 gives a 600×400 page while
		// the scaled image is 400.5 tall.
		float width = (int) (image.getWidth() * scale);
		float height = (int) (image.getHeight() * scale);
		FileOutputStream out = new FileOutputStream(pdfPath);
		Document document = new Document(new Rectangle(width, height));

		// 页边距都为0
		document.setMargins(0, 0, 0, 0);

		try {
			PdfWriter.getInstance(document, out);
			document.open();
			document.newPage();
			// scalePercent takes a percentage, hence the factor of 100.
			image.scalePercent(scale * 100);
			// Pins the image to the page's bottom-left corner, so it fills the page without
			// following the text flow.
			image.setAbsolutePosition(0, 0);
			image.setAlignment(Image.ALIGN_CENTER);
			document.add(image);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			out.flush();
			document.close();
			out.close();
		}
	}

	/**
	 * 将两张或多张图片转成在同一个PDF中
	 *
	 * @param imgPath
	 *            原始图片路径
	 * @param pdfPath
	 *            PDF文件输出路径
	 */
	public static void convertImagesToPDF(String[] imgPath, String pdfPath,
			int pdfWidth, int height) throws Exception {
		// Recomputed for each image in the loop below.
		float scale;
		FileOutputStream out = new FileOutputStream(pdfPath);
		Document document = new Document(new Rectangle(pdfWidth, height));

		// 页边距都为0
		document.setMargins(0, 0, 0, 0);

		try {
			PdfWriter.getInstance(document, out);
			document.open();
			document.newPage();
			for (String img : imgPath) {
				Image image = Image.getInstance(img);
				// 按图片较长的一边缩放至页面大小
				if (image.getWidth() > image.getHeight()) {
					// pdfWidth is an int and getWidth a float, so this is float division; e.g. a
					// 2000×1000 image with pdfWidth 1000 gives 0.5.
					scale = pdfWidth / image.getWidth();
				} else {
					// Square images take this branch; e.g. an 800×1600 image with height 800 gives
					// 0.5.
					scale = height / image.getHeight();
				}
				image.scalePercent(scale * 100);
				image.setAlignment(Image.ALIGN_LEFT);
				// Images are added in flow order on fixed-size pages, one after another.
				document.add(image);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			out.flush();
			document.close();
			out.close();
		}
	}

	/**
	 * 将两张或多张图片转成在同一个PDF中
	 *
	 * @param imgPath
	 *            原始图片路径
	 * @param pdfPath
	 *            PDF文件输出路径
	 */
	public static void convertImagesToPDF(String[] imgPath, String pdfPath)
			throws Exception {
		FileOutputStream out = new FileOutputStream(pdfPath);
		Document document = new Document();
		document.setMargins(0, 0, 0, 0);
		try {
			PdfWriter.getInstance(document, out);
			for (String img : imgPath) {
				Image image = Image.getInstance(img);
				// 页面大小取图片大小
				document.setPageSize(new Rectangle(image.getWidth(), image
						.getHeight()));
				document.open();
				document.newPage();
				document.add(image);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			out.flush();
			document.close();
			out.close();
		}
	}

	/**
	 * @param inputFile
	 *            原pdf文件
	 * @param outputFile
	 *            带有水印的pdf文件
	 * @param waterMarkName
	 *            水印文字(未使用)
	 */
	public static void waterMark(String inputFile, String outputFile,
			String waterMarkName, String imageFilePath, int x, int y) {
		try {
			PdfReader reader = new PdfReader(inputFile);
			PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(
					outputFile));
			// PDF page numbers start at 1, so total is one past the last page and the loop covers
			// pages 1 through getNumberOfPages inclusive.
			int total = reader.getNumberOfPages() + 1;

			Image image = Image.getInstance(imageFilePath);
			// x and y are in points from the bottom-left corner, and the same position is used on
			// every page.
			image.setAbsolutePosition(x, y);

			PdfContentByte under;
			for (int i = 1; i < total; i++) {
				// The under-content layer is drawn beneath the page's existing content, so the
				// image appears behind it.
				under = stamper.getUnderContent(i);
				// image watermark
				under.addImage(image);
			}

			// Closing the stamper writes the stamped copy to outputFile.
			stamper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 合并多个pdf文件
	 * 
	 * @param pdf
	 *            pdf文件列表
	 * @param mergePdf
	 *            合成的pdf文件
	 */
	public static void merge(String pdf[], String mergePdf, float docWidth,
			float docHeight) throws IOException {
		PdfReader reader[] = new PdfReader[pdf.length];
		// All sources are opened before the output file is created, so an unreadable input throws
		// IOException without creating mergePdf.
		for (int i = 0; i < pdf.length; i++) {
			reader[i] = new PdfReader(pdf[i]);
		}
		FileOutputStream out = new FileOutputStream(mergePdf);

		// Every merged page has this fixed size, whatever the size of the source page.
		Document document = new Document(new Rectangle(docWidth, docHeight));

		try {

			PdfWriter writer = PdfWriter.getInstance(document, out);
			document.open();
			PdfContentByte cb = writer.getDirectContent(); // 获取基本写入器

			List<PdfReader> readers = new ArrayList<PdfReader>();
			for (int i = 0; i < reader.length; i++) {
				readers.add(reader[i]);
			}

			PdfReader pdfReader;
			int pageOfCurrentReaderPDF = 0;
			Iterator<PdfReader> iteratorPDFReader = readers.iterator();

			while (iteratorPDFReader.hasNext()) {
				pdfReader = iteratorPDFReader.next();
				while (pageOfCurrentReaderPDF < pdfReader.getNumberOfPages()) {
					// Each source page is drawn at the origin of its own fresh page, so larger
					// source pages are clipped at the top and right.
					document.newPage();
					pageOfCurrentReaderPDF++;
					PdfImportedPage page = writer.getImportedPage(pdfReader,
							pageOfCurrentReaderPDF);
					cb.addTemplate(page, 0, 0);
					pdfReader.close();
				}
				// Resets the page counter so the next reader starts from its first page.
				pageOfCurrentReaderPDF = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			out.flush();
			document.close();
			out.close();
		}
	}

	/**
	 * 将指定的html转图片
	 * 
	 * @param htmlStr
	 *            html字符串
	 * @param imagePath
	 *            要保存的图片路径
	 */
	public static void convertHtmlToImg(String htmlStr, String imagePath) {
		HtmlImageGenerator imageGenerator = new HtmlImageGenerator();
		// The image is rendered at a fixed 1000×2000 pixel size, set before the HTML is loaded.
		imageGenerator.setSize(new Dimension(1000, 2000));
		imageGenerator.loadHtml(htmlStr);
		imageGenerator.saveAsImage(imagePath);

	}

	/**
	 * 为pdf添加脚注
	 * 
	 * @param pdfPath
	 *            文件路径
	 * @param docWidth
	 *            文档宽度
	 * @param docHeight
	 *            文档高度
	 * @param footHight
	 *            脚注高度
	 * @param footerInf
	 *            脚注信息
	 * @throws IOException
	 */
	@Deprecated
	public static void addFooter(String pdfPath, int docWidth, int docHeight,
			int footHight, String footerInf) throws IOException {
		// Builds the temp name by suffixing the extension in either case, e.g. report.pdf becomes
		// report_new.pdf.
		String tempPath = pdfPath.replace(".pdf", "_new.pdf").replace(".PDF",
				"_new.PDF");

		PdfReader reader = new PdfReader(pdfPath);
		FileOutputStream out = new FileOutputStream(tempPath);
		Exception error = null;
		// Each page gets footHight extra points of height, and the imported page is drawn that far
		// up, leaving a strip at the bottom for the footer.
		Document document = new Document(new Rectangle(docWidth, docHeight
				+ footHight));
		try {
			PdfWriter writer = PdfWriter.getInstance(document, out);
			BaseFont baFont = BaseFont.createFont("STSongStd-Light", // 字体
					"UniGB-UCS2-H", // 编码
					false);
			// 字体-大小-格式-颜色
			Font fontChinese = new Font(baFont, 8, Font.NORMAL, Color.gray);

			// The true flag makes the footer append the page number after the text.
			HeaderFooter footer = new HeaderFooter(new Phrase(footerInf,
					fontChinese), true);
			footer.setBorder(HeaderFooter.NO_BORDER);
			footer.setAlignment(HeaderFooter.ALIGN_MIDDLE);
			// The footer must be set before open() so it applies from the first page.
			document.setFooter(footer);

			document.open();
			PdfContentByte cb = writer.getDirectContent();
			int pageOfCurrentReaderPDF = 0;
			while (pageOfCurrentReaderPDF < reader.getNumberOfPages()) {
				document.newPage();
				pageOfCurrentReaderPDF++;
				PdfImportedPage page = writer.getImportedPage(reader,
						pageOfCurrentReaderPDF);
				cb.addTemplate(page, 0, footHight);
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} finally {
			out.flush();
			document.close();
			out.close();
			reader.close();
		}
		// The original stays in place and the temp file is removed; the cause is wrapped in an
		// IOException.
		if (error != null) {// 出错时保留原文件
			FileTool.deleteFileByPath(tempPath);
			throw new IOException(error);
		}
		// Replacement happens only after the new file has been fully written and closed.
		FileTool.deleteFileByPath(pdfPath);// 删除原文件
		// 重命名
		FileTool.renameFile(tempPath, pdfPath);
	}

	/**
	 * 为pdf添加脚注
	 * 
	 * @param pdfPath
	 *            文件路径
	 * @param docWidth
	 *            文档宽度
	 * @param footHight
	 *            脚注高度
	 * @param footFont
	 *            脚注字体大小
	 * @param footerInf
	 *            脚注信息
	 * @param align
	 *            脚注位置(left,right,center)
	 * @throws IOException
	 */
	public static void addFooter(String pdfPath, int docWidth, int footHight,
			int footFont, String footerInf, String align) throws IOException {
		String tempPath = pdfPath.replace(".pdf", "_new.pdf").replace(".PDF",
				"_new.PDF");

		PdfReader reader = new PdfReader(pdfPath);
		FileOutputStream out = new FileOutputStream(tempPath);
		Exception error = null;
		// Page 1's size is only the starting size; each loop pass sets the size for the next page.
		Document document = new Document(new Rectangle(reader.getPageSize(1)));
		try {
			PdfWriter writer = PdfWriter.getInstance(document, out);
			BaseFont bfChinese = BaseFont.createFont("STSongStd-Light", // 字体
					"UniGB-UCS2-H", // 编码
					false);
			// 字体-大小-格式-颜色
			Font fontChinese = new Font(bfChinese, footFont, Font.NORMAL,
					Color.gray);
			HeaderFooter footer = new HeaderFooter(new Phrase(footerInf,
					fontChinese), false);
			footer.setBorder(HeaderFooter.NO_BORDER);

			// Any other align value keeps HeaderFooter's default alignment; a null align throws
			// inside the try, which removes the temp file and rethrows as IOException.
			if (align.equals("left")) {
				footer.setAlignment(HeaderFooter.ALIGN_LEFT);
			} else if (align.equals("right")) {
				footer.setAlignment(HeaderFooter.ALIGN_RIGHT);
			} else if (align.equals("center")) {
				footer.setAlignment(HeaderFooter.ALIGN_CENTER);
			}

			footer.setPageNumber(0);

			document.setFooter(footer);

			document.open();
			PdfContentByte cb = writer.getDirectContent();

			int pageOfCurrentReaderPDF = 0;
			while (pageOfCurrentReaderPDF + 1 <= reader.getNumberOfPages()) {
				pageOfCurrentReaderPDF++;
				PdfImportedPage page = writer.getImportedPage(reader,
						pageOfCurrentReaderPDF);
				float w = page.getWidth();
				float h = page.getHeight();
				System.out.println(w + "_" + h);
				Rectangle r = null;
				// Both branches give the same size: e.g. a 595×842 source with footHight 80
				// becomes 595×922, and the source is drawn 80 points up.
				if (page.getHeight() > 1000) {
					r = new Rectangle(page.getWidth(), page.getHeight()
							+ footHight);
				} else {

					r = new Rectangle(page.getWidth(), page.getHeight()
							+ footHight);
				}
				// setPageSize must come before newPage to affect the page being started.
				document.setPageSize(r);
				document.newPage();
				cb.addTemplate(page, 0, footHight);
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} finally {

			out.flush();
			document.close();
			out.close();
			reader.close();
		}
		if (error != null) {// 出错时保留原文件
			FileTool.deleteFileByPath(tempPath);
			throw new IOException(error);
		}
		FileTool.deleteFileByPath(pdfPath);// 删除原文件
		// 重命名
		FileTool.renameFile(tempPath, pdfPath);
	}

	/**
	 * 为pdf添加页码信息(当前页/总页)
	 * 
	 * @param pdfPath
	 *            文件路径
	 * @param docWidth
	 *            文档宽度
	 * @param footHight
	 *            脚注高度
	 * @param footFont
	 *            脚注字体大小
	 * @param align
	 *            脚注位置(left,right,center)
	 * @throws IOException
	 */
	public static void addPageNum(String pdfPath, int docWidth, int footHight,
			int footFont, String align) throws IOException {
		String tempPath = pdfPath.replace(".pdf", "_new.pdf").replace(".PDF",
				"_new.PDF");

		PdfReader reader = new PdfReader(pdfPath);
		FileOutputStream out = new FileOutputStream(tempPath);
		Exception error = null;
		Document document = new Document(new Rectangle(reader.getPageSize(1)));
		try {
			PdfWriter writer = PdfWriter.getInstance(document, out);

			int totalPages = reader.getNumberOfPages();

			BaseFont bfChinese = BaseFont.createFont("STSongStd-Light", // 字体
					"UniGB-UCS2-H", // 编码
					false);
			// 字体-大小-格式-颜色
			Font fontChinese = new Font(bfChinese, footFont, Font.NORMAL,
					Color.gray);
			// Two phrases make a numbered footer that puts the page number between them; e.g. page
			// 3 of 10 prints 页码：3/10.
			HeaderFooter footer = new HeaderFooter(new Phrase("页码：",
					fontChinese), new Phrase("/" + totalPages, fontChinese));
			footer.setBorder(HeaderFooter.NO_BORDER);

			if (align.equals("left")) {
				footer.setAlignment(HeaderFooter.ALIGN_LEFT);
			} else if (align.equals("right")) {
				footer.setAlignment(HeaderFooter.ALIGN_RIGHT);
			} else if (align.equals("center")) {
				footer.setAlignment(HeaderFooter.ALIGN_CENTER);
			}

			footer.setPageNumber(0);

			document.setFooter(footer);

			document.open();
			PdfContentByte cb = writer.getDirectContent();

			int pageOfCurrentReaderPDF = 0;
			while (pageOfCurrentReaderPDF + 1 <= reader.getNumberOfPages()) {
				pageOfCurrentReaderPDF++;
				PdfImportedPage page = writer.getImportedPage(reader,
						pageOfCurrentReaderPDF);
				Rectangle r = new Rectangle(page.getWidth(), page.getHeight()
						+ footHight);
				// Rotates the page rectangle once per 90 degrees of the source rotation; e.g. 180
				// gives two turns, restoring the original width and height order.
				for (int k = 0; k < reader.getPageRotation(pageOfCurrentReaderPDF); k += 90) {//保留原页面的旋转
					r = r.rotate();
				}
				document.setPageSize(r);
				document.newPage();
				// Drawn footHight points up, so the page-number footer lands in the added bottom
				// strip.
				cb.addTemplate(page, 0, footHight);
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} finally {

			out.flush();
			document.close();
			out.close();
			reader.close();
		}
		if (error != null) {// 出错时保留原文件
			FileTool.deleteFileByPath(tempPath);
			throw new IOException(error);
		}
		FileTool.deleteFileByPath(pdfPath);// 删除原文件
		// 重命名
		FileTool.renameFile(tempPath, pdfPath);
	}

	/**
	 * 在pdf中添加空白页面
	 * 
	 * @param pdfPath
	 *            原pdf文件
	 * @param pages
	 *            不添加空白页的页码
	 */
	public static void addBlankPage(String pdfPath, List pages)
			throws Exception {
		// Uses the same temp-file naming and replace-on-success steps as the footer methods.
		String mergePdf = pdfPath.replace(".pdf", "_new.pdf").replace(".PDF",
				"_new.PDF");

		PdfReader pdfReader = new PdfReader(pdfPath);
		int pageOfCurrentReaderPDF = 0;

		FileOutputStream out = new FileOutputStream(mergePdf);
		Exception error = null;

		// The default page size is replaced for every page by the size of the source page just
		// imported.
		Document document = new Document();
		try {

			PdfWriter writer = PdfWriter.getInstance(document, out);
			document.open();
			PdfContentByte cb = writer.getDirectContent(); // 获取基本写入器

			while (pageOfCurrentReaderPDF < pdfReader.getNumberOfPages()) {
				pageOfCurrentReaderPDF++;
				PdfImportedPage page = writer.getImportedPage(pdfReader,
						pageOfCurrentReaderPDF);
				Rectangle r = new Rectangle(page.getWidth(), page.getHeight());
				document.setPageSize(r);

				document.newPage();
				cb.addTemplate(page, 0, 0);

				// pages holds page numbers that do not get a blank page; contains compares boxed
				// Integers, so the list must hold Integer values. With [1,2,5] and a 5-page
				// source, blanks follow pages 3 and 4.
				if (!pages.contains(pageOfCurrentReaderPDF)) {
					// The inserted page keeps the size of the page just drawn and carries only the
					// text 空白页.
					document.newPage();
					Paragraph text = new Paragraph("空白页");
					document.add(text);
				}
				pdfReader.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} finally {

			out.flush();
			document.close();
			out.close();
		}
		if (error != null) {// 出错时保留原文件
			FileTool.deleteFileByPath(mergePdf);
			// Unlike the footer methods, the caught exception is thrown as it is, not wrapped.
			throw error;
		}

		FileTool.deleteFileByPath(pdfPath);// 删除原文件
		// 重命名
		FileTool.renameFile(mergePdf, pdfPath);
	}

	/**
	 * Sample run of addBlankPage, with no blank page after pages 1, 2 and 5.
	 */
	public static void main2(String args[]) {

		List doublePages = new ArrayList();
		doublePages.add(1);
		doublePages.add(2);
		doublePages.add(5);

		try {
			addBlankPage("E:\\test\\pdf\\life.pdf", doublePages);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sample run: adds a left-aligned footer, then page numbers, to the same file, then converts
	 * an HTML string.
	 */
	public static void main(String[] args) throws Exception {

		String pdfPath = "E:\\test\\pdf\\pdf.pdf";
		addFooter(pdfPath, 1200, 80, 12, "郑重声明：本保障计划单位为人民币；假定被保险人为标准体；本文仅帮助您理解保险产品的说明性文件，不构成保险合同的组成部分，具体内容请参阅相关条款，或拨打全国统一服务热线：400-000-0000 ",
				"left");
		addPageNum(pdfPath, 1200, 10, 12, "center");
		String pdfPath1 = "E:/test/test.pdf";
		convertHtmlStringToPDF(
				"<html><body><table border='1' width='100'><tr><td>htmlstr汉字ffffffffffffffffffffff<br/>fffffffffffffffffffffffffffffffffffffffffff<br/>fffffffffffffffffffffffffffffffff</td></tr></table></body></html>",
				pdfPath1, 2500, 2000);

	}

}
