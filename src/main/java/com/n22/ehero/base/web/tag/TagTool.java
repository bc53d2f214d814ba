/*
 * Static reflection and string helpers: getter values copied into maps keyed by field name,
 * first-letter case changes, and splitting a dotted path into a class name and its last segment.
 */
package com.n22.ehero.base.web.tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagTool {

	
	/**
	 * 把一个obj里的各个字段取出来映射到一个map里
	 * @param obj
	 * @param fieldsName
	 * @return
	 * @throws Exception
	 */
	public static Map changeObjToMap(Object obj, String[] fieldsName)
			throws Exception {
		// Each name is read through its public no-argument getter, e.g. "name" calls getName(); a
		// missing getter throws NoSuchMethodException.
		Map map = new HashMap();
		for (int i = 0; i < fieldsName.length; i++) {
			map.put(fieldsName[i], obj.getClass().getMethod(
					"get" + up1stLetter(fieldsName[i]), null).invoke(obj, null));

		}
		return map;
	}


	/**
	 * 把listObj里的字段映射到list里
	 * 
	 * @param objlist
	 * @param fieldname
	 * @return
	 * @throws Exception
	 */
	public static List changeObjsToMaps(List objlist, String[] fieldname)
			throws Exception {
		List list = new ArrayList();
		Map tempobj = new HashMap();
		// Produces one map per element, in list order.
		for (int i = 0; i < objlist.size(); i++) {
			tempobj = changeObjToMap(objlist.get(i), fieldname);
			list.add(tempobj);
		}
		return list;
	}

	public static String up1stLetter(String word) {
		char[] chars = word.toCharArray();
		// Only ASCII a to z is changed; an empty string is returned unchanged.
		if (chars.length > 0 && chars[0] >= 'a' && chars[0] <= 'z') {
			chars[0] -= (32);// ACSII码，从a-->A，相差32
		}
		return new String(chars);
	}

	public static String lower1stLetter(String word) {
		char[] chars = word.toCharArray();
		if (chars.length > 0 && chars[0] >= 'A' && chars[0] <= 'Z') {
			chars[0] += (32);// ACSII码，从A-->a，相差32
		}
		return new String(chars);
	}

	public static String[] getClassAndMethodFromString(String classStr) {
		String[] str = new String[2];
		String methodname = "";
		String classname = "";
		// For example "a.b.C.list" gives class "a.b.C" and method "list"; a string without dots
		// gives an empty class name and the whole string as method.
		String[] temp = classStr.split("\\.");
		methodname = temp[temp.length - 1];
		for (int i = 0; i < temp.length - 1; i++) {
			if (i < temp.length - 2) {
				classname += temp[i] + ".";
			} else {
				classname += temp[i];
			}

		}
		str[0] = classname;
		str[1] = methodname;
		return str;
	}

	public static void main(String[] args) throws Exception {

		TagTool.lower1stLetter("Wdddd");
	}

}
