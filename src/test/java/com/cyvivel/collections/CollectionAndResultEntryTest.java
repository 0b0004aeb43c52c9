/*
 * Exercises agent 701's daily collection and result entry flow through the actions: the lookups
 * and calculations the forms call, the separate and combined entry actions, and the slip list that
 * the type-2 entry keeps in the session. Expected figures are worked from the agent's rates, read
 * with rate, and stored rows are read back from agent_collection_master and
 * agent_collection_result_master. Several tests rely on running balances: a result row carries the
 * previous entry's total yene forward as magil yene, and pending jama and paid payments are
 * applied by the next result entry. The agent, game, days and helpers come from
 * CollectionsTestSupport.
 */
package com.cyvivel.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import com.cyvivel.DAO.SerialDetailsDAO;
import com.cyvivel.add.AddAgentResultEntry;
import com.cyvivel.ajax.AddSerialDetailsToSeesionValue;
import com.cyvivel.ajax.GetAgentDetailsByCode;
import com.cyvivel.ajax.GetAgentDetailsByCodeForResultEntry;
import com.cyvivel.ajax.GetCollectionCalculation;
import com.cyvivel.ajax.GetResultCalculation;
import com.cyvivel.ajax.GetResultCalculationType2;
import com.cyvivel.ajax.RefreshListDetails;
import com.cyvivel.jspRedirect.AddAgentCollectionEntryJsp;
import com.cyvivel.jspRedirect.GetSerialDetailsList;

public class CollectionAndResultEntryTest extends CollectionsTestSupport {

	/**
	 * %s takes the column name; %% keeps MySQL's '%d-%m-%Y' pattern intact through String.format,
	 * and the day is bound as a dd-MM-yyyy string.
	 */
	private static final String COLLECTION = "SELECT %s FROM agent_collection_master WHERE agent_code = '701' AND collection_entry_date = STR_TO_DATE(?,'%%d-%%m-%%Y')";
	private static final String RESULT = "SELECT %s FROM agent_collection_result_master WHERE agent_code = '701' AND result_date = STR_TO_DATE(?,'%%d-%%m-%%Y')";

	@Test
	public void collectionEntrySavesTotalCommissionAndNet() throws Exception {
		AddAgentCollectionEntryJsp form = (AddAgentCollectionEntryJsp) run("success", "AddAgentCollectionEntryJsp").getAction();
		// The entry form's game list has to include GAME for the entries below to be posted.
		assertTrue(form.getResultTypeList().containsKey(GAME));

		// A fresh response, so the content read below holds only this lookup's JSON and nothing
		// written by the earlier call.
		response = new MockHttpServletResponse();
		GetAgentDetailsByCode agent = (GetAgentDetailsByCode) run("success", "GetAgentDetailsByCode", "agentCode", "701",
				"collectionEntryDate", DAY1, "resultType", GAME).getAction();
		assertEquals(AGENT, agent.getAgentCodeName());
		assertFalse(agent.isAlreadyAdded());
		// With no entry for DAY1 yet, alreadyAdded is false and message is null.
		assertEquals("{\"agentCodeName\":\"" + AGENT + "\",\"alreadyAdded\":false,\"message\":null}", response.getContentAsString());

		GetCollectionCalculation calculation = (GetCollectionCalculation) run("success", "GetCollectionCalculation",
				"agentCodeName", AGENT, "openCollection", "400", "closeCollection", "600").getAction();
		// Open 400 plus close 600 gives a total of 1000; with an agent_commission of 5 the
		// commission is 1000 × 5 / 100 = 50, and the action reports it rounded as text.
		float commission = 1000 * rate("agent_commission") / 100;
		assertEquals(String.valueOf(Math.round(commission)), calculation.getAgentCommission());

		run("success", "AddAgentCollectionEntry", "collectionEntryDate", DAY1, "resultType", GAME, "agentCodeName", AGENT,
				"openCollection", "400", "closeCollection", "600", "totalCollection", calculation.getTotalCollection(),
				"agentCommission", calculation.getAgentCommission(), "netCollection", calculation.getNetCollection());
		// Commission and net are checked to within 0.5 because the posted commission was rounded;
		// net = 1000 − commission.
		assertEquals(1000f, number(String.format(COLLECTION, "total_collection"), DAY1), 0.01f);
		assertEquals(commission, number(String.format(COLLECTION, "agent_commission"), DAY1), 0.5f);
		assertEquals(1000 - commission, number(String.format(COLLECTION, "net_collection"), DAY1), 0.5f);
		assertEquals(GAME, query(String.format(COLLECTION, "result_type"), DAY1));
	}

