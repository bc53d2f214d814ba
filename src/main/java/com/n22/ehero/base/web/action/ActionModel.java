/*
 * Holds one configured action: its name, the class or bean and the method to run, and a map from
 * result name to Forward.
 */
package com.n22.ehero.base.web.action;

import java.util.HashMap;
import java.util.Map;

/**
 * action-config中的一个action
 */
public class ActionModel {

	private String actionName;
	private String className;
	private String methodName;
	private String actionBean;
	/**
	 * Public and keyed by result name, so putFoward with an existing name replaces the earlier
	 * Forward.
	 */
	public Map<String, Forward> forwardMap = new HashMap<String, Forward>();

	public void putFoward(String name, Forward forward) {
		forwardMap.put(name, forward);
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getActionBean() {
		return actionBean;
	}

	public void setActionBean(String actionBean) {
		this.actionBean = actionBean;
	}
}
