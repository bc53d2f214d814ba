/*
 * Keeps one shared static map, which callers read or wholly replace through static accessors.
 */
package com.n22.ehero.base.web.action;

import java.util.HashMap;
import java.util.Map;

public class ActionConfig {	
	
	public static Map actionMap = new HashMap();
	
	public static Map getActionMap() {
		return actionMap;
	}

	public static void setActionMap(Map map) {
		ActionConfig.actionMap = map;
	}

}
