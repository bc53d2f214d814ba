/*
 * Pins the exact SQL text, spacing included, and the argument order that SqlBuilder produces for
 * insert, update, delete, page count, paged query and CLOB update. Fields appear in the order they
 * were put into the SaveModel.
 */
package com.n22.ehero.base.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SqlBuilderTest {

	SqlBuilder builder = new SqlBuilder();

	SaveModel person() {
		SaveModel sm = new SaveModel("PERSON");
		sm.put("NAME", "Li");
		// The null AGE shows null handling: insert keeps it, plain update drops it.
		sm.put("AGE", null);
		sm.put("CITY", "Beijing");
		return sm;
	}

	@Test
	void insertListsEveryFieldInOrder() {
		SqlModel m = builder.buildInsertSql(person());
		assertEquals("insert into PERSON (NAME,AGE,CITY) values(?,?,?)", m.getSql());
		assertEquals(Arrays.asList("Li", null, "Beijing"), m.getArgValues());
	}

	@Test
	void updateSkipsNullsButContainNullKeepsThem() {
		SaveModel sm = person();
		sm.setKeyName("ID");
		sm.setKeyValue("001");
		SqlModel m = builder.buildUpdateSql(sm);
		// AGE is left out of both SET and the arguments; the key value is bound last.
		assertEquals("update  PERSON set  NAME=?, CITY=?  where ID=? ", m.getSql());
		assertEquals(Arrays.asList("Li", "Beijing", "001"), m.getArgValues());

		// The ContainNull variant keeps AGE as a null argument.
		m = builder.buildUpdateSqlContainNull(sm);
		assertEquals("update  PERSON set  NAME=?, AGE=?, CITY=?  where ID=? ", m.getSql());
		assertEquals(Arrays.asList("Li", null, "Beijing", "001"), m.getArgValues());
	}

	@Test
	void updateWithTrailingNullAndCompoundKeyDropsDanglingComma() {
		SaveModel sm = new SaveModel("PERSON");
		sm.put("NAME", "Li");
		sm.put("AGE", null);
		sm.addKey("ID", 1);
		sm.addKey("ORG", "A");
		SqlModel m = builder.buildUpdateSql(sm);
		// addKey switches to the "where 1=1 and ..." form, and a null last field must leave no
		// comma after NAME=?.
		assertEquals("update  PERSON set  NAME=? where 1=1  and ID= ?  and ORG= ? ", m.getSql());
		assertEquals(Arrays.asList("Li", 1, "A"), m.getArgValues());
	}

	@Test
	void deleteBySingleAndCompoundKey() {
		SaveModel sm = new SaveModel("PERSON");
		sm.setKeyName("ID");
		sm.setKeyValue("7");
		assertEquals("delete from PERSON where ID=? ", builder.buildDeleteSql(sm).getSql());
		sm.addKey("ID", 7);
		sm.addKey("ORG", "B");
		SqlModel m = builder.buildDeleteSql(sm);
		// Once keys are added, they replace the single key name and value in the where clause.
		assertEquals("delete from PERSON where 1=1  and ID=?  and ORG=? ", m.getSql());
		assertEquals(Arrays.asList(7, "B"), m.getArgValues());
	}

	QueryModel query(String dbType) {
		QueryModel q = new QueryModel();
		q.setSql("select * from PERSON where AGE>?");
		q.setArgs(new Object[] { 18 });
		q.setDbType(dbType);
		q.setStartRow(20);
		q.setEndRow(30);
		// With this "null" order field, the MySQL output below has no order by.
		q.setOrderField("null");
		return q;
	}

	@Test
	void pageCountWrapsTheQuery() {
		SqlModel m = builder.buildPageNumSql(query("mysql"));
		// The count is aliased rn, the key that DaoUtil.queryNum reads.
		assertEquals("select count(*) rn from (select * from PERSON where AGE>?) table_count", m.getSql());
		assertEquals(Arrays.asList(18), m.getArgValues());
	}

	@Test
	void pageQueryPerDatabase() {
		SqlModel m = builder.buildPageQuerySql(query("mysql"));
		assertEquals("select * from (select * from PERSON where AGE>?) table_A limit ?,?", m.getSql());
		// After the query's own 18, limit binds offset 20 and count 30-20=10.
		assertEquals(Arrays.asList(18, 20, 10), m.getArgValues());

		QueryModel q = query("oracle");
		q.setOrderField("NAME");
		m = builder.buildPageQuerySql(q);
		// sorted by the column before the rows are cut
		assertEquals("select * from ( select table_A.*, rownum rownum_A from (select * from (select * from PERSON where AGE>?) order by NAME) table_A"
				+ " where rownum <= ?  ) where rownum_A > ?", m.getSql());
		// Binds the end row 30 for rownum <= and the start row 20 for rownum_A >, giving rows
		// 21-30.
		assertEquals(Arrays.asList(18, 30, 20), m.getArgValues());
	}

	@Test
	void clobUpdate() {
		ClobModel clob = new ClobModel();
		clob.setTableName("DOC");
		clob.setClobField("BODY");
		clob.setClobValue("text");
		clob.setKeyName("ID");
		clob.setKeyValue("9");
		SqlModel m = builder.buildClobUpdateSql(clob);
		assertEquals("update DOC set BODY=? where ID=? ", m.getSql());
		// The CLOB value is bound before the key value.
		assertEquals(Arrays.asList("text", "9"), m.getArgValues());
	}
}
