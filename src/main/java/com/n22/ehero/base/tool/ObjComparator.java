package com.n22.ehero.base.tool;

import java.util.Comparator;

/**
* @Description 利用EL表达式比较对象属性值，大小
*/
public class ObjComparator implements Comparator{
	private String key;

	public int compare(Object obj1, Object obj2) {
		String v1=EvalTool.eval(obj1, "item."+key).toString();
		String v2=EvalTool.eval(obj2, "item."+key).toString();
		return v1.compareTo(v2);
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	

}
