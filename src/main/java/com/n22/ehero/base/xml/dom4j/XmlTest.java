/*
 * Sends XML to a fixed local HTTP endpoint and returns the server's reply. Each method takes the
 * XML in a different form: a string, a file path, or a dom4j Document. Each one turns its input
 * into one string first and then follows the same steps: open a connection, write the string,
 * close the output, and read one string back.
 */
package com.n22.ehero.base.xml.dom4j;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.net.URL;
import java.net.URLConnection;

import org.dom4j.Document;

public class XmlTest {
	/**
	 * 以Stirng形式发送xml【类中传入的是字符串】
	 */
	public String postXmlStr(String xmlStr) throws Exception {
		URL url = new URL("http://localhost/xmlserver/sv1.do");
		URLConnection con = url.openConnection();
		con.setUseCaches(false);
		// Output must be enabled before getOutputStream is called, or the connection refuses to
		// give a writable stream.
		con.setDoOutput(true);
		con.setDoInput(true);
		DataOutputStream dataOut = new DataOutputStream(con.getOutputStream());
		// writeUTF puts a two-byte length before modified UTF-8 text, so any text that encodes to
		// more than 65535 bytes throws UTFDataFormatException.
		dataOut.writeUTF(xmlStr);
		dataOut.flush();
		dataOut.close();
		DataInputStream in = new DataInputStream(con.getInputStream());
		// readUTF expects the reply in the same length-prefixed form, so the server must answer
		// with writeUTF or something that matches it.
		String stringValue = in.readUTF();
		in.close();
		System.out.println(stringValue);
		return stringValue;
	}
	
	/**
	 * 以指定文件名发送xml【类中传入的是文件】
	 */
	public String postXmlFile(String filePath) throws Exception {
		URL url = new URL("http://localhost/xmlserver/sv1.do");
		URLConnection con = url.openConnection();
		con.setUseCaches(false);
		con.setDoOutput(true);
		con.setDoInput(true);
		BufferedReader fin = new BufferedReader(new FileReader(filePath));
		StringBuffer stringbuffer = new StringBuffer();
		char ac[] = new char[8192];
		int i;
		// read returns -1 at end of file, which ends the loop. Each pass appends up to 8192
		// characters.
		while ((i = fin.read(ac)) > 0)
			stringbuffer.append(ac, 0, i);
		fin.close();
		DataOutputStream dataOut = new DataOutputStream(con.getOutputStream());
		dataOut.writeUTF(stringbuffer.toString());
		dataOut.flush();
		dataOut.close();
		DataInputStream in = new DataInputStream(con.getInputStream());
		String stringValue = in.readUTF();
		in.close();
		return stringValue;
	}
	
	/**
	 * 以dom4j包中Document发送xml【类中传入的是Document类】
	 */
	public String postXmlDocument(Document doc) throws Exception {
		URL url = new URL("http://localhost/xmlserver/sv1.do");
		URLConnection con = url.openConnection();
		con.setUseCaches(false);
		con.setDoOutput(true);
		con.setDoInput(true);
		// asXML builds the whole document as text, so the same 65535-byte limit on writeUTF
		// applies here.
		String xmlStr = doc.asXML();
		DataOutputStream dataOut = new DataOutputStream(con.getOutputStream());
		dataOut.writeUTF(xmlStr);
		dataOut.flush();
		dataOut.close();
		DataInputStream in = new DataInputStream(con.getInputStream());
		String stringValue = in.readUTF();
		in.close();
		return stringValue;
	}
}
