/*
 * Struts action that stores a game's three-digit close result and, in one database transaction,
 * writes a winning row for each bet that matches it. execute checks the session login, derives the
 * close digit from the result's digit sum, looks up the open result (same day, or the day before
 * when the game's close falls on the next day) and joins the two digits into the jodi. It then
 * inserts the close result, loads every setting type's rate table, and makes two passes over
 * bet_details_master: CLOSE single and patti bets first, then OPEN jodi, family, red, farak, game,
 * jackpot and sangam bets. Each winner is priced from its agent's rate type. All writes share one
 * connection with auto-commit off, so they commit together or are rolled back together; validate
 * holds the field checks and the session map set through setSession feeds every lookup.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.CheckCloseResultNextDay;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetGameNameByGameId;
import com.cyvivel.utils.GetGameOptionTypeByDigit;
import com.cyvivel.utils.GetListResourcePart2;
import com.cyvivel.utils.GetListResources;
import com.cyvivel.utils.GetOpenCloseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Action bound to one request: the framework fills gameId, closeResult and closeResultDate from
 * request parameters and hands in the session through setSession before execute reads any of them.
 */
public class AddCloseResult extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Session map set by setSession; execute reads its "login", "db" and "userFullName" keys and
	 * passes the whole map to every helper lookup (game name, open result, next-day flag, rate
	 * type, setting types).
	 */
	private SessionMap<String, Object> sessionMap;

	/**
	 * Game key, bound as game_id in close_result_master and game_details_master and as bet_game_id
	 * when the bets are selected.
	 */
	private String gameId;
	/**
	 * closeResult is the three-digit figure as text, compared as a string against bet digits;
	 * closeResultDate is dd-MM-yyyy text, parsed by dateFormat and also handed to MySQL
	 * STR_TO_DATE with the matching '%d-%m-%Y' pattern.
	 */
	private String closeResult, closeResultDate;

	/**
	 * Adds the decimal digits of n by repeatedly taking n % 10 and dividing by 10; returns 0 for n
	 * = 0. Callers pass a parsed three-digit result, so the sum stays between 0 and 27.
	 */
	static int getSum(int n) {
		int sum = 0;
		// Trace for 389: sum 9, n 38; sum 17, n 3; sum 20, n 0; the loop stops and 20 is returned.
		while (n != 0) {
			sum = sum + n % 10;
			n = n / 10;
		}
		return sum;
	}

	/**
	 * Used from the catch blocks so that a failing rollback cannot replace the original error; the
	 * null check covers an exception thrown before getDBConnection returned a connection.
	 */
	private static void rollbackQuietly(Connection connection) {
		if (connection != null) {
			try {
				connection.rollback();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Returns "success" after a commit, "error" for a missing login, a missing open result, a
	 * failed insert or any exception, and "input" when the close result is not three digits. A
	 * dd-MM-yyyy parse failure of the date escapes as ParseException, because that parse runs
	 * before the try block.
	 */
	public String execute() throws ParseException {
		String result = "login";

		// The "login" key only has to be present; the "error" branch at the bottom answers a
		// request without it, so every path below assigns result before it is returned.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// Key handed to GetDBConnection to pick the database for this session.
			String db = (String) getSessionMap().get("db");
			// execute checks the result again, so a call that skips validate still returns "input"
			// for a result that is not three digits.
			if (getCloseResult().matches("[0-9]{3}")) {

				
				// entryBy is the first space-separated word of the session's full name, stored as
				// the entry author on the result row and on every winning row.
				String fullUserName = (String) getSessionMap().get("userFullName");
				String[] splitUserName = new String[5];
				String entryBy = "";
				try {
					// For "first last" split gives ["first", "last"] and entryBy becomes "first";
					// a single word is taken whole and an empty name gives "".
					splitUserName = fullUserName.split(" ");
					entryBy = splitUserName[0];
				} catch (Exception e) {
					// Reached when split throws, for example when the session has no
					// "userFullName" and fullUserName is null; entryBy then takes the same value.
					entryBy = fullUserName;
				}
				
				// This runs before the try block; the check above has already made sure the
				// result is three digits.
				int sumOfResultInt = getSum(Integer.parseInt(getCloseResult()));
				// The sum becomes text so its last digit can be cut out below.
				String sumOfResultString = sumOfResultInt + "";

				String closeDigit = "";
				try {
					// The digit sum of three digits is 0 to 27, so its text has one or two
					// characters and the second character is the units digit. 389 gives 20 and
					// close digit "0"; 120 gives 3, a single character, kept as "3".
					if (sumOfResultString.length() > 1) {
						closeDigit = sumOfResultString.substring(1, 2);
					} else {
						closeDigit = sumOfResultString;
					}
				} catch (Exception e) {
					closeDigit = sumOfResultString;
				}
				// Decides which open result and which betting window belong to this close result:
				// false means same-day, true means the open result and part of the bets lie on the
				// previous calendar day.
				boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDay(getGameId(),
						getSessionMap());

				String openResult = "";
				// Same-day case: the open result is looked up for the date given in the request.
				if (!closeReultNextDate) {
					openResult = GetOpenCloseResult.getOpenResult(getGameId(), getCloseResultDate(), getSessionMap());
				}
				// One formatter serves both the parse of the request date and the formatting of
				// the previous day, so both sides use the same dd-MM-yyyy text that STR_TO_DATE
				// expects.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				// This parse sits outside the try block, so an unparseable date leaves execute as
				// the declared ParseException instead of becoming an action error.
				Date resultDate = dateFormat.parse(getCloseResultDate());
				// The calendar day before. Only its dd-MM-yyyy text is used, for the previous-day
				// open result and the previous-day half of the bet queries.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(resultDate);
				calendar.add(Calendar.DATE, -1);
				Date lastDate = calendar.getTime();
				// Next-day case: the open result is read for the previous day, for example
				// 14-03-2024 as close date gives 13-03-2024 as the open date.
				if (closeReultNextDate) {
					String lastDateString = dateFormat.format(lastDate);
					openResult = GetOpenCloseResult.getOpenResult(getGameId(), lastDateString, getSessionMap());
				}
				String openDigit = "";
				// A close result needs its open result; without one the request is refused.
				if (openResult.equals("")) {
					addActionError("Open result not added yet for this game !");
					// This return happens before the connection is opened, so nothing has been
					// written and the finally block of the try below is not involved.
					return "error";
				}
				// The open result goes through the same digit-sum step as the close result and
				// must therefore be numeric text; open 128 gives 11 and open digit "1".
				int sumOfOpenResultInt = getSum(Integer.parseInt(openResult));
				String sumOfOpenResultString = sumOfOpenResultInt + "";
				try {
					if (sumOfOpenResultString.length() > 1) {
						openDigit = sumOfOpenResultString.substring(1, 2);
					} else {
						openDigit = sumOfOpenResultString;
					}
				} catch (Exception e) {
					openDigit = sumOfOpenResultString;
				}

				// The jodi is the open digit followed by the close digit: open 128 and close 389
				// give "1" + "0" = "10", which step 4 compares with JODI bets and with the red,
				// family, farak and game lists.
				String jodResultDigit = openDigit + closeDigit;

				// The connection comes from the session's database and auto-commit is turned off,
				// so the close result row and all winning rows below form one transaction that
				// either the commit or a rollback ends.
				try {
					// get connection
					connection = GetDBConnection.getDBConnection(db);

					// set auto commit false
					connection.setAutoCommit(false);

					// get game name
					String gameName = GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap());

					// get current time
					Date date = new Date();
					// Wall-clock time of this request, stored as result_add_time; only the
					// time-of-day part is kept by java.sql.Time on insert.
					long timeMillis = date.getTime();
					Time entryTime = new Time(timeMillis);

					// save close result to close_result_master
					sql = "INSERT INTO close_result_master (game_id,game_name,close_result_date,close_result,close_digit,result_entry_by,result_add_time,winning_amount_added) VALUES (?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?)";

					// Parameters 1 to 8 follow the column list; the date goes in as text and
					// STR_TO_DATE converts it, so it must match the dd-MM-yyyy form that was
					// parsed earlier.
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getGameId());
					preparedStatement.setString(2, gameName);
					preparedStatement.setString(3, getCloseResultDate());
					preparedStatement.setString(4, getCloseResult());
					preparedStatement.setString(5, closeDigit);
					preparedStatement.setString(6, entryBy);
					preparedStatement.setTime(7, entryTime);
					// The new result row starts with winning_amount_added set to false; nothing in
					// this action sets it to true.
					preparedStatement.setBoolean(8, false);

					// Only this row count decides whether any bets are evaluated; zero rows leads
					// to the "Close Result Not Added!" error below.
					int rowCount = preparedStatement.executeUpdate();

					// go only if close result got saved to close_result_master
					if (rowCount > 0) {
						// close ps
						if (preparedStatement != null) {
							preparedStatement.close();
							// The statement variable is closed and nulled before reuse so the
							// finally block does not try to close it a second time.
							preparedStatement = null;
						}

						// 1. get rate details of all setting types
						LinkedHashMap<String, LinkedHashMap<String, Float>> rateDetails = new LinkedHashMap<>();
						// settings type list
						LinkedHashMap<String, String> settingTypeList = GetListResources.GetSettingTypeList(getSessionMap());

						// Builds rateDetails in the order the setting types are returned: each
						// type maps to its own settings_name to settings_value table read from
						// setting_master.
						for (String settingType : settingTypeList.keySet()) {
							// rate list for this setting type
							LinkedHashMap<String, Float> rateTypeList = new LinkedHashMap<>();

							// get details of rate type
							sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";

							// A new statement is prepared on each pass through the loop, and only
							// the last one is still held in preparedStatement when the loop ends.
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, settingType);

							resultSet = preparedStatement.executeQuery();

							while (resultSet.next()) {
								// Duplicate settings_name rows within one type replace each other
								// in the map, so the last row read wins.
								rateTypeList.put(resultSet.getString(1), resultSet.getFloat(2));
							}
							// A setting type without rows is still stored, with an empty rate map.
							rateDetails.put(settingType, rateTypeList);

						}

						// close resultSet
						if (resultSet != null) {
							// Both the last result set and statement of the rate loop are released
							// here before the variables are reused for the bet queries.
							resultSet.close();
							resultSet = null;
						}
						// close ps
						if (preparedStatement != null) {
							preparedStatement.close();
							preparedStatement = null;
						}

						// get close result type
						String resultType = GetGameOptionTypeByDigit.getGameOptionTypeByDigit(getCloseResult() + "");

						// winning ratio
						float resultWinningRatio = 0, singleDigitWinningRatio = 0, jodWinningRatio = 0,
								farakWinningRatio = 0, gameWinningRatio = 0, jackpotWinningRatio = 0,
								sangamWinningRatio = 0;

						// 2. get all close bet details
						if (!closeReultNextDate) {
							// Same-day pass: CLOSE bets of this game on the close date whose
							// option type is SINGLE, TP, or ends in SP, DP, CP or -FAMILY.
							sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,"
									+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,"
									+ "bet_points FROM bet_details_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'CLOSE' "
									+ "AND bet_game_id = ? AND (bet_option_type = 'SINGLE' OR bet_option_type LIKE '%SP' "
									+ "OR bet_option_type LIKE '%DP' OR bet_option_type = 'TP'"
									+ " OR bet_option_type LIKE '%-FAMILY' OR bet_option_type LIKE '%CP')";

							// Parameter 1 is the dd-MM-yyyy date, parameter 2 the game key.
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getCloseResultDate());
							preparedStatement.setString(2, getGameId());
							resultSet = preparedStatement.executeQuery();
						}

						// Stays null when game_details_master has no row for this game; with a
						// null bound value the bet_time < ? comparison matches no rows, so only
						// the previous-day half of the window can select bets.
						Time bidCloseTime = null;

						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
						// A fixed time of day parsed into a Date on the epoch day; only its
						// time-of-day is used, as the lower bound for previous-day bets in the
						// next-day window.
						java.util.Date dateForCloseStartDateTime = sdf.parse("13:39:00");

						Time bidStartTime = new Time(dateForCloseStartDateTime.getTime());

						// get close bid last time
						sql = "SELECT close_bid_last_time FROM game_details_master WHERE game_id = ? ";

						PreparedStatement getBidCloseTimePSMT = null;
						// Reads the game's close bid last time, used as the upper bound for
						// close-date bets in the next-day window; it is read even when the
						// same-day query is used.
						getBidCloseTimePSMT = connection.prepareStatement(sql);
						getBidCloseTimePSMT.setString(1, getGameId());
						ResultSet getBidCloseTimeRS = getBidCloseTimePSMT.executeQuery();
						// At most the first matching row is read.
						if (getBidCloseTimeRS.next()) {
							bidCloseTime = getBidCloseTimeRS.getTime(1);
						}

						if (getBidCloseTimeRS != null) {
							// This pair is closed right away because it is held in its own
							// variables and is not reached by the finally block.
							getBidCloseTimeRS.close();
							getBidCloseTimeRS = null;
						}

						if (getBidCloseTimePSMT != null) {
							getBidCloseTimePSMT.close();
							getBidCloseTimePSMT = null;
						}

						// Next-day pass: the result set and statement are released first, then the
						// query is replaced by one covering two slices of time.
						if (closeReultNextDate) {
							if (resultSet != null) {
								resultSet.close();
								resultSet = null;
							}
							if (preparedStatement != null) {
								preparedStatement.close();
								preparedStatement = null;
							}
							// The window is the close date before the game's close bid last time
							// plus the previous day after the fixed start time; with close date
							// 14-03-2024 it takes bets of 14-03-2024 before the close bid time and
							// of 13-03-2024 after the start time.
							sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,"
									+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,"
									+ "bet_points FROM bet_details_master "
									+ "WHERE ((bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_time < ?) OR (bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_time > ? )) "
									+ "AND bet_type = 'CLOSE' "
									+ "AND bet_game_id = ? AND (bet_option_type = 'SINGLE' OR bet_option_type LIKE '%SP' "
									+ "OR bet_option_type LIKE '%DP' OR bet_option_type = 'TP'"
									+ " OR bet_option_type LIKE '%-FAMILY' OR bet_option_type LIKE '%CP')";

							// Binding order: 1 close date, 2 close bid last time, 3 previous day
							// as dd-MM-yyyy, 4 fixed start time, 5 game key.
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getCloseResultDate());
							preparedStatement.setTime(2, bidCloseTime);
							preparedStatement.setString(3, dateFormat.format(lastDate));
							preparedStatement.setTime(4, bidStartTime);
							preparedStatement.setString(5, getGameId());
							resultSet = preparedStatement.executeQuery();
						}

						// 3. get winning amount
						boolean allOk = false;

						// Counts winning rows written in this first pass; the check after the loop
						// uses it to decide allOk when no bet wins.
						int winningEntryAddedCount = 0;

						// bet details entrying
						while (resultSet.next()) {
							// get agent rate
							String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(resultSet.getString(6),
									getSessionMap());

							// Rates depend on the agent in column 6: its rate type must be one of
							// the setting types loaded above and must contain each rate name read
							// below, otherwise get returns null, unboxing throws and the generic
							// catch rolls the whole result back.
							LinkedHashMap<String, Float> agentRateDetails = rateDetails.get(agentRateType);
							// open_rate prices a SINGLE bet that hits the close digit.
							singleDigitWinningRatio = agentRateDetails.get("open_rate");// single digit

							// resultType is the option type returned for the close result by
							// GetGameOptionTypeByDigit; only SP, DP and TP assign
							// resultWinningRatio, so any other type keeps it at its starting value
							// of 0 for every bet.
							if (resultType.equals("SP")) {
								resultWinningRatio = agentRateDetails.get("sp_rate");
							}

							if (resultType.equals("DP")) {
								resultWinningRatio = agentRateDetails.get("dp_rate");
							}

							if (resultType.equals("TP")) {
								resultWinningRatio = agentRateDetails.get("tp_rate");
							}
							// All ratios are reread for each bet because agents in the same result
							// set may have different rate types; this pass only uses
							// resultWinningRatio and singleDigitWinningRatio.
							jodWinningRatio = agentRateDetails.get("jod_rate");

							jackpotWinningRatio = agentRateDetails.get("jakpot_rate");

							sangamWinningRatio = agentRateDetails.get("sangam_rate");

							gameWinningRatio = agentRateDetails.get("game_rate");

							farakWinningRatio = agentRateDetails.get("farak_rate");

							// check patti and SINGLE digit
							if (!resultSet.getString(9).contains("-FAMILY") && !resultSet.getString(9).contains("-")) {
								// check for winning number
								if (resultSet.getString(10).equals(getCloseResult())) {
									// calculate winning points
									float winingPoints = resultSet.getFloat(11) * resultWinningRatio;

									// Every winning insert copies bet columns 1, 2 and 4 to 11 of
									// the bet row (bet_time, column 3, is left out), then adds the
									// computed amount, entryBy and "CLOSE" as result_type.
									PreparedStatement insertWinningEntryPSMT = null;

									// insert winning points
									String insertWinningEntrySql = "INSERT INTO winning_result_master"
											+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
											+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
											+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

									insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

									insertWinningEntryPSMT.setString(1, resultSet.getString(1));
									insertWinningEntryPSMT.setString(2, resultSet.getString(2));
									insertWinningEntryPSMT.setString(3, resultSet.getString(4));
									insertWinningEntryPSMT.setString(4, resultSet.getString(5));
									insertWinningEntryPSMT.setString(5, resultSet.getString(6));
									insertWinningEntryPSMT.setString(6, resultSet.getString(7));
									insertWinningEntryPSMT.setString(7, resultSet.getString(8));
									insertWinningEntryPSMT.setString(8, resultSet.getString(9));
									insertWinningEntryPSMT.setString(9, resultSet.getString(10));
									insertWinningEntryPSMT.setString(10, resultSet.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									// executeUpdate returns the inserted row count; a database
									// failure throws instead and is handled by the SQLException
									// catch.
									int insertedCount = insertWinningEntryPSMT.executeUpdate();

									// allOk becomes true on the first successful winning insert
									// and is not reset afterwards.
									if (insertedCount > 0) {
										winningEntryAddedCount++;
										allOk = true;
									}

									// close preparedStatement
									if (insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null;
									}
								}

								// A SINGLE bet wins on the close digit, not on the full result:
								// close 389 gives digit "0", so a SINGLE bet on "0" wins at
								// open_rate, for example 10 points times the open_rate value.
								if (resultSet.getString(9).equals("SINGLE")
										&& resultSet.getString(10).equals(closeDigit)) {
									// calculate winning points
									float winingPoints = resultSet.getFloat(11) * singleDigitWinningRatio;

									// Same insert as above, differing only in the ratio used for
									// the amount.
									PreparedStatement insertWinningEntryPSMT = null;

									// insert winning points
									String insertWinningEntrySql = "INSERT INTO winning_result_master"
											+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
											+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
											+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

									insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

									insertWinningEntryPSMT.setString(1, resultSet.getString(1));
									insertWinningEntryPSMT.setString(2, resultSet.getString(2));
									insertWinningEntryPSMT.setString(3, resultSet.getString(4));
									insertWinningEntryPSMT.setString(4, resultSet.getString(5));
									insertWinningEntryPSMT.setString(5, resultSet.getString(6));
									insertWinningEntryPSMT.setString(6, resultSet.getString(7));
									insertWinningEntryPSMT.setString(7, resultSet.getString(8));
									insertWinningEntryPSMT.setString(8, resultSet.getString(9));
									insertWinningEntryPSMT.setString(9, resultSet.getString(10));
									insertWinningEntryPSMT.setString(10, resultSet.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");

									int insertedCount = insertWinningEntryPSMT.executeUpdate();

									if (insertedCount > 0) {
										winningEntryAddedCount++;
										allOk = true;
									}

									// close preparedStatement
									if (insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null;
									}
								}
								// Bets in this branch are finished; continue skips the family, CP,
								// SP and DP checks, which only apply to option types that contain
								// "-".
								continue;
							}

							// check patti family
							if (resultSet.getString(9).contains("-FAMILY")) {
								// get family number
								String familyPattiDigit = resultSet.getString(9).split("-")[0];

								// The text before the first "-" in the option type names the
								// family; GetListResourcePart2 turns it into the list of pattis
								// that belong to it.
								ArrayList<String> familyPattiList = GetListResourcePart2
										.getPattiFamilyList(familyPattiDigit);

								// Each list entry equal to the close result writes one winning
								// row, so a list holding the result twice would write two rows.
								for (String familyPatti : familyPattiList) {
									if (familyPatti.equals(getCloseResult())) {

										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size())
												* resultWinningRatio;

										// The stake is spread over the list: 100 points on a
										// family of 5 pattis counts as 20 points on the hit, times
										// resultWinningRatio.
										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryAddedCount++;
											allOk = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								// Family bets are done here; without this continue the CP, SP and
								// DP checks below would also run for them.
								continue;
							}

							// patti CP
							if (resultSet.getString(9).contains("-CP")) {
								// For CP bets the whole option type text, not its prefix, is
								// handed to the list helper.
								ArrayList<String> familyPattiList = GetListResourcePart2
										.getCPNumberList(resultSet.getString(9));

								// Pricing matches the family branch: the stake divided by the list
								// size, times the ratio for the result's type.
								for (String familyPatti : familyPattiList) {
									if (familyPatti.equals(getCloseResult())) {

										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size())
												* resultWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryAddedCount++;
											allOk = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								continue;
							}

							// patti SP
							if (resultSet.getString(9).contains("-SP")) {
								// SP bets follow the same rule with their own list, also keyed by
								// the full option type.
								ArrayList<String> familyPattiList = GetListResourcePart2
										.getSPNumberList(resultSet.getString(9));

								for (String familyPatti : familyPattiList) {
									if (getCloseResult().equals(familyPatti)) {

										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size())
												* resultWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryAddedCount++;
											allOk = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								continue;
							}

							// patti DP
							if (resultSet.getString(9).contains("-DP")) {
								// DP is the last check of this pass, so no continue is needed; a
								// bet type that matches none of these checks writes nothing.
								ArrayList<String> familyPattiList = GetListResourcePart2
										.getDPNumberList(resultSet.getString(9));

								for (String familyPatti : familyPattiList) {
									if (familyPatti.equals(getCloseResult())) {

										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size())
												* resultWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryAddedCount++;
											allOk = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
							}

						}

						// check for no entry
						if (winningEntryAddedCount == 0) {
							// A pass without any winner still counts as successful, so a result
							// that no bet hits can be committed.
							allOk = true;
						}

						// close resultSet
						if (resultSet != null) {
							// The first pass's result set and statement are closed before the
							// second pass reuses the same variables.
							resultSet.close();
							resultSet = null;
						}
						// close ps
						if (preparedStatement != null) {
							preparedStatement.close();
							preparedStatement = null;
						}

						// check other type of bets
						int winningEntryCountStep2 = 0;
						// Step 4 keeps its own counter and flag; the commit below needs both allOk
						// and allOkStep2.
						boolean allOkStep2 = false;

						// 4. get all jodi, family, red, farak, game, jackpot and sangam bet details
						if (!closeReultNextDate) {
							// Same-day second pass: OPEN bets of this game on the close date for
							// the jodi, red, family, farak, game, jackpot and sangam option types,
							// which need both the open and the close result.
							sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,"
									+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,"
									+ "bet_points FROM bet_details_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y')"
									+ " AND bet_game_id = ? AND bet_type = 'OPEN' AND "
									+ "(bet_option_type = 'JODI' OR bet_option_type LIKE '%-FARAK' OR bet_option_type LIKE '%-GAME' "
									+ "OR bet_option_type LIKE '%-FULL FAMILY' OR bet_option_type LIKE '%-HALF FAMILY' "
									+ "OR bet_option_type = 'CLOSE-JACKPOT' OR bet_option_type = 'OPEN-JACKPOT' "
									+ "OR bet_option_type = 'SANGAM' OR bet_option_type = 'FULL RED'"
									+ "OR bet_option_type = 'HALF RED')";
							// Parameter 1 is the dd-MM-yyyy close date, parameter 2 the game key.
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getCloseResultDate());
							preparedStatement.setString(2, getGameId());
							resultSet = preparedStatement.executeQuery();
						}

						// Next-day second pass, with the same two-slice window as the first pass.
						if (closeReultNextDate) {
							sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,"
									+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,"
									+ "bet_points FROM bet_details_master "
									+ "WHERE ((bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_time < ?) OR (bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_time > ? )) "
									+ "AND bet_game_id = ? AND bet_type = 'OPEN' AND "
									+ "(bet_option_type = 'JODI' OR bet_option_type LIKE '%-FARAK' OR bet_option_type LIKE '%-GAME' "
									+ "OR bet_option_type LIKE '%-FULL FAMILY' OR bet_option_type LIKE '%-HALF FAMILY' "
									+ "OR bet_option_type = 'CLOSE-JACKPOT' OR bet_option_type = 'OPEN-JACKPOT' "
									+ "OR bet_option_type = 'SANGAM' OR bet_option_type = 'FULL RED'"
									+ "OR bet_option_type = 'HALF RED')";

							// Binding order is the same as for the first pass: close date, close
							// bid last time, previous day, fixed start time, game key.
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getCloseResultDate());
							preparedStatement.setTime(2, bidCloseTime);
							preparedStatement.setString(3, dateFormat.format(lastDate));
							preparedStatement.setTime(4, bidStartTime);
							preparedStatement.setString(5, getGameId());
							resultSet = preparedStatement.executeQuery();
						}

						// Each bet below is tested against one option type at a time; the continue
						// after each branch stops later checks for that bet.
						while (resultSet.next()) {

							// get agent rate
							String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(resultSet.getString(6),
									getSessionMap());

							// Same rate lookup and the same missing-rate rule as in the first
							// pass.
							LinkedHashMap<String, Float> agentRateDetails = rateDetails.get(agentRateType);
							singleDigitWinningRatio = agentRateDetails.get("open_rate");// single digit

							if (resultType.equals("SP")) {
								resultWinningRatio = agentRateDetails.get("sp_rate");
							}

							if (resultType.equals("DP")) {
								resultWinningRatio = agentRateDetails.get("dp_rate");
							}

							if (resultType.equals("TP")) {
								resultWinningRatio = agentRateDetails.get("tp_rate");
							}
							// jod_rate prices jodi, full and half family and red bets; farak,
							// game, jackpot and sangam bets have their own rates.
							jodWinningRatio = agentRateDetails.get("jod_rate");

							jackpotWinningRatio = agentRateDetails.get("jakpot_rate");

							sangamWinningRatio = agentRateDetails.get("sangam_rate");

							gameWinningRatio = agentRateDetails.get("game_rate");

							farakWinningRatio = agentRateDetails.get("farak_rate");

							// check JODI
							if (resultSet.getString(9).equals("JODI")) {
								// check winning
								if (resultSet.getString(10).equals(jodResultDigit)) {
									// calculate winning points
									float winingPoints = resultSet.getFloat(11) * jodWinningRatio;

									// A JODI bet wins when its digit text equals the jodi exactly:
									// with jodi "10" a bet on "10" wins and one on "01" does not;
									// the amount is the stake times jod_rate.
									PreparedStatement insertWinningEntryPSMT = null;

									// insert winning points
									String insertWinningEntrySql = "INSERT INTO winning_result_master"
											+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
											+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
											+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

									insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

									insertWinningEntryPSMT.setString(1, resultSet.getString(1));
									insertWinningEntryPSMT.setString(2, resultSet.getString(2));
									insertWinningEntryPSMT.setString(3, resultSet.getString(4));
									insertWinningEntryPSMT.setString(4, resultSet.getString(5));
									insertWinningEntryPSMT.setString(5, resultSet.getString(6));
									insertWinningEntryPSMT.setString(6, resultSet.getString(7));
									insertWinningEntryPSMT.setString(7, resultSet.getString(8));
									insertWinningEntryPSMT.setString(8, resultSet.getString(9));
									insertWinningEntryPSMT.setString(9, resultSet.getString(10));
									insertWinningEntryPSMT.setString(10, resultSet.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									int insertedCount = insertWinningEntryPSMT.executeUpdate();

									if (insertedCount > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true;
									}

									// close preparedStatement
									if (insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null;
									}

								}
								// JODI bets stop here, whether they won or not.
								continue;
							}

							// check FULL FAMILY
							if (resultSet.getString(9).contains("-FULL FAMILY")) {
								// get family number
								String familyPattiDigit = resultSet.getString(9).split("-")[0];

								// The prefix before the first "-" selects the full family; the
								// returned jodi list is searched for the jodi of this result.
								ArrayList<String> familyJodiList = GetListResourcePart2
										.getFullFamilyNumberList(familyPattiDigit);

								for (String familyJodi : familyJodiList) {
									if (familyJodi.equals(jodResultDigit)) {

										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) / familyJodiList.size())
												* jodWinningRatio;

										// Full family pricing splits the stake over the list: 100
										// points on a list of 4 jodis counts as 25 points times
										// jod_rate for the hit.
										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryCountStep2++;
											allOkStep2 = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								continue;
							}

							// check HALF FAMILY
							if (resultSet.getString(9).contains("-HALF FAMILY")) {
								// get family number
								String familyPattiDigit = resultSet.getString(9).split("-")[0];

								// Half family works the same way with the half family list, so a
								// shorter list gives a larger share per jodi.
								ArrayList<String> familyJodiList = GetListResourcePart2
										.getHalfFamilyNumberList(familyPattiDigit);

								for (String familyJodi : familyJodiList) {

									if (familyJodi.equals(jodResultDigit)) {
										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) / familyJodiList.size())
												* jodWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryCountStep2++;
											allOkStep2 = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								continue;
							}

							// check for red
							if (resultSet.getString(9).equals("FULL RED")) {
								// get number of red list
								ArrayList<String> fullRedJodiList = GetListResourcePart2
										.getRedNumberList(resultSet.getString(9));

								// A FULL RED bet passes its option type to getRedNumberList and
								// wins with the stake split over the returned jodis.
								for (String familyJodi : fullRedJodiList) {

									if (familyJodi.equals(jodResultDigit)) {
										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) / fullRedJodiList.size())
												* jodWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryCountStep2++;
											allOkStep2 = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								continue;
							}

							if (resultSet.getString(9).equals("HALF RED")) {
								// get number of red list
								ArrayList<String> halfRedJodiList = GetListResourcePart2
										.getRedNumberList(resultSet.getString(9));

								// HALF RED uses the same helper with its own option type text and
								// the same split-stake pricing as FULL RED.
								for (String familyJodi : halfRedJodiList) {

									if (familyJodi.equals(jodResultDigit)) {
										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) / halfRedJodiList.size())
												* jodWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryCountStep2++;
											allOkStep2 = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								continue;
							}

							// FARAK
							if (resultSet.getString(9).contains("-FARAK")) {
								// get farak list
								ArrayList<String> farakJodiList = GetListResourcePart2
										.getFarakNumberList(resultSet.getString(9));

								// A farak bet wins when the jodi appears in its list, and the full
								// stake is multiplied by farak_rate without dividing by the list
								// size.
								for (String farakJodiDigit : farakJodiList) {

									if (farakJodiDigit.equals(jodResultDigit)) {
										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) * farakWinningRatio);

										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryCountStep2++;
											allOkStep2 = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								continue;
							}

							// GAME
							if (resultSet.getString(9).contains("-GAME")) {
								// get game list
								ArrayList<String> gameJodiList = GetListResourcePart2
										.getGameGameNumberList(resultSet.getString(9));

								// A game bet also pays the full stake times game_rate for each
								// list entry equal to the jodi.
								for (String gameJodiDigit : gameJodiList) {

									if (gameJodiDigit.equals(jodResultDigit)) {
										// calculate winning points
										float winingPoints = (resultSet.getFloat(11) * gameWinningRatio);

										PreparedStatement insertWinningEntryPSMT = null;

										// insert winning points
										String insertWinningEntrySql = "INSERT INTO winning_result_master"
												+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
												+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
												+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
												+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

										insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

										insertWinningEntryPSMT.setString(1, resultSet.getString(1));
										insertWinningEntryPSMT.setString(2, resultSet.getString(2));
										insertWinningEntryPSMT.setString(3, resultSet.getString(4));
										insertWinningEntryPSMT.setString(4, resultSet.getString(5));
										insertWinningEntryPSMT.setString(5, resultSet.getString(6));
										insertWinningEntryPSMT.setString(6, resultSet.getString(7));
										insertWinningEntryPSMT.setString(7, resultSet.getString(8));
										insertWinningEntryPSMT.setString(8, resultSet.getString(9));
										insertWinningEntryPSMT.setString(9, resultSet.getString(10));
										insertWinningEntryPSMT.setString(10, resultSet.getString(11));
										insertWinningEntryPSMT.setFloat(11, winingPoints);
										insertWinningEntryPSMT.setString(12, entryBy);
										insertWinningEntryPSMT.setString(13, "CLOSE");

										int insertedCount = insertWinningEntryPSMT.executeUpdate();

										if (insertedCount > 0) {
											winningEntryCountStep2++;
											allOkStep2 = true;
										}

										// close preparedStatement
										if (insertWinningEntryPSMT != null) {
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT = null;
										}

									}
								}
								continue;
							}

							// check close-jackpot
							// SANGAM,OPEN-JACKPOT,CLOSE-JACKPOT
							if (resultSet.getString(9).equals("CLOSE-JACKPOT")) {

								// The bet digit must hold two parts joined by "X", patti first and
								// digit second: "128X0" wins when the open result is 128 and the
								// close digit is 0. Text without an "X" makes index 1 throw, and
								// the generic catch rolls everything back.
								String closeJackPotPattiDigit = resultSet.getString(10).split("X")[0];
								String closeJackPotSingleDigit = resultSet.getString(10).split("X")[1];

								if (closeJackPotPattiDigit.equals(openResult)
										&& closeJackPotSingleDigit.equals(closeDigit)) {
									// calculate winning points
									float winingPoints = resultSet.getFloat(11) * jackpotWinningRatio;

									PreparedStatement insertWinningEntryPSMT = null;

									// insert winning points
									String insertWinningEntrySql = "INSERT INTO winning_result_master"
											+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
											+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
											+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

									insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

									insertWinningEntryPSMT.setString(1, resultSet.getString(1));
									insertWinningEntryPSMT.setString(2, resultSet.getString(2));
									insertWinningEntryPSMT.setString(3, resultSet.getString(4));
									insertWinningEntryPSMT.setString(4, resultSet.getString(5));
									insertWinningEntryPSMT.setString(5, resultSet.getString(6));
									insertWinningEntryPSMT.setString(6, resultSet.getString(7));
									insertWinningEntryPSMT.setString(7, resultSet.getString(8));
									insertWinningEntryPSMT.setString(8, resultSet.getString(9));
									insertWinningEntryPSMT.setString(9, resultSet.getString(10));
									insertWinningEntryPSMT.setString(10, resultSet.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");

									int insertedCount = insertWinningEntryPSMT.executeUpdate();

									if (insertedCount > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true;
									}

									// close preparedStatement
									if (insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null;
									}
								}
								continue;
							}

							// check OPEN-JACKPOT
							if (resultSet.getString(9).equals("OPEN-JACKPOT")) {

								// OPEN-JACKPOT uses the reverse order, digit first and patti
								// second: "1X389" wins when the open digit is 1 and the close
								// result is 389.
								String openJackPotSingleDigit = resultSet.getString(10).split("X")[0];
								String openJackPotPattiDigit = resultSet.getString(10).split("X")[1];

								if (openJackPotPattiDigit.equals(getCloseResult())
										&& openJackPotSingleDigit.equals(openDigit)) {
									// calculate winning points
									float winingPoints = resultSet.getFloat(11) * jackpotWinningRatio;

									PreparedStatement insertWinningEntryPSMT = null;

									// insert winning points
									String insertWinningEntrySql = "INSERT INTO winning_result_master"
											+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
											+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
											+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

									insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

									insertWinningEntryPSMT.setString(1, resultSet.getString(1));
									insertWinningEntryPSMT.setString(2, resultSet.getString(2));
									insertWinningEntryPSMT.setString(3, resultSet.getString(4));
									insertWinningEntryPSMT.setString(4, resultSet.getString(5));
									insertWinningEntryPSMT.setString(5, resultSet.getString(6));
									insertWinningEntryPSMT.setString(6, resultSet.getString(7));
									insertWinningEntryPSMT.setString(7, resultSet.getString(8));
									insertWinningEntryPSMT.setString(8, resultSet.getString(9));
									insertWinningEntryPSMT.setString(9, resultSet.getString(10));
									insertWinningEntryPSMT.setString(10, resultSet.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");

									int insertedCount = insertWinningEntryPSMT.executeUpdate();

									if (insertedCount > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true;
									}

									// close preparedStatement
									if (insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null;
									}
								}
								continue;
							}

							// check SANGAM
							if (resultSet.getString(9).equals("SANGAM")) {

								// A SANGAM bet holds both pattis, open first: "128X389" wins only
								// when the open result is 128 and the close result is 389, and it
								// is priced at sangam_rate.
								String openPattiDigit = resultSet.getString(10).split("X")[0];
								String closePattiDigit = resultSet.getString(10).split("X")[1];

								if (openPattiDigit.equals(openResult) && closePattiDigit.equals(getCloseResult())) {
									// calculate winning points
									float winingPoints = resultSet.getFloat(11) * sangamWinningRatio;

									PreparedStatement insertWinningEntryPSMT = null;

									// insert winning points
									String insertWinningEntrySql = "INSERT INTO winning_result_master"
											+ " (bet_serial_number,bet_date,bet_game_id,bet_game_name,"
											+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type)"
											+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

									insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);

									insertWinningEntryPSMT.setString(1, resultSet.getString(1));
									insertWinningEntryPSMT.setString(2, resultSet.getString(2));
									insertWinningEntryPSMT.setString(3, resultSet.getString(4));
									insertWinningEntryPSMT.setString(4, resultSet.getString(5));
									insertWinningEntryPSMT.setString(5, resultSet.getString(6));
									insertWinningEntryPSMT.setString(6, resultSet.getString(7));
									insertWinningEntryPSMT.setString(7, resultSet.getString(8));
									insertWinningEntryPSMT.setString(8, resultSet.getString(9));
									insertWinningEntryPSMT.setString(9, resultSet.getString(10));
									insertWinningEntryPSMT.setString(10, resultSet.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");

									int insertedCount = insertWinningEntryPSMT.executeUpdate();

									if (insertedCount > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true;
									}

									// close preparedStatement
									if (insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null;
									}
								}
							}

						}

						// As in the first pass, no winners in step 4 still allows the commit.
						if (winningEntryCountStep2 == 0) {
							allOkStep2 = true;
						}

						// commit
						if (allOk && allOkStep2) {

							// The commit writes the close result row and every winning row of both
							// passes together.
							connection.commit();
							result = "success";
							addActionMessage("Close Result for Game " + gameName + " added Successfully!");
						} else {
							// if rollback
							connection.rollback();
							// This branch rolls back the close result row as well as any winning
							// rows already inserted.
							result = "error";
							addActionError("Close Result Not Added 1! Please try again!");
						}

					} else {
						// Reached when the close result insert reports no rows; no bets were
						// evaluated and nothing is rolled back here.
						result = "error";
						addActionError("Close Result Not Added! Please try again!");
					}
				} catch (SQLException e) {
					// Any SQL error in the transaction undoes all inserts so far, and the database
					// error code and message go into the action error.
					rollbackQuietly(connection);
					result = "error";
					addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Close result not added !");
				} catch (Exception e) {
					// Other failures land here too, for example a missing rate, a bet digit
					// without "X" or a non-numeric open result, with the same rollback.
					rollbackQuietly(connection);
					result = "error";
					addActionError(e.getMessage() + " || Close result not added !");
				}
				finally {
					// close resultSet
					if (resultSet != null)
						try {
							// Whatever is still open after an exception is closed here; close
							// failures are ignored so they cannot hide the result already chosen.
							resultSet.close();
							resultSet = null;
						} catch (SQLException e) {
						}

					// close ps
					if (preparedStatement != null)
						try {
							preparedStatement.close();
							preparedStatement = null;
						} catch (SQLException e) {
						}

					// close connection
					if (connection != null)
						try {
							// The connection is closed on every path that opened it, after the
							// commit or rollback above.
							connection.close();
							connection = null;
						} catch (SQLException e) {
						}

				}

			} else {
				// The result failed the three-digit check; no connection was opened and nothing
				// was written.
				result = "input";
				addActionMessage("Please provide correct result figure!");
			}
		} else {
			// Without a "login" entry in the session nothing is read or written.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}

		return result;
	}

	/**
	 * Field checks that add action errors before execute; each later check runs only when no
	 * earlier error exists, so at most one message is shown: date first, then result, then game.
	 */
	public void validate() {
		if (getCloseResultDate() == null || getCloseResultDate().equals("")) {
			addActionError("Please provide date!");
		}

		// Only presence and a length of three are checked here; the digits-only check is in
		// execute.
		if (!hasActionErrors()) {
			if (getCloseResult() == null || getCloseResult().equals("")) {
				addActionError("Please provide close result figure!");
			} else if (getCloseResult().length() != 3) {
				// A value such as "12" or "1234" is refused here; "12a" passes this check and is
				// refused by execute.
				addActionError("Please provide correct close result figure!");
			}
		}

		if (!hasActionErrors()) {
			// A missing game is reported only when the date and result already passed.
			if (getGameId() == null || getGameId().equals("")) {
				addActionError("Please select game!");
			}
		}

	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getCloseResultDate() {
		return closeResultDate;
	}

	public void setCloseResultDate(String closeResultDate) {
		this.closeResultDate = closeResultDate;
	}

	public String getCloseResult() {
		return closeResult;
	}

	public void setCloseResult(String closeResult) {
		this.closeResult = closeResult;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * The framework's session map is cast to SessionMap and stored; a map of another class would
	 * throw ClassCastException here.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;

	}
}
