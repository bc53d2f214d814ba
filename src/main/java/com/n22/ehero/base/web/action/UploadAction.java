/*
 * Receives multipart uploads with MultipartRequest. Files are saved into an "uploadFile" folder
 * beside the application's real path, and a request may be up to maxSize megabytes. uploadSingle
 * names saved files with MyFileRenamePolicy and returns the stored name of the first file.
 * uploadMulti keeps client names and writes back an escaped form field.
 */
package com.n22.ehero.base.web.action;

import com.oreilly.servlet.MultipartRequest;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import org.springframework.web.util.HtmlUtils;

public class UploadAction extends BaseAction {
	public int maxSize = 50; // MB

	public UploadAction() {
	}

	/**
	 * 上传单文件
	 * @return 第一个上传文件重命名后的文件名
	 * @throws IOException
	 */
	public String uploadSingle() throws IOException {
		String newName = "";

		try {

			String path = this.request.getRealPath("/");
			String saveDirectory = path + "..//" + "uploadFile//";
			// 50 * 1024 * 1024 = 52428800 bytes.
			int maxPostSize = maxSize * 1024 * 1024;

			// 改名案例
			RenamePlugin rename = new MyFileRenamePolicy();
			/**
			 * 生成一个 MultipartRequest 对象解析上载的内容
			 */
			MultipartRequest multi = new MultipartRequest(request,
					saveDirectory, maxPostSize, "UTF-8", rename);

			Enumeration files = multi.getFileNames();
			while (files.hasMoreElements()) {
				String name = (String) files.nextElement();

				File f = multi.getFile(name);

				if (f != null) {
					multi.getOriginalFileName(name);
					// Gives the name on disk after renaming; the loop stops at the first field
					// that carried a file, and "" is returned if none did or parsing failed.
					newName = multi.getFilesystemName(name);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newName;
	}

	/**
	 * 上传多文件
	 * @return 始终返回null
	 * @throws IOException
	 */
	public String uploadMulti() throws IOException {

		try {

			String path = this.request.getRealPath("/");
			String saveDirectory = path + "..//" + "uploadFile//";
			int maxPostSize = maxSize * 1024 * 1024;
			/**
			 * 生成一个 MultipartRequest 对象解析上载的内容
			 */
			MultipartRequest multi = new MultipartRequest(request,
					saveDirectory, maxPostSize, "utf-8");

			String text = multi.getParameter("text");
			Enumeration files = multi.getFileNames();
			while (files.hasMoreElements()) {
				String name = (String) files.nextElement();
				File f = multi.getFile(name);

				if (f != null) {
					multi.getFilesystemName(name);
				}
			}
			// 回显表单中的text参数
			response.getWriter().print(HtmlUtils.htmlEscape(text));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null; // 默认单独上传文件时不进行forward跳转
	}

}
