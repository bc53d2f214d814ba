/*
 * Triple-DES helper: encode encrypts UTF-8 text and returns Base64, and decode reverses it. Both
 * build a fresh cipher on each call from the key's UTF-8 bytes.
 */
package com.n22.ehero.base.security;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加解密，24字节密钥，密文为Base64文本
 */
public class ThreeDES {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede")
				.generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}

	public static String encode(String msg, String key) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(msg.getBytes("UTF-8")));
	}

	public static String decode(String desStr, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(desStr)), "UTF-8");
	}
}
