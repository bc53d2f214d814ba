package com.n22.ehero.base.web.action;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownLoadAction extends BaseAction {
	public int BUFFER_SIZE = 8096;
	
	public String downlog(){
		String path = request.getParameter("path");
		if(path==null){//默认是日志路径
			path = this.getClass().getResource("//..//logs//").getPath();
		}
		String fileName = request.getParameter("filename");
		path = path+fileName;
		try {
			this.downLoadFlie(path,fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void downLoadFlie(String path,String fileName) throws Exception{
		OutputStream toClient = new BufferedOutputStream(response.getOutputStream());
	    try {
	    	File file = new File(path);
	    	InputStream fis = new BufferedInputStream(new FileInputStream(path));
    	    byte[] buf = new byte[BUFFER_SIZE];
    	    int size = 0;
    	    response.reset();
    	    response.addHeader("Content-Disposition", "attachment;filename="+ new String(fileName.getBytes("gbk"), "ISO-8859-1"));
    	    response.addHeader("Content-Length", "" + file.length());
    	    response.setContentType("application/octet-stream;charset=UTF-8");
    	    while ((size = fis.read(buf)) != -1) {
    	    		toClient.write(buf, 0, size);
    	    }
    	    //关闭输入流
	    	fis.close();    	  
	    } catch (IOException ex) {
	    	ex.printStackTrace();
	    }finally{
	    	try{
	    	//关闭输出流
	    	toClient.flush();
	    	toClient.close();
	    	}catch(Exception ex){
	    		System.out.println(ex);
	    	}
	    }

	}
}
