/*
 * Runs DbTool, PageDao and the query-template DAO against the SQLite file that TestDb builds.
 * Checks result-set mapping, date SQL fragments for SQLite and, by briefly rewriting
 * ehero.properties, for Oracle, then paging counts and a query built from a template.
 */
package com.n22.ehero.base.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.n22.ehero.base.web.tag.model.PageContainer;
import com.n22.ehero.base.web.tag.model.PageDao;
import com.n22.ehero.base.web.tag.model.QueryForm;
import com.n22.plat.util.factory.UtilFactory;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class DataTest {

	@BeforeAll
	static void createTable() throws Exception {
		// Rebuilds the 23-row person table once, before any test runs.
		TestDb.create();
	}

	@Test
	void resultSetToMapsWithDates() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:sqlite:target/test-ehero.db")) {
			List<Map> rows = DbTool.changeRecordsetToMapList(
					con.createStatement().executeQuery("select id, name, birthday from person where id<=2"),
					new String[] { "id", "NAME", "birthday" }, new String[] { "INTEGER", "VARCHAR", "DATE" });
			assertEquals(2, rows.size());
			// Each row also gets an "index" string counted from 1.
			assertEquals("2", rows.get(1).get("index"));
			assertEquals("p1", rows.get(0).get("name"));
			assertEquals("p1", rows.get(0).get("NAME"));
			// A column typed DATE comes back as a java.util.Date under both cases of its name.
			assertTrue(rows.get(0).get("birthday") instanceof Date);
			assertEquals(rows.get(0).get("birthday"), rows.get(0).get("BIRTHDAY"));
		}
	}

	@Test
	void dateConditionsPerDatabaseType() throws Exception {
		// On SQLite, the end date includes its whole day, up to 23:59:59.
		assertEquals("datetime(d)<=datetime('2012-01-01 23:59:59')", DbTool.beforeDate("d", "2012-01-01", "yyyy-MM-dd"));
		assertEquals("d>='2012-01-01'", DbTool.afterDate("d", "2012-01-01", "yyyy-MM-dd"));
		String date = DbTool.toDate("01/15/2000", "MM/dd/yyyy");
		assertEquals("datetime('2000-01-15 00:00:00')", date);
		try (Connection con = DriverManager.getConnection("jdbc:sqlite:target/test-ehero.db")) {
			// Days are 10 + i%18, so ids 1-4 and 19-22 fall on the 11th-14th and id 18 on the
			// 10th: nine rows before the 15th.
			assertEquals(9, con.createStatement().executeQuery("select count(*) from person where datetime(birthday)<" + date).getInt(1));
		}
		// The file is overwritten with db_type=oracle and restored in finally; the assertions rely
		// on DbTool reading it again on each call, and afterDate doubles a single quote in the
		// value.
		File props = new File(DbTool.class.getResource("/ehero.properties").toURI());
		byte[] saved = Files.readAllBytes(props.toPath());
		try {
			Files.write(props.toPath(), "db_type=oracle".getBytes());
			assertEquals("to_date('2012-01-01','yyyy-MM-dd')", DbTool.toDate("2012-01-01", "yyyy-MM-dd"));
			// Oracle's "before" moves to the next day and uses a strict <, covering all of the end
			// date.
			assertEquals("d< to_date('2012-01-02','yyyy-MM-dd')", DbTool.beforeDate("d", "2012-01-01", "yyyy-MM-dd"));
			// from the start date on, as on SQLite
			assertEquals("d>= to_date('it''s','yyyy-MM-dd')", DbTool.afterDate("d", "it's", "yyyy-MM-dd"));
		} finally {
			Files.write(props.toPath(), saved);
		}
	}

	@Test
	void pageDaoCountsAndPagesOnSqlite() {
		PageDao dao = new PageDao();
		PageContainer page = dao.initPageContainer("select * from person order by id");
		// 23 rows at page size 10 give 3 pages.
		assertEquals("23", page.getCount());
		assertEquals("3", page.getPageNum());
		assertEquals("10", page.getPageSize());
		// Page 3 holds ids 21-23; ids come back as Integer values.
		page.setCurrentPage("3");
		List<Map> rows = dao.getQueryResult(page).getQueryList();
		assertEquals(3, rows.size());
		assertEquals(21, rows.get(0).get("id"));
		assertTrue(rows.get(0).get("birthday") instanceof Date);

		// Ages are 10 + id, so age > 30 means ids 21-23: three rows on one page.
		page = dao.initPageContainer("select * from person where age > ? order by id", Arrays.asList((Object) 30));
		assertEquals("3", page.getCount());
		assertEquals("1", page.getPageNum());
		assertEquals("p21", dao.getQueryResult(page).getQueryList().get(0).get("name"));
	}

	@Test
	void queryTemplateCollectsArguments() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("name", "p2");
		request.addParameter("minAge", "33");
		// The name and minAge request parameters drive person.vm; the name comes back wrapped in %
		// for like, and minAge stays a string.
		VelocityContext context = UtilFactory.getDaoUtil().buildPrepareSQl("person.vm", new QueryForm(request));
		String sql = context.get("resultText").toString().replaceAll("\\s+", " ").trim();
		assertEquals("select * from person where 1=1 and name like ? and age >= ?", sql);
		List args = ((com.n22.ehero.base.tool.TemplateArgs) context.get("TemplateArgs")).args;
		assertEquals(Arrays.asList("%p2%", "33"), args);
		// like '%p2%' matches p2 and p20-p23, whose ages are 12 and 30-33, so only p23 passes age
		// >= 33.
		assertEquals("1", new PageDao().initPageContainer(sql, args).getCount());
	}
}
