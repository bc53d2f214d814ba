/*
 * Holds the map its caller sets, without copying it.
 */
package com.n22.ehero.base.tool;

import java.util.Map;

/**
 * 一个词条的各语言翻译
 */
public class TranslateItem {

	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
