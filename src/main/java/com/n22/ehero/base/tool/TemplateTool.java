/*
 * Renders Apache Velocity templates into strings. The file-based fill caches each template's text
 * in the shared static TemplateMap, keyed by directory plus file name, and reads from disk only on
 * the first request. It then hands the text to the string-based fill. Every render builds and
 * initialises a new VelocityEngine and adds a StringTool to the caller's context under the name
 * StringTool. eval performs the same render but returns the context, with the output stored as
 * resultText.
 */
package com.n22.ehero.base.tool;

import com.n22.ehero.base.db.SqlModel;
import com.n22.ehero.base.file.FileTool;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * 模板工具类
 */
public class TemplateTool {
	/**
	 * Maps "dir/file" to template text; entries are never removed, so changes to a template file
	 * are not seen after its first load.
	 */
	public static Map TemplateMap=new HashMap();
	/**
	 * fill template
	 */
	public static String fill(VelocityContext context, String tmdir,String tmFile) {
		String result = "";
		//get template file
		Object templateString=TemplateMap.get(tmdir + "/"
				+ tmFile);
		if(templateString!=null){
			result=TemplateTool.fill(context, templateString.toString());
		}else{
			System.out.println(tmdir + "/" + tmFile);
			String vmFilePath=tmdir + "/" + tmFile;
			String vmString=FileTool.readFile(vmFilePath);
			// The text is cached before rendering, so later calls for the same path reuse it even
			// if this render fails.
			TemplateMap.put(tmdir + "/"
					+ tmFile, vmString);
			result=TemplateTool.fill(context, vmString);
		}
		return result;
	}

	/**
	 * fill template 预留接口，扩展编码
	 */
	public static String fill(VelocityContext context, String tmdir,String tmFile,String inputEncode,String ouputEncode) {
		// The encoding arguments are ignored; this delegates straight to the three-argument fill.
		return fill(context, tmdir, tmFile);
	}

	/**
	 * @Description fill template
	 * @param context
	 * @param templateString
	 * @return
	 */
	public static String fill(VelocityContext context, String templateString) {
		// Stays empty if engine setup or evaluation throws, since errors are only printed.
		String result = "";
		try {
			VelocityEngine ve = new VelocityEngine();
			ve.init();
			//		 initial a StringWriter
			StringWriter writer = new StringWriter();
			StringReader reader = new StringReader(templateString);
			// This modifies the caller's context, so StringTool stays set after the call.
			context.put("StringTool", new StringTool());
			//create the resource according to context
			ve.evaluate(context, writer, "temp", reader);
			result = writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * eval template
	 */
	public static VelocityContext eval(VelocityContext context, String templateString) {
		String result = "";
		try {
			VelocityEngine ve = new VelocityEngine();
			ve.init();
			//		 initial a StringWriter
			StringWriter writer = new StringWriter();
			StringReader reader = new StringReader(templateString);
			context.put("StringTool", new StringTool());
			//create the resource according to context
			ve.evaluate(context, writer, "temp", reader);
			result = writer.toString();
			// The output goes back through the context; if rendering throws, resultText is left as
			// it was.
			context.put("resultText", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return context;
	}
	
	/**
	 * Returns, for example, "array:3" for 3. Templates can call it because main puts a
	 * TemplateTool into the context.
	 */
	public static String test(int i){
		return "array:"+i;
	}

	//单元测试
	public static void main(String[] args) throws Exception {
		ArrayList list = new ArrayList();
		Map map = new HashMap();

		map.put("name", "Cow");
		map.put("price", "100.00");
		list.add(map);

		// A fresh map for each entry keeps the three list rows distinct.
		map = new HashMap();
		map.put("name", "Eagle");
		map.put("price", "59.99");
		list.add(map);

		map = new HashMap();
		map.put("name", "Shark");
		map.put("price", "3.99");

		list.add(map);

		SqlModel sqlModel = new SqlModel();
		sqlModel.setSql("select * from mactest");
		VelocityContext context = new VelocityContext();
		context.put("TemplateTool", new TemplateTool());
		context.put("petList", list);
		context.put("num", 10);
		context.put("test", "1");
		context.put("sqlModel", sqlModel);
		context.put("chineseTest", "汉字");

		// Resolves the template directory from the classpath resource /template.
		String tmdir=TemplateTool.class.getResource("/template").getPath();
		String result = fill(context, tmdir ,"demo.xml","UTF-8","UTF-8");
		System.out.println(result);

		// Renders an inline template; with test set to "1" this prints 测试：1.
		String result2 = fill(context, "测试：${test}");
		System.out.println(result2);

	}

}
