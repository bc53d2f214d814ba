/*
 * Loads an X.509 certificate once in the constructor, then checks Base64-encoded SHA1withRSA
 * signatures of UTF-8 text against its public key.
 */
package com.n22.ehero.base.security;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;

/**
 * 用证书公钥验证SignTool的SHA1withRSA签名
 */
public class VerifySignTool {

	private Certificate certificate;

	/**
	 * A missing or unreadable certificate file makes construction fail with
	 * IllegalArgumentException, so certificate is set whenever an instance exists.
	 */
	public VerifySignTool(String crtFile) {
		try (InputStream in = new FileInputStream(crtFile)) {
			certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);//证书文件缺失或无效
		}
	}

	public boolean verifySign(String srcText, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1WithRSA");
			sig.initVerify(certificate);
			sig.update(srcText.getBytes("UTF-8"));
			return sig.verify(Base64.getDecoder().decode(signature));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
