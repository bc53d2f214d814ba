/*
 * Hands out a single shared DaoUtil, created when the class loads, typed as IDaoUtil.
 */
package com.n22.plat.util.factory;

import com.n22.plat.util.DaoUtil;
import com.n22.plat.util.IDaoUtil;

/**
 * 工具实例工厂
 */
public class UtilFactory {

	private static IDaoUtil daoUtil = new DaoUtil();

	public static IDaoUtil getDaoUtil() {
		return daoUtil;
	}
}
