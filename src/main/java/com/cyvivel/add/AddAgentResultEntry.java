/*
 * Records one agent result entry through a Struts action whose validate() and execute() share the
 * submitted fields and the session map. Under the default Struts interceptor stack validate() runs
 * first, and any action error it adds stops execute() from running. execute() rates and sums the
 * ten result amounts, nets the total against the matching collection row, and carries forward the
 * earlier yene and dene totals; on a Monday's first entry these come from the balance table. It
 * then applies the agent's jama and paid totals and inserts one row inside a single transaction.
 * The commit happens only after both the insert and the jama/paid marking succeed; every other
 * path is rolled back in the finally block.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetActiveGameListWithOutAll;
import com.cyvivel.utils.GetAgentPaymentPaidAmount;
import com.cyvivel.utils.GetAgentPaymentReceivedAmount;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetSameDayResultEntryStatus;
import com.cyvivel.utils.GetSettingListBySettingType;
import com.cyvivel.utils.UpdateAgentJamaPaidEntryCalculatedStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Struts action that records one result entry for an agent. It derives the total from the rates of
 * the agent's rate type, nets it against that day's collection and the carried and jama/paid
 * amounts, then inserts a row into agent_collection_result_master.
 */
public class AddAgentResultEntry extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;

	/**
	 * Injected through setSession. execute() reads "login" and "db" from it and, after a
	 * successful entry, writes "resultworkingdate" and "sessionResultType".
	 */
	private SessionMap<String, Object> sessionMap;
	/**
	 * Starts as an empty map. validate() replaces it on every call, so the form's result type
	 * choices are refilled even when validation fails.
	 */
	private Map<String, String> resultTypeList = new HashMap<String, String>();

	/**
	 * Must equal the result_type of the agent's collection row for the date. It is also stored in
	 * the new result row and in the session.
	 */
	private String resultType;

	/**
	 * Expected as dd-MM-yyyy text. The same text is parsed by SimpleDateFormat for the weekday and
	 * passed to MySQL STR_TO_DATE with '%d-%m-%Y', so both sides must accept that format.
	 */
	private String resultEntryDate;
	/**
	 * Dash-separated text. Part 0 is the agent code used in every query and part 1 is the name
	 * shown in messages and stored in the row. validate() requires at least three parts.
	 */
	private String agentCodeName;

	/**
	 * Each of the ten result amounts is multiplied by its rate for the total. The raw, unrated
	 * value is what gets inserted.
	 */
	private Float jodResultAmount;
	private Float spResultAmount;
	private Float openResultAmount;
	private Float dpResultAmount;
	private Float closeResultAmount;
	private Float tpResultAmount;
	private Float jakpotResultAmount;
	private Float gameResultAmount;
	private Float sangamResultAmount;
	private Float farakResultAmount;
	/**
	 * Whatever value is submitted only has to pass validate(). execute() overwrites it with the
	 * rated sum plus mistakeAmount before anything reads it.
	 */
	private Float totalResultPayment;

	/**
	 * Added on top of the rated sum and also stored on its own as mistake_payment.
	 */
	private Float mistakeAmount;

	/**
	 * Returns "success" only when the result row is inserted, the jama/paid marking passes and the
	 * commit succeeds. Every other outcome is "error" with an action error or message. Both
	 * outcomes are set in every branch.
	 */
	public String execute() {
		String returnValue = "login";

		// Proceeds only with a session holding "login". The "db" entry picks the connection, and
		// the settings of the agent's rate type supply the rates.
		if (this.getSessionMap() != null
				&& this.getSessionMap().get("login") != null) {

			Connection conn = null;
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			String selectSQL = "";

			// This key selects which database GetDBConnection connects to. It is read once and
			// used for this request's single connection.
			String db = (String) getSessionMap().get("db");

			Date currentDate = new Date();
			long t = currentDate.getTime();
			// The time of this request, stored as result_entry_time in the new row.
			Time currentTime = new Time(t);

			// Parsing unreadable text throws ParseException. The generic Exception handler catches
			// it, and because this happens before the connection is opened there is nothing to
			// roll back.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"dd-MM-yyyy");

			try {

				// The agent code, the text before the first dash, selects the agent's rate type,
				// and that type selects the settings map. This lookup runs before any connection
				// is opened here.
				HashMap<String, String> settingsMap = GetSettingListBySettingType.getSettingList(
						this.getSessionMap(), GetAgentRateTypeByAgentId.getAgentRateType(
								this.getAgentCodeName().split("-")[0], this.getSessionMap()));

				// The settings must hold a numeric string for each of the ten rate keys. A missing
				// or malformed one throws here, and the entry ends in the generic error handler
				// before any database work.
				float jodAmt = this.getJodResultAmount()
						* Float.parseFloat(settingsMap.get("jod_rate"));

				// The amount getters return Float, and each is unboxed here, so a null amount
				// would throw. validate() rejects null amounts before execute() runs.
				float spAmt = this.getSpResultAmount()
						* Float.parseFloat(settingsMap.get("sp_rate"));

				float openAmt = this.getOpenResultAmount()
						* Float.parseFloat(settingsMap.get("open_rate"));

				float dpAmt = this.getDpResultAmount()
						* Float.parseFloat(settingsMap.get("dp_rate"));

				float closeAmt = this.getCloseResultAmount()
						* Float.parseFloat(settingsMap.get("close_rate"));

				float tpAmount = this.getTpResultAmount()
						* Float.parseFloat(settingsMap.get("tp_rate"));

				float jaklpotAmt = this.getJakpotResultAmount()
						* Float.parseFloat(settingsMap.get("jakpot_rate"));

				float gameAmt = this.getGameResultAmount()
						* Float.parseFloat(settingsMap.get("game_rate"));

				float sangamAmt = this.getSangamResultAmount()
						* Float.parseFloat(settingsMap.get("sangam_rate"));

				float farakAmt = this.getFarakResultAmount()
						* Float.parseFloat(settingsMap.get("farak_rate"));

				// Example: jod 10 at a jod_rate of 9 with every other amount 0 gives 90. A mistake
				// amount of 5 then makes the total result payment 95.
				float calculatedTotal = jodAmt + spAmt + openAmt + dpAmt
						+ closeAmt + tpAmount + jaklpotAmt + gameAmt
						+ sangamAmt + farakAmt;

				this.setTotalResultPayment(calculatedTotal
						+ this.getMistakeAmount());

				Date resultentryDate = simpleDateFormat.parse(this
						.getResultEntryDate());

				// 0-agent code 1-agent name
				String agentData[] = this.getAgentCodeName().split("-");

				// One connection carries every read and the insert that follow, so they all share
				// one transaction.
				conn = GetDBConnection.getDBConnection(db);
				// The result row is kept only when the whole entry succeeds.
				conn.setAutoCommit(false);

				// The weekday text is English; the Monday branch is taken when this yields "Mon".
				SimpleDateFormat formatter = new SimpleDateFormat("EE", Locale.ENGLISH);
				// The weekday chooses between the Monday and non-Monday ways of finding the
				// carried yene and dene amounts.
				String day = formatter.format(resultentryDate);

				// Stays 1 when the table is empty or its top id is NULL; otherwise the id is the
				// highest one plus one. Example: a highest id of 41 gives 42.
				int resultEntryId = 1;
				// Called on this transaction's connection before the highest id is read. The
				// insert below then uses that id plus one within the same transaction.
				GetDBConnection.lockNextId(conn, "agent_collection_result_master");
				selectSQL = "SELECT result_entry_id FROM agent_collection_result_master ORDER BY result_entry_id DESC LIMIT 1";
				statement = conn.prepareStatement(selectSQL);
				resultSet = statement.executeQuery();

				if (resultSet.next() && resultSet.getString(1) != null) {

					resultEntryId = resultSet.getInt(1);
					resultEntryId++;
				}

				// Closed and nulled before the variables are reused, so the finally block only
				// closes whatever is still open.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}

				if (statement != null) {
					statement.close();
					statement = null;
				}

				// Only the first row matching the date, agent code and result type is used. Its id
				// is linked to the result row and its net_collection is netted against the total.
				selectSQL = "SELECT collection_entry_id,net_collection FROM agent_collection_master WHERE collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND agent_code = ? AND result_type = ?";
				statement = conn.prepareStatement(selectSQL);
				statement.setString(1, this.getResultEntryDate());
				statement.setString(2, agentData[0]);
				statement.setString(3, this.getResultType());
				resultSet = statement.executeQuery();

				boolean alreadyCollectionEntry = false;
				int collectionEntryId = 0;

				float netCollection = 0;

				if (resultSet.next()) {
					alreadyCollectionEntry = true;
					collectionEntryId = resultSet.getInt(1);
					netCollection = resultSet.getFloat(2);

				}

				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}

				if (statement != null) {
					statement.close();
					statement = null;
				}

				// With no matching collection row nothing is written, and the entry ends with the
				// collectionEntryNotFound error.
				if (alreadyCollectionEntry) {

					float agentTodaysYeneAmount = 0;
					float agentTodaysDeneAmount = 0;

					float magilYeneAmt = 0;
					float magilDeneAmt = 0;

					float agentTotalYeneAmount = 0;
					float agentTotalDeneAmount = 0;

					// Today's yene and dene end up with at most one of them positive. Example: a
					// total of 95 against a net collection of 120 gives yene 25 and dene 0. A
					// total of 150 gives dene 30 and yene 0. Equal amounts leave both at 0.
					float agentPayment = this.getTotalResultPayment()
							- netCollection;

					if (agentPayment < 0) {
						agentTodaysYeneAmount = netCollection
								- this.getTotalResultPayment();
					} else {
						agentTodaysDeneAmount = agentPayment;
					}

					if (!day.equalsIgnoreCase("Mon")) {

						String getMagilYeneDeneSQL = "";
						PreparedStatement getMagilYeneDenePSMT = null;
						ResultSet getMagilYeneDeneRS = null;

						// If another entry already exists for this agent on this date, the carried
						// amounts come from that day's latest row. Otherwise they come from the
						// latest row dated before it.
						boolean isTodaysOtherEntryDone = GetSameDayResultEntryStatus
								.isSameDayResultEntryDone(this.getSessionMap(),
										agentData[0], this.getResultEntryDate());

						if (isTodaysOtherEntryDone) {

							getMagilYeneDeneSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')"
									+ "ORDER BY result_entry_id DESC LIMIT 1";

						} else {

							getMagilYeneDeneSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master WHERE agent_code = ? AND result_date < STR_TO_DATE(?,'%d-%m-%Y') ORDER BY result_entry_id DESC LIMIT 1";

						}

						getMagilYeneDenePSMT = conn
								.prepareStatement(getMagilYeneDeneSQL);

						getMagilYeneDenePSMT.setString(1, agentData[0]);

						getMagilYeneDenePSMT.setString(2,
								this.getResultEntryDate());

						getMagilYeneDeneRS = getMagilYeneDenePSMT
								.executeQuery();

						// With no earlier row, the carried yene and dene stay 0. An exception
						// while reading them is swallowed and leaves whatever was read so far.
						if (getMagilYeneDeneRS.next()) {

							try {
								magilYeneAmt = getMagilYeneDeneRS.getFloat(1);

								magilDeneAmt = getMagilYeneDeneRS.getFloat(2);
							} catch (Exception e) {
							}
						}

						if (getMagilYeneDeneRS != null) {
							getMagilYeneDeneRS.close();
							getMagilYeneDeneRS = null;
						}

						if (getMagilYeneDenePSMT != null) {
							getMagilYeneDenePSMT.close();
							getMagilYeneDenePSMT = null;
						}

						// The rules below run in order, and a later one can overwrite an earlier
						// one. Example: today yene 25 with a carried yene of 40 and dene of 0 ends
						// as yene 65, dene 0.
						agentTotalYeneAmount = magilYeneAmt;
						agentTotalDeneAmount = magilDeneAmt;
						if (agentTodaysYeneAmount > 0 && magilYeneAmt >= 0) {

							agentTotalYeneAmount = agentTodaysYeneAmount
									+ magilYeneAmt;

							agentTotalDeneAmount = 0;
						}

						// Example: today dene 30 against a carried yene of 40 gives yene 10 here.
						// The next check, 30 > 40, does not fire, so yene 10 stands.
						if ((agentTodaysDeneAmount > 0) && (magilYeneAmt >= 0)) {

							if (magilYeneAmt > agentTodaysDeneAmount) {
								agentTotalYeneAmount = magilYeneAmt
										- agentTodaysDeneAmount;
								agentTotalDeneAmount = 0;
							} else {
								agentTotalYeneAmount = agentTodaysDeneAmount
										- magilYeneAmt;
								agentTotalDeneAmount = 0;
							}

						}

						// Example: today dene 30, carried yene 0 and carried dene 20. The rule
						// above sets yene 30, this rule replaces it with dene 30 and yene 0, and
						// the last rule adds the carried 20 to give dene 50.
						if (agentTodaysDeneAmount > magilYeneAmt) {
							agentTotalDeneAmount = agentTodaysDeneAmount
									- magilYeneAmt;
							agentTotalYeneAmount = 0;
						}

						if (agentTodaysYeneAmount > 0 && magilDeneAmt > 0) {

							if (agentTodaysYeneAmount > magilDeneAmt) {

								agentTotalYeneAmount = agentTotalYeneAmount
										- magilDeneAmt;

								agentTotalDeneAmount = 0;

							} else {

								agentTotalDeneAmount = magilDeneAmt
										- agentTodaysYeneAmount;

								agentTotalYeneAmount = 0;
							}

						}

						if (agentTodaysDeneAmount > 0 && magilDeneAmt > 0) {

							agentTotalDeneAmount = agentTotalDeneAmount
									+ magilDeneAmt;
							agentTotalYeneAmount = 0;
						}

					} else if (day.equalsIgnoreCase("Mon")) {

						boolean isTodaysOtherEntryDone = GetSameDayResultEntryStatus
								.isSameDayResultEntryDone(this.getSessionMap(),
										agentData[0], this.getResultEntryDate());

						float getLastWeekYeneAmt = 0;

						float getLastWeekDeneAmt = 0;

						// The balance table is read only when this is the agent's first entry of
						// the day. Later entries start from 0 plus the same-day result row.
						if (!isTodaysOtherEntryDone) {

							String getLastWeekYeneDeneBakiSQL = "SELECT agent_yene_baki_amount,agent_dene_baki_amount FROM agent_balance_entry_master "
									+ "WHERE agent_balance_date = STR_TO_DATE(?,'%d-%m-%Y') AND agent_code = ?";

							PreparedStatement getLastWeekYeneDenePSMT = conn
									.prepareStatement(getLastWeekYeneDeneBakiSQL);

							getLastWeekYeneDenePSMT.setString(1,
									getResultEntryDate());
							getLastWeekYeneDenePSMT.setString(2, agentData[0]);

							ResultSet getLastWeekYeneDeneRS = getLastWeekYeneDenePSMT
									.executeQuery();

							if (getLastWeekYeneDeneRS.next()) {

								getLastWeekYeneAmt = getLastWeekYeneDeneRS
										.getFloat(1);

								getLastWeekDeneAmt = getLastWeekYeneDeneRS
										.getFloat(2);

							}

							if (getLastWeekYeneDeneRS != null) {
								getLastWeekYeneDeneRS.close();
								getLastWeekYeneDeneRS = null;
							}

							if (getLastWeekYeneDenePSMT != null) {
								getLastWeekYeneDenePSMT.close();
								getLastWeekYeneDenePSMT = null;
							}

						}

						String getMondaysDeatilsSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment "
								+ "FROM agent_collection_result_master "
								+ "WHERE result_date = STR_TO_DATE(?,'%d-%m-%Y') AND agent_code = ? ORDER BY result_entry_id DESC LIMIT 1";

						PreparedStatement getMondayDetailsPSMT = conn
								.prepareStatement(getMondaysDeatilsSQL);

						getMondayDetailsPSMT.setString(1, this
								.getResultEntryDate());
						getMondayDetailsPSMT.setString(2, agentData[0]);

						ResultSet getMondayDetailsRS = getMondayDetailsPSMT
								.executeQuery();

						// The latest row for this date and agent is added to the balance amounts.
						if (getMondayDetailsRS.next()) {

							magilYeneAmt = getLastWeekYeneAmt
									+ getMondayDetailsRS.getFloat(1);

							magilDeneAmt = getLastWeekDeneAmt
									+ getMondayDetailsRS.getFloat(2);

						} else {
							magilYeneAmt = getLastWeekYeneAmt;
							magilDeneAmt = getLastWeekDeneAmt;
						}

						// These rules match the non-Monday rules in order and effect. The only
						// difference is that the second rule requires the carried yene to be
						// strictly above 0.
						agentTotalYeneAmount = magilYeneAmt;
						agentTotalDeneAmount = magilDeneAmt;
						if (agentTodaysYeneAmount > 0 && magilYeneAmt >= 0) {

							agentTotalYeneAmount = agentTodaysYeneAmount
									+ magilYeneAmt;

							agentTotalDeneAmount = 0;
						}

						if ((agentTodaysDeneAmount > 0) && (magilYeneAmt > 0)) {

							if (magilYeneAmt > agentTodaysDeneAmount) {
								agentTotalYeneAmount = magilYeneAmt
										- agentTodaysDeneAmount;
								agentTotalDeneAmount = 0;
							} else {
								agentTotalYeneAmount = agentTodaysDeneAmount
										- magilYeneAmt;
								agentTotalDeneAmount = 0;
							}

						}

						if (agentTodaysDeneAmount > magilYeneAmt) {
							agentTotalDeneAmount = agentTodaysDeneAmount
									- magilYeneAmt;
							agentTotalYeneAmount = 0;
						}

						if (agentTodaysYeneAmount > 0 && magilDeneAmt > 0) {

							if (agentTodaysYeneAmount > magilDeneAmt) {

								agentTotalYeneAmount = agentTotalYeneAmount
										- magilDeneAmt;

								agentTotalDeneAmount = 0;

							} else {

								agentTotalDeneAmount = magilDeneAmt
										- agentTodaysYeneAmount;

								agentTotalYeneAmount = 0;
							}

						}

						if (agentTodaysDeneAmount > 0 && magilDeneAmt > 0) {

							agentTotalDeneAmount = agentTotalDeneAmount
									+ magilDeneAmt;
							agentTotalYeneAmount = 0;
						}

						// Closed only after the arithmetic, although the row was already read
						// above.
						if (getMondayDetailsRS != null) {
							getMondayDetailsRS.close();
							getMondayDetailsRS = null;
						}

						if (getMondayDetailsPSMT != null) {
							getMondayDetailsPSMT.close();
							getMondayDetailsPSMT = null;
						}

					}

					// Jama and paid totals for the agent adjust the netted result: jama lowers and
					// paid raises the yene side. Both totals being positive are offset last.
					float agentAmountJama = GetAgentPaymentReceivedAmount
							.getAgentPaymentReceivedAmt(agentData[0],
									this.getSessionMap());

					float agentAmountPaid = GetAgentPaymentPaidAmount
							.getAgentPaymentPaidAmt(agentData[0],
									this.getSessionMap());

					// The branches are exclusive and the first match wins. Example: yene 100, dene
					// 0, jama 30 and paid 0 gives yene 70, while a jama of 150 would instead give
					// dene 50 and yene 0.
					if (agentTotalYeneAmount >= 0 && agentTotalDeneAmount == 0
							&& agentAmountJama > 0 && agentAmountPaid == 0) {
						if (agentTotalYeneAmount < agentAmountJama) {
							agentTotalDeneAmount = agentAmountJama
									- agentTotalYeneAmount;
							agentTotalYeneAmount = 0;
						} else {
							agentTotalYeneAmount = agentTotalYeneAmount
									- agentAmountJama;
							agentTotalDeneAmount = 0;
						}
					} else if (agentTotalYeneAmount >= 0
							&& agentTotalDeneAmount == 0 && agentAmountJama == 0
							&& agentAmountPaid > 0) {
						// Example: yene 100 with paid 40 and no jama gives yene 140.
						agentTotalYeneAmount = agentTotalYeneAmount
								+ agentAmountPaid;

					} else if (agentTotalYeneAmount == 0
							&& agentTotalDeneAmount > 0 && agentAmountJama > 0
							&& agentAmountPaid == 0) {
						// Example: dene 50 with jama 20 and no paid gives dene 70.
						agentTotalDeneAmount = agentTotalDeneAmount
								+ agentAmountJama;
					} else if (agentTotalYeneAmount == 0
							&& agentTotalDeneAmount > 0 && agentAmountJama == 0
							&& agentAmountPaid > 0) {

						// Example: dene 50 with paid 80 gives yene 30 and dene 0. With paid 20 it
						// gives dene 30 instead.
						if (agentTotalDeneAmount > agentAmountPaid) {
							agentTotalDeneAmount = agentTotalDeneAmount
									- agentAmountPaid;
							agentTotalYeneAmount = 0;

						} else {
							agentTotalYeneAmount = agentAmountPaid
									- agentTotalDeneAmount;
							agentTotalDeneAmount = 0;
						}

					} else if (agentAmountJama > 0 && agentAmountPaid > 0) {

						// Both pending. Example: yene 425, jama 500, paid 200 gives yene 125.
						float balance = agentTotalYeneAmount - agentTotalDeneAmount
								- agentAmountJama + agentAmountPaid;
						if (balance > 0) {
							agentTotalYeneAmount = balance;
							agentTotalDeneAmount = 0;
						} else {
							agentTotalDeneAmount = -balance;
							agentTotalYeneAmount = 0;
						}

					} else if (agentTotalYeneAmount > 0
							&& agentTotalDeneAmount > 0) {

						// Reached only when no jama/paid branch matched and both totals are
						// positive. Example: yene 80 and dene 30 give yene 50. Equal totals are
						// left as they are.
						if (agentTotalYeneAmount > agentTotalDeneAmount) {
							agentTotalYeneAmount = agentTotalYeneAmount
									- agentTotalDeneAmount;
							agentTotalDeneAmount = 0;
						} else if (agentTotalYeneAmount < agentTotalDeneAmount) {
							agentTotalDeneAmount = agentTotalYeneAmount
									- agentTotalDeneAmount;
							agentTotalYeneAmount = 0;
						}

					}

					// The 28 placeholders follow this column list, whose result order (jod, open,
					// close, jakpot, sangam, sp, dp, tp, game, farak) differs from the field
					// order. Indices 8 to 17 must follow the columns.
					selectSQL = "INSERT INTO agent_collection_result_master (result_entry_id,collection_entry_id,result_date,result_entry_time,"
							+ "result_type,agent_code,agent_name,jod_result,open_result,close_result,jakpot_result,sangam_result,sp_result,"
							+ "dp_result,tp_result,game_result,farak_result,total_result_payment,total_collection_payment,mistake_payment,agent_credit_yene_payment,"
							+ "agent_debit_dene_payment,agent_magil_yene_payment,agent_magil_dene_payment,agent_amount_jama_received,agent_amount_dile_paid,"
							+ "agent_total_yene_payment,agent_total_dene_payment) VALUES "
							+ "(?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

					statement = conn.prepareStatement(selectSQL);

					statement.setInt(1, resultEntryId);
					statement.setInt(2, collectionEntryId);
					statement.setString(3, this.getResultEntryDate());
					statement.setTime(4, currentTime);
					statement.setString(5, this.getResultType());
					statement.setString(6, agentData[0]);
					statement.setString(7, agentData[1]);

					statement.setFloat(8, this.getJodResultAmount());
					statement.setFloat(9, this.getOpenResultAmount());
					statement.setFloat(10, this.getCloseResultAmount());
					statement.setFloat(11, this.getJakpotResultAmount());
					statement.setFloat(12, this.getSangamResultAmount());
					statement.setFloat(13, this.getSpResultAmount());

					statement.setFloat(14, this.getDpResultAmount());
					statement.setFloat(15, this.getTpResultAmount());
					statement.setFloat(16, this.getGameResultAmount());
					statement.setFloat(17, this.getFarakResultAmount());

					statement.setFloat(18, this.getTotalResultPayment());
					// The netted collection goes into total_collection_payment. Today's yene and
					// dene go into the credit and debit columns, and the carried, jama/paid and
					// final totals follow in order.
					statement.setFloat(19, netCollection);
					statement.setFloat(20, this.getMistakeAmount());
					statement.setFloat(21, agentTodaysYeneAmount);
					statement.setFloat(22, agentTodaysDeneAmount);

					statement.setFloat(23, magilYeneAmt);
					statement.setFloat(24, magilDeneAmt);

					statement.setFloat(25, agentAmountJama);
					statement.setFloat(26, agentAmountPaid);

					statement.setFloat(27, agentTotalYeneAmount);
					statement.setFloat(28, agentTotalDeneAmount);

					// Nothing is visible to other transactions until the commit below. A zero
					// count leads to the error branch and a rollback.
					int insertStatus = statement.executeUpdate();

					if (insertStatus > 0) {

						boolean updateStatus_Jama = false;
						boolean updateStatus_Paid = false;

						// Each of jama or paid that is positive marks that kind of entry for the
						// agent through the helper. With neither present, nothing is marked and
						// both flags count as done.
						if (agentAmountJama > 0 && agentAmountPaid == 0) {

							// The helpers receive the agent code and the session map, not this
							// connection.
							updateStatus_Jama = UpdateAgentJamaPaidEntryCalculatedStatus
									.updateAgentJamaEntryCalculated(
											agentData[0], getSessionMap());

						} else if (agentAmountPaid > 0 && agentAmountJama == 0) {

							updateStatus_Paid = UpdateAgentJamaPaidEntryCalculatedStatus
									.updateAgentPaidEntryCalculated(
											agentData[0], getSessionMap());

						} else if (agentAmountJama == 0 && agentAmountPaid == 0) {

							updateStatus_Jama = true;
							updateStatus_Paid = true;

						} else if (agentAmountJama > 0 && agentAmountPaid > 0) {

							// The && short-circuits: when jama marking returns false, paid marking
							// is not attempted.
							updateStatus_Jama = UpdateAgentJamaPaidEntryCalculatedStatus
									.updateAgentJamaEntryCalculated(
											agentData[0], getSessionMap())
									&& UpdateAgentJamaPaidEntryCalculatedStatus
											.updateAgentPaidEntryCalculated(
													agentData[0], getSessionMap());

						}

						// Either flag being true is enough to commit. When neither jama nor paid
						// is present, both flags were set true above, so the commit still happens.
						if (updateStatus_Jama || updateStatus_Paid) {

							this.getSessionMap().put("resultworkingdate",
									this.getResultEntryDate());

							this.getSessionMap().put("sessionResultType",
									this.getResultType());

							// The value is set before the commit. If commit() throws, the
							// SQLException handler resets it to "error" and the finally block then
							// rolls back.
							returnValue = "success";
							conn.commit();
							this.addActionMessage(getText("message.resultentrysuccess")
									+ " " + agentData[1]);
						} else {
							returnValue = "error";
							this.addActionError(getText("message.ressultentryerror")
									+ " "
									+ agentData[1]
									+ " "
									+ getText("message.tryagain")
									+ "-Jama and Paid entry not updated!");
						}

					} else {
						returnValue = "error";
						this.addActionError(getText("message.ressultentryerror")
								+ " " + agentData[1] + " "
								+ getText("message.tryagain"));
					}

				} else {

					returnValue = "error";
					this.addActionError(getText("message.collectionEntryNotFound")
							+ " "
							+ agentData[1]
							+ " "
							+ getText("message.tryagain"));
				}

			} catch (SQLException e) {
				// The message joins the vendor error code, the driver message and the localized
				// error text.
				returnValue = "error";
				this.addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || " + getText("message.ressultentryerror"));
			} catch (Exception e) {
				returnValue = "error";
				this.addActionError(e.getMessage() + " || "
						+ getText("message.ressultentryerror"));
			} finally {

				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				}
				if (statement != null) {
					try {
						statement.close();
						statement = null;
					} catch (SQLException e) {
					}
				}
				if (conn != null) {
					try {
						// Any outcome other than "success" is rolled back, including
						// validation-style failures that never threw. Errors from the rollback and
						// the close are ignored.
						if (!"success".equals(returnValue)) {
							conn.rollback();
						}
					} catch (SQLException e) {
					}
					try {
						conn.close();
						conn = null;
					} catch (SQLException e) {
					}
				}

			}

		} else {
			// Reached when there is no session or it has no "login" entry; no database work is
			// done.
			this.addActionMessage("Please Logout and Login again !");
			returnValue = "error";
		}

		return returnValue;
	}

	/**
	 * Only the first failing check adds an error, because every later check is skipped once an
	 * action error exists.
	 */
	public void validate() {

		if (this.getAgentCodeName() == null || this.getAgentCodeName().equals("")) {
			this.addActionError(getText("message.pleaseprovideagentcodename"));
		} else {
			String agentData[] = this.getAgentCodeName().split("-");
			// String.split drops trailing empty parts. "C1-Name-X" gives three parts and passes,
			// while "C1-Name-" gives two and is rejected.
			if (agentData.length < 3) {
				this.addActionError(getText("message.pleaseprovideagentcodename"));
			}

		}

		if (!this.hasActionErrors()
				&& (this.getResultEntryDate() == null || this.getResultEntryDate().equals(""))) {
			this.addActionError(getText("message.pleaseprovideresultdate"));
		}

		if (!this.hasActionErrors()
				&& (this.getJodResultAmount() == null || this.getJodResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidecorrectjodamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getSpResultAmount() == null || this.getSpResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidespamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getOpenResultAmount() == null || this.getOpenResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovideopenamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getDpResultAmount() == null || this.getDpResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidedpamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getCloseResultAmount() == null || this.getCloseResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidecloseamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getTpResultAmount() == null || this.getTpResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidetpamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getJakpotResultAmount() == null || this.getJakpotResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidejakpotamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getGameResultAmount() == null || this.getGameResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidegameamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getSangamResultAmount() == null || this.getSangamResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidesangamamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getFarakResultAmount() == null || this.getFarakResultAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidefarakamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getTotalResultPayment() == null || this.getTotalResultPayment().equals(""))) {
			this.addActionError(getText("message.pleaseprovidetotalamt"));
		}

		if (!this.hasActionErrors()
				&& (this.getMistakeAmount() == null || this.getMistakeAmount().equals(""))) {
			this.addActionError(getText("message.pleaseprovidecorrectmistakeamt"));
		}

		// Filled on every validation, including failed ones, with the active game names the form
		// offers.
		this.setResultTypeList(GetActiveGameListWithOutAll.getList(this.getSessionMap()));

	}

	public Float getJodResultAmount() {
		return jodResultAmount;
	}

	public void setJodResultAmount(Float jodResultAmount) {
		this.jodResultAmount = jodResultAmount;
	}

	public Float getSpResultAmount() {
		return spResultAmount;
	}

	public void setSpResultAmount(Float spResultAmount) {
		this.spResultAmount = spResultAmount;
	}

	public Float getOpenResultAmount() {
		return openResultAmount;
	}

	public void setOpenResultAmount(Float openResultAmount) {
		this.openResultAmount = openResultAmount;
	}

	public Float getDpResultAmount() {
		return dpResultAmount;
	}

	public void setDpResultAmount(Float dpResultAmount) {
		this.dpResultAmount = dpResultAmount;
	}

	public Float getCloseResultAmount() {
		return closeResultAmount;
	}

	public void setCloseResultAmount(Float closeResultAmount) {
		this.closeResultAmount = closeResultAmount;
	}

	public Float getTpResultAmount() {
		return tpResultAmount;
	}

	public void setTpResultAmount(Float tpResultAmount) {
		this.tpResultAmount = tpResultAmount;
	}

	public Float getJakpotResultAmount() {
		return jakpotResultAmount;
	}

	public void setJakpotResultAmount(Float jakpotResultAmount) {
		this.jakpotResultAmount = jakpotResultAmount;
	}

	public Float getGameResultAmount() {
		return gameResultAmount;
	}

	public void setGameResultAmount(Float gameResultAmount) {
		this.gameResultAmount = gameResultAmount;
	}

	public Float getSangamResultAmount() {
		return sangamResultAmount;
	}

	public void setSangamResultAmount(Float sangamResultAmount) {
		this.sangamResultAmount = sangamResultAmount;
	}

	public Float getFarakResultAmount() {
		return farakResultAmount;
	}

	public void setFarakResultAmount(Float farakResultAmount) {
		this.farakResultAmount = farakResultAmount;
	}

	public Float getTotalResultPayment() {
		return totalResultPayment;
	}

	public void setTotalResultPayment(Float totalResultPayment) {
		this.totalResultPayment = totalResultPayment;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getResultEntryDate() {
		return resultEntryDate;
	}

	public void setResultEntryDate(String resultEntryDate) {
		this.resultEntryDate = resultEntryDate;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public Float getMistakeAmount() {
		return mistakeAmount;
	}

	public void setMistakeAmount(Float mistakeAmount) {
		this.mistakeAmount = mistakeAmount;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * The session is cast to SessionMap. A map of any other type would throw ClassCastException
	 * here.
	 */
	public void setSession(Map<String, Object> session) {
		sessionMap = (SessionMap) session;

	}

	public Map<String, String> getResultTypeList() {
		return resultTypeList;
	}

	public void setResultTypeList(Map<String, String> resultTypeList) {
		this.resultTypeList = resultTypeList;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

}