	@Test
	public void resultEntryAfterPlainLoginUsesTheAgentsRates() throws Exception {
		// The test does not rely on the posted totals; it reads back the net that was stored.
		run("success", "AddAgentCollectionEntry", "collectionEntryDate", DAY1, "resultType", GAME, "agentCodeName", AGENT,
				"openCollection", "400", "closeCollection", "600", "totalCollection", "0", "agentCommission", "0", "netCollection", "1");
		float net = number(String.format(COLLECTION, "net_collection"), DAY1);
		// Ten jod at jod_rate plus a mistake amount of 5; a jod_rate of 90, for example, gives
		// 905.
		float payment = 10 * rate("jod_rate") + 5;

		GetResultCalculation calculation = (GetResultCalculation) run("success", "GetResultCalculation", "agentCodeName", AGENT,
				"jodResultAmount", "10", "spResultAmount", "0", "openResultAmount", "0", "dpResultAmount", "0", "closeResultAmount", "0",
				"tpResultAmount", "0", "jakpotResultAmount", "0", "gameResultAmount", "0", "sangamResultAmount", "0",
				"farakResultAmount", "0", "mistakeAmount", "5").getAction();
		assertEquals(payment, calculation.getTotalResultPayment(), 0.01f);

		// totalResultPayment is posted as 0, yet the stored payment below equals the worked
		// figure.
		run("success", "AddAgentResultEntry", "resultEntryDate", DAY1, "resultType", GAME, "agentCodeName", AGENT,
				"jodResultAmount", "10", "spResultAmount", "0", "openResultAmount", "0", "dpResultAmount", "0", "closeResultAmount", "0",
				"tpResultAmount", "0", "jakpotResultAmount", "0", "gameResultAmount", "0", "sangamResultAmount", "0",
				"farakResultAmount", "0", "totalResultPayment", "0", "mistakeAmount", "5");
		assertEquals(payment, number(String.format(RESULT, "total_result_payment"), DAY1), 0.01f);
		assertEquals(net, number(String.format(RESULT, "total_collection_payment"), DAY1), 0.01f);
		// If payout minus net is positive it is stored as total dene; otherwise its negative is
		// stored as total yene, and the other column is 0. A payout of 905 against a net of 950
		// gives yene 45 and dene 0.
		float dene = payment - net;
		assertEquals(Math.max(dene, 0), number(String.format(RESULT, "agent_total_dene_payment"), DAY1), 0.01f);
		assertEquals(Math.max(-dene, 0), number(String.format(RESULT, "agent_total_yene_payment"), DAY1), 0.01f);
	}

	@Test
	public void bothEntryWritesCollectionAndResultRows() throws Exception {
		// The last two amounts are jod and sp, as the rates used below show.
		bothEntry(DAY1, "400", "600", "5", "0");
		float net = number(String.format(COLLECTION, "net_collection"), DAY1);
		float payment = 5 * rate("jod_rate");
		assertEquals(payment, number(String.format(RESULT, "total_result_payment"), DAY1), 0.01f);
		// The net left after the payout is stored as both credit yene and total yene, so on this
		// day net − payout is positive.
		assertEquals(net - payment, number(String.format(RESULT, "agent_credit_yene_payment"), DAY1), 0.01f);
		assertEquals(net - payment, number(String.format(RESULT, "agent_total_yene_payment"), DAY1), 0.01f);
		// The result row points at the same collection entry id as the collection row of that day.
		assertEquals(query(String.format(COLLECTION, "collection_entry_id"), DAY1), query(String.format(RESULT, "collection_entry_id"), DAY1));
	}

