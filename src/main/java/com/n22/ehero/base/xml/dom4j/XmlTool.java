/*
 * Parses the XML file at a filesystem path into a dom4j Document; read and parse errors propagate
 * to the caller.
 */
package com.n22.ehero.base.xml.dom4j;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * dom4j工具类
 */
public class XmlTool {

	public static Document bulidXmlDocByFile(String path) throws Exception {
		return new SAXReader().read(new File(path));
	}
}
