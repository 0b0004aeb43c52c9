/*
 * Records a three-digit close result for one game and date, then writes a winning row to
 * customer_winning_result_master for each bet that the result settles. Before it touches the
 * database it works out the close digit, fetches the open result that pairs with this close, and
 * joins the two single digits into the jodi. The open result comes from the same day or, for games
 * whose close falls on the next day, from the previous day. Inside one transaction it saves the
 * result, loads each rate type's payout ratios, and settles CLOSE bets and then OPEN bets: jodi,
 * family, red, farak, game, jackpot and sangam. It commits only when it reaches the end without an
 * exception.
 */
package com.cyvivel.add;

import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.GetCustomerRateType;
import com.cyvivel.utils.CheckCloseResultNextDay;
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
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * This adds customer winning entries after a close result and its steps are
 * 
 * STEP 1: save the close result and load the winning rates of every customer rate type from customer_setting_master
 * STEP 2: for all CLOSE bets of that game...
 *         a) check the customer's rate type
 *         b) insert a winning entry into customer_winning_result_master for every winning bet
 * STEP 3: do the same for OPEN bets that are decided by the close result (jodi, family, red, farak, game, jackpot, sangam)
 *         
 * 
 */

public class AddCustCloseResult {
	
	/**
	 * Saves a three-digit close result for a game and date, then inserts winning entries for CLOSE
	 * bets and for OPEN bets that depend on the close result. The date must be in yyyy-MM-dd
	 * format, or a ParseException reaches the caller. Returns true only when everything was
	 * committed.
	 */
	public static boolean addCustCloseResult( String closeResultDate , String gameId , String closeResult ) throws ParseException  {
		
		
		// custCloseResultAdded is the only return value. Every failure path leaves it false or
		// sets it to false, and it becomes true only just before the commit. conn, psmt and rs are
		// declared here so that the finally block can close whatever is still open, whichever path
		// was taken.
		boolean custCloseResultAdded = false ;
		Connection conn = null ;
		PreparedStatement psmt = null ;
		ResultSet rs = null ;
		String sql ="";
		
		// A close result that is not exactly three characters long is rejected with false before
		// any lookup or database work. Only the length is checked. A non-numeric three-character
		// string reaches Integer.parseInt below and throws NumberFormatException to the caller,
		// because this code runs outside the try block.
		if( closeResult.length() == 3) {
			
			// entryBy marks every row this method writes as produced automatically: the close
			// result row and each winning entry.
			String entryBy = "AUTO-RESULT" ;
			
			// the single digit of a patti is the last digit of its digit sum
			int sumOfResultInt = AddCloseResult.getSum(Integer.parseInt(closeResult));
			// The sum is turned into text so its digits can be picked by position. parseInt also
			// drops leading zeros, so a result such as "057" reaches getSum as the number 57.
			String sumOfResultString = sumOfResultInt+"";
			String closeDigit = "" ;
			try {
				// For a two-digit sum the second character is its last digit: a sum of 20 gives
				// "0" and a sum of 17 gives "7". A one-digit sum such as 7 is kept whole. If
				// substring ever throws, the catch falls back to the whole sum text.
				if(sumOfResultString.length() > 1) {
					closeDigit = sumOfResultString.substring(1,2);
				}else {
					closeDigit = sumOfResultString;
				}
			}catch (Exception e) {
				closeDigit = sumOfResultString;
			}
			
			// closeReultNextDate decides which day's open result pairs with this close. Later it
			// also decides which bet window the queries search. When it is false, the open result
			// is taken from closeResultDate itself.
			boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDayWithOutSession(gameId);
			String openResult = "" ;
			if(!closeReultNextDate) {
				openResult = GetOpenCloseResult.getOpenResultWithOutSession(gameId, closeResultDate);
			}
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd") ;
			// A date that does not match yyyy-MM-dd throws ParseException here, before any
			// connection is opened. This is the exception the method declares.
			Date resultDate = sdf.parse(closeResultDate) ;
			// lastDate is the calendar day before the result date. It is formatted back with the same
			// yyyy-MM-dd pattern wherever the previous day is needed.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(resultDate);
			calendar.add(Calendar.DATE, -1);
			Date lastDate = calendar.getTime();
			// For a game whose close result belongs to the next day, the open result is the one
			// stored for lastDate. A close result entered for day D therefore pairs with the open
			// result of day D-1.
			if(closeReultNextDate) {
				String lastDateString = sdf.format(lastDate);
				openResult = GetOpenCloseResult.getOpenResultWithOutSession(gameId, lastDateString);
			}
			
			String openDigit = "";
			// The open digit is derived from the open result exactly as the close digit was
			// derived from the close result. openResult must be numeric. An empty or non-numeric
			// value makes parseInt throw NumberFormatException outside the try block, so no result
			// is saved.
			int sumOfOpenResultInt = AddCloseResult.getSum(Integer.parseInt(openResult));
			String sumOfOpenResultString = sumOfOpenResultInt+"";
			try {
				if(sumOfOpenResultString.length() > 1) {
					openDigit = sumOfOpenResultString.substring(1,2);
				}else {
					openDigit = sumOfOpenResultString;
				}
			}catch (Exception e) {
				openDigit = sumOfOpenResultString;
			}
			
			// jodResultDigit is the two-character jodi that JODI, family, red, farak and game bets
			// are compared with. The open digit comes first: an open digit of "3" and a close
			// digit of "0" give "30", never "03".
			String jodResultDigit = openDigit + closeDigit ;
			
			
			try {
				
				// The connection is opened only after the close digit, open result and jodi are
				// known. An input that fails the parsing above therefore never reaches this point.
				conn = GetDBConnection.getDBConnection("shreemldb");
				// Auto-commit is off, so the result row and all winning entries become visible
				// together on commit. They are discarded together by the rollback in the else
				// branch or in the catch blocks.
				conn.setAutoCommit(false);
				String gameName = GetGameNameByGameId.getGameNameByIdWithOutSession(gameId);
				
				
				sql = "INSERT INTO close_result_customer_master (game_id,game_name,close_result_date,close_result,close_digit,result_entry_by) VALUES (?,?,?,?,?,?)";
				psmt = conn.prepareStatement(sql);
				psmt.setString(1, gameId);
				psmt.setString(2, gameName);
				psmt.setString(3, closeResultDate);
				psmt.setString(4, closeResult);
				psmt.setString(5, closeDigit);
				psmt.setString(6, entryBy);
				// Winnings are computed only when this insert affected a row. Otherwise control
				// drops to the else branch, which returns false without committing.
				int rowCount = psmt.executeUpdate();
				
				if( rowCount > 0 ) {
					
					// The insert statement is closed at once because psmt is reused for the rate
					// queries that follow.
					if(psmt != null) {
						psmt.close();
						psmt = null ;
					}
					
					
					

					// rateDetails maps each customer setting type to its own map from
					// settings_name to settings_value, holding entries such as open_rate and
					// jod_rate. All rates are loaded once here, so the bet loops need only one map
					// lookup per bet row to find the customer's ratios.
					LinkedHashMap<String , LinkedHashMap<String, Float>> rateDetails = new LinkedHashMap<String , LinkedHashMap<String,Float>>();
					LinkedHashMap<String,String> settingTypeList = GetListResources.GetCustomerSettingTypeListWithOutSession();
					// Only the keys of the setting type list are used. Each type runs its own
					// query, and rs and psmt are closed and nulled at the end of each pass so the
					// next pass and the finally block never see a stale handle. A type with no
					// rows is still stored, as an empty map.
					for(String settingType:settingTypeList.keySet()) {
						
						LinkedHashMap<String , Float> rateTypeList = new LinkedHashMap<String, Float>();
						
						sql = "SELECT settings_name,settings_value FROM customer_setting_master WHERE setting_type = ? ";
						psmt = conn.prepareStatement(sql);
						psmt.setString(1, settingType);
						rs = psmt.executeQuery();
						while(rs.next()) {
							// getFloat reads a NULL settings_value as 0. If one type has two rows
							// with the same settings_name, the later row overwrites the earlier
							// one in the map.
							rateTypeList.put(rs.getString(1), rs.getFloat(2));
						}
						rateDetails.put(settingType, rateTypeList);
						if(rs != null) { rs.close(); rs = null ;}
						if(psmt != null) { psmt.close(); psmt = null ;}
					}
					

					

					if(rs != null) { rs.close(); rs = null ;}
					if(psmt != null) { psmt.close(); psmt = null ;}
					// resultType classifies the close result. It picks which rate is used as
					// resultWinningRatio for straight patti, family, CP, SP-set and DP-set wins:
					// sp_rate, dp_rate or tp_rate.
					String resultType = GetGameOptionTypeByDigit.getGameOptionTypeByDigit(closeResult+"");

					// These ratios start at 0 and are reassigned from the customer's rate map on
					// every bet row. resultWinningRatio is assigned only when resultType is SP, DP
					// or TP. Otherwise it stays 0, and those wins are recorded with 0 winnings.
					float resultWinningRatio = 0 ;
					float singleDigitWinningRatio = 0 ;
					float jodWinningRatio = 0 ;
					float farakWinningRatio = 0 ;
					float gameWinningRatio = 0 ;
					float jackpotWinningRatio = 0 ;
					float sangamWinningRatio = 0 ;
					
					
					// For a same-day game, the CLOSE bets are all bets of that type placed on
					// closeResultDate for this game. The option-type filter keeps only single
					// digits, patti types, families and CP sets, which are the kinds the first
					// loop settles.
					if(!closeReultNextDate) {
						
						sql = "SELECT " 
								+ "bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_cust_id,"
								+ "bet_cust_mobile_number,bet_type,bet_option_type,bet_digit,bet_points,agent_code "
								+ "FROM bet_details_customer_master WHERE "
								+ "bet_date = ? "
								+ "AND bet_type = 'CLOSE' "
								+ "AND bet_game_id = ? AND ("
								+ "bet_option_type = 'SINGLE' "
								+ "OR bet_option_type LIKE '%SP' "
								+ "OR bet_option_type LIKE '%DP' "
								+ "OR bet_option_type = 'TP' "
								+ "OR bet_option_type LIKE '%-FAMILY' "
								+ "OR bet_option_type LIKE '%CP' "
								+ ")";
						psmt = conn.prepareStatement(sql);
						psmt.setString(1, closeResultDate);
						psmt.setString(2, gameId);
						rs = psmt.executeQuery();
						
					}
					
					// bidStartTime is a fixed time of day, parsed with HH:mm:ss in the default
					// time zone. bidCloseTime is read from the game's close_bid_last_time and
					// stays null if the game has no row. Both times bound the bet window that
					// spans midnight, used when the close result falls on the next day.
					Time bidCloseTime = null ;
					SimpleDateFormat sdfForBidCloseTime = new SimpleDateFormat("HH:mm:ss");  
					Date dateForCloseStartDateTime = sdfForBidCloseTime.parse("13:39:00");	
					Time bidStartTime = new Time(dateForCloseStartDateTime.getTime());
					
					sql = "SELECT close_bid_last_time FROM game_details_master WHERE game_id = ? " ;
					PreparedStatement getBidCloseTimePSMT = conn.prepareStatement(sql);
					getBidCloseTimePSMT.setString(1, gameId);
					ResultSet getBidCloseTimeRS = getBidCloseTimePSMT.executeQuery();
					if(getBidCloseTimeRS.next()) {
						bidCloseTime = getBidCloseTimeRS.getTime(1);
					}
					if(getBidCloseTimeRS != null) { getBidCloseTimeRS.close(); getBidCloseTimeRS = null ;}
					if(getBidCloseTimePSMT != null) { getBidCloseTimePSMT.close(); getBidCloseTimePSMT = null ;}
				
					
					// For next-day games the window spans two calendar dates. It takes bets on
					// closeResultDate placed before bidCloseTime, plus bets on the previous day
					// placed after bidStartTime. With the result entered for day D, a bet on D-1
					// after bidStartTime and a bet on D before bidCloseTime are both settled. The
					// parameters must follow the placeholder order: date, time, previous date,
					// time, game id.
					if(closeReultNextDate) {
						
						if(rs != null) { rs.close(); rs = null ;}
						if(psmt != null) { psmt.close(); psmt = null ;}
						
						sql = "SELECT "
								+ "bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_cust_id,"
								+ "bet_cust_mobile_number,bet_type,bet_option_type,bet_digit,bet_points,agent_code "
								+ "FROM bet_details_customer_master WHERE "
								+ "((bet_date = ? AND bet_time < ?)  "
								+ "OR (bet_date = ? AND bet_time > ? )) "
								+ "AND bet_type = 'CLOSE' "
								+ "AND bet_game_id = ? AND ("
								+ "bet_option_type = 'SINGLE' "
								+ "OR bet_option_type LIKE '%SP' "
								+ "OR bet_option_type LIKE '%DP' "
								+ "OR bet_option_type = 'TP' "
								+ "OR bet_option_type LIKE '%-FAMILY' "
								+ "OR bet_option_type LIKE '%CP' "
								+ ")";
						psmt = conn.prepareStatement(sql);
						psmt.setString(1, closeResultDate);
						psmt.setTime(2, bidCloseTime);
						psmt.setString(3, sdf.format(lastDate));
						psmt.setTime(4, bidStartTime);
						psmt.setString(5, gameId);
						rs = psmt.executeQuery();
					}
					
					boolean allOk = false ;
					int winningEntryAddedCount = 0 ;
					// Each row is one CLOSE bet. Its columns are 1 serial number, 2 date, 3 time,
					// 4 game id, 5 game name, 6 customer id, 7 mobile number, 8 bet type, 9 option
					// type, 10 bet digit, 11 points and 12 agent code. Every insert below copies
					// these by index and skips the time.
					while(rs.next()) {
						
						
						// The customer's rate type is found by the mobile number in column 7, and
						// it selects that type's ratio map. If the type has no entry in
						// rateDetails, or a named rate is missing from the map, unboxing the null
						// Float throws NullPointerException. The generic catch then rolls back and
						// returns false.
						String rateType = GetCustomerRateType.getCustomerRateTypeWithOutSession(rs.getString(7));
						LinkedHashMap<String, Float> custRateDetails = rateDetails.get(rateType);
						singleDigitWinningRatio = custRateDetails.get("open_rate");
						if(resultType.equals("SP")) {
							resultWinningRatio = custRateDetails.get("sp_rate");
						}
						if(resultType.equals("DP")) {
							resultWinningRatio = custRateDetails.get("dp_rate");
						}
						if(resultType.equals("TP")) {
							resultWinningRatio = custRateDetails.get("tp_rate");
						}
						jodWinningRatio      = custRateDetails.get("jod_rate");
						jackpotWinningRatio  = custRateDetails.get("jakpot_rate");
						sangamWinningRatio   = custRateDetails.get("sangam_rate");
						gameWinningRatio     = custRateDetails.get("game_rate");	
						farakWinningRatio    = custRateDetails.get("farak_rate");
						
						
						// Option types with no hyphen are settled here, such as SINGLE, TP, and
						// any SP, DP or CP type written without one. A straight bet wins when its
						// digit equals the whole close result, and it pays points times
						// resultWinningRatio. For example, 10 points at a ratio of 150 give 1500.
						if( (!rs.getString(9).contains("-FAMILY") && !rs.getString(9).contains("-") )) {
							
							if( rs.getString(10).equals(closeResult) ) {
								
								float winingPoints = rs.getFloat(11) * resultWinningRatio ;
								
								PreparedStatement insertWinningEntryPSMT = null;
								// The winning entry copies the bet's fields by result-set index.
								// It stores the original points as text in bet_points and the
								// computed amount in bet_wining_amount, and it always writes CLOSE
								// as result_type. Every branch below builds the same insert in the
								// same way.
								String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
										+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
										+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
										+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
								insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
								insertWinningEntryPSMT.setString(1, rs.getString(1));
								insertWinningEntryPSMT.setString(2, rs.getString(2));
								insertWinningEntryPSMT.setString(3, rs.getString(4));
								insertWinningEntryPSMT.setString(4, rs.getString(5));
								insertWinningEntryPSMT.setString(5, rs.getString(6));
								insertWinningEntryPSMT.setString(6, rs.getString(7));
								insertWinningEntryPSMT.setString(7, rs.getString(8));
								insertWinningEntryPSMT.setString(8, rs.getString(9));
								insertWinningEntryPSMT.setString(9, rs.getString(10));
								insertWinningEntryPSMT.setString(10, rs.getString(11));
								insertWinningEntryPSMT.setFloat(11, winingPoints);
								insertWinningEntryPSMT.setString(12, entryBy);
								insertWinningEntryPSMT.setString(13, "CLOSE");
								insertWinningEntryPSMT.setString(14, rs.getString(12));
								int insertedRows = insertWinningEntryPSMT.executeUpdate();
								// An insert that affects no row is simply not counted. It neither
								// clears allOk nor stops the loop.
								if(insertedRows > 0) {
									winningEntryAddedCount++;
									allOk = true ;
								}	
								if(insertWinningEntryPSMT != null) {
									insertWinningEntryPSMT.close();
									insertWinningEntryPSMT = null ;
								}
								
							}
							
							// A SINGLE bet wins when its bet digit equals closeDigit, and it pays
							// at the customer's open_rate rather than the patti rate. With a close
							// digit of "0", only SINGLE bets on "0" win here.
							if( rs.getString(9).equals("SINGLE") && rs.getString(10).equals(closeDigit) ) {
								
								float winingPoints = rs.getFloat(11) * singleDigitWinningRatio ;
								
								PreparedStatement insertWinningEntryPSMT = null;
								String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
										+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
										+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
										+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
								insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
								insertWinningEntryPSMT.setString(1, rs.getString(1));
								insertWinningEntryPSMT.setString(2, rs.getString(2));
								insertWinningEntryPSMT.setString(3, rs.getString(4));
								insertWinningEntryPSMT.setString(4, rs.getString(5));
								insertWinningEntryPSMT.setString(5, rs.getString(6));
								insertWinningEntryPSMT.setString(6, rs.getString(7));
								insertWinningEntryPSMT.setString(7, rs.getString(8));
								insertWinningEntryPSMT.setString(8, rs.getString(9));
								insertWinningEntryPSMT.setString(9, rs.getString(10));
								insertWinningEntryPSMT.setString(10, rs.getString(11));
								insertWinningEntryPSMT.setFloat(11, winingPoints);
								insertWinningEntryPSMT.setString(12, entryBy);
								insertWinningEntryPSMT.setString(13, "CLOSE");
								insertWinningEntryPSMT.setString(14, rs.getString(12));
								int insertedRows = insertWinningEntryPSMT.executeUpdate();
								if(insertedRows > 0) {
									winningEntryAddedCount++;
									allOk = true ;
								}	
								if(insertWinningEntryPSMT != null) {
									insertWinningEntryPSMT.close();
									insertWinningEntryPSMT = null ;
								}
								
							}
							
						}
						
						// A family bet names its base digit before the first hyphen of the option
						// type. The family list for that digit is fetched, and the close result is
						// searched for in it. The stake is spread across the list: 100 points on a
						// five-patti family at a ratio of 150 give 100 / 5 * 150 = 3000. If the
						// list held the close result twice, two entries would be inserted.
						if( rs.getString(9).contains("-FAMILY") ) {
							
							String familyPattiDigit = rs.getString(9).split("-")[0];
							ArrayList<String>  familyPattiList = GetListResourcePart2.getPattiFamilyList(familyPattiDigit);
							for(String familyPatti:familyPattiList) {
								if( familyPatti.equals(closeResult) ) {
									float winingPoints = (rs.getFloat(11)/familyPattiList.size()) * resultWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryAddedCount++;
										allOk = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
							
							
						}
						
						// CP bets pass the whole option type to their list helper and pay like
						// families: points divided by the list size, times resultWinningRatio. An
						// option type that contains more than one of the markers checked in this
						// loop is settled by each block that matches it.
						if( rs.getString(9).contains("-CP") ) {
							
							ArrayList<String>  familyPattiList = GetListResourcePart2.getCPNumberList(rs.getString(9));
							for(String familyPatti:familyPattiList) {
								if( familyPatti.equals(closeResult) ) {
									float winingPoints = (rs.getFloat(11)/familyPattiList.size()) * resultWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryAddedCount++;
										allOk = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
						}
						
						// SP-set bets work the same way through getSPNumberList. Here the
						// comparison is written closeResult first, which gives the same outcome
						// and returns false rather than throwing on a null list element.
						if( rs.getString(9).contains("-SP") ) {
							
							ArrayList<String>  familyPattiList = GetListResourcePart2.getSPNumberList(rs.getString(9));
							for(String familyPatti:familyPattiList) {
								if( closeResult.equals(familyPatti) ) {
									float winingPoints = (rs.getFloat(11)/familyPattiList.size()) * resultWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryAddedCount++;
										allOk = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
						}
						
						// DP-set bets use getDPNumberList and the same split-stake payout. With a
						// ten-entry list, 50 points at a ratio of 300 give 50 / 10 * 300 = 1500.
						if( rs.getString(9).contains("-DP") ) {
							
							ArrayList<String>  familyPattiList = GetListResourcePart2.getDPNumberList(rs.getString(9));
							for(String familyPatti:familyPattiList) {
								if( familyPatti.equals(closeResult) ) {
									float winingPoints = (rs.getFloat(11)/familyPattiList.size()) * resultWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryAddedCount++;
										allOk = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
						}
						
						
					}

					// After this line allOk is true on every path that finishes the loop, because
					// any counted insert already set it and a count of zero sets it here. Only an
					// exception, handled by the catch blocks, stops this step from allowing the
					// commit.
					if(winningEntryAddedCount == 0) {
						allOk = true ;
					}
					
					// The CLOSE bet cursor and statement are closed before psmt and rs are
					// reassigned to the OPEN bet query.
					if(rs != null) {
						rs.close();
						rs = null ;
					}
					if(psmt != null) {
						psmt.close();
						psmt = null ;
					}
					
					
					
					// The second step settles OPEN bets whose outcome needs the close result as
					// well. Jodi-based types are compared with jodResultDigit, jackpots with one
					// patti and one digit, and sangam with both pattis.
					boolean allOkStep2 = false ;
					int winningEntryCountStep2 = 0 ;
					
					/**
					 * OPEN bets that are decided by the close result
					 */
					
					if(!closeReultNextDate) {
						
						
						// Same-day OPEN bets are taken from closeResultDate only. The option-type
						// filter lists exactly the types the loop below handles.
						sql = "SELECT " 
								+ "bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_cust_id,"
								+ "bet_cust_mobile_number,bet_type,bet_option_type,bet_digit,bet_points,agent_code "
								+ "FROM bet_details_customer_master WHERE "
								+ "bet_date = ? "
								+ "AND bet_game_id = ? "
								+ "AND bet_type = 'OPEN' AND ("
								+ "bet_option_type = 'JODI' "
								+ "OR bet_option_type LIKE '%-FARAK' "
								+ "OR bet_option_type LIKE '%-GAME' "
								+ "OR bet_option_type LIKE '%-FULL FAMILY' "
								+ "OR bet_option_type LIKE '%-HALF FAMILY' "
								+ "OR bet_option_type = 'CLOSE-JACKPOT' "
								+ "OR bet_option_type = 'OPEN-JACKPOT' "
								+ "OR bet_option_type = 'SANGAM' "
								+ "OR bet_option_type = 'FULL RED'"
								+ "OR bet_option_type = 'HALF RED'"
								+ ")";
						psmt = conn.prepareStatement(sql);
						psmt.setString(1, closeResultDate);
						psmt.setString(2, gameId);
						rs = psmt.executeQuery();
					}
					
					// Next-day games search the same two-date window as the CLOSE query, with the
					// same parameter order.
					if(closeReultNextDate) {
						
						sql = "SELECT " 
								+ "bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_cust_id,"
								+ "bet_cust_mobile_number,bet_type,bet_option_type,bet_digit,bet_points,agent_code "
								+ "FROM bet_details_customer_master WHERE "
								+ "((bet_date = ? AND bet_time < ?)  "
								+ "OR (bet_date = ? AND bet_time > ? )) "
								+ "AND bet_game_id = ? "
								+ "AND bet_type = 'OPEN' AND ("
								+ "bet_option_type = 'JODI' "
								+ "OR bet_option_type LIKE '%-FARAK' "
								+ "OR bet_option_type LIKE '%-GAME' "
								+ "OR bet_option_type LIKE '%-FULL FAMILY' "
								+ "OR bet_option_type LIKE '%-HALF FAMILY' "
								+ "OR bet_option_type = 'CLOSE-JACKPOT' "
								+ "OR bet_option_type = 'OPEN-JACKPOT' "
								+ "OR bet_option_type = 'SANGAM' "
								+ "OR bet_option_type = 'FULL RED'"
								+ "OR bet_option_type = 'HALF RED'"
								+ ")";
						psmt = conn.prepareStatement(sql);
						psmt.setString(1, closeResultDate);
						psmt.setTime(2, bidCloseTime);
						psmt.setString(3, sdf.format(lastDate));
						psmt.setTime(4, bidStartTime);
						psmt.setString(5, gameId);
						rs = psmt.executeQuery();
					}
					
					// Rates are resolved per row exactly as in the first loop, so a missing rate
					// type or rate name behaves the same way. Every entry written in this loop
					// also gets result_type CLOSE, while bet_type keeps the bet's own OPEN value.
					while(rs.next()) {
						
						String rateType = GetCustomerRateType.getCustomerRateTypeWithOutSession(rs.getString(7));
						LinkedHashMap<String, Float> custRateDetails = rateDetails.get(rateType);
						singleDigitWinningRatio = custRateDetails.get("open_rate");
						if(resultType.equals("SP")) {
							resultWinningRatio = custRateDetails.get("sp_rate");
						}
						if(resultType.equals("DP")) {
							resultWinningRatio = custRateDetails.get("dp_rate");
						}
						if(resultType.equals("TP")) {
							resultWinningRatio = custRateDetails.get("tp_rate");
						}
						jodWinningRatio      = custRateDetails.get("jod_rate");
						jackpotWinningRatio  = custRateDetails.get("jakpot_rate");
						sangamWinningRatio   = custRateDetails.get("sangam_rate");
						gameWinningRatio     = custRateDetails.get("game_rate");	
						farakWinningRatio    = custRateDetails.get("farak_rate");
						
						// A JODI bet wins when its two-character digit equals jodResultDigit, and
						// it pays points times jod_rate with no split. With open digit 3 and close
						// digit 0, only "30" wins.
						if( rs.getString(9).equals("JODI") ) {
							
							if( rs.getString(10).equals(jodResultDigit) ) {
								
								float winingPoints = rs.getFloat(11) * jodWinningRatio ;
								
								PreparedStatement insertWinningEntryPSMT = null;
								String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
										+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
										+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
										+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
								insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
								insertWinningEntryPSMT.setString(1, rs.getString(1));
								insertWinningEntryPSMT.setString(2, rs.getString(2));
								insertWinningEntryPSMT.setString(3, rs.getString(4));
								insertWinningEntryPSMT.setString(4, rs.getString(5));
								insertWinningEntryPSMT.setString(5, rs.getString(6));
								insertWinningEntryPSMT.setString(6, rs.getString(7));
								insertWinningEntryPSMT.setString(7, rs.getString(8));
								insertWinningEntryPSMT.setString(8, rs.getString(9));
								insertWinningEntryPSMT.setString(9, rs.getString(10));
								insertWinningEntryPSMT.setString(10, rs.getString(11));
								insertWinningEntryPSMT.setFloat(11, winingPoints);
								insertWinningEntryPSMT.setString(12, entryBy);
								insertWinningEntryPSMT.setString(13, "CLOSE");
								insertWinningEntryPSMT.setString(14, rs.getString(12));
								int insertedRows = insertWinningEntryPSMT.executeUpdate();
								if(insertedRows > 0) {
									winningEntryCountStep2++;
									allOkStep2 = true ;
								}	
								if(insertWinningEntryPSMT != null) {
									insertWinningEntryPSMT.close();
									insertWinningEntryPSMT = null ;
								}
								
							}
							
						}
						
						
						// Full-family and half-family bets take the digit before the first hyphen
						// and fetch the matching jodi list. On a match they spread the stake over
						// the list size at jod_rate: 90 points over a list of nine at a ratio of
						// 90 give 900.
						if( rs.getString(9).contains("-FULL FAMILY") ) {
							
							String familyJodiDigit = rs.getString(9).split("-")[0];
							ArrayList<String>  familyJodiList = GetListResourcePart2.getFullFamilyNumberList(familyJodiDigit);
							
							for(String familyJodi:familyJodiList) {
								if( familyJodi.equals(jodResultDigit) ) {
									
									float winingPoints = (rs.getFloat(11)/familyJodiList.size()) * jodWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
							
						}
						
						if( rs.getString(9).contains("-HALF FAMILY") ) {
							
							String familyJodiDigit = rs.getString(9).split("-")[0];
							ArrayList<String>  familyJodiList = GetListResourcePart2.getHalfFamilyNumberList(familyJodiDigit);
							
							for(String familyJodi:familyJodiList) {
								if( familyJodi.equals(jodResultDigit) ) {
									
									float winingPoints = (rs.getFloat(11)/familyJodiList.size()) * jodWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}		
						}
						
						// Red bets pass the whole option type to getRedNumberList. They divide the
						// stake by the list size before applying jod_rate, like the family types.
						if( rs.getString(9).equals("FULL RED") ) {

							ArrayList<String>  familyJodiList = GetListResourcePart2.getRedNumberList(rs.getString(9));
							for(String familyJodi:familyJodiList) {
								if( familyJodi.equals(jodResultDigit) ) {
									
									float winingPoints = (rs.getFloat(11)/familyJodiList.size()) * jodWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
						}
						
						
						if( rs.getString(9).equals("HALF RED") ) {

							ArrayList<String>  familyJodiList = GetListResourcePart2.getRedNumberList(rs.getString(9));
							for(String familyJodi:familyJodiList) {
								if( familyJodi.equals(jodResultDigit) ) {
									
									float winingPoints = (rs.getFloat(11)/familyJodiList.size()) * jodWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
						}
						
						
						// Farak and game bets match jodResultDigit against their lists. They pay
						// the full points times farak_rate or game_rate without dividing by the
						// list size, so 10 points at a ratio of 9 give 90 on a match.
						if( rs.getString(9).contains("-FARAK") ) {
							
							ArrayList<String>  farakJodiList = GetListResourcePart2.getFarakNumberList(rs.getString(9));
							for(String farakJodiDigit:farakJodiList) {
								if( farakJodiDigit.equals(jodResultDigit) ) {
									
									float winingPoints = rs.getFloat(11) * farakWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
						}
						
						
						if( rs.getString(9).contains("-GAME") ) {
							
							ArrayList<String>  gameJodiList = GetListResourcePart2.getGameGameNumberList(rs.getString(9));
							for(String gameJodiDigit:gameJodiList) {
								if( gameJodiDigit.equals(jodResultDigit) ) {
									
									float winingPoints =  rs.getFloat(11) * gameWinningRatio ;
									
									PreparedStatement insertWinningEntryPSMT = null;
									String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
											+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
											+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
									insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
									insertWinningEntryPSMT.setString(1, rs.getString(1));
									insertWinningEntryPSMT.setString(2, rs.getString(2));
									insertWinningEntryPSMT.setString(3, rs.getString(4));
									insertWinningEntryPSMT.setString(4, rs.getString(5));
									insertWinningEntryPSMT.setString(5, rs.getString(6));
									insertWinningEntryPSMT.setString(6, rs.getString(7));
									insertWinningEntryPSMT.setString(7, rs.getString(8));
									insertWinningEntryPSMT.setString(8, rs.getString(9));
									insertWinningEntryPSMT.setString(9, rs.getString(10));
									insertWinningEntryPSMT.setString(10, rs.getString(11));
									insertWinningEntryPSMT.setFloat(11, winingPoints);
									insertWinningEntryPSMT.setString(12, entryBy);
									insertWinningEntryPSMT.setString(13, "CLOSE");
									insertWinningEntryPSMT.setString(14, rs.getString(12));
									int insertedRows = insertWinningEntryPSMT.executeUpdate();
									if(insertedRows > 0) {
										winningEntryCountStep2++;
										allOkStep2 = true ;
									}	
									if(insertWinningEntryPSMT != null) {
										insertWinningEntryPSMT.close();
										insertWinningEntryPSMT = null ;
									}
								}
							}
						}		
						
						
						// The CLOSE-JACKPOT digit holds two parts joined by X. The part before X
						// must equal the whole open result, and the part after X must equal the
						// close digit. With open result "123" and close digit "0", only "123X0"
						// wins. A digit with nothing after an X makes index 1 throw, and the
						// generic catch rolls the whole run back.
						if( rs.getString(9).equals("CLOSE-JACKPOT") ) {
							
							String closeJackPotPattiDigit = rs.getString(10).split("X")[0];
							String closeJackPotSingleDigit = rs.getString(10).split("X")[1];
							
							if( closeJackPotPattiDigit.equals(openResult) && closeJackPotSingleDigit.equals(closeDigit) ) {
								
								float winingPoints =  rs.getFloat(11) * jackpotWinningRatio ;
								
								PreparedStatement insertWinningEntryPSMT = null;
								String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
										+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
										+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
										+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
								insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
								insertWinningEntryPSMT.setString(1, rs.getString(1));
								insertWinningEntryPSMT.setString(2, rs.getString(2));
								insertWinningEntryPSMT.setString(3, rs.getString(4));
								insertWinningEntryPSMT.setString(4, rs.getString(5));
								insertWinningEntryPSMT.setString(5, rs.getString(6));
								insertWinningEntryPSMT.setString(6, rs.getString(7));
								insertWinningEntryPSMT.setString(7, rs.getString(8));
								insertWinningEntryPSMT.setString(8, rs.getString(9));
								insertWinningEntryPSMT.setString(9, rs.getString(10));
								insertWinningEntryPSMT.setString(10, rs.getString(11));
								insertWinningEntryPSMT.setFloat(11, winingPoints);
								insertWinningEntryPSMT.setString(12, entryBy);
								insertWinningEntryPSMT.setString(13, "CLOSE");
								insertWinningEntryPSMT.setString(14, rs.getString(12));
								int insertedRows = insertWinningEntryPSMT.executeUpdate();
								if(insertedRows > 0) {
									winningEntryCountStep2++;
									allOkStep2 = true ;
								}	
								if(insertWinningEntryPSMT != null) {
									insertWinningEntryPSMT.close();
									insertWinningEntryPSMT = null ;
								}
  								
							}
							
						}			
						
						
						// OPEN-JACKPOT reverses the layout. The single digit comes first and must
						// equal the open digit; the patti comes second and must equal the close
						// result, as in "6X578" for open digit 6 and close result 578. Both
						// jackpot types pay full points times jakpot_rate.
						if( rs.getString(9).equals("OPEN-JACKPOT") ) {
							
							String openJackPotSingleDigit = rs.getString(10).split("X")[0];
							String openJackPotPattiDigit = rs.getString(10).split("X")[1];
							
							if( openJackPotPattiDigit.equals(closeResult) && openJackPotSingleDigit.equals(openDigit) ) {
								
								float winingPoints = rs.getFloat(11) * jackpotWinningRatio ;
								
								PreparedStatement insertWinningEntryPSMT = null;
								String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
										+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
										+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
										+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
								insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
								insertWinningEntryPSMT.setString(1, rs.getString(1));
								insertWinningEntryPSMT.setString(2, rs.getString(2));
								insertWinningEntryPSMT.setString(3, rs.getString(4));
								insertWinningEntryPSMT.setString(4, rs.getString(5));
								insertWinningEntryPSMT.setString(5, rs.getString(6));
								insertWinningEntryPSMT.setString(6, rs.getString(7));
								insertWinningEntryPSMT.setString(7, rs.getString(8));
								insertWinningEntryPSMT.setString(8, rs.getString(9));
								insertWinningEntryPSMT.setString(9, rs.getString(10));
								insertWinningEntryPSMT.setString(10, rs.getString(11));
								insertWinningEntryPSMT.setFloat(11, winingPoints);
								insertWinningEntryPSMT.setString(12, entryBy);
								insertWinningEntryPSMT.setString(13, "CLOSE");
								insertWinningEntryPSMT.setString(14, rs.getString(12));
								int insertedRows = insertWinningEntryPSMT.executeUpdate();
								if(insertedRows > 0) {
									winningEntryCountStep2++;
									allOkStep2 = true ;
								}	
								if(insertWinningEntryPSMT != null) {
									insertWinningEntryPSMT.close();
									insertWinningEntryPSMT = null ;
								}
								
							}
							
						}	
						
						
						// A SANGAM bet wins only when both pattis match: the open result before X
						// and the close result after it. It pays points times sangam_rate.
						if( rs.getString(9).equals("SANGAM") ) {
							
							String openPattiDigit = rs.getString(10).split("X")[0];
							String closePattiDigit = rs.getString(10).split("X")[1];
							
							if(openPattiDigit.equals(openResult) && closePattiDigit.equals(closeResult)) {
								
								float winingPoints = rs.getFloat(11) * sangamWinningRatio ;
								
								PreparedStatement insertWinningEntryPSMT = null;
								String insertWinningEntrySql = "INSERT INTO customer_winning_result_master "
										+ "(bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,"
										+ "bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES "
										+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
								insertWinningEntryPSMT = conn.prepareStatement(insertWinningEntrySql);
								insertWinningEntryPSMT.setString(1, rs.getString(1));
								insertWinningEntryPSMT.setString(2, rs.getString(2));
								insertWinningEntryPSMT.setString(3, rs.getString(4));
								insertWinningEntryPSMT.setString(4, rs.getString(5));
								insertWinningEntryPSMT.setString(5, rs.getString(6));
								insertWinningEntryPSMT.setString(6, rs.getString(7));
								insertWinningEntryPSMT.setString(7, rs.getString(8));
								insertWinningEntryPSMT.setString(8, rs.getString(9));
								insertWinningEntryPSMT.setString(9, rs.getString(10));
								insertWinningEntryPSMT.setString(10, rs.getString(11));
								insertWinningEntryPSMT.setFloat(11, winingPoints);
								insertWinningEntryPSMT.setString(12, entryBy);
								insertWinningEntryPSMT.setString(13, "CLOSE");
								insertWinningEntryPSMT.setString(14, rs.getString(12));
								int insertedRows = insertWinningEntryPSMT.executeUpdate();
								if(insertedRows > 0) {
									winningEntryCountStep2++;
									allOkStep2 = true ;
								}	
								if(insertWinningEntryPSMT != null) {
									insertWinningEntryPSMT.close();
									insertWinningEntryPSMT = null ;
								}
								
							}
						}
						
						
					}
					

					// Like the first loop's flag, allOkStep2 ends true whether or not any OPEN
					// entry was inserted.
					if(allOkStep2 == false) {
						if(winningEntryCountStep2 == 0) {
							allOkStep2 = true ;
						}
					}
					
					
					
					// The result row and all winning entries are committed together. The flag is
					// set before commit, so if commit throws, the SQLException catch rolls back
					// and resets it to false.
					if( allOk && allOkStep2 ) {
						
						custCloseResultAdded = true;
						conn.commit();
						
					}else {
						
						custCloseResultAdded = false ;
						conn.rollback();
					}
					
				}else {
					// If the result insert changed no rows, the method returns false without an
					// explicit commit or rollback, and the connection is then closed in finally.
					custCloseResultAdded = false ;
				}
				
			}catch(SQLException e) {
				// Both catch blocks roll back everything written on this connection, including the
				// result row, and ignore any rollback failure. No exception leaves the try, so the
				// caller only sees false.
				if(conn != null) { try { conn.rollback(); } catch (SQLException e1) {} }
				custCloseResultAdded = false ;
			}catch(Exception e) {
				if(conn != null) { try { conn.rollback(); } catch (SQLException e1) {} }
				custCloseResultAdded = false ;
			}finally {
				// The finally block runs on success and failure alike. It closes the remaining
				// handles in the reverse of their creation order and ignores errors from each
				// close.
				if(rs != null ) { try { rs.close(); rs = null ;} catch (SQLException e) {} }
				if(psmt != null ) { try { psmt.close(); psmt = null ;} catch (SQLException e) {} }
				if( conn != null ) { try { conn.close(); conn = null ; } catch (SQLException e) {} }
			}
			
		}else {
			custCloseResultAdded = false ;
		}
		
		return custCloseResultAdded ;
	}	
}
