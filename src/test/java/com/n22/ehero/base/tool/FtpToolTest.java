/*
 * Starts an embedded Apache FtpServer on a free loopback port, with one writable user whose home
 * is a temp folder, and then runs FtpTool through login, upload, download and logout. The round
 * trip is checked three ways: by the byte count that downloadFile returns, by the file the server
 * stored in the home folder, and by the downloaded copy. After the server stops, a fresh login to
 * the same port must report false.
 */
package com.n22.ehero.base.tool;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.Authority;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FtpToolTest {

	@TempDir
	Path tmp;

	@Test
	void uploadAndDownloadThroughALocalServer() throws Exception {
		int port;
		// Port 0 asks the OS for a free port, and closing this socket releases that port for the
		// FTP listener built below.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Path home = Files.createDirectory(tmp.resolve("home"));
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("sa");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		// WritePermission lets this user store files, which the upload needs.
		user.setAuthorities(Arrays.asList((Authority) new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try {
			byte[] data = new byte[300000];
			// Seed 1 makes the random content the same on every run, and binary content shows any
			// byte change made during the transfer.
			new java.util.Random(1).nextBytes(data);
			Path local = Files.write(tmp.resolve("a.png"), data);
			FtpTool ftp = new FtpTool();
			assertTrue(ftp.login("127.0.0.1", port, "sa", "secret"));
			ftp.uploadFile(local.toString(), "/a.png");
			// downloadFile returns the number of bytes it received, so it must equal the 300000
			// bytes that were sent.
			assertEquals(data.length, ftp.downloadFile("/a.png", tmp.resolve("b.png").toString()));
			ftp.logout();
			assertArrayEquals(data, Files.readAllBytes(home.resolve("a.png")));
			assertArrayEquals(data, Files.readAllBytes(tmp.resolve("b.png")));
		} finally {
			server.stop();
		}
		// This runs after stop(), so nothing listens on the port and the test expects false rather
		// than an exception.
		assertFalse(new FtpTool().login("127.0.0.1", port, "sa", "secret"));
	}
}
