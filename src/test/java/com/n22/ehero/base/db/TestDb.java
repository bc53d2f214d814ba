/*
 * Recreates target/test-ehero.db with a person table of 23 rows: id i, name "p"+i, age 10+i, and
 * birthday 2000-01-(10 + i%18).
 */
package com.n22.ehero.base.db;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/** The SQLite file of the test ehero.properties, with 23 persons. */
public class TestDb {

	public static void create() throws Exception {
		// Deleting first means each run starts with exactly 23 rows; a missing file is simply
		// skipped.
		new File("target/test-ehero.db").delete();
		try (Connection con = DriverManager.getConnection("jdbc:sqlite:target/test-ehero.db");
				Statement st = con.createStatement()) {
			st.execute("create table person (id integer, name varchar(20), age integer, birthday DATE)");
			for (int i = 1; i <= 23; i++) {
				// i=17 gives the 27th, i=18 the 10th and i=19 the 11th.
				st.execute("insert into person values (" + i + ", 'p" + i + "', " + (10 + i) + ", '2000-01-"
						+ (10 + i % 18) + "')");
			}
		}
	}
}
