/*
 * Loads a translation dictionary from an XML config once, when the class loads, and looks up
 * source phrases in it. Each dict element becomes a map from attribute name to text, keyed in
 * LanDictPool by its chn attribute. translate picks the attribute named by the target language and
 * falls back to the source text when the phrase, the attribute or its value is absent.
 */
package com.n22.ehero.base.tool;

import com.n22.ehero.base.file.FileTool;
import com.n22.ehero.base.xml.dom4j.XmlTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 语言字典环境配置，读取对应翻译
 * <em>该类不适用于程序自动翻译使用</em>
 */
public class TranslateTool {
	public static Map<String, TranslateItem> LanDictPool=new HashMap<String, TranslateItem>();
	static{
		try{
		String path = FileTool.getRealPath("/lanauage-config.xml");
		Document doc=XmlTool.bulidXmlDocByFile(path);
		// Any load failure is caught below and logged, leaving the pool empty or partly filled and
		// targetLanguage possibly null.
		targetLanguage=doc.selectSingleNode("/config/targetLanguage").getText().trim();
		List<Element> list=doc.selectNodes("/config/dicts/dict");
		List<Attribute> attlist=new ArrayList<Attribute>();
		TranslateItem item=new TranslateItem();
		Map<String, String> lanMap=new HashMap<String, String>();
		for(Element e:list){
			item=new TranslateItem();
			attlist=e.attributes();
			lanMap=new HashMap<String, String>();
			for(Attribute att:attlist){
				lanMap.put(att.getName(), att.getValue());
			}
			item.setMap(lanMap);
			// A later dict with the same chn value replaces the earlier entry.
			LanDictPool.put(lanMap.get("chn"), item);
		}
		}catch(Exception e){
			LogTool.warn(TranslateTool.class, "language-config.xml is not exist or error format!");
		}
	}
	
	/**
	 * This declaration has no initializer, so the value assigned in the static block above
	 * survives; adding one would overwrite it.
	 */
	public static String targetLanguage;
	

	public static String translate(String src) {
		String targetLan=getTargetLanguage();
		String targetText=src;
		try {
			// An unknown phrase throws NullPointerException here, which is caught, so the source
			// text is returned.
			targetText=LanDictPool.get(src).getMap().get(targetLan);
			if(targetText==null || targetText.equals(""))
				targetText=src;
		} catch (Exception e) {
			LogTool.debug(TranslateTool.class, src+" has not target language config!");
		}
		return targetText;
	}

	public static String translate(String src,String targetLan) {
		String targetText=src;
		try {
			targetText=LanDictPool.get(src).getMap().get(targetLan);
			if(targetText==null || targetText.equals(""))
				targetText=src;
		} catch (Exception e) {
			LogTool.debug(TranslateTool.class, src+" has not target language config!");
		}
		return targetText;
	}
	public static String getTargetLanguage() {
		return targetLanguage;
	}

	public static void setTargetLanguage(String targetLanguage) {
		TranslateTool.targetLanguage = targetLanguage;
	}

	//单元测试
	public static void main(String[] args) {
		String src="职业";
		String tar=translate(src);
		System.out.println(src+"->"+tar);
		src="年龄";
		tar=translate(src);
		System.out.println(src+"->"+tar);
	}
}
