/*
 * Wraps sun.net.ftp.FtpClient for one FTP session. login creates and connects the client held in
 * the public field. uploadFile and downloadFile then stream bytes through that client, and logout
 * closes it. login must run first, because the transfer methods use the client that it creates.
 */
package com.n22.ehero.base.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import sun.net.ftp.FtpClient;

public class FtpTool {

	/**
	 * Null until login runs. Each login replaces it with a new client, and logout closes it but
	 * leaves the reference set.
	 */
	public FtpClient ftpClient=null;
	
	/**
	 * 登陆ftp服务器
	 * @param serverIP
	 * @param port
	 * @param username
	 * @param password
	 * @return
	 */
	public boolean login(String serverIP, int port, String username, String password) {
		boolean loginResult = false;
		// The client is stored before connecting, so after a failed connect or login the field
		// still holds it and logout can close it.
		ftpClient = FtpClient.create();
		try {
			ftpClient.connect(new InetSocketAddress(serverIP, port));
			ftpClient.login(username, password.toCharArray());
			loginResult = true;
		} catch (Exception e) {
			// Connect and authentication failures show only through the false result and the
			// printed stack trace.
			loginResult = false;
			e.printStackTrace();
		}
		return loginResult;
	}

	/**
	 * ftp退出
	 * @throws Exception
	 */
	public void logout() throws Exception {
		if (ftpClient != null)
			ftpClient.close();
	}

	/**
	 * 上传文件
	 * @param filename 原文件目录
	 * @param newname 上传后新文件名
	 * @return 1 上传完成
	 * @throws Exception
	 */
	public long uploadFile(String filename, String newname) throws Exception {
		// Binary mode sends bytes unchanged, which matters for images such as the PNG in main.
		ftpClient.setBinaryType();
		OutputStream ftpOut = ftpClient.putFileStream(newname);
		InputStream ftpIn = new FileInputStream(filename);
		byte[] buf = new byte[204800];
		int bufsize = 0;
		// Copies chunk by chunk. read returns -1 at end of the local file, which ends the loop.
		while ((bufsize = ftpIn.read(buf, 0, buf.length)) != -1) {
			ftpOut.write(buf, 0, bufsize);
		}
		ftpIn.close();
		ftpOut.close();
		// Returns 1 whenever the copy finishes; any I/O failure propagates as an exception
		// instead.
		return 1;
	}

	/**
	 * 下载文件
	 * @param filename 远程服务器中该文件的路径
	 * @param newfilename 保存到本地时的路径
	 * @return 已写入本地文件的字节数
	 */
	public long downloadFile(String filename, String newfilename) {
		long result = 0;
		InputStream is = null;
		FileOutputStream os = null;
		try {
			is = ftpClient.getFileStream(filename);
			File outfile = new File(newfilename);
			os = new FileOutputStream(outfile);
			byte[] bytes = new byte[1024];
			int c;
			while ((c = is.read(bytes)) != -1) {
			    os.write(bytes, 0, c);
			    // Counts bytes written; for example, a 2500-byte file is read as 1024, 1024 and
			    // 452, giving 2500.
			    result = result + c;
			}
		} catch (Exception e) {
			// On failure the count reached so far is returned, so a partial download shows as a
			// smaller number, not an exception.
			e.printStackTrace();
		} finally {
			try {
				if(is != null) {
					is.close();
				}
				if(os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(result >= 0) {
            System.out.println("download successful !");
        }
		return result;
	}

	public static void main(String[] args) {
		// Manual check: uploads a local file, then downloads it back beside the original under a
		// name with "2.png" appended.
		FtpTool ftp = new FtpTool();
		String serverIP = "10.0.13.222";
		int port = 21;
		String username = "sa";
		String password = "<password>";
		try {
			ftp.login(serverIP,port,username,password);
			String filename="F:\\test\\Z004003_00000011275801036_4_036_1.png";
			String newname="/test/Z004003_00000011275801036_4_036_1.png";
			ftp.uploadFile(filename, newname);
			ftp.downloadFile(newname, filename+"2.png");
			ftp.logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
