/*
 * Sends a file from a folder given by the "path" parameter, or from a log folder found relative to
 * this class's location. The file is named by the "filename" parameter. Canonical paths are
 * checked before streaming, and the method returns null so the filter does no forward.
 */
package com.n22.ehero.base.web.action;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class DownLoadAction extends BaseAction {
	public int BUFFER_SIZE = 8096;
	
	public String downlog(){
		String path = request.getParameter("path");
		// The application root is found only for a caller-supplied folder; the default log folder
		// is not checked against it.
		String root = path==null ? null : application.getRealPath("/");//请求给出的目录须在应用目录内
		if(path==null){//默认是日志路径
			path = this.getClass().getResource("//..//logs//").getPath();
		}
		String fileName = request.getParameter("filename");
		String folder = path;
		// Plain concatenation, so the folder must end with a separator, e.g. "/data/logs/" +
		// "a.log".
		path = path+fileName;
		try {
			// Both checks work on canonical paths, e.g. folder "/data/logs/" with filename "../x"
			// resolves to "/data/x", which fails the first check and gets a 404.
			if(!isInside(path, folder) || (root!=null && !isInside(folder, root))){
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			this.downLoadFlie(path,fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 文件规范路径是否在目录之内 */
	private static boolean isInside(String path, String folder) throws IOException {
		// A separator is added to both sides so "/data/logs2" does not count as inside
		// "/data/logs", while the folder itself does.
		return (new File(path).getCanonicalPath() + File.separator).startsWith(new File(folder).getCanonicalPath() + File.separator);
	}

	@Override
	public void downLoadFlie(String path,String fileName) throws Exception{
		OutputStream toClient = new BufferedOutputStream(response.getOutputStream());
	    InputStream fis = null;
	    try {
	    	File file = new File(path);
	    	fis = new BufferedInputStream(new FileInputStream(path));
    	    // Same streaming as the inherited version, but the buffer size is the public field.
    	    byte[] buf = new byte[BUFFER_SIZE];
    	    int size = 0;
    	    response.reset();
    	    response.addHeader("Content-Disposition", "attachment;filename="+ new String(fileName.getBytes("gbk"), "ISO-8859-1"));
    	    response.addHeader("Content-Length", "" + file.length());
    	    response.setContentType("application/octet-stream;charset=UTF-8");
    	    while ((size = fis.read(buf)) != -1) {
    	    		toClient.write(buf, 0, size);
    	    }
	    } catch (IOException ex) {
	    	ex.printStackTrace();
	    	if(fis==null){//文件不存在或不可读
	    		response.sendError(HttpServletResponse.SC_NOT_FOUND);
	    	}
	    }finally{
	    	try{
	    	//关闭输入流和输出流
	    	if(fis!=null) fis.close();
	    	toClient.flush();
	    	toClient.close();
	    	}catch(Exception ex){
	    		System.out.println(ex);
	    	}
	    }

	}
}
