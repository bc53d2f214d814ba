/*
 * Turns SVG into raster images with Batik. SVG text is either produced from a Velocity template
 * (fillSvg) and parsed with createSvgDocByXml, or loaded from a path with createSvgDocByPath. The
 * printPicture overloads then choose a JPEG, PNG or TIFF transcoder from the output file suffix
 * and set its size hints. They all funnel into the two overloads that take a ready transcoder,
 * which stream the result to a file. Failures are printed and swallowed, so callers get a null
 * document or a missing image rather than an exception.
 */
package com.n22.ehero.base.chart.svg;

import com.n22.ehero.base.file.FileTool;
import com.n22.ehero.base.tool.LogTool;
import com.n22.ehero.base.tool.OSTool;
import com.n22.ehero.base.tool.TemplateTool;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.apache.batik.transcoder.image.JPEGTranscoder;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.batik.transcoder.image.TIFFTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.velocity.VelocityContext;
import org.w3c.dom.Document;

public class SvgTool {
	/**
	 * 创建SVG文档
	 * 
	 * @param svgPath
	 *            svg的完整路径(链接),eg:http://127.0.0.1/wf/image/aaa.svg
	 * @return 返回SVG文档
	 */
	public static Document createSvgDocByPath(String svgPath) {
		Document doc = null;
		String parser = XMLResourceDescriptor.getXMLParserClassName();
		SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);