	@Test
	public void typeTwoEntrySavesTheSlipsOfTheSessionAndClearsThem() throws Exception {
		AddSerialDetailsToSeesionValue slip = (AddSerialDetailsToSeesionValue) run("success", "AddSerialDetailsToSeesionValue",
				"agentCodeName", AGENT, "serialNumber", "S7001", "betType", "5", "betAmount", "10").getAction();
		float jod = 10 * rate("jod_rate");
		// Bet type 5 is priced as jod: 10 × jod_rate.
		assertEquals(jod, slip.getJodResultAmount(), 0.01f);
		slip = (AddSerialDetailsToSeesionValue) run("success", "AddSerialDetailsToSeesionValue",
				"agentCodeName", AGENT, "serialNumber", "S7002", "betType", "1", "betAmount", "20").getAction();
		// Bet type 1 is priced as open. The first slip's jod amount is still reported, because the
		// slips build up in the session.
		assertEquals(20 * rate("open_rate"), slip.getOpenResultAmount(), 0.01f);
		assertEquals(jod, slip.getJodResultAmount(), 0.01f);

		// Deleting S7002 removes it from the list, and its open amount leaves the refreshed
		// totals.
		run("success", "DeleteSerialDetailsEntry", "serialNumber", "S7002");
		List<SerialDetailsDAO> slips = ((GetSerialDetailsList) run("success", "GetSerialDetailsList").getAction()).getSerialDetailsList();
		assertEquals(1, slips.size());
		assertEquals("S7001", slips.get(0).getSerialNumber());
		RefreshListDetails totals = (RefreshListDetails) run("success", "RefreshListDetails").getAction();
		assertEquals(jod, totals.getJodResultAmount(), 0.01f);
		assertEquals(0f, totals.getOpenResultAmount(), 0.01f);

		GetResultCalculationType2 calculation = (GetResultCalculationType2) run("success", "GetResultCalculationType2",
				"jodResultAmount", String.valueOf(jod), "spResultAmount", "0", "openResultAmount", "0", "dpResultAmount", "0",
				"closeResultAmount", "0", "tpResultAmount", "0", "jakpotResultAmount", "0", "gameResultAmount", "0",
				"sangamResultAmount", "0", "farakResultAmount", "0", "mistakeAmount", "5").getAction();
		// Payout = the remaining jod amount + the mistake amount of 5.
		assertEquals(jod + 5, calculation.getTotalResultPayment(), 0.01f);

		String[] entry = { "collectionEntryDate", DAY1, "resultType", GAME, "agentCodeName", AGENT, "openCollection", "400",
				"closeCollection", "600", "totalCollection", "0", "agentCommission", "0", "netCollection", "1",
				"jodResultAmount", String.valueOf(jod), "spResultAmount", "0", "openResultAmount", "0", "dpResultAmount", "0",
				"closeResultAmount", "0", "tpResultAmount", "0", "jakpotResultAmount", "0", "gameResultAmount", "0",
				"sangamResultAmount", "0", "farakResultAmount", "0", "totalResultPayment", "0", "mistakeAmount", "5" };
		// The combined type-2 save writes both rows, copies the remaining slip into
		// agent_serial_details_master with its result amount, and removes serialdetails from the
		// HTTP session.
		run("success", "AddAgentCollectionResultBothEntryType2", entry);
		assertEquals(jod + 5, number(String.format(RESULT, "total_result_payment"), DAY1), 0.01f);
		assertEquals("S7001", query("SELECT serial_number FROM agent_serial_details_master WHERE agent_code = '701' AND result_type = ?", GAME));
		assertEquals(jod, number("SELECT result_amount FROM agent_serial_details_master WHERE agent_code = '701'"), 0.01f);
		assertNull(request.getSession().getAttribute("serialdetails"));
	}

	@Test
	public void duplicateEntriesAreFlaggedAndRepeatedSlipsAreNotAddedTwice() throws Exception {
		bothEntry(DAY1, "400", "600", "5", "0");
		GetAgentDetailsByCode collection = (GetAgentDetailsByCode) run("success", "GetAgentDetailsByCode", "agentCode", "701",
				"collectionEntryDate", DAY1, "resultType", GAME).getAction();
		// Once DAY1 holds an entry, both lookups report alreadyAdded, the collection lookup with
		// the text of message.addcollentry.alreadyadded.
		assertTrue(collection.isAlreadyAdded());
		assertEquals(collection.getText("message.addcollentry.alreadyadded"), collection.getMessage());
		GetAgentDetailsByCodeForResultEntry result = (GetAgentDetailsByCodeForResultEntry) run("success",
				"GetAgentDetailsByCodeForResultEntry", "agentCode", "701", "resultEntryDate", DAY1, "resultType", GAME).getAction();
		assertTrue(result.isAlreadyAdded());
		// The flag is per day: DAY2 is still free.
		assertFalse(((GetAgentDetailsByCode) run("success", "GetAgentDetailsByCode", "agentCode", "701",
				"collectionEntryDate", DAY2, "resultType", GAME).getAction()).isAlreadyAdded());

		run("success", "AddSerialDetailsToSeesionValue", "agentCodeName", AGENT, "serialNumber", "S7001", "betType", "5", "betAmount", "10");
		AddSerialDetailsToSeesionValue again = (AddSerialDetailsToSeesionValue) run("success", "AddSerialDetailsToSeesionValue",
				"agentCodeName", AGENT, "serialNumber", "S7001", "betType", "5", "betAmount", "10").getAction();
		// Repeating a serial number gives a message, and the totals stay at a single slip's jod
		// amount.
		assertFalse(again.getMessage() == null || again.getMessage().isEmpty());
		assertEquals(10 * rate("jod_rate"), again.getJodResultAmount(), 0.01f);
		// Bet type 11 is refused with "error".
		run("error", "AddSerialDetailsToSeesionValue", "agentCodeName", AGENT, "serialNumber", "S7002", "betType", "11", "betAmount", "10");
	}

