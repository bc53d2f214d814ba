/*
 * Static file helpers: find a classpath resource on disk, read a UTF-8 text file, list files
 * recursively, take an extension, and delete or rename by path. Lookup, read, listing, delete and
 * rename report failure through their return value (null, empty string, empty list or false)
 * instead of throwing.
 */
package com.n22.ehero.base.file;

import com.n22.ehero.base.tool.LogTool;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileTool {

	/**
	 * 取得类路径资源在文件系统中的路径
	 */
	public static String getRealPath(String resource) {
		URL url = FileTool.class.getResource(resource);
		if (url == null) {
			LogTool.warn(FileTool.class, resource + " is not in the classpath");
			return null;
		}
		try {
			// Decoding turns URL escapes such as %20 back into characters so the path works with
			// File; if decoding throws, the raw path is returned instead.
			return URLDecoder.decode(url.getPath(), "UTF-8");
		} catch (Exception e) {
			return url.getPath();
		}
	}

	/**
	 * 读取UTF-8文本文件
	 */
	public static String readFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			LogTool.error(FileTool.class, e);
			// An empty string is returned for an unreadable file as well as for an empty one.
			return "";
		}
	}

	/**
	 * 递归取得目录下所有文件
	 */
	public static List<File> getfilelist(String dir) {
		List<File> result = new ArrayList<File>();
		// listFiles returns null when dir is missing or is not a directory, which yields an empty
		// list.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Recurses into subdirectories, so the result holds only files, never
					// directories.
					result.addAll(getfilelist(f.getPath()));
				} else {
					result.add(f);
				}
			}
		}
		return result;
	}

	/**
	 * 取得文件扩展名，包含"."
	 */
	public static String getExtention(String fileName) {
		int pos = fileName.lastIndexOf(".");
		// For "a.tar.gz" this gives ".gz"; a name without a dot gives an empty string.
		return pos < 0 ? "" : fileName.substring(pos);
	}

	public static boolean deleteFileByPath(String path) {
		return new File(path).delete();
	}

	public static boolean renameFile(String from, String to) {
		return new File(from).renameTo(new File(to));
	}
}
