/*
 * Converts objects to and from XML with an XStream built on each call. It permits types under
 * com.n22, aliases SocketPacket and registers the given date converter.
 */
package com.n22.ehero.base.tool;

import com.n22.ehero.base.socket.SocketPacket;
import com.thoughtworks.xstream.XStream;

/**
 * 对象与XML互转
 */
public class XstreamTool {

	private static XStream create(XstreamDateConverter converter) {
		XStream xstream = new XStream();
		// The wildcard adds com.n22 and all its subpackages to the types fromXML may create.
		xstream.allowTypesByWildcard(new String[] { "com.n22.**" });
		xstream.alias("SocketPacket", SocketPacket.class);
		xstream.registerConverter(converter);
		return xstream;
	}

	public static String toXml(Object obj, XstreamDateConverter converter) {
		return create(converter).toXML(obj);
	}

	public static Object toObj(String xml, XstreamDateConverter converter) {
		return create(converter).fromXML(xml);
	}
}