	@Test
	public void resultEntryWithoutCollectionEntryIsRefused() throws Exception {
		AddAgentResultEntry action = (AddAgentResultEntry) run("error", "AddAgentResultEntry", "resultEntryDate", DAY1, "resultType", GAME,
				"agentCodeName", AGENT, "jodResultAmount", "10", "spResultAmount", "0", "openResultAmount", "0", "dpResultAmount", "0",
				"closeResultAmount", "0", "tpResultAmount", "0", "jakpotResultAmount", "0", "gameResultAmount", "0",
				"sangamResultAmount", "0", "farakResultAmount", "0", "totalResultPayment", "0", "mistakeAmount", "0").getAction();
		// Without a collection entry for the day, the first action error starts with the
		// collectionEntryNotFound text, and no result row is stored.
		assertTrue(action.getActionErrors().iterator().next().startsWith(action.getText("message.collectionEntryNotFound")));
		assertNull(query(String.format(RESULT, "result_entry_id"), DAY1));

		// Leaving out the amounts gives "input", and the form is filled again with the game list.
		action = (AddAgentResultEntry) run("input", "AddAgentResultEntry", "resultEntryDate", DAY1, "resultType", GAME,
				"agentCodeName", "701").getAction();
		assertTrue(action.getResultTypeList().containsKey(GAME));
	}

	@Test
	public void runningBalanceCarriesYeneIntoTheNextDay() throws Exception {
		bothEntry(DAY1, "400", "600", "5", "0");
		float yene = number(String.format(RESULT, "agent_total_yene_payment"), DAY1);
		// DAY1's net is larger than the payout of 5 × jod_rate, so a yene balance is left over.
		assertTrue(yene > 0);

		bothEntry(DAY2, "1000", "0", "0", "10");
		float net = number(String.format(COLLECTION, "net_collection"), DAY2);
		// DAY2's payout of 10 × sp_rate is larger than its net, giving a fresh dene that is stored
		// as debit dene.
		float dene = 10 * rate("sp_rate") - net;
		assertEquals(dene, number(String.format(RESULT, "agent_debit_dene_payment"), DAY2), 0.01f);
		assertEquals(yene, number(String.format(RESULT, "agent_magil_yene_payment"), DAY2), 0.01f);
		// The carried yene is stored as magil yene and set against the new dene: a dene of 400
		// with a carried yene of 45 leaves a total dene of 355 and a total yene of 0.
		assertEquals(dene - yene, number(String.format(RESULT, "agent_total_dene_payment"), DAY2), 0.01f);
		assertEquals(0f, number(String.format(RESULT, "agent_total_yene_payment"), DAY2), 0.01f);
	}

	@Test
	public void aPayoutEqualToTheCollectionKeepsTheCarriedBalance() throws Exception {
		bothEntry(DAY1, "400", "600", "5", "0");
		float yene = number(String.format(RESULT, "agent_total_yene_payment"), DAY1);
		bothEntry(DAY2, "1000", "0", "0", "6");
		// Confirms the premise of this test, that 6 × sp_rate equals the stored net.
		assertEquals(number(String.format(COLLECTION, "net_collection"), DAY2), 6 * rate("sp_rate"), 0.01f);
		// With nothing newly owed either way, the day's total yene is just the carried one.
		assertEquals(yene, number(String.format(RESULT, "agent_total_yene_payment"), DAY2), 0.01f);
	}

