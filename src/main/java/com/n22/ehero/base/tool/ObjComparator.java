/*
 * Orders objects by the value that the expression "item." plus key yields for each through
 * EvalTool, so key must be set before any comparison.
 */
package com.n22.ehero.base.tool;

import java.util.Comparator;

/**
* @Description 利用EL表达式比较对象属性值，大小
*/
public class ObjComparator implements Comparator{
	private String key;

	public int compare(Object obj1, Object obj2) {
		Object v1=EvalTool.eval(obj1, "item."+key);
		Object v2=EvalTool.eval(obj2, "item."+key);
		// Values of the same Comparable class compare directly; anything else falls back to
		// comparing their string forms.
		if(v1 instanceof Comparable && v1.getClass().isInstance(v2)){//数字、日期按其大小比较
			return ((Comparable)v1).compareTo(v2);
		}
		return v1.toString().compareTo(v2.toString());
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	

}
