/*
 * Single-method contract for reading named runtime parameters as plain objects.
 */
package com.n22.plat.baseApp.api;

/**
 * 平台运行参数，由web应用以runtimeManager注入
 */
public interface RuntimeApi {

	public Object getParameter(String name);
}
