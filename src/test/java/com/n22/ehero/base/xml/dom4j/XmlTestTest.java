/*
 * Starts a local echo server that wraps each posted XML body in a reply element, then checks that
 * XmlTest posts a string, a UTF-8 file and a dom4j Document and returns the server's reply.
 */
package com.n22.ehero.base.xml.dom4j;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.dom4j.DocumentHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlTestTest {

	@TempDir
	Path tmp;

	@Test
	void postsXmlThreeWays() throws Exception {
		// The port is fixed at 80, so the test cannot start if that port is already bound.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 80), 0);
		server.createContext("/xmlserver/sv1.do", exchange -> {
			// readUTF expects a two-byte length prefix followed by modified UTF-8, so request and
			// reply are both framed that way.
			String xml = new DataInputStream(exchange.getRequestBody()).readUTF();
			// A length of 0 makes the server send the body chunked, with no fixed length.
			exchange.sendResponseHeaders(200, 0);
			DataOutputStream out = new DataOutputStream(exchange.getResponseBody());
			out.writeUTF("<reply>" + xml + "</reply>");
			out.close();
		});
		server.start();
		try {
			XmlTest client = new XmlTest();
			assertEquals("<reply><a>1</a></reply>", client.postXmlStr("<a>1</a>"));
			Path file = Files.write(tmp.resolve("b.xml"), "<b>文件</b>".getBytes("UTF-8"));
			assertEquals("<reply><b>文件</b></reply>", client.postXmlFile(file.toString()));
			String reply = client.postXmlDocument(DocumentHelper.parseText("<c>doc</c>"));
			// A Document is expected to arrive with its XML declaration and a newline ahead of the
			// root element.
			assertEquals("<reply><?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<c>doc</c></reply>", reply);
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
