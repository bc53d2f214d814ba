/*
 * Holds per-request state for action classes and gives them helpers. The filter calls setRequest
 * and setResponse before the action method. setRequest also caches the session and servlet
 * context. The request helpers hand off to ActionTool, and the write helpers send data straight to
 * the response.
 */
package com.n22.ehero.base.web.action;

import com.n22.ehero.base.tool.ActionTool;
import com.n22.ehero.base.tool.LogTool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.context.annotation.Scope;

/**
 * Prototype scope gives each lookup a new object, which these per-request fields require.
 */
@Scope("prototype")  //设置此bean为非单例模式
public class BaseAction {
	public HttpServletRequest request;
	public HttpSession session;
	public HttpServletResponse response;
	public ServletContext application;
	/**
	 * Action methods return these names to pick a forward of the same name from the configuration.
	 */
	public static String SUCCESS = "success";
	public static String FAILURE = "failure";
	private String direct;

	public String getDirect() {
		return direct;
	}

	public void setForward(String direct) {
		this.direct = direct;
	}

	public BaseAction() {
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	/**
	 * getSession creates a session if none exists, so every action call has a session. The request
	 * helpers below need this setter to have run.
	 */
	public void setRequest(HttpServletRequest request) {
		this.request = request;
		session =  request.getSession();
		application = request.getSession().getServletContext();
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	
	/**
	 * Returns null if the class cannot be instantiated or filling fails; the error is only logged.
	 */
	public <T> T requestModel(Class clazz){
		T model = null;
		try {
			Object obj = clazz.newInstance();
			obj = ActionTool.requestObject(request, obj);//request中的数据自动填充到obj中
			model = (T)obj;
		} catch (Exception e) {
			LogTool.error(this.getClass(), e);
		}
		return model;
	}
	
	public List requestList(Class clazz,String pkFieldName) {
		return ActionTool.requestList(request, clazz, pkFieldName);
	}
	
	public String requestString(String name) {
		String value = ActionTool.requestString(request, name);
		return value;
	}
	
	public Date requestDate(String dateStr) {
		Date date = ActionTool.requestDate(request, dateStr);
		return date;
	}
	
	public String requestUrlencode(String encodeStr) {
		String value = ActionTool.requestAjax(encodeStr,request);
		return value;
	}
	
	/* 输出流方法*/
	public void writeStream(String str,String encode){
		DataOutputStream dataOut;
		try {
			dataOut = new DataOutputStream(response.getOutputStream());
			dataOut.write(str.getBytes(encode));
			dataOut.flush();
			dataOut.close();
		} catch (IOException e) {
			LogTool.error(this.getClass(), e);
		}
	}
	/* 输出对象方法*/
	public void writeObjStream(Object obj,String encode){
		ObjectOutputStream dataOut;
		try {
			dataOut = new ObjectOutputStream(response.getOutputStream());
			dataOut.writeObject(obj);
			dataOut.flush();
			dataOut.close();
		} catch (IOException e) {
			LogTool.error(this.getClass(), e);
		}
	}
	
	/* 文件下载方法*/
	public void downLoadFlie(String path,String fileName) throws Exception{
		OutputStream toClient = new BufferedOutputStream(response.getOutputStream());
	    InputStream fis = null;
	    try {
	    	int BUFFER_SIZE = 8096;
	    	File file = new File(path);
	    	fis = new BufferedInputStream(new FileInputStream(path));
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

	/* excel导出方法
	@param htmlTable 输出的html表格*/
	public void exportExcel(String htmlTable) throws Exception {
		  // The HTML table is sent with a spreadsheet content type and encoded as UTF-16 by
		  // writeStream.
		  response.setContentType("application/vnd.ms-excel");
		  writeStream(htmlTable, "UTF-16");//"UTF-16"怎样字符编码才能不乱码?

	}
}
