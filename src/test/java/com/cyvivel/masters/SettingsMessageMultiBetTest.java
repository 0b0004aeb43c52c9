/*
 * Exercises three admin features: the rate settings screens, the two-line banner message, and the
 * per-customer switch that allows multiple bets. A rate type is a group of name/value rows in
 * setting_master sharing one setting_type. These tests use TYPE-400, plus customer 400 with
 * mobiles starting 94000, and remove them before and after each test. The banner table is not
 * scoped to test rows, so the banner test snapshots every column first and writes the values back
 * in a finally block instead of deleting.
 */
package com.cyvivel.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.jspRedirect.MessageUpdateJsp;
import com.cyvivel.jspRedirect.SettingsUpdateJsp;
import com.cyvivel.jspRedirect.UpdateSetting2Jsp;
import com.opensymphony.xwork2.ActionProxy;

/** Rate settings per type, the banner message and multi-bet by mobile number. */
public class SettingsMessageMultiBetTest extends ActionTestSupport {

	/**
	 * These are the eleven settings_name values that make up one rate type. Seeding each with
	 * value 1 gives TYPE-400 a complete set for the edit form to load.
	 */
	private static final String[] RATES = { "agent_commission", "jod_rate", "open_rate", "close_rate", "jakpot_rate", "sangam_rate",
			"sp_rate", "dp_rate", "tp_rate", "game_rate", "farak_rate" };

	@Before
	public void cleanUp() throws Exception {
		// Only TYPE-400 rows are removed; other rate types, including TYPE-1, which the first page
		// reads, are left alone.
		update("DELETE FROM setting_master WHERE setting_type = 'TYPE-400'");
		update("DELETE FROM customer_details_master WHERE customer_id = '400' OR customer_mobile_number LIKE '94000%'");
	}

	@After
	public void tearDownRows() throws Exception {
		cleanUp();
	}

	/**
	 * Returns alternating parameter names and values for UpdateSettings. Only the type and the jod
	 * rate vary, so a valid call and an invalid one differ in a single field.
	 */
	private static String[] rateParams(String type, String jodRate) {
		return new String[] { "settingType", type, "agentCommission", "5", "jodRate", jodRate, "openRate", "9.5", "closeRate", "9.5",
				"jakPotRate", "1000", "sangamRate", "10000", "spRate", "150", "dpRate", "300", "tpRate", "700", "gameRate", "90",
				"farakRate", "8" };
	}

	@Test
	public void rateSettingsLoadAndSavePerType() throws Exception {
		for (String rate : RATES) {
			// The rate name is bound to the placeholder, and every row gets the value '1'.
			update("INSERT INTO setting_master (setting_type,settings_name,settings_value) VALUES ('TYPE-400',?,'1')", rate);
		}
		login();
		ActionProxy proxy = proxy("SettingsUpdateJsp");
		assertEquals("success", proxy.execute());
		SettingsUpdateJsp typeOne = (SettingsUpdateJsp) proxy.getAction();
		// With no type chosen, the settings page shows TYPE-1. The expected value comes from the
		// database because this test does not create TYPE-1 rows.
		assertEquals(query("SELECT settings_value FROM setting_master WHERE setting_type = 'TYPE-1' AND settings_name = 'jod_rate'"), typeOne.getJodRate());
		// The type list is a map keyed by type name, and it includes the type just seeded.
		assertTrue(typeOne.getSettingTypeList().containsKey("TYPE-400"));

		// settingTypeHidden selects which type the second form loads; farak_rate comes back as the
		// seeded "1".
		proxy = proxy("UpdateSetting2Jsp", "settingTypeHidden", "TYPE-400");
		assertEquals("success", proxy.execute());
		assertEquals("1", ((UpdateSetting2Jsp) proxy.getAction()).getFarakRate());
		assertEquals("TYPE-400", ((UpdateSetting2Jsp) proxy.getAction()).getSettingType());

		// One call rewrites every rate of the type: jod_rate becomes 95 and farak_rate becomes 8
		// from the fixed parameters.
		assertEquals("success", proxy("UpdateSettings", rateParams("TYPE-400", "95")).execute());
		assertEquals("95", query("SELECT settings_value FROM setting_master WHERE setting_type = 'TYPE-400' AND settings_name = 'jod_rate'"));
		assertEquals("8", query("SELECT settings_value FROM setting_master WHERE setting_type = 'TYPE-400' AND settings_name = 'farak_rate'"));

		// The non-numeric "ninety" gives "input", and jod_rate keeps its earlier 95, so this
		// refused call did not write that rate.
		assertEquals("input", proxy("UpdateSettings", rateParams("TYPE-400", "ninety")).execute());
		assertEquals("95", query("SELECT settings_value FROM setting_master WHERE setting_type = 'TYPE-400' AND settings_name = 'jod_rate'"));
	}

