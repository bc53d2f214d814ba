/*
 * Entry point that only constructs a TestModel, then does nothing.
 */
package com.n22.ehero.base.db;

/**
 * 数据库DDL工具类
 *
 */
public class DDLTool {
	public static void main(String[] args) {
		TestModel model = new TestModel();
	}
}
