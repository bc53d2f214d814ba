/*
 * add records each value in call order and returns the placeholder ?, so args lines up with the ?
 * marks in the generated SQL.
 */
package com.n22.ehero.base.tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询模板收集的预编译参数，模板中用$TemplateArgs.add($value)写入?
 */
public class TemplateArgs {

	public List args = new ArrayList();

	public String add(Object value) {
		args.add(value);
		return "?";
	}
}
