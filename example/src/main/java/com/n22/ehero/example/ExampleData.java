/*
 * Prepares the example application when Spring passes in the servlet context: it creates the
 * upload folder and a temp/button folder under the web root. It then opens a connection with the
 * JDBC driver and URL read from ehero.properties and rebuilds the person table with 23 generated
 * rows.
 */
package com.n22.ehero.example;

import com.n22.ehero.base.tool.PropertiesTool;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.servlet.ServletContext;

import org.springframework.web.context.ServletContextAware;

/**
 * 启动时建好示例数据库和上传、按钮图片目录
 */
public class ExampleData implements ServletContextAware {

	public void setServletContext(ServletContext context) {
		// the folder UploadAction saves to: its path is the web root's real path + "..//uploadFile//"
		new File(context.getRealPath("/") + "..//uploadFile//").mkdirs();
		new File(context.getRealPath("/"), "temp/button").mkdirs();
		PropertiesTool p = new PropertiesTool("ehero.properties", "UTF-8");
		try {
			Class.forName(p.getProperty("jdbc_driver"));
			Connection con = DriverManager.getConnection(p.getProperty("jdbc_url"));
			Statement st = con.createStatement();
			// Dropping the table first lets every start rebuild it from scratch, so restarts do
			// not pile up duplicate rows.
			st.execute("drop table if exists person");
			st.execute("create table person (id integer, name varchar(20), age integer, birthday DATE)");
			for (int i = 1; i <= 23; i++) {
				// For i = 5 the row is (5, '人员5', 25, '1990-01-15'); i % 18 keeps the day between
				// 10 and 27, so i = 18 wraps back to day 10.
				st.execute("insert into person values (" + i + ", '人员" + i + "', " + (20 + i) + ", '1990-01-" + (10 + i % 18) + "')");
			}
			con.close();
		} catch (Exception e) {
			// Any failure, including a missing driver class or a bad URL, is rethrown unchecked,
			// so the error propagates out of setServletContext.
			throw new IllegalStateException(e);
		}
	}
}
