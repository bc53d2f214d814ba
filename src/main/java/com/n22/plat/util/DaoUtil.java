/*
 * Runs paged queries over JDBC. SqlBuilder turns a QueryModel into SQL with ordered arguments,
 * query binds those arguments on a new connection and maps the rows through DbTool, and queryNum
 * and queryList wrap this with logged fallbacks. buildPrepareSQl works separately: it renders a
 * Velocity query template against a QueryForm.
 */
package com.n22.plat.util;

import com.n22.ehero.base.db.DbTool;
import com.n22.ehero.base.db.QueryModel;
import com.n22.ehero.base.db.SqlBuilder;
import com.n22.ehero.base.db.SqlModel;
import com.n22.ehero.base.file.FileTool;
import com.n22.ehero.base.tool.LogTool;
import com.n22.ehero.base.tool.PropertiesTool;
import com.n22.ehero.base.tool.TemplateArgs;
import com.n22.ehero.base.tool.TemplateTool;
import com.n22.ehero.base.web.tag.model.QueryForm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.velocity.VelocityContext;

/**
 * IDaoUtil的JDBC实现，连接参数读自ehero.properties
 */
public class DaoUtil implements IDaoUtil {

	private SqlBuilder sqlBuilder = new SqlBuilder();

	private Connection getConnection() throws Exception {
		// The properties are read and a new connection is opened on every call; nothing is pooled
		// or reused.
		PropertiesTool p = new PropertiesTool("ehero.properties", "UTF-8");
		Class.forName(p.getProperty("jdbc_driver"));
		return DriverManager.getConnection(p.getProperty("jdbc_url"), p.getProperty("jdbc_user"),
				p.getProperty("jdbc_password"));
	}

	private List query(SqlModel sqlModel) throws Exception {
		Connection con = getConnection();
		try {
			PreparedStatement ps = con.prepareStatement(sqlModel.getSql());
			for (int i = 0; i < sqlModel.getArgValues().size(); i++) {
				// JDBC parameters are numbered from 1, so argument i goes to index i+1.
				ps.setObject(i + 1, sqlModel.getArgValues().get(i));
			}
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			String[] fields = new String[meta.getColumnCount()];
			String[] fieldTypes = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				// Column labels are used, so an SQL alias such as "count(*) rn" becomes the map
				// key "rn".
				fields[i] = meta.getColumnLabel(i + 1);
				fieldTypes[i] = String.valueOf(meta.getColumnTypeName(i + 1));
			}
			// All rows are copied into maps here, before the finally block closes the connection.
			return DbTool.changeRecordsetToMapList(rs, fields, fieldTypes);
		} finally {
			con.close();
		}
	}

	public int queryNum(QueryModel queryModel) {
		try {
			List<Map> rows = query(sqlBuilder.buildPageNumSql(queryModel));
			// The count SQL names its column rn, so the single row's rn value is the total; any
			// error, including an empty result, gives 0.
			return Integer.parseInt(rows.get(0).get("rn").toString());
		} catch (Exception e) {
			LogTool.error(DaoUtil.class, e);
			return 0;
		}
	}

	public List queryList(QueryModel queryModel) {
		try {
			return query(sqlBuilder.buildPageQuerySql(queryModel));
		} catch (Exception e) {
			LogTool.error(DaoUtil.class, e);
			// Errors give an empty list, so the caller sees a failure the same way as no rows.
			return new ArrayList();
		}
	}

	/**
	 * 用/template/query/下的模板生成预编译SQL，参数收集在TemplateArgs中
	 */
	public VelocityContext buildPrepareSQl(String queryTemplate, QueryForm queryForm) {
		// The TemplateArgs put into the form collects the ? arguments the template emits; callers
		// read it back from the returned context next to resultText.
		queryForm.put("TemplateArgs", new TemplateArgs());
		String template = FileTool.readFile(FileTool.getRealPath("/template/query/" + queryTemplate));
		return TemplateTool.eval(queryForm, template);
	}
}