		String uri = svgPath;
		// Any string not starting with "http" is treated as a local path, e.g. "/data/a.svg"
		// becomes "file:/data/a.svg"; an IOException yields null.
		if (!svgPath.startsWith("http")) {
			uri = "file:" + svgPath;
		}
		try {
			doc = f.createDocument(uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * The XML is encoded as UTF-8 bytes and parsed with the SVG namespace URI passed as the
	 * document URI; on an IOException the method returns null.
	 */
	public static Document createSvgDocByXml(String svgXml) {
		Document doc = null;
		String parser = XMLResourceDescriptor.getXMLParserClassName();
		SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);

		InputStream is = null;
		try {
			String svgNamespaceURI = "http://www.w3.org/2000/svg";
			is = new ByteArrayInputStream(svgXml.getBytes("UTF-8"));
			doc = f.createDocument(svgNamespaceURI, is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return doc;
	}

	/**
	 * Core writer for parsed documents: each hint must already be set on the transcoder, which
	 * writes straight into a new file at filepath, replacing any existing one.
	 */
	public static void printPicture(ImageTranscoder transcoder, Document svgDoc,
			String filepath, float quality) {
		try {
			TranscoderInput input = new TranscoderInput(svgDoc);
			OutputStream ostream = new FileOutputStream(filepath);
			TranscoderOutput output = new TranscoderOutput(ostream);
			transcoder.transcode(input, output);
			ostream.flush();
			ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatch uses case-sensitive suffix checks, so "a.JPG" matches nothing; unlike the Document
	 * overloads, an unsupported suffix produces no file and no log message.
	 */
	public static void printPicture(String svgFilePath, String filepath,
			float quality) {

		if (filepath.endsWith("jpg")) {
			ImageTranscoder transcoder = new JPEGTranscoder();

			// JPEG gets the quality hint plus a 0.5 millimetre-per-pixel scale, while PNG and TIFF
			// only get a fixed pixel width, with height following the SVG's aspect ratio.
			transcoder.addTranscodingHint(JPEGTranscoder.KEY_QUALITY,
					new Float(quality));
			transcoder.addTranscodingHint(
					JPEGTranscoder.KEY_PIXEL_UNIT_TO_MILLIMETER, new Float(.5));
			printPicture(transcoder, svgFilePath, filepath, quality);
		} else if (filepath.endsWith("png")) {
			ImageTranscoder transcoder = new PNGTranscoder();
			transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH,
					new Float(4500));

			printPicture(transcoder, svgFilePath, filepath, quality);
		} else if (filepath.endsWith("tif")) {
			ImageTranscoder transcoder = new TIFFTranscoder();
			transcoder.addTranscodingHint(TIFFTranscoder.KEY_WIDTH,
					new Float(4000));

			printPicture(transcoder, svgFilePath, filepath, quality);
		}
	}

	/**
	 * Fixed output widths: 4600 pixels for JPEG, 4500 for PNG, 4000 for TIFF; only JPEG uses the
	 * quality value.
	 */
	public static void printPicture(Document svgDoc, String filepath,
			float quality) {

		if (filepath.endsWith("jpg")) {
			ImageTranscoder transcoder = new JPEGTranscoder();

			transcoder.addTranscodingHint(JPEGTranscoder.KEY_QUALITY,new Float(quality));
			transcoder.addTranscodingHint(JPEGTranscoder.KEY_WIDTH,new Float(4600));
			printPicture(transcoder, svgDoc, filepath, quality);
		} else if (filepath.endsWith("png")) {
			ImageTranscoder transcoder = new PNGTranscoder();
			transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH,new Float(4500));

			printPicture(transcoder, svgDoc, filepath, quality);
		} else if (filepath.endsWith("tif")) {
			ImageTranscoder transcoder = new TIFFTranscoder();
			transcoder.addTranscodingHint(TIFFTranscoder.KEY_WIDTH,new Float(4000));

			printPicture(transcoder, svgDoc, filepath, quality);
		} else {
			LogTool.inf(SvgTool.class,"this type is not support:"+filepath);
		}
	}

	/**
	 * Same dispatch as the overload above, but the caller's width applies to all three formats.
	 */
	public static void printPicture(Document svgDoc, String filepath,float quality,float width) {

		if (filepath.endsWith("jpg")) {
			ImageTranscoder transcoder = new JPEGTranscoder();

			transcoder.addTranscodingHint(JPEGTranscoder.KEY_QUALITY, new Float(quality));
			transcoder.addTranscodingHint(JPEGTranscoder.KEY_WIDTH,new Float(width));

			printPicture(transcoder, svgDoc, filepath, quality);
		} else if (filepath.endsWith("png")) {
			ImageTranscoder transcoder = new PNGTranscoder();
			transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH,new Float(width));

			printPicture(transcoder, svgDoc, filepath, quality);
		} else if (filepath.endsWith("tif")) {
			ImageTranscoder transcoder = new TIFFTranscoder();
			transcoder.addTranscodingHint(TIFFTranscoder.KEY_WIDTH,new Float(width));

			printPicture(transcoder, svgDoc, filepath, quality);
		} else {
			LogTool.inf(SvgTool.class,"this type is not support:"+filepath);
		}
	}

	public static void printPicture(ImageTranscoder transcoder, String svgFilePath,
			String jpgFilepath, float quality) {
		try {
			// Always prefixes "file:", so unlike createSvgDocByPath an http link is not accepted
			// here.
			String svgInputURI = "file:" + svgFilePath;
			TranscoderInput input = new TranscoderInput(svgInputURI);
			OutputStream ostream = new FileOutputStream(jpgFilepath);
			TranscoderOutput output = new TranscoderOutput(ostream);
			transcoder.transcode(input, output);
			ostream.flush();
			ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Renders the named template from the "/template/print/" directory, reading and writing UTF-8.
     */
    public static String fillSvg(String svgTemplate, VelocityContext context){
		String tmdir=FileTool.getRealPath("/template/print/");
		String svgXml=TemplateTool.fill(context, tmdir, svgTemplate,"UTF-8","UTF-8");
		// When OSTool reports "linux", every occurrence of the Chinese font-family name is
		// rewritten to "Microsoft YaHei", so the text is drawn under the English name.
		if(OSTool.getCurrentOS().equals("linux")){
			svgXml=svgXml.replaceAll("微软雅黑", "Microsoft YaHei");
		}
		return svgXml;
    }
    
    /**
     * Same as the overload above, with the template directory supplied by the caller.
     */
    public static String fillSvg(String dir,String svgTemplate, VelocityContext context){
		
		String tmdir=FileTool.getRealPath(dir);
		String svgXml=TemplateTool.fill(context, tmdir, svgTemplate,"UTF-8","UTF-8");
		
		if(OSTool.getCurrentOS().equals("linux")){
			svgXml=svgXml.replaceAll("微软雅黑", "Microsoft YaHei");
		}
		return svgXml;
    }
	
	/**
	 * Fills page1.svg with a "text" variable, parses it, and writes a PNG at the default
	 * 4500-pixel width; the quality of 1 has no effect for PNG.
	 */
	public static void main(String[] args) {
		String cmd="java -Xms1024m -Xmx2048m";
		try {
			OSTool.exeCommand(cmd);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		VelocityContext context = new VelocityContext();
		context.put("text", "测试");
		String svgXml =fillSvg("/template/print/","page1.svg",context);
		Document doc = createSvgDocByXml(svgXml);

		printPicture(doc, "E://test//card1.png",(float)1);
	}
}
