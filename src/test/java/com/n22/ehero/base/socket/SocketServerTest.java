/*
 * Starts SocketServer on a free port in a daemon thread and talks to it through two client
 * sockets. An option 1 packet registers a client; an option 2 packet is relayed to its receiver as
 * XML ended by a NUL character. A packet sent while the receiver is gone reaches it once it
 * registers again.
 */
package com.n22.ehero.base.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.n22.ehero.base.tool.XstreamDateConverter;
import com.n22.ehero.base.tool.XstreamTool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class SocketServerTest {

	SocketPacket packet(String option, String sender, String receiver, String msg) {
		SocketPacket p = new SocketPacket();
		p.setOption(option);
		p.setSenderId(sender);
		p.setReceiverId(receiver);
		p.setMsg(msg);
		return p;
	}

	@Test
	void relaysAPacketFromBToA() throws Exception {
		int port;
		// Binding port 0 and closing the socket at once yields a free port number for the server.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		final String[] args = { String.valueOf(port) };
		Thread server = new Thread(() -> {
			try {
				SocketServer.main(args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// Daemon, so the blocking server thread does not keep the JVM alive after the test.
		server.setDaemon(true);
		server.start();
		try (Socket a = connect(port); Socket b = connect(port)) {
			new PrintWriter(a.getOutputStream(), true).println(packet("1", "A", null, null).toXml());
			SocketPacket sent = packet("2", "B", "A", "hello A");
			new PrintWriter(b.getOutputStream(), true).println(sent.toXml());

			String xml = receive(a);
			assertTrue(xml.startsWith("<SocketPacket>"));
			// The relayed XML must equal the sent packet's XML exactly, sendTime included.
			assertEquals(sent.toXml(), xml);
			// The date pattern must match the one the packet's XML uses, or sendTime would not
			// parse back equal.
			SocketPacket got = (SocketPacket) XstreamTool.toObj(xml, new XstreamDateConverter("yyyy-MM-dd HH:mm:ss.SS"));
			assertEquals("hello A", got.getMsg());
			assertEquals("B", got.getSenderId());
			assertEquals(sent.getSendTime(), got.getSendTime());

			// A leaves; what B sends meanwhile reaches A when it connects again
			a.close();
			// Gives the server time to see A disconnect before B sends.
			Thread.sleep(300);
			new PrintWriter(b.getOutputStream(), true).println(packet("2", "B", "A", "again").toXml());
			try (Socket a2 = connect(port)) {
				new PrintWriter(a2.getOutputStream(), true).println(packet("1", "A", null, null).toXml());
				assertTrue(receive(a2).contains("<msg>again</msg>"));
			}
		} finally {
			// The server socket is a static field of SocketServer; closing it frees the port.
			SocketServer.serverSocket.close();
		}
	}

	String receive(Socket socket) throws Exception {
		// The 10-second timeout turns a missing reply into a failure instead of a hang.
		socket.setSoTimeout(10000);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		StringBuffer xml = new StringBuffer();
		String line;
		// Lines are joined with \n until one ends with the NUL terminator, which is cut off.
		while (!(line = in.readLine()).endsWith("\0")) {
			xml.append(line).append("\n");
		}
		return xml.append(line.substring(0, line.length() - 1)).toString();
	}

	Socket connect(int port) throws Exception {
		// Retries about 52 times, 100 ms apart, while the server thread starts listening.
		for (int i = 0; ; i++) {
			try {
				return new Socket("127.0.0.1", port);
			} catch (Exception e) {
				if (i > 50) throw e;
				Thread.sleep(100);
			}
		}
	}
}