	@Test
	public void pendingJamaAndPaidAreAppliedTogether() throws Exception {
		String day3 = "17-01-2030";
		// Subtracting the day's credit, debit and magil terms from the totals leaves only what the
		// payments changed.
		String change = "SELECT agent_total_yene_payment - agent_total_dene_payment - agent_credit_yene_payment + agent_debit_dene_payment"
				+ " - agent_magil_yene_payment + agent_magil_dene_payment FROM agent_collection_result_master WHERE agent_code = '701' AND result_date = STR_TO_DATE(?,'%d-%m-%Y')";
		payments(DAY1);
		bothEntry(DAY1, "400", "600", "5", "0");
		// −300 is the paid 200 minus the jama 500.
		assertEquals(-300f, number(change, DAY1), 0.01f);

		payments(DAY2);
		run("success", "AddAgentCollectionEntry", "collectionEntryDate", DAY2, "resultType", GAME, "agentCodeName", AGENT,
				"openCollection", "400", "closeCollection", "600", "totalCollection", "0", "agentCommission", "0", "netCollection", "1");
		run("success", "AddAgentResultEntry", "resultEntryDate", DAY2, "resultType", GAME, "agentCodeName", AGENT,
				"jodResultAmount", "5", "spResultAmount", "0", "openResultAmount", "0", "dpResultAmount", "0", "closeResultAmount", "0",
				"tpResultAmount", "0", "jakpotResultAmount", "0", "gameResultAmount", "0", "sangamResultAmount", "0",
				"farakResultAmount", "0", "totalResultPayment", "0", "mistakeAmount", "0");
		// The same payments give the same change when collection and result are entered
		// separately.
		assertEquals(-300f, number(change, DAY2), 0.01f);

		payments(day3);
		run("success", "AddSerialDetailsToSeesionValue", "agentCodeName", AGENT, "serialNumber", "S7003", "betType", "5", "betAmount", "10");
		run("success", "AddAgentCollectionResultBothEntryType2", "collectionEntryDate", day3, "resultType", GAME, "agentCodeName", AGENT,
				"openCollection", "400", "closeCollection", "600", "totalCollection", "0", "agentCommission", "0", "netCollection", "1",
				"jodResultAmount", "5", "spResultAmount", "0", "openResultAmount", "0", "dpResultAmount", "0",
				"closeResultAmount", "0", "tpResultAmount", "0", "jakpotResultAmount", "0", "gameResultAmount", "0",
				"sangamResultAmount", "0", "farakResultAmount", "0", "totalResultPayment", "0", "mistakeAmount", "0");
		// The type-2 combined entry applies them in the same way.
		assertEquals(-300f, number(change, day3), 0.01f);
		// Every jama and paid row has its flag set, so none is left for a later entry to apply
		// again.
		assertEquals("0", query("SELECT COUNT(*) FROM agent_payment_jama_master WHERE agent_code = '701' AND payment_entry_calculated_with_result_entry = 0"));
		assertEquals("0", query("SELECT COUNT(*) FROM agent_payment_paid_master WHERE agent_code = '701' AND payment_entry_calculated_with_result_entry = 0"));
	}

	/** A jama of 500 and a paid of 200 for the agent on the day. */
	private void payments(String day) throws Exception {
		run("success", "AddAgentPaymentJamaEntry", "addAgentPaymentJamaDate", day, "agentCodeName", AGENT, "paymentJamaAmount", "500");
		run("success", "AddAgentPaymentPaidEntry", "addAgentPaymentPaidDate", day, "agentCodeName", AGENT, "paymentPaidAmount", "200");
	}

	@Test
	public void mondaysThirdEntryCarriesTheSecondEntrysTotal() throws Exception {
		String monday = "14-01-2030";
		// Rows are picked by game rather than by date, since all three entries share one Monday.
		String row = "SELECT %s FROM agent_collection_result_master WHERE agent_code = '701' AND result_type = ?";
		String[][] entries = { { GAME, "100", "5" }, { "COLL NOON", "1000", "0" }, { "COLL NIGHT", "100", "2" } };
		for (int i = 0; i < entries.length; i++) {
			// Each game gets its own row before its entry; the six-argument bothEntry takes the
			// game first, then the day.
			update("INSERT INTO game_details_master (game_id,game_name,game_status) VALUES (?,?,'ACTIVE')", 702 + i, entries[i][0]);
			bothEntry(entries[i][0], monday, entries[i][1], "0", entries[i][2], "0");
		}
		float yene = number(String.format(row, "agent_total_yene_payment"), "COLL NOON");
		float dene = number(String.format(row, "agent_debit_dene_payment"), "COLL NIGHT");
		// The second game (COLL NOON) leaves a yene, and the third (COLL NIGHT) has a smaller,
		// non-zero dene.
		assertTrue(yene > dene && dene > 0);
		// The third entry carries the second entry's total yene as magil yene, not a figure from
		// the first entry.
		assertEquals(yene, number(String.format(row, "agent_magil_yene_payment"), "COLL NIGHT"), 0.01f);
		// The carried yene covers the new dene, so total yene = yene − dene and total dene is 0.
		assertEquals(yene - dene, number(String.format(row, "agent_total_yene_payment"), "COLL NIGHT"), 0.01f);
		assertEquals(0f, number(String.format(row, "agent_total_dene_payment"), "COLL NIGHT"), 0.01f);
	}
}
