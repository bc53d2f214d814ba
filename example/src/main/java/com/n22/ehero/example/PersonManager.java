/*
 * Business bean whose methods return plain values: a greeting string and a fixed list of area
 * maps.
 */
package com.n22.ehero.example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ExecuteTag调用的业务bean
 */
public class PersonManager {

	public String greet(String name) {
		return "你好，" + name;
	}

	public List areas() {
		List list = new ArrayList();
		// Each row is code, parent code and name. Parent "0" matches no code, so 中国 and 日本 are
		// roots, 北京 and 上海 sit under code 1, and 东京 under code 4.
		String[][] data = { { "1", "0", "中国" }, { "2", "1", "北京" }, { "3", "1", "上海" }, { "4", "0", "日本" },
				{ "5", "4", "东京" } };
		for (String[] d : data) {
			Map area = new HashMap();
			area.put("code", d[0]);
			area.put("parent", d[1]);
			area.put("name", d[2]);
			list.add(area);
		}
		return list;
	}
}
