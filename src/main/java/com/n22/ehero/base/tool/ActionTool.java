/*
 * Helpers that read HttpServletRequest parameters into typed values or model objects. requestList
 * places an ActionTool instance in a Velocity context together with the target class's declared
 * fields, renders mutiRequest.vm, and turns the resulting XML back into a list with XStream.
 * getParam returns the i-th value of a repeated parameter as text, with "NULL" for absent values.
 * requestObject fills a bean by calling each setter with the parameter named after it, converted
 * to the setter's argument type. The remaining methods read single parameters with trimming, URL
 * decoding or date parsing.
 */
package com.n22.ehero.base.tool;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.VelocityContext;

public class ActionTool {

	/**
	 * The request that getParam reads; requestList sets it when it puts an instance into the
	 * template context.
	 */
	public HttpServletRequest Request;

	public ActionTool(HttpServletRequest request) {

		this.Request = request;
	}

	/**
	 * 提取请求中的数据信息
	 * 
	 * @param request
	 * @param clazz
	 *            类型
	 * @param pkFieldName
	 *            主键属性名
	 * @return
	 */
	public static List requestList(HttpServletRequest request, Class clazz,
			String pkFieldName) {
		List objList = new ArrayList();

		// The primary-key parameter decides whether any rows exist; without it the list comes back
		// empty and only a log line is written.
		if (request.getParameterValues(pkFieldName) != null) {
			int objNum = 0;
			// objNum is the last index, not the count; for example, three values of the key give
			// objNum 2.
			objNum = request.getParameterValues(pkFieldName).length - 1;

			VelocityContext context = new VelocityContext();
			context.put("objNum", objNum);
			context.put("className", clazz.getName());
			context.put("fields", clazz.getDeclaredFields());

			context.put("ActionTool", new ActionTool(request));

			// The template directory is the file-system path of the /template classpath resource.
			String tmdir = TemplateTool.class.getResource("/template").getPath();

			// mutiRequest
			String xml = TemplateTool.fill(context, tmdir, "mutiRequest.vm");

			// Dates in the rendered XML are read with the yyyy-MM-dd pattern.
			objList = (List) XstreamTool.toObj(xml, new XstreamDateConverter(
					"yyyy-MM-dd"));

		} else {
			LogTool.inf(ActionTool.class, pkFieldName + "`s length is 0!");
		}
		return objList;
	}

