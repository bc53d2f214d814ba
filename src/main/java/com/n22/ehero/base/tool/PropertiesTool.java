/*
 * Loads a classpath properties file once, in the constructor, with the given encoding; getProperty
 * then reads from it.
 */
package com.n22.ehero.base.tool;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取类路径下的properties文件
 */
public class PropertiesTool {

	private Properties properties = new Properties();

	public PropertiesTool(String classpathFile, String encoding) {
		try {
			// The leading slash makes the name absolute from the classpath root.
			InputStream in = PropertiesTool.class.getResourceAsStream("/" + classpathFile);
			properties.load(new InputStreamReader(in, encoding));
			in.close();
		} catch (Exception e) {
			// A missing file (a null stream) or an unknown encoding is only logged. The properties
			// stay empty, so every lookup returns null.
			LogTool.warn(PropertiesTool.class, classpathFile + " can not be read");
		}
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
