/*
 * Describes one navigation target: its name and path, plus a redirect setting kept as a string.
 */
package com.n22.ehero.base.web.action;

/**
 * action跳转配置
 */
public class Forward {

	private String name;
	private String path;
	private String redirect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}
}
