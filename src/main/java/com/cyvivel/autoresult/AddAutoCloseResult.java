/*
 * Settles a three-digit close result for one game and date in a single database transaction.
 * addCloseResult reduces the close result and the game's open result to one digit each with getSum
 * and joins them into a two-digit jodi value. It inserts the close_result_master row, loads payout
 * settings per rate type, and scans two sets of bets: CLOSE bets matched against the close result
 * or close digit, and OPEN bets matched against jodi, jackpot, sangam and related combinations.
 * Each match becomes a WinningDetailsDAO, and all of them are batch-inserted into
 * winning_result_master before a customer step and two commission steps run. The connection
 * commits only when those steps all return true; otherwise it rolls back.
 */
package com.cyvivel.autoresult;

import com.cyvivel.DAO.WinningDetailsDAO;
import com.cyvivel.add.AddCustCloseResult;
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

/**
 * Holds only static methods and no fields, so nothing is shared between calls and each
 * addCloseResult call opens and closes its own connection.
 */
public class AddAutoCloseResult {

	/**
	 * Returns true only after connection.commit() has run. A closeResult whose length is not 3
	 * skips all work and returns false, and a non-numeric one returns false at the parse below.
	 * This method writes nothing before both the close and the open result have been parsed.
	 */
	public static boolean addCloseResult(String gameId, String closeResultDate, String closeResult)
			throws ParseException {
		boolean resultAdded = false;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Connection connection = null;
		String sql = "";
		if (closeResult.length() == 3) {
			// This value is stored as result_entry_by on the close-result row and copied into
			// every winning row as its entry-by value.
			String entryBy = "AUTO-RESULT";
			int sumOfResultInt;
			// getSum adds the decimal digits, so "578" gives 5 + 7 + 8 = 20. parseInt drops
			// leading zeros, but they add nothing to the sum, so "045" still sums to 9.
			try {sumOfResultInt = getSum(Integer.parseInt(closeResult));} catch (NumberFormatException e) {return false;}
			String sumOfResultString = sumOfResultInt + "";
			String closeDigit = "";
			try {
				// Three digits sum to at most 27, so the sum has one or two characters and
				// substring(1, 2) is always its last digit. For "578" the sum 20 gives close digit
				// "0"; for "123" the sum 6 is kept as "6".
				if (sumOfResultString.length() > 1) {
					closeDigit = sumOfResultString.substring(1, 2);
				} else {
					closeDigit = sumOfResultString;
				}
			} catch (Exception e) {
				closeDigit = sumOfResultString;
			}

			// When this check is true, the open result is read for the previous calendar day and
			// bets come from a window spanning both days. When it is false, the open result and
			// all bet queries use closeResultDate alone.
			boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDayWithOutSession(gameId);
			String openResult = "";
			if (!closeReultNextDate) {
				openResult = GetOpenCloseResult.getOpenResultWithOutSession(gameId, closeResultDate);
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// closeResultDate must be in yyyy-MM-dd form. This parse sits outside the try block,
			// so a ParseException reaches the caller before any connection is opened.
			Date resultDate = dateFormat.parse(closeResultDate);
			// The calendar day before the result date.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(resultDate);
			calendar.add(Calendar.DATE, -1);
			Date lastDate = calendar.getTime();
			if (closeReultNextDate) {
				String lastDateString = dateFormat.format(lastDate);
				openResult = GetOpenCloseResult.getOpenResultWithOutSession(gameId, lastDateString);
			}
			String openDigit = "";
			// The open result goes through the same digit-sum rule as the close result. A
			// non-numeric or empty open result returns false before any connection is opened.
			int sumOfOpenResultInt;
			try {sumOfOpenResultInt = getSum(Integer.parseInt(openResult));} catch (NumberFormatException e) {return false;}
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
			// The jodi value is the open digit followed by the close digit. An open result of
			// "123" (sum 6) and a close result of "578" (sum 20) give "6" + "0" = "60". Bets are
			// compared against it as a string.
			String jodResultDigit = openDigit + closeDigit;
			try {
				// Auto-commit is turned off right after opening the connection. The close-result
				// insert, the winning rows, and whatever the two commission steps do through this
				// connection therefore stay pending until the one commit or rollback below.
				connection = GetDBConnection.getDBConnection("shreemldb");
				connection.setAutoCommit(false);
				// This map takes an agent id (bet column 6) to a rate-type key. Only the CLOSE-bet
				// loop uses it; the OPEN-bet loop looks the rate type up row by row instead.
				LinkedHashMap<String, String> agentRateTypeList = GetListResources.GetAgentRateTypeListWithoutSession();
				Date date = new Date();
				long t = date.getTime();
				// The current wall-clock time is wrapped as java.sql.Time and stored as
				// result_add_time.
				Time entryTime = new Time(t);
				String gameName = GetGameNameByGameId.getGameNameByIdWithOutSession(gameId);
				sql = "INSERT INTO close_result_master (game_id,game_name,close_result_date,close_result,close_digit,result_entry_by,result_add_time,winning_amount_added) VALUES (?,?,?,?,?,?,?,?)";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, gameId);
				preparedStatement.setString(2, gameName);
				preparedStatement.setString(3, closeResultDate);
				preparedStatement.setString(4, closeResult);
				preparedStatement.setString(5, closeDigit);
				preparedStatement.setString(6, entryBy);
				preparedStatement.setTime(7, entryTime);
				// winning_amount_added is always written as false by this method.
				preparedStatement.setBoolean(8, false);
				int rowCount = preparedStatement.executeUpdate();
				if (rowCount > 0) {
					ArrayList<WinningDetailsDAO> winningDetailsDAOList = new ArrayList<WinningDetailsDAO>();
					// The insert statement is closed and nulled here because the same variable is
					// reused for each settings query.
					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}
					// rateDetails maps each setting type to its settings_name/settings_value
					// pairs. For example, a type whose rows include sp_rate and jod_rate yields an
					// inner map with exactly those keys. One query runs per setting type, and each
					// result set and statement is closed before the next one is prepared.
					LinkedHashMap<String, LinkedHashMap<String, Float>> rateDetails = new LinkedHashMap<>();
					LinkedHashMap<String, String> settingTypeList = GetListResources.GetSettingTypeListWithoutSession();
					for (String settingType : settingTypeList.keySet()) {
						LinkedHashMap<String, Float> rateTypeList = new LinkedHashMap<>();
						sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, settingType);
						resultSet = preparedStatement.executeQuery();
						while (resultSet.next()) {
							rateTypeList.put(resultSet.getString(1), resultSet.getFloat(2));
						}
						rateDetails.put(settingType, rateTypeList);
						resultSet.close();
						resultSet = null;
						preparedStatement.close();
						preparedStatement = null;
					}
					if (resultSet != null) {
						resultSet.close();
						resultSet = null;
					}
					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}
					// resultType decides which payout key feeds resultWinningRatio. SP, DP and TP
					// pick sp_rate, dp_rate and tp_rate. For any other value the ratio keeps its
					// starting 0, so full-result matches in the CLOSE loop pay nothing.
					String resultType = GetGameOptionTypeByDigit.getGameOptionTypeByDigit(closeResult + "");
					float resultWinningRatio = 0;
					float singleDigitWinningRatio = 0;
					float jodWinningRatio = 0;
					float farakWinningRatio = 0;
					float gameWinningRatio = 0;
					float jackpotWinningRatio = 0;
					float sangamWinningRatio = 0;

					// In the same-day case this query selects CLOSE bets placed on closeResultDate
					// for this game. The option types are SINGLE, TP, or names ending in SP, DP,
					// CP or -FAMILY. The next-day case replaces it with a two-day query further
					// down.
					if (!closeReultNextDate) {
						sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,"
								+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points "
								+ "FROM bet_details_master WHERE " + "bet_date = ? AND bet_type = 'CLOSE' "
								+ "AND bet_game_id = ? AND (bet_option_type = 'SINGLE' OR bet_option_type LIKE '%SP' OR bet_option_type LIKE '%DP' "
								+ "OR bet_option_type = 'TP' OR bet_option_type LIKE '%-FAMILY' OR bet_option_type LIKE '%CP')";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, closeResultDate);
						preparedStatement.setString(2, gameId);
						resultSet = preparedStatement.executeQuery();
					}
					// bidCloseTime stays null when game_details_master has no row for this game.
					// It is only bound into the next-day queries.
					Time bidCloseTime = null;
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
					// The lower bound of the next-day window is the same fixed time of day for
					// every game. It is parsed from this literal, while the upper bound is read
					// per game from close_bid_last_time.
					java.util.Date dateForCloseStartDateTime = sdf.parse("13:39:00");
					Time bidStartTime = new Time(dateForCloseStartDateTime.getTime());
					sql = "SELECT close_bid_last_time FROM game_details_master WHERE game_id = ? ";
					PreparedStatement getBidCloseTimePSMT = connection.prepareStatement(sql);
					getBidCloseTimePSMT.setString(1, gameId);
					ResultSet getBidCloseTimeRS = getBidCloseTimePSMT.executeQuery();
					if (getBidCloseTimeRS.next()) {
						bidCloseTime = getBidCloseTimeRS.getTime(1);
					}
					if (getBidCloseTimeRS != null) {
						getBidCloseTimeRS.close();
						getBidCloseTimeRS = null;
					}
					if (getBidCloseTimePSMT != null) {
						getBidCloseTimePSMT.close();
						getBidCloseTimePSMT = null;
					}
					if (closeReultNextDate) {
						if (resultSet != null) {
							resultSet.close();
							resultSet = null;
						}
						if (preparedStatement != null) {
							preparedStatement.close();
							preparedStatement = null;
						}
						// bets span from the previous day's start time until today's close time
						sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,"
								+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points "
								+ "FROM bet_details_master WHERE "
								+ "((bet_date = ? AND bet_time < ?) OR (bet_date = ? AND bet_time > ? )) "
								+ "AND bet_type = 'CLOSE' " + "AND bet_game_id = ? AND (bet_option_type = 'SINGLE' "
								+ "OR bet_option_type LIKE '%SP' OR bet_option_type LIKE '%DP' "
								+ "OR bet_option_type = 'TP' OR bet_option_type LIKE '%-FAMILY' OR bet_option_type LIKE '%CP')";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, closeResultDate);
						preparedStatement.setTime(2, bidCloseTime);
						preparedStatement.setString(3, dateFormat.format(lastDate));
						preparedStatement.setTime(4, bidStartTime);
						preparedStatement.setString(5, gameId);
						resultSet = preparedStatement.executeQuery();
					}
					boolean allOk = false;
					int winningEntryAddedCount = 0;
					// For each CLOSE bet, the agent's rate type selects a settings group. An agent
					// missing from agentRateTypeList, or a rate type with no settings group,
					// leaves agentRateDetails null. The same happens if any of the named keys is
					// absent, because unboxing a null Float fails. Either way a
					// NullPointerException reaches the outer catch, which yields false and a
					// rollback.
					while (resultSet.next()) {
						String agentRateType = agentRateTypeList.get(resultSet.getString(6));
						LinkedHashMap<String, Float> agentRateDetails = rateDetails.get(agentRateType);
						singleDigitWinningRatio = agentRateDetails.get("open_rate");
						if (resultType.equals("SP")) {
							resultWinningRatio = agentRateDetails.get("sp_rate");
						}
						if (resultType.equals("DP")) {
							resultWinningRatio = agentRateDetails.get("dp_rate");
						}
						if (resultType.equals("TP")) {
							resultWinningRatio = agentRateDetails.get("tp_rate");
						}
						jodWinningRatio = agentRateDetails.get("jod_rate");
						jackpotWinningRatio = agentRateDetails.get("jakpot_rate");
						sangamWinningRatio = agentRateDetails.get("sangam_rate");
						gameWinningRatio = agentRateDetails.get("game_rate");
						farakWinningRatio = agentRateDetails.get("farak_rate");
						// Option types containing no dash at all (SINGLE, TP, and names ending SP,
						// DP or CP without a dash) are handled here. Every dashed type goes to the
						// else branch.
						if (!resultSet.getString(9).contains("-FAMILY") && !resultSet.getString(9).contains("-")) {
							if (resultSet.getString(10).equals(closeResult)) {
								// A bet whose digit equals the full close result pays points times
								// resultWinningRatio. For example, 50 points at a ratio of 140
								// give 7000.
								float winingPoints = resultSet.getFloat(11) * resultWinningRatio;
								WinningDetailsDAO dao = new WinningDetailsDAO();
								dao.setBetSerialNo(resultSet.getString(1));
								dao.setBetDate(resultSet.getString(2));
								dao.setBetGameId(resultSet.getString(4));
								dao.setBetGameName(resultSet.getString(5));
								dao.setAgentId(resultSet.getString(6));
								dao.setAgentName(resultSet.getString(7));
								dao.setBetType(resultSet.getString(8));
								dao.setBetOptionType(resultSet.getString(9));
								dao.setBetDigit(resultSet.getString(10));
								dao.setBetPoints(resultSet.getString(11));
								dao.setBetWinningAmount(winingPoints + "");
								dao.setEntryBy(entryBy);
								dao.setResultType("CLOSE");
								winningDetailsDAOList.add(dao);
							}
							// A SINGLE bet also pays when its digit equals closeDigit, at
							// open_rate rather than the result ratio. For example, bet "0" wins
							// against close "578".
							if (resultSet.getString(9).equals("SINGLE") && resultSet.getString(10).equals(closeDigit)) {
								float winingPoints = resultSet.getFloat(11) * singleDigitWinningRatio;
								WinningDetailsDAO dao = new WinningDetailsDAO();
								dao.setBetSerialNo(resultSet.getString(1));
								dao.setBetDate(resultSet.getString(2));
								dao.setBetGameId(resultSet.getString(4));
								dao.setBetGameName(resultSet.getString(5));
								dao.setAgentId(resultSet.getString(6));
								dao.setAgentName(resultSet.getString(7));
								dao.setBetType(resultSet.getString(8));
								dao.setBetOptionType(resultSet.getString(9));
								dao.setBetDigit(resultSet.getString(10));
								dao.setBetPoints(resultSet.getString(11));
								dao.setBetWinningAmount(winingPoints + "");
								dao.setEntryBy(entryBy);
								dao.setResultType("CLOSE");
								winningDetailsDAOList.add(dao);
							}
						} else {
							// The dashed branches are tested in this order, and every branch
							// except the last ends with continue. A row is therefore scored only
							// by the first branch whose marker it contains. The family branch
							// takes the text before the first dash, so "123-FAMILY" gives "123",
							// and fetches that family's list.
							if (resultSet.getString(9).contains("-FAMILY")) {
								String familyPattiDigit = resultSet.getString(9).split("-")[0];
								ArrayList<String> familyPattiList = GetListResourcePart2
										.getPattiFamilyList(familyPattiDigit);
								for (String familyPatti : familyPattiList) {
									if (familyPatti.equals(closeResult)) {
										// The stake is spread across the whole list. For example,
										// 100 points over a 4-entry list at ratio 140 pay 100 / 4
										// * 140 = 3500. Each list entry equal to closeResult adds
										// its own winning row, so a value listed twice adds two
										// rows.
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size())
												* resultWinningRatio;
										WinningDetailsDAO dao = new WinningDetailsDAO();
										dao.setBetSerialNo(resultSet.getString(1));
										dao.setBetDate(resultSet.getString(2));
										dao.setBetGameId(resultSet.getString(4));
										dao.setBetGameName(resultSet.getString(5));
										dao.setAgentId(resultSet.getString(6));
										dao.setAgentName(resultSet.getString(7));
										dao.setBetType(resultSet.getString(8));
										dao.setBetOptionType(resultSet.getString(9));
										dao.setBetDigit(resultSet.getString(10));
										dao.setBetPoints(resultSet.getString(11));
										dao.setBetWinningAmount(winingPoints + "");
										dao.setEntryBy(entryBy);
										dao.setResultType("CLOSE");
										winningDetailsDAOList.add(dao);
									}
								}
								continue;
							}
							// The CP, SP and DP lists are fetched with the whole option-type
							// string as the key rather than a prefix. They are scored exactly like
							// the family list: stake divided by list size, times
							// resultWinningRatio.
							if (resultSet.getString(9).contains("-CP")) {
								ArrayList<String> familyPattiList = GetListResourcePart2
										.getCPNumberList(resultSet.getString(9));
								for (String familyPatti : familyPattiList) {
									if (familyPatti.equals(closeResult)) {
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size())
												* resultWinningRatio;
										WinningDetailsDAO dao = new WinningDetailsDAO();
										dao.setBetSerialNo(resultSet.getString(1));
										dao.setBetDate(resultSet.getString(2));
										dao.setBetGameId(resultSet.getString(4));
										dao.setBetGameName(resultSet.getString(5));
										dao.setAgentId(resultSet.getString(6));
										dao.setAgentName(resultSet.getString(7));
										dao.setBetType(resultSet.getString(8));
										dao.setBetOptionType(resultSet.getString(9));
										dao.setBetDigit(resultSet.getString(10));
										dao.setBetPoints(resultSet.getString(11));
										dao.setBetWinningAmount(winingPoints + "");
										dao.setEntryBy(entryBy);
										dao.setResultType("CLOSE");
										winningDetailsDAOList.add(dao);
									}
								}
								continue;
							}
							if (resultSet.getString(9).contains("-SP")) {
								ArrayList<String> familyPattiList = GetListResourcePart2
										.getSPNumberList(resultSet.getString(9));
								for (String familyPatti : familyPattiList) {
									if (closeResult.equals(familyPatti)) {
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size())
												* resultWinningRatio;
										WinningDetailsDAO dao = new WinningDetailsDAO();
										dao.setBetSerialNo(resultSet.getString(1));
										dao.setBetDate(resultSet.getString(2));
										dao.setBetGameId(resultSet.getString(4));
										dao.setBetGameName(resultSet.getString(5));
										dao.setAgentId(resultSet.getString(6));
										dao.setAgentName(resultSet.getString(7));
										dao.setBetType(resultSet.getString(8));
										dao.setBetOptionType(resultSet.getString(9));
										dao.setBetDigit(resultSet.getString(10));
										dao.setBetPoints(resultSet.getString(11));
										dao.setBetWinningAmount(winingPoints + "");
										dao.setEntryBy(entryBy);
										dao.setResultType("CLOSE");
										winningDetailsDAOList.add(dao);
									}
								}
								continue;
							}
							if (resultSet.getString(9).contains("-DP")) {
								ArrayList<String> familyPattiList = GetListResourcePart2
										.getDPNumberList(resultSet.getString(9));
								for (String familyPatti : familyPattiList) {
									if (familyPatti.equals(closeResult)) {
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size())
												* resultWinningRatio;
										WinningDetailsDAO dao = new WinningDetailsDAO();
										dao.setBetSerialNo(resultSet.getString(1));
										dao.setBetDate(resultSet.getString(2));
										dao.setBetGameId(resultSet.getString(4));
										dao.setBetGameName(resultSet.getString(5));
										dao.setAgentId(resultSet.getString(6));
										dao.setAgentName(resultSet.getString(7));
										dao.setBetType(resultSet.getString(8));
										dao.setBetOptionType(resultSet.getString(9));
										dao.setBetDigit(resultSet.getString(10));
										dao.setBetPoints(resultSet.getString(11));
										dao.setBetWinningAmount(winingPoints + "");
										dao.setEntryBy(entryBy);
										dao.setResultType("CLOSE");
										winningDetailsDAOList.add(dao);
									}
								}
							}
						}
					}
					if (winningEntryAddedCount == 0) {
						allOk = true;
					}
					// The CLOSE-bet cursor and statement are released here because the same
					// variables are reassigned to the OPEN-bet query.
					if (resultSet != null) {
						resultSet.close();
						resultSet = null;
					}
					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}
					int winningEntryCountStep2 = 0;
					boolean allOkStep2 = false;
					// The second pass reads OPEN bets for the same day, or for the two-day window
					// when the next-day flag is set. It covers the jodi, farak, game, full and
					// half family, full and half red, both jackpot, and sangam options. Each is
					// scored against combinations of the open and close results.
					if (!closeReultNextDate) {
						sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,"
								+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points "
								+ "FROM bet_details_master WHERE " + "bet_date = ? AND bet_game_id = ? "
								+ "AND bet_type = 'OPEN' " + "AND (bet_option_type = 'JODI' "
								+ "OR bet_option_type LIKE '%-FARAK' " + "OR bet_option_type LIKE '%-GAME' "
								+ "OR bet_option_type LIKE '%-FULL FAMILY' " + "OR bet_option_type LIKE '%-HALF FAMILY' "
								+ "OR bet_option_type = 'CLOSE-JACKPOT' " + "OR bet_option_type = 'OPEN-JACKPOT' "
								+ "OR bet_option_type = 'SANGAM' " + "OR bet_option_type = 'FULL RED'"
								+ "OR bet_option_type = 'HALF RED')";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, closeResultDate);
						preparedStatement.setString(2, gameId);
						resultSet = preparedStatement.executeQuery();
					}
					// This mirrors the next-day CLOSE query, binding the same five parameters in
					// the same order: result date with bidCloseTime, then previous day with
					// bidStartTime, then the game id.
					if (closeReultNextDate) {
						sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,"
								+ "bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points "
								+ "FROM bet_details_master WHERE "
								+ "((bet_date = ? AND bet_time < ?) OR (bet_date = ? AND bet_time > ? )) "
								+ "AND bet_game_id = ? " + "AND bet_type = 'OPEN' "
								+ "AND (bet_option_type = 'JODI' " + "OR bet_option_type LIKE '%-FARAK' "
								+ "OR bet_option_type LIKE '%-GAME' " + "OR bet_option_type LIKE '%-FULL FAMILY' "
								+ "OR bet_option_type LIKE '%-HALF FAMILY' " + "OR bet_option_type = 'CLOSE-JACKPOT' "
								+ "OR bet_option_type = 'OPEN-JACKPOT' " + "OR bet_option_type = 'SANGAM' "
								+ "OR bet_option_type = 'FULL RED'" + "OR bet_option_type = 'HALF RED')";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, closeResultDate);
						preparedStatement.setTime(2, bidCloseTime);
						preparedStatement.setString(3, dateFormat.format(lastDate));
						preparedStatement.setTime(4, bidStartTime);
						preparedStatement.setString(5, gameId);
						resultSet = preparedStatement.executeQuery();
					}
					// Unlike the first loop, this one fetches the rate type through a per-row
					// lookup instead of agentRateTypeList. A null rate type or a missing rate key
					// still fails through the outer catch and rolls everything back.
					while (resultSet.next()) {
						String agentRateType = GetAgentRateTypeByAgentId
								.getAgentRateTypeWithoutSession(resultSet.getString(6));
						LinkedHashMap<String, Float> agentRateDetails = rateDetails.get(agentRateType);
						singleDigitWinningRatio = agentRateDetails.get("open_rate");
						if (resultType.equals("SP")) {
							resultWinningRatio = agentRateDetails.get("sp_rate");
						}
						if (resultType.equals("DP")) {
							resultWinningRatio = agentRateDetails.get("dp_rate");
						}
						if (resultType.equals("TP")) {
							resultWinningRatio = agentRateDetails.get("tp_rate");
						}
						jodWinningRatio = agentRateDetails.get("jod_rate");
						jackpotWinningRatio = agentRateDetails.get("jakpot_rate");
						sangamWinningRatio = agentRateDetails.get("sangam_rate");
						gameWinningRatio = agentRateDetails.get("game_rate");
						farakWinningRatio = agentRateDetails.get("farak_rate");
						// A JODI bet pays points times jod_rate on an exact string match with
						// jodResultDigit. For example, bet "60" wins for open "123" and close
						// "578".
						if (resultSet.getString(9).equals("JODI")) {
							if (resultSet.getString(10).equals(jodResultDigit)) {
								float winingPoints = resultSet.getFloat(11) * jodWinningRatio;
								WinningDetailsDAO dao = new WinningDetailsDAO();
								dao.setBetSerialNo(resultSet.getString(1));
								dao.setBetDate(resultSet.getString(2));
								dao.setBetGameId(resultSet.getString(4));
								dao.setBetGameName(resultSet.getString(5));
								dao.setAgentId(resultSet.getString(6));
								dao.setAgentName(resultSet.getString(7));
								dao.setBetType(resultSet.getString(8));
								dao.setBetOptionType(resultSet.getString(9));
								dao.setBetDigit(resultSet.getString(10));
								dao.setBetPoints(resultSet.getString(11));
								dao.setBetWinningAmount(winingPoints + "");
								dao.setEntryBy(entryBy);
								dao.setResultType("CLOSE");
								winningDetailsDAOList.add(dao);
							}
							continue;
						}
						// Full family is tested before half family. Both take the text before the
						// first dash as the list key, divide the stake by the list size, and pay
						// at jod_rate.
						if (resultSet.getString(9).contains("-FULL FAMILY")) {
							String familyPattiDigit = resultSet.getString(9).split("-")[0];
							ArrayList<String> familyJodiList = GetListResourcePart2
									.getFullFamilyNumberList(familyPattiDigit);
							for (String familyJodi : familyJodiList) {
								if (familyJodi.equals(jodResultDigit)) {
									float winingPoints = (resultSet.getFloat(11) / familyJodiList.size())
											* jodWinningRatio;
									WinningDetailsDAO dao = new WinningDetailsDAO();
									dao.setBetSerialNo(resultSet.getString(1));
									dao.setBetDate(resultSet.getString(2));
									dao.setBetGameId(resultSet.getString(4));
									dao.setBetGameName(resultSet.getString(5));
									dao.setAgentId(resultSet.getString(6));
									dao.setAgentName(resultSet.getString(7));
									dao.setBetType(resultSet.getString(8));
									dao.setBetOptionType(resultSet.getString(9));
									dao.setBetDigit(resultSet.getString(10));
									dao.setBetPoints(resultSet.getString(11));
									dao.setBetWinningAmount(winingPoints + "");
									dao.setEntryBy(entryBy);
									dao.setResultType("CLOSE");
									winningDetailsDAOList.add(dao);
								}
							}
							continue;
						}
						if (resultSet.getString(9).contains("-HALF FAMILY")) {
							String familyPattiDigit = resultSet.getString(9).split("-")[0];
							ArrayList<String> familyJodiList = GetListResourcePart2
									.getHalfFamilyNumberList(familyPattiDigit);
							for (String familyJodi : familyJodiList) {
								if (familyJodi.equals(jodResultDigit)) {
									float winingPoints = (resultSet.getFloat(11) / familyJodiList.size())
											* jodWinningRatio;
									WinningDetailsDAO dao = new WinningDetailsDAO();
									dao.setBetSerialNo(resultSet.getString(1));
									dao.setBetDate(resultSet.getString(2));
									dao.setBetGameId(resultSet.getString(4));
									dao.setBetGameName(resultSet.getString(5));
									dao.setAgentId(resultSet.getString(6));
									dao.setAgentName(resultSet.getString(7));
									dao.setBetType(resultSet.getString(8));
									dao.setBetOptionType(resultSet.getString(9));
									dao.setBetDigit(resultSet.getString(10));
									dao.setBetPoints(resultSet.getString(11));
									dao.setBetWinningAmount(winingPoints + "");
									dao.setEntryBy(entryBy);
									dao.setResultType("CLOSE");
									winningDetailsDAOList.add(dao);
								}
							}
							continue;
						}
						// Both red lists are fetched with the option type itself as the key. The
						// stake is divided by the list size, as in the family branches, and paid
						// at jod_rate.
						if (resultSet.getString(9).equals("FULL RED")) {
							ArrayList<String> fullRedJodiList = GetListResourcePart2
									.getRedNumberList(resultSet.getString(9));
							for (String familyJodi : fullRedJodiList) {
								if (familyJodi.equals(jodResultDigit)) {
									float winingPoints = (resultSet.getFloat(11) / fullRedJodiList.size())
											* jodWinningRatio;
									WinningDetailsDAO dao = new WinningDetailsDAO();
									dao.setBetSerialNo(resultSet.getString(1));
									dao.setBetDate(resultSet.getString(2));
									dao.setBetGameId(resultSet.getString(4));
									dao.setBetGameName(resultSet.getString(5));
									dao.setAgentId(resultSet.getString(6));
									dao.setAgentName(resultSet.getString(7));
									dao.setBetType(resultSet.getString(8));
									dao.setBetOptionType(resultSet.getString(9));
									dao.setBetDigit(resultSet.getString(10));
									dao.setBetPoints(resultSet.getString(11));
									dao.setBetWinningAmount(winingPoints + "");
									dao.setEntryBy(entryBy);
									dao.setResultType("CLOSE");
									winningDetailsDAOList.add(dao);
								}
							}
							continue;
						}
						if (resultSet.getString(9).equals("HALF RED")) {
							ArrayList<String> halfRedJodiList = GetListResourcePart2
									.getRedNumberList(resultSet.getString(9));
							for (String familyJodi : halfRedJodiList) {
								if (familyJodi.equals(jodResultDigit)) {
									float winingPoints = (resultSet.getFloat(11) / halfRedJodiList.size())
											* jodWinningRatio;
									WinningDetailsDAO dao = new WinningDetailsDAO();
									dao.setBetSerialNo(resultSet.getString(1));
									dao.setBetDate(resultSet.getString(2));
									dao.setBetGameId(resultSet.getString(4));
									dao.setBetGameName(resultSet.getString(5));
									dao.setAgentId(resultSet.getString(6));
									dao.setAgentName(resultSet.getString(7));
									dao.setBetType(resultSet.getString(8));
									dao.setBetOptionType(resultSet.getString(9));
									dao.setBetDigit(resultSet.getString(10));
									dao.setBetPoints(resultSet.getString(11));
									dao.setBetWinningAmount(winingPoints + "");
									dao.setEntryBy(entryBy);
									dao.setResultType("CLOSE");
									winningDetailsDAOList.add(dao);
								}
							}
							continue;
						}
						// Farak and game bets are not divided by the list size. Each list entry
						// equal to the jodi pays the full points times farak_rate or game_rate.
						// For example, 10 points at ratio 9 pay 90.
						if (resultSet.getString(9).contains("-FARAK")) {
							ArrayList<String> farakJodiList = GetListResourcePart2
									.getFarakNumberList(resultSet.getString(9));
							for (String farakJodiDigit : farakJodiList) {
								if (farakJodiDigit.equals(jodResultDigit)) {
									float winingPoints = resultSet.getFloat(11) * farakWinningRatio;
									WinningDetailsDAO dao = new WinningDetailsDAO();
									dao.setBetSerialNo(resultSet.getString(1));
									dao.setBetDate(resultSet.getString(2));
									dao.setBetGameId(resultSet.getString(4));
									dao.setBetGameName(resultSet.getString(5));
									dao.setAgentId(resultSet.getString(6));
									dao.setAgentName(resultSet.getString(7));
									dao.setBetType(resultSet.getString(8));
									dao.setBetOptionType(resultSet.getString(9));
									dao.setBetDigit(resultSet.getString(10));
									dao.setBetPoints(resultSet.getString(11));
									dao.setBetWinningAmount(winingPoints + "");
									dao.setEntryBy(entryBy);
									dao.setResultType("CLOSE");
									winningDetailsDAOList.add(dao);
								}
							}
							continue;
						}

						if (resultSet.getString(9).contains("-GAME")) {
							ArrayList<String> gameJodiList = GetListResourcePart2
									.getGameGameNumberList(resultSet.getString(9));
							for (String gameJodiDigit : gameJodiList) {
								if (gameJodiDigit.equals(jodResultDigit)) {
									float winingPoints = resultSet.getFloat(11) * gameWinningRatio;
									WinningDetailsDAO dao = new WinningDetailsDAO();
									dao.setBetSerialNo(resultSet.getString(1));
									dao.setBetDate(resultSet.getString(2));
									dao.setBetGameId(resultSet.getString(4));
									dao.setBetGameName(resultSet.getString(5));
									dao.setAgentId(resultSet.getString(6));
									dao.setAgentName(resultSet.getString(7));
									dao.setBetType(resultSet.getString(8));
									dao.setBetOptionType(resultSet.getString(9));
									dao.setBetDigit(resultSet.getString(10));
									dao.setBetPoints(resultSet.getString(11));
									dao.setBetWinningAmount(winingPoints + "");
									dao.setEntryBy(entryBy);
									dao.setResultType("CLOSE");
									winningDetailsDAOList.add(dao);
								}
							}
							continue;
						}
						// Jackpot and sangam bet digits hold two parts joined by X. For
						// CLOSE-JACKPOT the first part must equal openResult and the second
						// closeDigit, so "123X0" wins for open "123" and close "578". A digit
						// without an X leaves index 1 out of range, and the resulting exception is
						// caught below, ending in false and a rollback.
						if (resultSet.getString(9).equals("CLOSE-JACKPOT")) {
							String closeJackPotPattiDigit = resultSet.getString(10).split("X")[0];
							String closeJackPotSingleDigit = resultSet.getString(10).split("X")[1];
							if (closeJackPotPattiDigit.equals(openResult)
									&& closeJackPotSingleDigit.equals(closeDigit)) {
								float winingPoints = resultSet.getFloat(11) * jackpotWinningRatio;
								WinningDetailsDAO dao = new WinningDetailsDAO();
								dao.setBetSerialNo(resultSet.getString(1));
								dao.setBetDate(resultSet.getString(2));
								dao.setBetGameId(resultSet.getString(4));
								dao.setBetGameName(resultSet.getString(5));
								dao.setAgentId(resultSet.getString(6));
								dao.setAgentName(resultSet.getString(7));
								dao.setBetType(resultSet.getString(8));
								dao.setBetOptionType(resultSet.getString(9));
								dao.setBetDigit(resultSet.getString(10));
								dao.setBetPoints(resultSet.getString(11));
								dao.setBetWinningAmount(winingPoints + "");
								dao.setEntryBy(entryBy);
								dao.setResultType("CLOSE");
								winningDetailsDAOList.add(dao);
							}
							continue;
						}
						// OPEN-JACKPOT reverses the order: the single digit comes first and must
						// equal openDigit, then the three-digit part must equal closeResult. For
						// example, "6X578" wins for open "123" and close "578".
						if (resultSet.getString(9).equals("OPEN-JACKPOT")) {
							String openJackPotSingleDigit = resultSet.getString(10).split("X")[0];
							String openJackPotPattiDigit = resultSet.getString(10).split("X")[1];
							if (openJackPotPattiDigit.equals(closeResult)
									&& openJackPotSingleDigit.equals(openDigit)) {
								float winingPoints = resultSet.getFloat(11) * jackpotWinningRatio;
								WinningDetailsDAO dao = new WinningDetailsDAO();
								dao.setBetSerialNo(resultSet.getString(1));
								dao.setBetDate(resultSet.getString(2));
								dao.setBetGameId(resultSet.getString(4));
								dao.setBetGameName(resultSet.getString(5));
								dao.setAgentId(resultSet.getString(6));
								dao.setAgentName(resultSet.getString(7));
								dao.setBetType(resultSet.getString(8));
								dao.setBetOptionType(resultSet.getString(9));
								dao.setBetDigit(resultSet.getString(10));
								dao.setBetPoints(resultSet.getString(11));
								dao.setBetWinningAmount(winingPoints + "");
								dao.setEntryBy(entryBy);
								dao.setResultType("CLOSE");
								winningDetailsDAOList.add(dao);
							}
							continue;
						}
						// SANGAM needs both full results. "123X578" wins only for open "123" and
						// close "578", paid at sangam_rate. Like the jackpot branches, it is the
						// last check for its row.
						if (resultSet.getString(9).equals("SANGAM")) {
							String openPattiDigit = resultSet.getString(10).split("X")[0];
							String closePattiDigit = resultSet.getString(10).split("X")[1];
							if (openPattiDigit.equals(openResult) && closePattiDigit.equals(closeResult)) {
								float winingPoints = resultSet.getFloat(11) * sangamWinningRatio;
								WinningDetailsDAO dao = new WinningDetailsDAO();
								dao.setBetSerialNo(resultSet.getString(1));
								dao.setBetDate(resultSet.getString(2));
								dao.setBetGameId(resultSet.getString(4));
								dao.setBetGameName(resultSet.getString(5));
								dao.setAgentId(resultSet.getString(6));
								dao.setAgentName(resultSet.getString(7));
								dao.setBetType(resultSet.getString(8));
								dao.setBetOptionType(resultSet.getString(9));
								dao.setBetDigit(resultSet.getString(10));
								dao.setBetPoints(resultSet.getString(11));
								dao.setBetWinningAmount(winingPoints + "");
								dao.setEntryBy(entryBy);
								dao.setResultType("CLOSE");
								winningDetailsDAOList.add(dao);
							}
						}
					}
					// All winning rows are queued as one batch on the transactional connection.
					// The follow-up steps run only if the returned count array has one entry per
					// queued row. Otherwise everything, including the close-result row, is rolled
					// back.
					if (winningDetailsDAOList.size() > 0) {
						PreparedStatement insertWinningEntryPSMT = null;
						String insertWinningEntrySql = "INSERT INTO winning_result_master (bet_serial_number,bet_date,"
								+ "bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,"
								+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
						insertWinningEntryPSMT = connection.prepareStatement(insertWinningEntrySql);
						for (WinningDetailsDAO dao : winningDetailsDAOList) {
							insertWinningEntryPSMT.setString(1, dao.getBetSerialNo());
							insertWinningEntryPSMT.setString(2, dao.getBetDate());
							insertWinningEntryPSMT.setString(3, dao.getBetGameId());
							insertWinningEntryPSMT.setString(4, dao.getBetGameName());
							insertWinningEntryPSMT.setString(5, dao.getAgentId());
							insertWinningEntryPSMT.setString(6, dao.getAgentName());
							insertWinningEntryPSMT.setString(7, dao.getBetType());
							insertWinningEntryPSMT.setString(8, dao.getBetOptionType());
							insertWinningEntryPSMT.setString(9, dao.getBetDigit());
							insertWinningEntryPSMT.setString(10, dao.getBetPoints());
							// The amount was stored in the DAO as the text of a float.
							// Float.parseFloat turns that text back into the same float value
							// before binding.
							insertWinningEntryPSMT.setFloat(11, Float.parseFloat(dao.getBetWinningAmount()));
							insertWinningEntryPSMT.setString(12, dao.getEntryBy());
							insertWinningEntryPSMT.setString(13, dao.getResultType());
							insertWinningEntryPSMT.addBatch();
						}
						int rowCountBatch[] = insertWinningEntryPSMT.executeBatch();
						insertWinningEntryPSMT.close();
						if (rowCountBatch.length == winningDetailsDAOList.size()) {
							// AddCustCloseResult is not handed this connection, while both
							// commission calls receive it. The transaction commits only if all
							// three return true; any false rolls back the close result and the
							// winning rows together.
							boolean addCustCloaseResult = AddCustCloseResult.addCustCloseResult(closeResultDate, gameId,
									closeResult);
							boolean addAgentComm = AddAgentAppCommission.addAgentComm(gameId, closeResultDate,
									connection);
							boolean addagenetCustAppComm = AddAgentCustAppCommission.addAgentCustAppComm(gameId,
									closeResultDate, connection);
							if (addCustCloaseResult && addAgentComm && addagenetCustAppComm) {
								connection.commit();
								resultAdded = true;
							} else {
								connection.rollback();
								resultAdded = false;
							}
						} else {
							connection.rollback();
							resultAdded = false;
						}
					} else {

						// With no winning rows, the same three steps alone decide between commit
						// and rollback.
						boolean addCustCloaseResult = AddCustCloseResult.addCustCloseResult(closeResultDate, gameId,
								closeResult);
						boolean addAgentComm = AddAgentAppCommission.addAgentComm(gameId, closeResultDate, connection);
						boolean addagenetCustAppComm = AddAgentCustAppCommission.addAgentCustAppComm(gameId,
								closeResultDate, connection);
						if (addCustCloaseResult && addAgentComm && addagenetCustAppComm) {
							connection.commit();
							resultAdded = true;
						} else {
							connection.rollback();
							resultAdded = false;
						}
					}
				} else {
					// When the close-result insert reports no row, all bet matching is skipped.
					// The three follow-up steps still run, and the connection commits if they all
					// return true.
					boolean addCustCloaseResult = AddCustCloseResult.addCustCloseResult(closeResultDate, gameId,
							closeResult);
					boolean addAgentComm = AddAgentAppCommission.addAgentComm(gameId, closeResultDate, connection);
					boolean addagenetCustAppComm = AddAgentCustAppCommission.addAgentCustAppComm(gameId,
							closeResultDate, connection);
					if (addCustCloaseResult && addAgentComm && addagenetCustAppComm) {
						connection.commit();
						resultAdded = true;
					} else {
						connection.rollback();
						resultAdded = false;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
				resultAdded = false;
			} catch (Exception e) {
				e.printStackTrace();
				resultAdded = false;
			} finally {
				if (resultSet != null)
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				if (preparedStatement != null)
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
					}
				// Rollback runs whenever resultAdded is false, so pending work on this connection
				// is undone before close. After a successful commit this step is skipped. Failures
				// while closing or rolling back are swallowed and do not change the return value.
				if (connection != null && !resultAdded)
					try {
						connection.rollback();
					} catch (SQLException e) {
					}
				if (connection != null)
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
			}
		}
		return resultAdded;
	}

	/**
	 * Adds the decimal digits of n by repeated % 10 and / 10. For 578 the loop adds 8, then 7,
	 * then 5, returning 20. An input of 0 returns 0 without looping. A negative n gives a negative
	 * sum, because Java's remainder keeps the sign of the dividend.
	 */
	static int getSum(int n) {
		int sum = 0;
		while (n != 0) {
			sum = sum + n % 10;
			n = n / 10;
		}
		return sum;
	}

}
