/*
 * Invokes a named public method reflectively. It first looks up the exact parameter types, then
 * falls back to any public method of that name whose parameters accept the given types, with
 * primitive parameters matched through their wrapper classes. Every failure is logged at debug
 * level and yields null.
 */
package com.n22.ehero.base.tool;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

/**
 * 反射调用工具
 */
public class ReflectTool {

	public static Object invoke(Object obj, String method, Class paramType, Object param) {
		return invoke(obj, method, new Class[] { paramType }, new Object[] { param });
	}

	/**
	 * 调用对象的方法，失败时记录日志并返回null
	 */
	public static Object invoke(Object obj, String method, Class[] paramTypes, Object[] params) {
		try {
			// A void method, or one that returns null, also gives null, so a null result does not
			// by itself mean the call failed.
			return findMethod(obj.getClass(), method, paramTypes).invoke(obj, params);
		} catch (Exception e) {
			LogTool.debug(ReflectTool.class, obj + "." + method + " can not be invoked: " + e);
			return null;
		}
	}

	private static Method findMethod(Class clazz, String name, Class[] types) throws NoSuchMethodException {
		try {
			return clazz.getMethod(name, types);
		} catch (NoSuchMethodException e) {
			// When several overloads fit, the first one in getMethods order wins, and that order
			// is unspecified.
			for (Method m : clazz.getMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == types.length
						&& assignable(m.getParameterTypes(), types)) {
					return m;
				}
			}
			// If no compatible method is found, the original exact-lookup exception is rethrown.
			throw e;
		}
	}

	private static boolean assignable(Class[] declared, Class[] given) {
		for (int i = 0; i < declared.length; i++) {
			// A declared int becomes Integer through the MethodType wrap, so a given Integer.class
			// matches a method taking int.
			Class d = declared[i].isPrimitive() ? MethodType.methodType(declared[i]).wrap().returnType() : declared[i];
			if (!d.isAssignableFrom(given[i])) {
				return false;
			}
		}
		return true;
	}
}
