/*
 * Turns JDBC result rows into maps and builds SQL date expressions whose syntax depends on the
 * db_type property in ehero.properties. Each date helper reloads the properties on every call and
 * branches on "oracle" or "sqllite"; any other value returns an empty string. Caller text embedded
 * as a literal goes through escapeLiteral, while field names are inserted unchanged.
 */
package com.n22.ehero.base.db;

import com.n22.ehero.base.tool.DateTool;
import com.n22.ehero.base.tool.PropertiesTool;
import com.n22.ehero.base.tool.StringTool;

import java.sql.ResultSet;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbTool {


	/**
	 * 转换表到map列表
	 * @param rs 结果集
	 * @param fields 字段数组
	 * @param fieldTypes 字段类型数组
	 * @return maplist
	 * @throws Exception 异常
	 */
	public static List changeRecordsetToMapList(ResultSet rs,
												String[] fields,
												String[] fieldTypes) throws Exception {


		List mapList = new ArrayList();

		// Row counter, so each map gets a 1-based "index" value stored as a string.
		int j = 0;
		Map rowMap = new HashMap();
		while (rs.next()) {
			j++;
			rowMap = new HashMap();
			rowMap.put("index", j + "");
			for (int i = 0; i < fields.length; i++) {
				String[] dateType = {"DATE", "DATETIME", "DAY"};
				// fieldTypes is read at the same position as fields and matched case-insensitively
				// against the date type names.
				if (StringTool.isInArray(fieldTypes[i].toUpperCase(), dateType)) {
					try {
						// The value is stored under both the lowercase and uppercase field name,
						// so callers can look it up either way.
						rowMap.put(fields[i].toLowerCase(), DateTool.convertToDate(rs.getString(fields[i])));
						rowMap.put(fields[i].toUpperCase(), rowMap.get(fields[i].toLowerCase()));
					} catch (Exception e) {
						// If the text cannot be converted to a date, the driver's raw object is
						// kept instead.
						rowMap.put(fields[i].toLowerCase(), rs.getObject(fields[i]));
						rowMap.put(fields[i].toUpperCase(), rs.getObject(fields[i]));
					}
				} else {
					rowMap.put(fields[i].toLowerCase(), rs.getObject(fields[i]));
					rowMap.put(fields[i].toUpperCase(), rs.getObject(fields[i]));
				}
			}

			mapList.add(rowMap);
		}
		// The result set is closed here once every row has been read, so callers must not reuse
		// it.
		rs.close();
		return mapList;
	}

	/**
	 * 根据不同数据库类型转换日期格式
	 * @param dateString 日期字符串
	 * @param format 源格式
	 * @return 目标格式
	 */
	public static String toDate(String dateString, String format) {
		String s = ""; //目标格式
		PropertiesTool p = new PropertiesTool("ehero.properties", "UTF-8");
		String dbType = p.getProperty("db_type");
		//判断数据库类型oracle
		if (dbType.equals("oracle")) {
			// For example, "2012-01-01" with "yyyy-mm-dd" gives
			// to_date('2012-01-01','yyyy-mm-dd').
			s = "to_date('" + escapeLiteral(dateString) + "','" + escapeLiteral(format) + "')";
		}else if(dbType.equals("sqllite")){
			//sqllite：按源格式解析，转为SQLite的日期时间
			try {
				// The text is parsed with the given format and rewritten as yyyy-MM-dd HH:mm:ss; a
				// parse failure becomes an IllegalArgumentException.
				s = "datetime('" + DateTool.getFormatDate("yyyy-MM-dd HH:mm:ss", DateTool.getDateTime(dateString, format)) + "')";
			} catch (ParseException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return s;
	}

	/**
	 * 根据不同数据库类型转换日期格式，计算实体类日期格式和数据库中日期格式
	 * @param dateString 需要范围的比较日期参数
	 * @param format 格式
	 * @return 格式处理后的字符串
	 */
	public static String beforeDate(String field, String dateString, String format) {
		String s = ""; //目标格式
		PropertiesTool p = new PropertiesTool("ehero.properties", "UTF-8");
		String dbType = p.getProperty("db_type");
		//判断数据库类型oracle
		if (dbType.equals("oracle")) {
			Date date;
			try {
				date = DateTool.getDateTime(dateString, format);
				// Adding one day and comparing with a strict less-than includes the whole given
				// day: "2012-01-01" becomes field< to_date('2012-01-02',...).
				Date date2 = DateTool.getNextDay(date, 1);
				String date2Str = DateTool.getFormatDate(format, date2);
				s = field + "< to_date('" + escapeLiteral(date2Str) + "','" + escapeLiteral(format) + "')";

			} catch (ParseException e) {
				// On a parse failure, the result stays an empty string.
				e.printStackTrace();
			}
		}else if(dbType.equals("sqllite")){
			//sqllite
			s = "datetime(" + field + ")<=datetime('" + escapeLiteral(dateString) + " 23:59:59')";
		}
		return s;
	}

	/**
	 * 根据不同数据库类型转换日期格式，计算实体类日期格式和数据库中日期格式
	 * @param field 字段
	 * @param dateString 需要范围的比较日期参数
	 * @param format 格式
	 * @return 格式处理后的字符串
	 */
	public static String afterDate(String field, String dateString, String format) {
		String s = ""; //目标格式
		PropertiesTool p = new PropertiesTool("ehero.properties", "UTF-8");
		String dbType = p.getProperty("db_type");
		//判断数据库类型oracle
		if (dbType.equals("oracle")) {
			s = field+ ">= to_date('" + escapeLiteral(dateString) + "','" + escapeLiteral(format) + "')";
		}else if(dbType.equals("sqllite")){
			//sqllite
			s = field + ">='" + escapeLiteral(dateString) + "'";
		}
		return s;
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 * @param value 字符串
	 * @return 转义后的字符串
	 */
	private static String escapeLiteral(String value) {
		// Doubling quotes turns O'Neil into O''Neil, and null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 测试
	 * @param args 参数
	 */
	public static void main(String[] args) {
		System.out.println(DbTool.toDate("2012-01-01", "yyyy-mm-dd"));
	}
}
