/*
 * Evaluates EL against one object bound as the bean named item; each call builds a new
 * ELProcessor.
 */
package com.n22.ehero.base.tool;

import javax.el.ELContext;
import javax.el.ELManager;
import javax.el.ELProcessor;

/**
 * EL表达式工具，对象以item绑定
 */
public class EvalTool {

	public EvalTool() {
	}

	private static ELProcessor processor(Object obj) {
		ELProcessor processor = new ELProcessor();
		processor.defineBean("item", obj);
		return processor;
	}

	/**
	 * 取表达式的值，如item.code
	 */
	public static Object evalObject(Object obj, String express) {
		// express must be bare EL without ${}, since ELProcessor.eval adds the delimiters itself.
		return processor(obj).eval(express);
	}

	public static Object eval(Object obj, String express) {
		return evalObject(obj, express);
	}

	/**
	 * 替换文本中的每个${...}
	 */
	public static String evalString(Object obj, String text) {
		ELContext context = processor(obj).getELManager().getELContext();
		// A String value expression evaluates literal text mixed with ${...} parts into one
		// string, while text containing no ${} comes back unchanged.
		return (String) ELManager.getExpressionFactory()
				.createValueExpression(context, text, String.class).getValue(context);
	}
}
