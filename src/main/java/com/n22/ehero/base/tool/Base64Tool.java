/*
 * Encodes bytes as standard padded Base64 text without line breaks.
 */
package com.n22.ehero.base.tool;

import java.util.Base64;

/**
 * Base64编码
 */
public class Base64Tool {

	public static String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