	/**
	 * 获得表单分割 数组中指定类型参数，失败返回NULL
	 * 
	 * @param clazz
	 * @param paramName
	 * @return
	 */
	public String getParam(Class clazz, String paramName, int i) {
		// Each branch first checks that the parameter has more than i values. Numeric types map a
		// missing index or an empty string to zero; for example, values ["5",""] for double with
		// i=1 give "0.0". Non-numeric text throws NumberFormatException out of the method.
		Object obj = null;

		if (clazz.equals(String.class)) {
			if (this.Request.getParameterValues(paramName) != null
					&& ((this.Request.getParameterValues(paramName)).length) > i) {
				obj = (this.Request.getParameterValues(paramName)[i]);
			} else {
				obj = null;
			}
		} else if (clazz.equals(Long.class)) {
			if (this.Request.getParameterValues(paramName) != null
					&& ((this.Request.getParameterValues(paramName)).length) > i) {

				obj = (this.Request.getParameterValues(paramName)[i].equals("") ? (new Long(
						0))
						: (new Long(this.Request.getParameterValues(paramName)[i])));
			} else {
				obj = (new Long(0));
			}
		} else if (clazz.equals(long.class)) {
			if (this.Request.getParameterValues(paramName) != null
					&& ((this.Request.getParameterValues(paramName)).length) > i) {

				obj = (this.Request.getParameterValues(paramName)[i].equals("") ? (new Long(
						0)).longValue()
						: (new Long(this.Request.getParameterValues(paramName)[i]))
								.longValue());
			} else {
				obj = (new Long(0)).longValue();
			}
		} else if (clazz.equals(Integer.class)) {
			if (this.Request.getParameterValues(paramName) != null
					&& ((this.Request.getParameterValues(paramName)).length) > i) {

				obj = (this.Request.getParameterValues(paramName)[i].equals("") ? (new Integer(
						0))
						: (new Integer(this.Request
								.getParameterValues(paramName)[i])));
			} else {
				obj = (new Integer(0));
			}
		} else if (clazz.equals(int.class)) {
			if (this.Request.getParameterValues(paramName) != null
					&& ((this.Request.getParameterValues(paramName)).length) > i) {

				obj = (this.Request.getParameterValues(paramName)[i].equals("") ? (new Integer(
						0)).intValue()
						: (new Integer(this.Request
								.getParameterValues(paramName)[i])).intValue());
			} else {
				obj = (new Integer(0)).intValue();
			}
		} else if (clazz.equals(Double.class)) {
			if (this.Request.getParameterValues(paramName) != null
					&& ((this.Request.getParameterValues(paramName)).length) > i) {

				obj = (this.Request.getParameterValues(paramName)[i].equals("") ? (new Double(
						0))
						: (new Double(this.Request
								.getParameterValues(paramName)[i])));
			} else {
				obj = (new Double(0));
			}
		} else if (clazz.equals(double.class)) {
			if (this.Request.getParameterValues(paramName) != null
					&& ((this.Request.getParameterValues(paramName)).length) > i) {

				obj = (this.Request.getParameterValues(paramName)[i].equals("") ? (new Double(
						0)).doubleValue()
						: (new Double(this.Request
								.getParameterValues(paramName)[i]))
								.doubleValue());
			} else {
				obj = (new Double(0)).doubleValue();
			}
		} else if (clazz.equals(Date.class)) {
			// A date that fails to parse is caught and treated as absent. A parsed date is
			// reformatted as yyyy-MM-dd HH:mm:ss text.
			if (this.Request.getParameterValues(paramName) != null
					&& ((this.Request.getParameterValues(paramName)).length) > i) {
				try {
					obj = this.Request.getParameterValues(paramName)[i]
							.equals("") ? null : DateTool
							.getDateTime(this.Request
									.getParameterValues(paramName)[i]);
				} catch (Exception e) {
					obj = null;
					LogTool.debug(ActionTool.class, paramName + ":" + clazz
							+ " is null");
				}
			} else {
				obj = null;
			}
			if (obj != null) {
				obj = DateTool.getFormatDate("yyyy-MM-dd HH:mm:ss",
						(Date) obj);
			}
		} else {
			obj = null;
			LogTool.debug(ActionTool.class, paramName + ":" + clazz
					+ " is not supported");
		}
		// Absent strings, absent dates, failed dates and unsupported types all come back as the
		// literal text "NULL".
		if (obj != null) {
			return obj.toString();
		} else {
			return "NULL";
		}
	}

