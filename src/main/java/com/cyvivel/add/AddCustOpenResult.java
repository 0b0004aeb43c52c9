/*
 * Records a three-character open result for one game and date, then settles that day's OPEN bets
 * for the game against it, all inside one database transaction. The single static method first
 * inserts the result row, then loads each customer setting type's rate table into memory, then
 * walks the matching bets. For each hit it inserts a winning row, priced from the rate table
 * chosen by the bettor's rate type. Helper classes supply the game name, the result's option type,
 * customer rate types and the digit lists that grouped bets expand to. A commit keeps everything,
 * and a rollback discards the result row together with any winning rows.
 */
package com.cyvivel.add;

import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.GetCustomerRateType;
import com.cyvivel.utils.GetGameNameByGameId;
import com.cyvivel.utils.GetGameOptionTypeByDigit;
import com.cyvivel.utils.GetListResourcePart2;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Holds only a static entry point and keeps no state between calls, so each call opens and closes
 * its own connection.
 */
public class AddCustOpenResult {
	/**
	 * Returns true only when the result row is stored and a commit completes. The date and game id
	 * are bound as given, so they must match the stored bet_date and bet_game_id text exactly for
	 * any bet to be found.
	 */
	public static boolean addCustOpenResult(String openResultDate,String gameId,String openResult){
		boolean custOpenResultAdded = false;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Connection connection = null;
		String sql = "";
		
		// Anything other than exactly three characters is rejected before any database work. A
		// null openResult throws NullPointerException here instead of returning false.
		if(openResult.length() == 3){
			
			// The same marker is written to the result row and to every winning row as its
			// entry-by value.
			String entryBy = "AUTO-RESULT";
			
			// This parse runs before the try block, so a non-numeric three-character result throws
			// NumberFormatException to the caller rather than returning false. Leading zeros are
			// lost in the int: "012" parses to 12, while openResult itself keeps its text.
			int sumOfResultInt = AddOpenResult.getSum(Integer.parseInt(openResult));
			
			String sumOfResultString = "" + sumOfResultInt;
			
			String openDigit = "";
			
			try {
				// openDigit is the second character of the sum's text. A sum of 15 gives "5", a
				// single-digit sum of 7 stays "7", and a three-digit sum such as 125 gives the
				// middle character "2".
				if(sumOfResultString.length()>1){
					openDigit = sumOfResultString.substring(1, 2);
				}
				else{
					openDigit = ""+sumOfResultInt;
				}	
			} catch (Exception e) {
				openDigit = ""+sumOfResultInt;
			}
			
			try{
				
				connection = GetDBConnection.getDBConnection("shreemldb");
				// With auto-commit off, the result row and all winning rows are kept or discarded
				// together. Each outcome below ends in commit or rollback before the finally block
				// closes the connection.
				connection.setAutoCommit(false);
				
				
				// Fetched before the insert, and whatever the helper returns is stored as
				// game_name.
				String gameName = GetGameNameByGameId.getGameNameByIdWithOutSession(gameId);
				
				//insert to open_result_customer_master
				//-----------------------------------------------------------
				sql = "INSERT INTO open_result_customer_master (game_id,game_name,open_result_date,open_result,open_digit,result_entry_by) VALUES (?,?,?,?,?,?)";
				
				preparedStatement = connection.prepareStatement(sql);
				
				preparedStatement.setString(1, gameId);
				preparedStatement.setString(2, gameName);
				preparedStatement.setString(3, openResultDate);
				preparedStatement.setString(4, openResult);
				preparedStatement.setString(5, openDigit);
				preparedStatement.setString(6, entryBy);
				
				// Settlement proceeds only when this insert reports a row. With zero rows the
				// method rolls back and returns false.
				int rowCount = preparedStatement.executeUpdate();
				
				//-----------------------------------------------------------
				
				if(rowCount > 0){
					
					// Closed here so that the same variable can hold the statements prepared
					// inside the loop below.
					if(preparedStatement != null){
						preparedStatement.close();
						preparedStatement=null;
					}
					
					// The outer key is a customer setting type and the inner map goes from
					// settings_name to its float value, such as "open_rate". Building it once here
					// means no bet below needs its own rate query.
					LinkedHashMap<String,LinkedHashMap<String,Float>> rateDetails = new LinkedHashMap<String, LinkedHashMap<String,Float>>();
					
					
					LinkedHashMap<String,String> settingTypeList = GetListResources.GetCustomerSettingTypeListWithOutSession();
					Set<String> settingTypeSet = settingTypeList.keySet();
					
					// Types are visited in the helper map's key order. Each pass prepares a fresh
					// statement and closes it, along with its result set, before the next pass.
					for (String settingType : settingTypeSet) {
						
						LinkedHashMap<String,Float> rateTypeList = new LinkedHashMap<String, Float>();
						
						sql = "SELECT settings_name,settings_value FROM customer_setting_master WHERE setting_type = ? ";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, settingType);
						
						resultSet = preparedStatement.executeQuery();
						
						while(resultSet.next()){
							
							// A settings_name repeated within one type overwrites the earlier
							// value, so the last row returned wins.
							rateTypeList.put(resultSet.getString(1), resultSet.getFloat(2));
							
						}
						
						rateDetails.put(settingType, rateTypeList);
						resultSet.close();
						preparedStatement.close();
					} 
					
					// close common variable
					if(resultSet != null){
						resultSet.close();
						resultSet=null;
					}
					
					if(preparedStatement != null){
						preparedStatement.close();
						preparedStatement=null;
					}
					
					//---------------------------------------------------------------------------------------
					
					//insert to customer_winning_result_master
					
					String resultType = GetGameOptionTypeByDigit.getGameOptionTypeByDigit(openResult+"");
					
					// Neither ratio is reset per bet. resultWinningRatio is reassigned only when
					// resultType is SP, DP or TP, so for any other type it stays 0.00 and every
					// win priced with it comes to 0.
					float resultWinningRatio = 0.00f;
					float singleDigitWinningRatio = 0.00f;
					//------------------------------------------------------------------------------------------------

					sql = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile_number,bet_type,bet_option_type,bet_digit,bet_points,agent_code FROM bet_details_customer_master WHERE bet_date = ? AND bet_type = 'OPEN' AND bet_game_id = ? AND (bet_option_type = 'SINGLE' OR bet_option_type LIKE '%SP' OR bet_option_type LIKE '%DP' OR bet_option_type = 'TP' OR bet_option_type LIKE '%-FAMILY' OR bet_option_type LIKE '%CP')";
					
					// Only OPEN bets for this date and game are selected, and only when the option
					// type is SINGLE, TP, or ends in SP, DP, CP or -FAMILY. Columns are read by
					// position 1 to 12 below, so the select list order must stay as written.
					preparedStatement = connection.prepareStatement(sql);
					
					preparedStatement.setString(1, openResultDate);
					preparedStatement.setString(2, gameId);
					
					resultSet = preparedStatement.executeQuery();
					
					// allOk becomes true after any winning insert that reports a row.
					// winningEntryAddedCount keeps only the most recent insert's count, not a
					// running total.
					boolean allOk = false;
					int winningEntryAddedCount = 0;

					while(resultSet.next()){

						//customer rate type
						//----------------------------------------------------------------------------------------------
						String rateType = GetCustomerRateType.getCustomerRateTypeWithOutSession(resultSet.getString(7));
						// Rates are picked by the bettor's rate type, which is looked up from the
						// mobile number in column 7. A rate type missing from rateDetails, or a
						// map without open_rate, leads to a NullPointerException on unboxing; the
						// generic catch below turns that into a rollback.
						LinkedHashMap<String, Float> custRateDetails = rateDetails.get(rateType);
						singleDigitWinningRatio = custRateDetails.get("open_rate");
						
						//----------------------------------------------------------------------------------------------

						if(resultType.equals("SP")){
							resultWinningRatio = custRateDetails.get("sp_rate");
						}

						if(resultType.equals("DP")){
							resultWinningRatio = custRateDetails.get("dp_rate");
						}

						if(resultType.equals("TP")){
							resultWinningRatio = custRateDetails.get("tp_rate");
						}

						// Option types with no hyphen are handled here, such as SINGLE, TP or a
						// plain SP, DP or CP. Hyphenated group bets go to the else branch.
						if(!(resultSet.getString(9).contains("-FAMILY")) && !(resultSet.getString(9).contains("-"))){
							// A direct hit needs the bet digit to equal the full three-character
							// result text. It pays points times resultWinningRatio, so 10 points
							// at a rate of 100 gives 1000.
							if(resultSet.getString(10).equals(openResult)){
								float winingPoints = resultSet.getFloat(11) * resultWinningRatio;
								
								PreparedStatement insertWinningEntryPSMT = null;
								// Column 3, bet_time, is not carried over. bet_points is copied as
								// text while the winning amount is bound as a float, and
								// result_type is always "OPEN".
								String insertWinningEntrySql = "INSERT INTO customer_winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
								insertWinningEntryPSMT.setString(13, "OPEN");
								insertWinningEntryPSMT.setString(14, resultSet.getString(12));
								
								winningEntryAddedCount = insertWinningEntryPSMT.executeUpdate();
								
								if(winningEntryAddedCount > 0){
									allOk = true;
								}
								
								if(insertWinningEntryPSMT != null){
									insertWinningEntryPSMT.close();
									insertWinningEntryPSMT=null;
								}

								//No requirement for break, the SINGLE check below still runs.

							}

							// This test runs whether or not the check above matched. It compares
							// against openDigit and pays at open_rate: a sum of 15 gives openDigit
							// "5", so a SINGLE bet on 5 with 20 points at open_rate 9 wins 180.
							if(resultSet.getString(9).equals("SINGLE") && resultSet.getString(10).equals(openDigit)){
								
								float winingPoints = resultSet.getFloat(11) * singleDigitWinningRatio;

								PreparedStatement insertWinningEntryPSMT = null;
								String insertWinningEntrySql = "INSERT INTO customer_winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
								insertWinningEntryPSMT.setString(13, "OPEN");
								insertWinningEntryPSMT.setString(14, resultSet.getString(12));
								
								winningEntryAddedCount = insertWinningEntryPSMT.executeUpdate();
								
								if(winningEntryAddedCount > 0){
									allOk = true;
								}
								
								if(insertWinningEntryPSMT != null){
									insertWinningEntryPSMT.close();
									insertWinningEntryPSMT=null;
								}

								
								
							}
							
						}

						else{
							if(resultSet.getString(9).contains("-FAMILY")){
								// The family key is the text before the first hyphen, so
								// "1-FAMILY" gives "1". The helper then expands it into the list
								// checked below.
								String familyPattiDigit = resultSet.getString(9).split("-")[0];

								ArrayList<String> familyPattiList = GetListResourcePart2.getPattiFamilyList(familyPattiDigit);

								for (String familyPatti : familyPattiList) {
									if(familyPatti.equals(openResult)){
										// The stake is split evenly across the expanded list
										// before the rate applies: 100 points over a 5-entry list
										// at rate 140 gives 20 × 140 = 2800. There is no break, so
										// a list that repeats openResult yields one winning row
										// per repeat.
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size()) * resultWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;
										String insertWinningEntrySql = "INSERT INTO customer_winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
										insertWinningEntryPSMT.setString(13, "OPEN");
										insertWinningEntryPSMT.setString(14, resultSet.getString(12));
										
										winningEntryAddedCount = insertWinningEntryPSMT.executeUpdate();
										
										if(winningEntryAddedCount > 0){
											allOk = true;
										}
										
										if(insertWinningEntryPSMT != null){
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT=null;
										}

										
									}
								}
							}
							
							else if(resultSet.getString(9).contains("-CP")){
								// Unlike the family branch, the CP, SP and DP helpers receive the
								// whole option type string, not just its prefix. An empty list
								// skips the loop, so the division by size never runs with zero.
								ArrayList<String> familyPattiList = GetListResourcePart2.getCPNumberList(resultSet.getString(9));

								for (String familyPatti : familyPattiList) {
									if(familyPatti.equals(openResult)){
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size()) * resultWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;
										String insertWinningEntrySql = "INSERT INTO customer_winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
										insertWinningEntryPSMT.setString(13, "OPEN");
										insertWinningEntryPSMT.setString(14, resultSet.getString(12));
										
										winningEntryAddedCount = insertWinningEntryPSMT.executeUpdate();
										
										if(winningEntryAddedCount > 0){
											allOk = true;
										}
										
										if(insertWinningEntryPSMT != null){
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT=null;
										}

										
									}
								}

							}

							else if(resultSet.getString(9).contains("-SP")){
								// Pricing follows the same even split as the branches above, using
								// the SP helper's list.
								ArrayList<String> familyPattiList = GetListResourcePart2.getSPNumberList(resultSet.getString(9));

								for (String familyPatti : familyPattiList) {
									// openResult is known to be non-null, so the reversed equals
									// gives the same result as the other branches.
									if(openResult.equals(familyPatti)){
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size()) * resultWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;
										String insertWinningEntrySql = "INSERT INTO customer_winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
										insertWinningEntryPSMT.setString(13, "OPEN");
										insertWinningEntryPSMT.setString(14, resultSet.getString(12));
										
										winningEntryAddedCount = insertWinningEntryPSMT.executeUpdate();
										
										if(winningEntryAddedCount > 0){
											allOk = true;
										}
										
										if(insertWinningEntryPSMT != null){
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT=null;
										}

										
									}
								}
							}

							else if(resultSet.getString(9).contains("-DP")){
								// Pricing again follows the even split, using the DP helper's
								// list.
								ArrayList<String> familyPattiList = GetListResourcePart2.getDPNumberList(resultSet.getString(9));

								for (String familyPatti : familyPattiList) {
									if(familyPatti.equals(openResult)){
										float winingPoints = (resultSet.getFloat(11) / familyPattiList.size()) * resultWinningRatio;

										PreparedStatement insertWinningEntryPSMT = null;
										String insertWinningEntrySql = "INSERT INTO customer_winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
										insertWinningEntryPSMT.setString(13, "OPEN");
										insertWinningEntryPSMT.setString(14, resultSet.getString(12));
										
										winningEntryAddedCount = insertWinningEntryPSMT.executeUpdate();
										
										if(winningEntryAddedCount > 0){
											allOk = true;
										}
										
										if(insertWinningEntryPSMT != null){
											insertWinningEntryPSMT.close();
											insertWinningEntryPSMT=null;
										}

									}
								}
							}
						}
					}
					
