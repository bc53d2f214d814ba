/*
 * XStream converter for java.util.Date only, writing and reading dates with one pattern so that
 * XML round-trips.
 */
package com.n22.ehero.base.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * XStream日期转换器，按指定格式转换java.util.Date
 */
public class XstreamDateConverter extends AbstractSingleValueConverter {

	private String pattern;

	public XstreamDateConverter(String pattern) {
		this.pattern = pattern;
	}

	public boolean canConvert(Class type) {
		// Uses equals rather than isAssignableFrom, so subclasses such as java.sql.Date are left
		// to other converters.
		return Date.class.equals(type);
	}

	public String toString(Object obj) {
		return DateTool.getFormatDate(pattern, (Date) obj);
	}

	public Object fromString(String str) {
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (Exception e) {
			// A mismatch becomes a ConversionException. Text that merely starts with a matching
			// date still parses, since trailing characters are ignored.
			throw new ConversionException("date " + str + " does not match " + pattern, e);
		}
	}
}