	/**
	 * 获得表单参数封装对象
	 * 
	 * @param request
	 * @param obj
	 *            Object
	 * @throws java.lang.Exception
	 * @return Object
	 */
	public static Object requestObject(HttpServletRequest request, Object obj)
			throws Exception {

		Object[] objs = new Object[1];
		Object model = obj;
		// getMethods includes inherited public setters, so fields from superclasses are filled as
		// well.
		Method[] method = obj.getClass().getMethods();
		String tempstr = "";
		try {
			for (int i = 0; i < method.length; i++) {

				// Every setter is invoked, so a missing String or Date parameter still overwrites
				// the property with null, and a missing number overwrites it with zero.
				if (method[i].getName().startsWith("set")) {
					Class[] classes = method[i].getParameterTypes();
					String[] classname = new String[classes.length];
					for (int k = 0; k < classes.length; k++) {
						classname[k] = classes[k].toString();
					}

					// The parameter name is the setter name without its set prefix, passed through
					// StringTool.lower1stLetter.
					tempstr = method[i].getName().substring(3);
					tempstr = StringTool.lower1stLetter(tempstr);

					// Types are compared by Class.toString text: reference types read "class
					// java.lang.String" and the like, and primitives read just "long", "int" or
					// "double".
					if (classname[0].equals("class java.lang.String")) {
						if (request.getParameter(tempstr) != null) {
							objs[0] = (request.getParameter(tempstr));
						} else {
							objs[0] = null;
						}
					} else if (classname[0].equals("class java.lang.Long")) {
						if (request.getParameter(tempstr) != null) {
							objs[0] = (request.getParameter(tempstr).equals("") ? (new Long(
									0))
									: (new Long(request.getParameter(tempstr))));
						} else {
							objs[0] = (new Long(0));
						}
					} else if (classname[0].equals("long")) {
						if (request.getParameter(tempstr) != null) {
							objs[0] = (request.getParameter(tempstr).equals("") ? (new Long(
									0)).longValue()
									: (new Long(request.getParameter(tempstr)))
											.longValue());
						} else {
							objs[0] = (new Long(0)).longValue();
						}
					} else if (classname[0].equals("class java.lang.Integer")) {
						if (request.getParameter(tempstr) != null) {
							objs[0] = (request.getParameter(tempstr).equals("") ? (new Integer(
									0))
									: (new Integer(request.getParameter(tempstr))));
						} else {
							objs[0] = (new Integer(0));
						}
					} else if (classname[0].equals("int")) {
						if (request.getParameter(tempstr) != null) {
							objs[0] = (request.getParameter(tempstr).equals("") ? (new Integer(
									0)).intValue()
									: (new Integer(request.getParameter(tempstr)))
											.intValue());
						} else {
							objs[0] = (new Integer(0)).intValue();
						}
					} else if (classname[0].equals("class java.lang.Double")) {
						if (request.getParameter(tempstr) != null) {
							objs[0] = (request.getParameter(tempstr).equals("") ? (new Double(
									0))
									: (new Double(request.getParameter(tempstr))));
						} else {
							objs[0] = (new Double(0));
						}
					} else if (classname[0].equals("double")) {
						if (request.getParameter(tempstr) != null) {
							objs[0] = (request.getParameter(tempstr).equals("") ? (new Double(
									0)).doubleValue()
									: (new Double(request.getParameter(tempstr)))
											.doubleValue());
						} else {
							objs[0] = (new Double(0)).doubleValue();
						}
					} else if (classname[0].equals("class java.util.Date")) {
						if (request.getParameter(tempstr) != null) {
							objs[0] = (request.getParameter(tempstr).equals("") ? null
									: DateTool.getDateTime(request
											.getParameter(tempstr)));
						} else {
							objs[0] = null;
						}
					} else {
						// For an unsupported primitive type, invoking the setter with null throws
						// IllegalArgumentException, and that exception is rethrown below.
						objs[0] = null;
						LogTool.debug(ActionTool.class, classname[0]
								+ " is not supported");
					}
					method[i].invoke(model, objs);
				}
			}
			LogTool.inf(ActionTool.class, ("get " + obj.getClass() + " from Page success[√]"));

		} catch (Exception e) {
			LogTool.debug(ActionTool.class, e);
			throw e;//填充失败时不返回只填了一部分的对象
		}
		return model;
	}

	/**
	 * Returns the parameter decoded again as UTF-8, so a '+' in the value becomes a space; an
	 * absent parameter gives null.
	 */
	public static String requestAjax(String encodeStr,
			HttpServletRequest request) {

		String value = request.getParameter(encodeStr);
		try {
			if (value != null) {
				value = URLDecoder.decode(value, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return value;

	}
	
	public static String requestString(HttpServletRequest request,
			String paramName) {

		// The value is trimmed first, and any value that StringTool.isNull accepts afterwards is
		// returned as null.
		String value= request.getParameter(paramName); 
		
		if(value!=null){
			value=value.trim();
		}
		
		if(StringTool.isNull(value)){
			value=null;
		}
		return value;

	}

	public static String requestQueryString(String encodeStr,
			HttpServletRequest request) {

		// Unlike requestAjax, an absent parameter gives an empty string. A malformed escape throws
		// inside decode and is only printed, so the raw value is returned.
		String value = request.getParameter(encodeStr);
		try {
			if (value != null) {
				value = URLDecoder.decode(value, "UTF-8");
			} else {
				value = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;

	}

	public static Date requestDate(HttpServletRequest request, String dateParam) {
		Date result = null;
		String dateStr = request.getParameter(dateParam);
		// Only ParseException is caught, and it yields null like an absent parameter.
		if (!StringTool.isNull(dateStr)) {
			try {
				result = DateTool.getDate(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static void main(String[] args) {
		// Integer.parseInt on an empty string throws NumberFormatException, which is the case the
		// getters above avoid by mapping "" to zero.
		int num = Integer.parseInt("");
		System.out.println("a:" + num);

	}

}
