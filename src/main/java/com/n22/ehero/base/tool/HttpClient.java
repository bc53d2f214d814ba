/*
 * Posts form-encoded parameters to one URL. setUrl and addParameter build up the request, then
 * post sends the body as UTF-8 and returns the response body decoded as UTF-8.
 */
package com.n22.ehero.base.tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 以POST方式请求页面
 */
public class HttpClient {

	private String url;
	/**
	 * Builds up across calls and is never cleared, so a reused instance sends earlier parameters
	 * again.
	 */
	private StringBuffer params = new StringBuffer();

	public void setUrl(String url) {
		this.url = url;
	}

	public void addParameter(String name, String value) {
		try {
			// Names and values are URL-encoded and joined with &, and a null value becomes empty;
			// name "a b" with null value appends "a+b=".
			params.append(params.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
					.append("=").append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (Exception e) {
			LogTool.error(HttpClient.class, e);
		}
	}

	/**
	 * @return 响应文本，连接失败时返回ConnException
	 */
	public String post() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(params.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws on HTTP error statuses such as 404, so those responses also
			// end in ConnException.
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			LogTool.warn(HttpClient.class, url + " " + e);
			return "ConnException";
		}
	}
}
