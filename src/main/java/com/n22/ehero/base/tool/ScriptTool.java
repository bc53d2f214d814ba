/*
 * Runs JavaScript through Rhino: callFunction loads a script file and invokes one named function,
 * while eval runs a source string and reads back chosen top-level variables. Each call enters a
 * Context on the current thread, builds a fresh standard scope and exits the Context in finally,
 * so no script state carries over between calls.
 */
package com.n22.ehero.base.tool;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * 利用Rhino解析JavaScript Bytecode，执行javascript脚本
 */
public class ScriptTool {
	public static Map TemplateMap = new HashMap();

	/**
	 * javascript脚本函数调用
	 * @param jsFile 脚本文件路径
	 * @param funName 脚本函数名
	 * @param args 赋值参数
	 * @return javascript脚本return返回结果
	 */
	public static Object callFunction(String jsFile, String funName,
			Object[] args) {
		Object o = null;

		Context cx = Context.enter();
		try {
			Scriptable scope = cx.initStandardObjects();
			// The whole file runs first so its function declarations exist in scope; "<cmd>" and 1
			// only label error messages.
			cx.evaluateReader(scope, new FileReader(jsFile), "<cmd>", 1, null);
			Object fObj = scope.get(funName, scope);
			if (!(fObj instanceof Function)) {
				System.out.println("Function not found" + funName);
			} else {
				Function f = (Function) fObj;
				// The scope serves as both the enclosing scope and the this object for the call.
				o = f.call(cx, scope, scope, args);
			}
			return o;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Context.exit();
		}
		// Null comes back when the function is missing or any step throws.
		return o;
	}
	
	/**
	 * 执行javascript脚本
	 * @param jString 脚本语句
	 * @param varNames 赋值参数
	 * @return 返回结果集合
	 */
	public static Map eval(String jString ,String[] varNames){
		Map result=new HashMap();
		Context cx = Context.enter();
		try {
			Scriptable scope = cx.initStandardObjects();
			cx.evaluateString(scope,jString,"<cmd>", 1,null);
			for(int i=0;i<varNames.length;i++){
				// A name the script never defined maps to Rhino's Scriptable.NOT_FOUND rather than
				// being left out.
				result.put(varNames[i], scope.get(varNames[i], scope));
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Context.exit();
		}
		return result;
	}

	public static void main(String[] args) {
		try {
			String jsFile = "c:\\mactest.js";
			String funName = "mactest";

			Object[] arges = { "m1", "m2" };
			Object result = callFunction(jsFile, funName, arges);
			System.out.println(result);
			
			StringBuffer jString=new StringBuffer();
			jString.append("var i=1;");
			jString.append("var j=2;");
			jString.append("var c=(i+j)*100;");
			Map varsMap=eval(jString.toString(),new String[]{"i","j","c"});
			System.out.println(varsMap);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