	@Test
	public void bannerMessageIsSaved() throws Exception {
		// These are all the banner columns the update writes, listed in the order the restore
		// statement binds them.
		String[] columns = { "line1_message", "line2_message", "line1_message_date_from", "line1_message_date_to", "line2_message_date_from",
				"line2_message_date_to", "show_message_to_agent", "show_message_to_customer" };
		Object[] saved = new Object[columns.length];
		for (int i = 0; i < columns.length; i++) {
			// Column names are concatenated into the SQL; they come only from the fixed array
			// above.
			saved[i] = query("SELECT " + columns[i] + " FROM user_message_master");
		}
		try {
			login();
			assertEquals("success", proxy("MessageUpdateJsp").execute());

			assertEquals("success", proxy("UpdateMessage", "line1Message", "MST line one", "line2Message", "MST line two",
					"line1FromDate", "01-04-2024", "line1ToDate", "30-04-2024", "line2FromDate", "02-04-2024", "line2ToDate", "29-04-2024",
					"showToAgent", "true", "showToCustomer", "false").execute());
			assertEquals("MST line one", query("SELECT line1_message FROM user_message_master"));
			// Dates go in as dd-MM-yyyy and are stored as yyyy-MM-dd: 30-04-2024 becomes
			// 2024-04-30.
			assertEquals("2024-04-30", query("SELECT line1_message_date_to FROM user_message_master"));
			// The showToAgent/showToCustomer flags are stored as 1 and 0.
			assertEquals("1", query("SELECT show_message_to_agent FROM user_message_master"));
			assertEquals("0", query("SELECT show_message_to_customer FROM user_message_master"));

			ActionProxy proxy = proxy("MessageUpdateJsp");
			assertEquals("success", proxy.execute());
			MessageUpdateJsp form = (MessageUpdateJsp) proxy.getAction();
			// When the form loads again, the stored 2024-04-02 is turned back into 02-04-2024.
			assertEquals("02-04-2024", form.getLine2FromDate());
			assertEquals(Boolean.TRUE, form.getShowToAgent());
		} finally {
			// String.join plus the trailing " = ?" gives "line1_message = ?,line2_message = ?,…
			// show_message_to_customer = ?", one placeholder per saved value in order. With no
			// WHERE clause, every row gets the snapshot.
			update("UPDATE user_message_master SET " + String.join(" = ?,", columns) + " = ?", saved);
		}
	}

	@Test
	public void multiBetIsSwitchedByMobileNumber() throws Exception {
		// allow_to_add_multiple_bet is left unset, so the switch alone sets it in this test.
		update("INSERT INTO customer_details_master (customer_id,customer_username,customer_mobile_number,customer_name) VALUES ('400','mstcust','9400000400','MST CUSTOMER')");
		login();
		assertEquals("success", proxy("EnableDisableMultiBetJsp").execute());

		// ENABLE stores 1 and DISABLE stores 0, both found by mobile number rather than customer
		// id.
		assertEquals("success", proxy("DisableEnableMultiBetOption", "mobileNumber", "9400000400", "optionType", "ENABLE").execute());
		assertEquals("1", query("SELECT allow_to_add_multiple_bet FROM customer_details_master WHERE customer_id = '400'"));
		assertEquals("success", proxy("DisableEnableMultiBetOption", "mobileNumber", "9400000400", "optionType", "DISABLE").execute());
		assertEquals("0", query("SELECT allow_to_add_multiple_bet FROM customer_details_master WHERE customer_id = '400'"));
	}

	@Test
	public void multiBetRefusesUnknownNumberOrMissingOption() throws Exception {
		update("INSERT INTO customer_details_master (customer_id,customer_username,customer_mobile_number,customer_name) VALUES ('400','mstcust','9400000400','MST CUSTOMER')");
		login();
		// This number fits the cleanup pattern but has no customer row, so the call is refused.
		assertEquals("input", proxy("DisableEnableMultiBetOption", "mobileNumber", "9400000499", "optionType", "ENABLE").execute());
		assertEquals("input", proxy("DisableEnableMultiBetOption", "mobileNumber", "9400000400", "optionType", "").execute());
		// The column still reads 0, so neither refused call changed the existing customer.
		assertEquals("0", query("SELECT allow_to_add_multiple_bet FROM customer_details_master WHERE customer_id = '400'"));
	}
}
