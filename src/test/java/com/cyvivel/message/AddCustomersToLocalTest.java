/*
 * Seeds two customers in the test database: one with every copied column filled, one with only the
 * required columns. It then empties the local cyvivel table, runs AddCustomersToLocal.main, and
 * reads the copies back over a separate JDBC connection. The source rows are deleted again in a
 * finally block; the local table is emptied at the start of each run.
 */
package com.cyvivel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import com.cyvivel.ActionTestSupport;

/**
 * Copies customer_details_master into database cyvivel, which scripts/setup-db.sh creates.
 */
public class AddCustomersToLocalTest extends ActionTestSupport {

	@Test
	public void copiesCustomersToLocalDatabase() throws Exception {
		// Deleting first keeps the inserts from clashing with rows left by a run that stopped
		// early.
		update("DELETE FROM customer_details_master WHERE customer_id IN (?,?)", "9900000001", "9900000002");
		update("INSERT INTO customer_details_master (customer_id,customer_username,customer_mobile_number,wallet_balance,customer_name,customer_add_date,allow_to_add_multiple_bet) VALUES (?,?,?,?,?,?,?)",
				"9900000001", "copy1", "9900000001", 250.5, "COPY ONE", "2024-05-01", 1);
		// The second customer leaves wallet, add date and multi-bet at their defaults, so only id
		// and name are checked for it.
		update("INSERT INTO customer_details_master (customer_id,customer_username,customer_mobile_number,customer_name) VALUES (?,?,?,?)",
				"9900000002", "copy2", "9900000002", "COPY TWO");
		// Loading the driver class registers it with DriverManager before the connection is
		// opened.
		Class.forName("com.mysql.jdbc.Driver");
		Connection local = DriverManager.getConnection("jdbc:mysql://localhost:3306/cyvivel?useSSL=false", "root", "DB_PASSWORD_PLACEHOLDER");
		try {
			// The copy stops at the first customer already there, so the local table starts empty.
			local.createStatement().executeUpdate("DELETE FROM customer_details_master");
			// main is called with an empty argument array, the same way a command-line run without
			// arguments would call it.
			AddCustomersToLocal.main(new String[0]);
			ResultSet resultSet = local.createStatement().executeQuery("SELECT customer_id,customer_name,wallet_balance,customer_add_date,allow_to_add_multiple_bet FROM customer_details_master WHERE customer_id IN ('9900000001','9900000002') ORDER BY customer_id");
			assertTrue(resultSet.next());
			// The fields are joined into one string, so a single failure shows every mismatch at
			// once. getFloat reads 250.5 and getBoolean turns the stored 1 into true.
			assertEquals("9900000001 COPY ONE 250.5 2024-05-01 true", resultSet.getString(1) + " " + resultSet.getString(2) + " " + resultSet.getFloat(3) + " " + resultSet.getString(4) + " " + resultSet.getBoolean(5));
			assertTrue(resultSet.next());
			assertEquals("9900000002 COPY TWO", resultSet.getString(1) + " " + resultSet.getString(2));
			// The IN filter limits the check to these two ids, and exactly two rows must be
			// present.
			assertFalse(resultSet.next());
		} finally {
			// The local connection is closed before the source rows are deleted, and both steps
			// run even when an assertion fails.
			local.close();
			update("DELETE FROM customer_details_master WHERE customer_id IN (?,?)", "9900000001", "9900000002");
		}
	}
}
