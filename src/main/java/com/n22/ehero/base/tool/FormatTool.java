/*
 * Reads a Java source file under the working directory, regex-matches runs of characters ending in
 * a semicolon, and prints each match after OrmConvertor.formatFieldName, prefixed with "var ".
 */
package com.n22.ehero.base.tool;

import com.n22.ehero.base.db.OrmConvertor;
import com.n22.ehero.base.file.FileTool;

import java.util.List;

/**
 * 生成java属性类
 */
public class FormatTool {
	public static void main(String[] args) {
		String javaClass=System.getProperty("user.dir")+"\\src-log\\com\\n22\\app\\log\\common\\model\\WebLog.java";
		String classStr=FileTool.readFile(javaClass);
		RegexTool regex=new RegexTool();
		// The nested classes form one union, so the pipe character also counts, and each match
		// keeps its trailing semicolon.
		regex.setRegex("[[a-z]|[A-Z]|[0-9]|[_]]+[;]");
		regex.setCodestr(classStr);
		List<String> l=regex.findMatchingList();
		for(String s:l){
			s=OrmConvertor.formatFieldName(s);
			System.out.println("var "+s);
		}
	}
}
