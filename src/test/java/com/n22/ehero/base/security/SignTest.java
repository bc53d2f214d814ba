/*
 * Checks SignDemo's encode, sign, verify and decode round trip, and how SignTool treats a wrong
 * key alias or password for the test PKCS#12 file.
 */
package com.n22.ehero.base.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SignTest {

	@Test
	void demoRoundTrip() throws Exception {
		SignDemo demo = new SignDemo();
		String msg = "<msg><test>测试报文</test></msg>";
		String desStr = demo.encode(msg);
		assertNotEquals(msg, desStr);
		String signature = demo.sign(desStr);
		assertTrue(demo.verSign(desStr, signature));
		// Verification must fail both for changed text and for a signature of different text.
		assertFalse(demo.verSign(desStr + "x", signature));
		assertFalse(demo.verSign(desStr, demo.sign("other")));
		assertEquals(msg, demo.decode(desStr));
	}

	@Test
	void signToolRefusesAWrongKeyOrPassword() {
		String p12 = getClass().getResource("/cert/ehero/ehero.p12").getPath();
		assertFalse(new SignTool(p12, "ehero", "<p12-password>").sign("text").isEmpty());
		// An unknown alias fails only when signing, with IllegalStateException, while a wrong
		// password already fails in the constructor.
		assertThrows(IllegalStateException.class, () -> new SignTool(p12, "nokey", "<p12-password>").sign("text"));
		assertThrows(IllegalArgumentException.class, () -> new SignTool(p12, "ehero", "wrong"));
	}
}
