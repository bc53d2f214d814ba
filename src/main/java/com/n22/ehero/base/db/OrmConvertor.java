/*
 * Strips every character other than letters, digits and underscores from a column name; names with
 * underscores are rebuilt from their lower-cased parts, each part after the first passed through
 * StringTool.up1stLetter.
 */
package com.n22.ehero.base.db;

import com.n22.ehero.base.tool.StringTool;

/**
 * 字段名转换
 */
public class OrmConvertor {

	/**
	 * 取出字段名，去掉结尾的";"，带下划线的字段转为驼峰式
	 */
	public static String formatFieldName(String field) {
		String name = field.replaceAll("[^A-Za-z0-9_]", "");
		// Names without an underscore keep their case, so "userId;" gives "userId".
		if (name.indexOf("_") < 0) {
			return name;
		}
		StringBuffer result = new StringBuffer();
		for (String part : name.toLowerCase().split("_")) {
			result.append(result.length() == 0 ? part : StringTool.up1stLetter(part));
		}
		return result.toString();
	}
}