					// A count of 0 here means either no bet won or the last winning insert
					// reported no row. In both cases the transaction commits and allOk is forced
					// true, so the commit below has nothing further to write.
					if(winningEntryAddedCount == 0){
						connection.commit();
						allOk=true;
					}
					
					// The return value becomes true only after commit returns. A commit that
					// throws falls into the catch blocks instead and returns false.
					if(allOk){
						
						connection.commit();
						custOpenResultAdded = true;
					}
					else{
						connection.rollback();
						custOpenResultAdded = false;
					}

				}
				else{
					// The result insert reported no row, so nothing from this call is kept.
					connection.rollback();
					custOpenResultAdded = false;
				}
				
			}
			
			catch(SQLException se){
				// SQL failures and other exceptions below both print a stack trace before
				// rolling back. A failed rollback is swallowed in both cases.
				se.printStackTrace();
				try {
					if (connection != null) {
						connection.rollback();
					}
				} catch (SQLException e) {

				}
				custOpenResultAdded = false;
				
			}
			
			catch(Exception e){
					e.printStackTrace();
					try {
						if (connection != null) {
							connection.rollback();
						}
					} catch (SQLException e1) {

					}
				custOpenResultAdded = false;
				
			}
			
			finally {
				// Finally block used to close resources
				try {
					// Resources are closed in reverse order of opening. Each close has its own
					// try, so a failure on one still lets the next be attempted.
					if(resultSet != null){
						resultSet.close();
						resultSet=null;
					}
				}
				catch (SQLException se) {
				}// do nothing

				try {
					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}
				} catch (SQLException se) {
				}
				// The connection is closed whether the method committed, rolled back or caught an
				// exception, so callers never receive an open one.
				try {
					if (connection != null) {
						connection.close();
						connection = null;
					}
				} catch (SQLException se) {
				}
			} // End of Finally block

		}
		else{
			// Reached only for results whose length is not three; no connection is opened in that
			// case.
			custOpenResultAdded = false;
		}

		return custOpenResultAdded;

	}
	
}
