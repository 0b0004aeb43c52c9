/*
 * Works out, for one game and date, how many bet points rest on each possible number, reading rows
 * from a caller-named bet table over the caller's JDBC connection. Each public method returns a
 * new map from number text to summed points, covering single digits, two-character combinations
 * and three-digit numbers. Group bets are spread evenly over the numbers that GetListResourcePart2
 * returns for them. For CLOSE calls, the day's open result from GetResultAddedForDay decides which
 * OPEN-placed combination bets are credited. The methods share no state, and each closes its own
 * statements and result sets but leaves the connection open.
 */
package com.cyvivel.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Has no fields; every method works only on its arguments and local variables and returns a map it
 * creates itself.
 */
public class GetDigitLoading {

	/**
	 * Sums the points of single-digit bets of the given bet type for date (dd-mm-yyyy text, as
	 * STR_TO_DATE expects) and gameId, keyed by bet_digit. OPEN-JACKPOT rows count under the part
	 * of bet_digit before the X. For a CLOSE call, a second pass adds CLOSE-JACKPOT bets placed as
	 * OPEN when their left part equals the day's open result. The map built so far is returned
	 * even when a query fails.
	 */
	@SuppressWarnings("resource")
	public static HashMap<String, Float> getSingleDigitLoading(String date,
			String gameId, String gameType, Connection conn, String table,
			SessionMap<String, Object> personalSession) {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sql = "";
		// A key is present only if some row credited it; an empty result set leaves the map empty
		// rather than filled with zeros.
		HashMap<String, Float> digitLoading = new HashMap<>();
		try {
			// Only the table name is concatenated into the SQL, so it has to be a valid table name
			// as given. The bet type, date and game id are bound parameters, filled by position in
			// the order type, date, game.
			sql = new StringBuilder().append("SELECT bet_digit,bet_points,bet_option_type FROM ")
					.append(table).append(" WHERE ").append("bet_type = ? ")
					.append("AND ")
					.append("(bet_option_type = 'SINGLE' OR bet_option_type LIKE '%JACKPOT%') ")
					.append("AND ")
					.append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
					.append("AND ").append("bet_game_id = ?").toString();
			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, gameType);
			pStmt.setString(2, date);
			pStmt.setString(3, gameId);
			rs = pStmt.executeQuery();
			while (rs.next()) {
				// bet_option_type picks the branch; jackpot rows other than OPEN-JACKPOT that the
				// LIKE pattern admits are passed over here.
				if (rs.getString(3).equals("SINGLE")) {
					float newPoints = 0;
					// Look-up followed by replace-or-put accumulates per key, and the first row
					// for a digit seeds the total. Two rows for digit 5 worth 10 and 20 points
					// leave 30 under "5".
					if (digitLoading.get(rs.getString(1)) != null) {
						newPoints = digitLoading.get(rs.getString(1))
								+ rs.getFloat(2);
						digitLoading.replace(rs.getString(1), newPoints);
						continue;
					} else {
						digitLoading.put(rs.getString(1), rs.getFloat(2));
					}
				} else if (rs.getString(3).equals("OPEN-JACKPOT")) {
					// For a bet_digit of the form aXb, the whole stake goes to key a, with no
					// multiplier.
					String openBetDigit = rs.getString(1).split("X")[0];
					if (digitLoading.get(openBetDigit) != null) {
						float newPoints = digitLoading.get(openBetDigit)
								+ rs.getFloat(2);
						digitLoading.replace(openBetDigit, newPoints);
					} else {
						digitLoading.put(openBetDigit, rs.getFloat(2));
					}
				}
			}

			// The second pass runs only for CLOSE calls. The first statement and result set are
			// closed before the variables are reused, because finally closes only what the
			// variables hold at the end.
			if (gameType.equals("CLOSE")) {
				if (pStmt != null) {
					pStmt.close();
					pStmt = null;
				}
				if (rs != null) {
					rs.close();
					rs = null;
				}
				// bet_type is fixed to OPEN here, so this reads CLOSE-JACKPOT bets recorded as
				// OPEN, whatever gameType was passed.
				sql = new StringBuilder().append("SELECT bet_digit,bet_points,bet_option_type FROM ")
						.append(table).append(" WHERE ").append("bet_type = 'OPEN' ")
						.append("AND ").append("bet_option_type = 'CLOSE-JACKPOT' ")
						.append("AND ").append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
						.append("AND ").append("bet_game_id = ?").toString();
				pStmt = conn.prepareStatement(sql);
				pStmt.setString(1, date);
				pStmt.setString(2, gameId);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					String openPattiDigit = rs.getString(1).split("X")[0];
					String closeBetDigit = rs.getString(1).split("X")[1];
					// The open result is fetched again for every row. It is compared as text with
					// the left part of bet_digit, so both must be written alike, including any
					// leading zeros.
					String openResult = GetResultAddedForDay.getOpenResultForDay(
							date, gameId, personalSession);
					// Only a matching row counts, with eleven times its points, credited under the
					// right part. For example, bet_digit 123X4 with 10 points and open result 123
					// adds 110 under "4"; any other open result adds nothing.
					if (openPattiDigit.equals(openResult)) {
						if (digitLoading.get(closeBetDigit) != null) {
							float newPoints = digitLoading.get(closeBetDigit)
									+ (rs.getFloat(2) * 11);
							digitLoading.replace(closeBetDigit, newPoints);
						} else {
							digitLoading.put(closeBetDigit, rs.getFloat(2) * 11);
						}
					}
				}
			}
		} catch (SQLException e) {
			// A failed query is printed and the partial map is returned. Any other exception is
			// dropped at the next catch with the same outcome.
			e.printStackTrace();
		} catch (Exception e) {
		} finally{
			// Closes whatever the last query left open and ignores close failures. conn itself is
			// not closed here, since the caller supplied it.
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException e) {
				}
			}
			if (pStmt != null) {
				try {
					pStmt.close();
					pStmt = null;
				} catch (SQLException e) {
				}
			}
		}
		// Keys are bet_digit text, so "05" and "5" would be separate entries.
		return digitLoading;
	}
	/**
	 * Builds totals keyed by two-character numbers. Bets naming a group (FARAK, GAME, FAMILY, RED)
	 * are spread evenly over that group's numbers. For a CLOSE call with a known open result, only
	 * numbers that start with the digit derived from that result and appear in that digit's
	 * loading list are kept. Close-single bets and OPEN-placed close jackpots are then folded in
	 * as two-character keys.
	 */
	@SuppressWarnings({ "unused", "resource" })
	public static HashMap<String, Float> getJodiDigitLoading(String gameDate, String gameId, String gameType,
																Connection conn, String table, SessionMap<String, Object> personalSession) {
		// Running total shared by every branch; it is reassigned before each use, so no value
		// carries over between rows.
		float newPoints;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sql = "";
		HashMap<String, Float> digitLoading = new HashMap<>();
		try {
			// There is no bet_type filter, so OPEN and CLOSE bets of these kinds for the date are
			// all read and sorted out in the loop.
			sql = new StringBuilder().append("SELECT bet_digit,bet_points FROM ")
					.append(table).append(" WHERE ")
					.append("(bet_option_type = 'JODI' OR bet_option_type LIKE '%FARAK' ")
					.append("OR bet_option_type LIKE '%GAME' ")
					.append("OR bet_option_type LIKE '%HALF FAMILY' ")
					.append("OR bet_option_type LIKE '%FULL FAMILY' ")
					.append("OR bet_option_type LIKE '%RED') ")
					.append("AND ").append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
					.append("AND ").append("bet_game_id = ?").toString();
			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, gameDate);
			pStmt.setString(2, gameId);
			rs = pStmt.executeQuery();
			// When the close result comes out the next day, the open result may not be stored
			// under gameDate. An empty result is then looked up again under the day before.
			boolean closeReultNextDate = CheckCloseResultNextDay
					.checkCloseResultNextDay(gameId, personalSession);
			// An empty string means no open result is known. It switches every branch below
			// between crediting all numbers and applying the open-digit filter.
			String openResult = "";
			if (!closeReultNextDate) {
				openResult = GetResultAddedForDay.getOpenResultForDay(gameDate, gameId, personalSession);
			} else {
				// dd-MM-yyyy matches the STR_TO_DATE pattern used in the queries, so one gameDate
				// string serves both. Text in another layout makes parse throw, and the method
				// then returns an empty map, because no row has been read yet.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				// The previous day is taken from gameDate, not from the current clock.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateFormat.parse(gameDate));
				// Calendar.add rolls over month and year boundaries, so the first day of a month
				// yields the last day of the month before.
				calendar.add(Calendar.DATE, -1);
				Date lastDate = calendar.getTime();
				String lastDateString = dateFormat.format(lastDate);
				openResult = GetResultAddedForDay.getOpenResultForDay(
						gameDate, gameId, personalSession);
				if (openResult.equals("")) {
					openResult = GetOpenCloseResult.getOpenResult(
							gameId, lastDateString, personalSession);
				}
			}
			// openDigit is taken from the digit sum of the open result: the second character of
			// the sum, which for a two-digit sum is its last digit. For example, 589 sums to 22
			// and gives "2", while 123 sums to 6 and gives "6". It stays empty unless gameType is
			// CLOSE and the open result is known.
			String openDigit = "";
			if (gameType.equals("CLOSE") && (!openResult.equals(""))) {
				int sumOfResultInt = getSum(Integer.parseInt(openResult));
				String sumOfResultString = sumOfResultInt+"";
				try {
					if (sumOfResultString.length() > 1) {
						openDigit = sumOfResultString.substring(1, 2);
					} else {
						openDigit = sumOfResultInt + "";
					}
				} catch (Exception e) {
					openDigit = sumOfResultInt + "";
				}
			}
			// The branch is chosen by text inside bet_digit, since bet_option_type is not
			// selected. The first match wins, in the order FARAK, GAME, RED, HALF FAMILY, FULL
			// FAMILY.
			while (rs.next()) {
				if (rs.getString(1).contains("FARAK")
						|| rs.getString(1).contains("GAME")
						|| rs.getString(1).contains("FAMILY")
						|| rs.getString(1).contains("RED")) {
					if (rs.getString(1).contains("FARAK")) {
						ArrayList<String> farakNumberList = GetListResourcePart2
								.getFarakNumberList(rs.getString(1));
						// Points are split evenly across the group; for example, 100 points over a
						// ten-number list give 10.0 per number.
						float eachDigitPoints = rs.getFloat(2)
								/ farakNumberList.size();
						for (String num : farakNumberList) {
							// The two conditions below never hold together. The first covers OPEN
							// calls and calls with no open result, the second CLOSE calls with a
							// known result, so each number gets at most one share per row.
							if (gameType.equals("OPEN")
									|| openResult.equals("")) {
								if (digitLoading.get(num) != null) {
									newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
							if (gameType.equals("CLOSE")
									&& (!openResult.equals(""))) {
								// With open digit "2", only group numbers that start with "2" and
								// that GetOpenDigitCloseLoadingNumbers also lists for "2" are
								// credited. The shares of the other numbers are dropped, not
								// passed on.
								if (num.substring(0, 1).equals(openDigit)) {
									ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
											.getOpenDigitCloseLoadingNumberList(openDigit);
									if (closeLoadingList.contains(num)) {
										eachDigitPoints = rs.getFloat(2)
												/ farakNumberList.size();
										if (digitLoading.get(num) != null) {
											newPoints = digitLoading.get(num)
													+ eachDigitPoints;
											digitLoading.replace(num,
													newPoints);
										} else {
											digitLoading.put(num,
													eachDigitPoints);
										}
									}
								}
							}
						}
					} else if (rs.getString(1).contains("GAME")) {
						// Same split-and-filter handling as the FARAK branch, with the group taken
						// from getGameGameNumberList.
						ArrayList<String> gameNumberList = GetListResourcePart2
								.getGameGameNumberList(rs.getString(1));
						float eachDigitPoints = rs.getFloat(2)
								/ (float) gameNumberList.size();
						for (String num : gameNumberList) {
							if (gameType.equals("OPEN")
									|| openResult.equals("")) {
								if (digitLoading.get(num) != null) {
									newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
							if (gameType.equals("CLOSE")
									&& (!openResult.equals(""))) {
								if (num.substring(0, 1).equals(openDigit)) {
									ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
											.getOpenDigitCloseLoadingNumberList(openDigit);
									if (closeLoadingList.contains(num)) {
										eachDigitPoints = rs.getFloat(2)
												/ gameNumberList.size();
										if (digitLoading.get(num) != null) {
											newPoints = digitLoading.get(num)
													+ eachDigitPoints;
											digitLoading.replace(num,
													newPoints);
										} else {
											digitLoading.put(num,
													eachDigitPoints);
										}
									}
								}
							}

						}
					} else if (rs.getString(1).contains("RED")) {
						// Same split-and-filter handling, with the group taken from
						// getRedNumberList.
						ArrayList<String> redNumberList = GetListResourcePart2
								.getRedNumberList(rs.getString(1));
						float eachDigitPoints = rs.getFloat(2)
								/ redNumberList.size();
						for (String num : redNumberList) {
							if (gameType.equals("OPEN")
									|| openResult.equals("")) {
								if (digitLoading.get(num) != null) {
									newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
							if (gameType.equals("CLOSE")
									&& (!openResult.equals(""))) {
								if (num.substring(0, 1).equals(openDigit)) {
									ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
											.getOpenDigitCloseLoadingNumberList(openDigit);
									if (closeLoadingList.contains(num)) {
										eachDigitPoints = rs.getFloat(2)
												/ redNumberList.size();
										if (digitLoading.get(num) != null) {
											newPoints = digitLoading.get(num)
													+ eachDigitPoints;
											digitLoading.replace(num,
													newPoints);
										} else {
											digitLoading.put(num,
													eachDigitPoints);
										}
									}
								}
							}
						}
					} else if (rs.getString(1).contains("HALF FAMILY")) {
						// The family digit is the text before the first "-" in bet_digit. This
						// branch is reached only when bet_digit holds FAMILY but none of FARAK,
						// GAME or RED.
						String digit = rs.getString(1).split("-")[0];
						ArrayList<String> halfFamilyNumberList = GetListResourcePart2
								.getHalfFamilyNumberList(digit);
						float eachDigitPoints = rs.getFloat(2)
								/ (float) halfFamilyNumberList.size();
						for (String num : halfFamilyNumberList) {
							if (gameType.equals("OPEN")
									|| openResult.equals("")) {
								if (digitLoading.get(num) != null) {
									newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
							if (gameType.equals("CLOSE")
									&& (!openResult.equals(""))) {
								if (num.substring(0, 1).equals(openDigit)) {
									ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
											.getOpenDigitCloseLoadingNumberList(openDigit);
									if (closeLoadingList.contains(num)) {
										eachDigitPoints = rs.getFloat(2)
												/ (float) halfFamilyNumberList
														.size();
										if (digitLoading.get(num) != null) {
											newPoints = digitLoading.get(num)
													+ eachDigitPoints;
											digitLoading.replace(num,
													newPoints);
										} else {
											digitLoading.put(num,
													eachDigitPoints);
										}
									}
								}
							}

						}
					} else if (rs.getString(1).contains("FULL FAMILY")) {
						// Same handling as the half-family branch, but the list comes from
						// getFullFamilyNumberList.
						String digit = rs.getString(1).split("-")[0];
						ArrayList<String> fullFamilyNumberList = GetListResourcePart2
								.getFullFamilyNumberList(digit);
						float eachDigitPoints = rs.getFloat(2)
								/ (float) fullFamilyNumberList.size();
						for (String num : fullFamilyNumberList) {
							if (gameType.equals("OPEN")
									|| openResult.equals("")) {
								if (digitLoading.get(num) != null) {
									newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
							if (gameType.equals("CLOSE")
									&& (!openResult.equals(""))) {
								if (num.substring(0, 1).equals(openDigit)) {
									ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
											.getOpenDigitCloseLoadingNumberList(openDigit);
									if (closeLoadingList.contains(num)) {
										eachDigitPoints = rs.getFloat(2)
												/ (float) fullFamilyNumberList
														.size();
										if (digitLoading.get(num) != null) {
											newPoints = digitLoading.get(num)
													+ eachDigitPoints;
											digitLoading.replace(num,
													newPoints);
										} else {
											digitLoading.put(num,
													eachDigitPoints);
										}
									}
								}
							}
						}

					}
				} else {
					// Plain bets keep their whole stake under bet_digit itself. Under the CLOSE
					// filter, the first character of bet_digit must equal openDigit and the number
					// must be in that digit's loading list.
					newPoints = 0;
					if (gameType.equals("OPEN") || openResult.equals("")) {
						if (digitLoading.get(rs.getString(1)) != null) {
							newPoints = digitLoading.get(rs.getString(1))
									+ rs.getFloat(2);
							digitLoading.replace(rs.getString(1), newPoints);
						} else {
							digitLoading.put(rs.getString(1), rs.getFloat(2));
						}
					}
					if (gameType.equals("CLOSE") && (!openResult.equals(""))) {
						String openDigit2 = rs.getString(1).substring(0, 1);
						if (openDigit2.equals(openDigit)) {
							ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
									.getOpenDigitCloseLoadingNumberList(openDigit);
							if (closeLoadingList.contains(rs.getString(1))) {
								if (digitLoading.get(rs.getString(1)) != null) {
									newPoints = digitLoading.get(rs
											.getString(1)) + rs.getFloat(2);
									digitLoading.replace(rs.getString(1),
											newPoints);
								} else {
									digitLoading.put(rs.getString(1),
											rs.getFloat(2));
								}
							}

						}
					}
				}
			}
			// Closed before the optional follow-up queries reassign rs and pStmt.
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pStmt != null) {
				pStmt.close();
				pStmt = null;
			}
			// Close-single bets become two-character keys by prefixing openDigit, and each bet's
			// points are divided by the size of openDigit's loading list. With openDigit "2", a
			// bet on 5 worth 10 points and a list of ten entries, "25" gains 1.0.
			if (gameType.equals("CLOSE") && (!openResult.equals(""))) {
				sql = new StringBuilder().append("SELECT bet_digit,bet_points FROM ")
						.append(table).append(" WHERE ")
						.append("bet_option_type = 'SINGLE' ").append("AND ")
						.append("bet_type = 'CLOSE' ").append("AND ")
						.append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
						.append("AND ").append("bet_game_id = ?").toString();
				pStmt = conn.prepareStatement(sql);
				pStmt.setString(1, gameDate);
				pStmt.setString(2, gameId);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					ArrayList<String> openJodiLoadingNumberList = GetOpenDigitCloseLoadingNumbers
							.getOpenDigitCloseLoadingNumberList(openDigit);
					float eachDigitPoints = rs.getFloat(2)
							/ (float) openJodiLoadingNumberList.size();
					String jodDigit = openDigit + rs.getString(1);
					if (digitLoading.get(jodDigit) != null) {
						newPoints = digitLoading.get(jodDigit)
								+ eachDigitPoints;
						digitLoading.replace(jodDigit, newPoints);
					} else {
						digitLoading.put(jodDigit, eachDigitPoints);
					}
				}
			}
			// Runs only for OPEN calls with no open result yet: each close-single bet is spread
			// over the numbers GetCloseDigitOpenLoadingNumbers returns for its digit. An OPEN call
			// with a known open result skips these bets.
			if (gameType.equals("OPEN") && openResult.equals("")) {
				sql = new StringBuilder().append("SELECT bet_digit,bet_points FROM ")
						.append(table).append(" WHERE ")
						.append("bet_option_type = 'SINGLE' ").append("AND ")
						.append("bet_type = 'CLOSE' ").append("AND ")
						.append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
						.append("AND ").append("bet_game_id = ?").toString();
				pStmt = conn.prepareStatement(sql);
				pStmt.setString(1, gameDate);
				pStmt.setString(2, gameId);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					ArrayList<String> closeJodiLoadingNumberList = GetCloseDigitOpenLoadingNumbers
							.getCloseDigitOpenLoadingNumberList(rs.getString(1));
					float eachDigitPoints = rs.getFloat(2)
							/ (float) closeJodiLoadingNumberList.size();
					for (String num : closeJodiLoadingNumberList) {
						if (digitLoading.get(num) != null) {
							newPoints = digitLoading.get(num)
									+ eachDigitPoints;
							digitLoading.replace(num, newPoints);
						} else {
							digitLoading.put(num, eachDigitPoints);
						}
					}
				}
			}
			// Runs for OPEN and CLOSE calls alike once an open result exists, but only CLOSE calls
			// record anything. Leftover handles from the previous step are closed first.
			if (!openResult.equals("")) {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (pStmt != null) {
					pStmt.close();
					pStmt = null;
				}
				sql = new StringBuilder().append("SELECT bet_digit,bet_points FROM ")
						.append(table).append(" WHERE ")
						.append("bet_option_type = 'CLOSE-JACKPOT' ")
						.append("AND ").append("bet_type = 'OPEN' ")
						.append("AND ")
						.append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
						.append("AND ").append("bet_game_id = ?").toString();
				pStmt = conn.prepareStatement(sql);
				pStmt.setString(1, gameDate);
				pStmt.setString(2, gameId);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					// Reduces the left part of bet_digit to one digit in the same way as
					// openDigit, so 589X4 gives sum 22, digit "2" and key "24". A left part that
					// is not an integer throws, ending the method with the totals so far.
					int jackPotOpenDigit = getSum(Integer
							.parseInt(rs.getString(1).split("X")[0]));
					String jackPotOpenDigitString = jackPotOpenDigit + "";
					if (jackPotOpenDigitString.length() > 1) {
						jackPotOpenDigitString = jackPotOpenDigitString
								.substring(1, 2);
					}
					String jackPotJodDigit = jackPotOpenDigitString
							+ rs.getString(1).split("X")[1];
					if (gameType.equals("CLOSE")) {
						// A match adds eleven times the points; 10 points on 589X4 with openDigit
						// "2" add 110 under "24".
						if (jackPotOpenDigitString.equals(openDigit)) {
							if (digitLoading.get(jackPotJodDigit) != null) {
								float oldPoints = digitLoading
										.get(jackPotJodDigit);
								newPoints = oldPoints
										+ (rs.getFloat(2) * 11);
								digitLoading.replace(jackPotJodDigit, newPoints);
							} else {
								digitLoading.put(jackPotJodDigit,
										rs.getFloat(2) * 11);
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally{
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException e) {
				}
			}
			if (pStmt != null) {
				try {
					pStmt.close();
					pStmt = null;
				} catch (SQLException e) {
				}
			}
		}
		return digitLoading;
	}

	/**
	 * Totals bet points per three-digit number for one bet type. Group bets (SP, DP, CP, FAMILY)
	 * are spread evenly over the numbers their lists return, and plain bets count in full. OPEN
	 * calls also credit CLOSE-JACKPOT and SANGAM rows under the part before the X. CLOSE calls
	 * instead credit OPEN-placed jackpot and sangam bets that match the day's open result.
	 */
	@SuppressWarnings({ "unused", "resource" })
	public static HashMap<String, Float> getThreeDigitLoading(
			String gameDate, String gameId, String gameType, Connection conn,
			String table, SessionMap<String, Object> personalSession) {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sql = "";
		HashMap<String, Float> digitLoading = new HashMap<>();
		try {
			// OPEN and CLOSE are handled by separate blocks; any other gameType returns an empty
			// map.
			if (gameType.equals("OPEN")) {
				sql = new StringBuilder().append("SELECT bet_digit,bet_points,bet_option_type FROM ")
						.append(table).append(" WHERE ")
						.append("bet_type = ? ").append("AND ")
						.append("(bet_option_type LIKE '%SP' ")
						.append("OR  bet_option_type LIKE '%DP' ")
						.append("OR bet_option_type LIKE '%TP' ")
						.append("OR bet_option_type LIKE '%CP' ")
						.append("OR  bet_option_type LIKE '%FAMILY' ")
						.append("OR bet_option_type LIKE '%JACKPOT%' ")
						.append("OR bet_option_type = 'SANGAM') ")
						.append("AND ")
						.append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
						.append("AND ").append("bet_game_id = ?").toString();
				pStmt = conn.prepareStatement(sql);
				pStmt.setString(1, gameType);
				pStmt.setString(2, gameDate);
				pStmt.setString(3, gameId);
				rs = pStmt.executeQuery();

				while (rs.next()) {
					// A "-" or "X" in bet_digit marks a group or combination bet, and anything
					// else is a plain number counted in full. If more than one marker appears, the
					// order -SP, -DP, -CP, -FAMILY decides which list is used.
					if (rs.getString(1).contains("-")
							|| rs.getString(1).contains("X")) {
						if (rs.getString(1).contains("-SP")) {
							ArrayList<String> spNumberList = GetListResourcePart2
									.getSPNumberList(rs.getString(1));
							float eachDigitPoints = rs.getFloat(2)
									/ spNumberList.size();
							for (String num : spNumberList) {
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
						} else if (rs.getString(1).contains("-DP")) {
							ArrayList<String> dpNumberList = GetListResourcePart2
									.getDPNumberList(rs.getString(1));
							float eachDigitPoints = rs.getFloat(2)
									/ dpNumberList.size();
							for (String num : dpNumberList) {
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
						}else if (rs.getString(1).contains("-CP")) {
							ArrayList<String> cpNumberList = GetListResourcePart2
									.getCPNumberList(rs.getString(1));
							float eachDigitPoints = rs.getFloat(2)/ cpNumberList.size();
							for (String num : cpNumberList) {
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}						
						}else if (rs.getString(1).contains("-FAMILY")) {
							// The text before the first "-" selects the family list, and the stake
							// is divided by that list's size.
							String familyDigit = rs.getString(1).split("-")[0];
							ArrayList<String> familyPattiList = GetListResourcePart2.getPattiFamilyList(familyDigit);
							float eachDigitPoints = rs.getFloat(2)/ familyPattiList.size();
							for (String num : familyPattiList) {
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}						
						}else if (rs.getString(1).contains("X")) {
							// In the OPEN pass, CLOSE-JACKPOT and SANGAM rows add their points,
							// unmultiplied, under the number before the X.
							if(rs.getString(3).equals("CLOSE-JACKPOT")){
								String openPattiDigit = rs.getString(1).split("X")[0];
								if (digitLoading.get(openPattiDigit) != null) {
									float newPoints = digitLoading.get(openPattiDigit) + rs.getFloat(2);
									digitLoading.replace(openPattiDigit, newPoints);
								} else {
									digitLoading.put(openPattiDigit,rs.getFloat(2));
								}
							}else if(rs.getString(3).equals("SANGAM")){
								String openPattiDigit = rs.getString(1).split("X")[0];
								if (digitLoading.get(openPattiDigit) != null) {
									float newPoints = digitLoading.get(openPattiDigit) + rs.getFloat(2);
									digitLoading.replace(openPattiDigit, newPoints);
								} else {
									digitLoading.put(openPattiDigit,rs.getFloat(2));
								}
							}
						}
					} else {
						float newPoints = 0;
						if (digitLoading.get(rs.getString(1)) != null) {
							newPoints = digitLoading.get(rs.getString(1))
									+ rs.getFloat(2);
							digitLoading.replace(rs.getString(1), newPoints);
						} else {
							digitLoading.put(rs.getString(1),
									rs.getFloat(2));
						}
					}
				}
			}
			if (gameType.equals("CLOSE")) {
				// Fetched up front but used only in the second query below. There it must be an
				// integer string, or parseInt throws and the method returns what the first pass
				// built.
				String openResult = GetResultAddedForDay.getOpenResultForDay(gameDate, gameId, personalSession);
				sql = new StringBuilder().append("SELECT bet_digit,bet_points,bet_option_type FROM ")
						.append(table).append(" WHERE ")
						.append("bet_type = ? ").append("AND ")
						.append("(bet_option_type LIKE '%SP' ")
						.append("OR  bet_option_type LIKE '%DP' ")
						.append("OR bet_option_type LIKE '%TP' ")
						.append("OR bet_option_type LIKE '%CP' ")
						.append("OR  bet_option_type LIKE '%FAMILY' ")
						.append("OR bet_option_type LIKE '%JACKPOT%' ")
						.append("OR bet_option_type = 'SANGAM') ")
						.append("AND ")
						.append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
						.append("AND ").append("bet_game_id = ?").toString();
				pStmt = conn.prepareStatement(sql);
				pStmt.setString(1, gameType);
				pStmt.setString(2, gameDate);
				pStmt.setString(3, gameId);
				rs = pStmt.executeQuery();
				// Same group and plain handling as the OPEN pass, but rows whose bet_digit holds
				// an X and no group marker are passed over here.
				while (rs.next()) {
					if (rs.getString(1).contains("-")
							|| rs.getString(1).contains("X")) {
						if (rs.getString(1).contains("-SP")) {
							ArrayList<String> spNumberList = GetListResourcePart2
									.getSPNumberList(rs.getString(1));
							float eachDigitPoints = rs.getFloat(2)
									/ spNumberList.size();
							for (String num : spNumberList) {
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
						} else if (rs.getString(1).contains("-DP")) {
							ArrayList<String> dpNumberList = GetListResourcePart2
									.getDPNumberList(rs.getString(1));
							float eachDigitPoints = rs.getFloat(2)
									/ dpNumberList.size();
							for (String num : dpNumberList) {
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)
											+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}
						}else if (rs.getString(1).contains("-CP")) {
							ArrayList<String> cpNumberList = GetListResourcePart2
									.getCPNumberList(rs.getString(1));
							float eachDigitPoints = rs.getFloat(2)/ cpNumberList.size();
							for (String num : cpNumberList) {
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}						
						}else if (rs.getString(1).contains("-FAMILY")) {
							String familyDigit = rs.getString(1).split("-")[0];
							ArrayList<String> familyPattiList = GetListResourcePart2.getPattiFamilyList(familyDigit);
							float eachDigitPoints = rs.getFloat(2)/ familyPattiList.size();
							for (String num : familyPattiList) {
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)+ eachDigitPoints;
									digitLoading.replace(num, newPoints);
								} else {
									digitLoading.put(num, eachDigitPoints);
								}
							}						
						}
					} else {
						float newPoints = 0;
						if (digitLoading.get(rs.getString(1)) != null) {
							newPoints = digitLoading.get(rs.getString(1))+ rs.getFloat(2);
							digitLoading.replace(rs.getString(1), newPoints);
						} else {
							digitLoading.put(rs.getString(1),rs.getFloat(2));
						}
					}
				}
				// Closed before the second query so the first statement is released; finally would
				// see only the second.
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (pStmt != null) {
					pStmt.close();
					pStmt = null;
				}
				// Reads OPEN-placed jackpot and sangam bets for the same date and game, whatever
				// gameType was.
				sql = new StringBuilder().append("SELECT bet_digit,bet_points,bet_option_type FROM ")
						.append(table).append(" WHERE ")
						.append("bet_type = 'OPEN' ").append("AND ")
						.append("(").append("bet_option_type LIKE '%JACKPOT%' ")
						.append("OR bet_option_type = 'SANGAM') ")
						.append("AND ")
						.append("bet_date = STR_TO_DATE(?,'%d-%m-%Y') ")
						.append("AND ").append("bet_game_id = ?").toString();
				pStmt = conn.prepareStatement(sql);
				pStmt.setString(1, gameDate);
				pStmt.setString(2, gameId);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					// openDigit is recomputed for each row from the same openResult; 123 gives sum
					// 6 and digit "6".
					int sumOfResultInt = getSum(Integer.parseInt(openResult));
					String sumOfResultString = sumOfResultInt+"";
					String openDigit = "";
					try {
						if (sumOfResultString.length() > 1) {
							openDigit = sumOfResultString.substring(1, 2);
						} else {
							openDigit = sumOfResultInt + "";
						}
					} catch (Exception e) {
						openDigit = sumOfResultInt + "";
					}
					if (rs.getString(1).contains("X")) {
						// If the left part equals openDigit, eleven times the points go to the
						// right part. 6X145 with 10 points and open result 123 adds 110 under
						// "145".
						if (rs.getString(3).equals("OPEN-JACKPOT")) {
							String openBetDigit = rs.getString(1).split("X")[0];
							String closePattiDigit = rs.getString(1).split("X")[1];
							if (openDigit.equals(openBetDigit)) {
								if (digitLoading.get(closePattiDigit) != null) {
									float newPoints = digitLoading.get(closePattiDigit)+ (rs.getFloat(2) * 11);
									digitLoading.replace(closePattiDigit, newPoints);
								} else {
									digitLoading.put(closePattiDigit,rs.getFloat(2) * 11);
								}
							}
						} else if (rs.getString(3).equals("SANGAM")){
							// SANGAM compares the left part with the full open result rather than
							// its digit, and multiplies by 75. 123X145 with 2 points and open
							// result 123 adds 150 under "145".
							String openPattiDigit = rs.getString(1).split("X")[0];
							String closePattiDigit = rs.getString(1).split("X")[1];
							if (openResult.equals(openPattiDigit)) {
								if (digitLoading.get(closePattiDigit) != null) {
									float newPoints = digitLoading.get(closePattiDigit)+ (rs.getFloat(2) * 75);
									digitLoading.replace(closePattiDigit, newPoints);
								} else {
									digitLoading.put(closePattiDigit,rs.getFloat(2) * 75);
								}
							}
						}
					}
				}

			}
		} catch (SQLException e) {
			// The failure is printed and the partial map returned; other exceptions are dropped at
			// the next catch with the same outcome.
			e.printStackTrace();
		} catch (Exception e) {
		} finally{
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException e) {
				}
			}
			if (pStmt != null) {
				try {
					pStmt.close();
					pStmt = null;
				} catch (SQLException e) {
				}
			}
		}
		return digitLoading;
	}

	/**
	 * Adds the decimal digits of n by taking the last digit with % 10 and dropping it with / 10.
	 * 589 gives 5+8+9 = 22, and 0 gives 0. Leading zeros in the parsed text do not change the sum.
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
