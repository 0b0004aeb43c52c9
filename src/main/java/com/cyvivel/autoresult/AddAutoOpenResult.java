/*
 * Records a three-character open result for a game and date, then settles that day's open bets for
 * the game against it, all on one connection with auto-commit off. The result row is inserted
 * first. Per-setting-type rate tables are then loaded, and each matching bet is checked against
 * the result or its derived single digit. Winning rows are batch-inserted, and
 * AddCustOpenResult.addCustOpenResult is called last. The transaction commits only when every step
 * succeeds; any failed step or exception rolls it back, and the method returns false.
 */
package com.cyvivel.autoresult;

import com.cyvivel.DAO.WinningDetailsDAO;
import com.cyvivel.add.AddCustOpenResult;
import com.cyvivel.db.GetDBConnection;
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

public class AddAutoOpenResult {
	
	/**
	 * Returns true only after a commit. Any other path, including a result whose length is not 3,
	 * returns false.
	 */
	public static boolean addOpenResult(String gameId,String openResultDate,String openResult){
		
		boolean state = false;
		
		Connection CON = null;
		PreparedStatement PSMT = null;
		ResultSet RS = null;
		String SQL = "";
		
		if (openResult.length() == 3) {
			
			String entryBy = "AUTO-RESULT";
			// A non-numeric result throws NumberFormatException here, and the method returns
			// false. A leading zero is harmless: "012" parses to 12 and its digit sum
			// is still 3.
			int sumOfResultInt;
			try {sumOfResultInt = getSum(Integer.parseInt(openResult));} catch (NumberFormatException e) {return false;}
			String sumOfResultString = sumOfResultInt + "";
			String openDigit = "";
			
			
			try
			{
				// The digit sum of three digits is at most 27, so it has one or two characters;
				// the open digit is its last character. For example, "789" sums to 24, giving "4",
				// and "123" sums to 6, giving "6".
				if (sumOfResultString.length() > 1) {
					openDigit = sumOfResultString.substring(1, 2);
				}
				else{
					openDigit = sumOfResultInt + "";
				}
			}
			catch (Exception e)
			{
				openDigit = sumOfResultInt + "";
			}
			
			try
			{
				
				// Auto-commit is turned off next so the result row and the winning rows are kept
				// or discarded together by the commit or rollback calls below.
				CON = GetDBConnection.getDBConnection("shreemldb");
				CON.setAutoCommit(false);
				
				// Maps an agent id to a setting type, which is later used as the key into
				// rateDetails when pricing each bet.
				LinkedHashMap<String, String> agentRateTypeList = GetListResources.GetAgentRateTypeListWithoutSession();
				
				java.util.Date jDate;
				long now;
				java.sql.Time jSqlTime;
				jDate = new java.util.Date();
				now = jDate.getTime();
				jSqlTime = new java.sql.Time(now);
				
				String gameName = GetGameNameByGameId.getGameNameByIdWithOutSession(gameId);
				
				SQL = "INSERT INTO open_result_master (game_id,game_name,open_result_date,open_result,open_digit,result_entry_by,result_add_time,winning_amount_added) VALUES (?,?,?,?,?,?,?,?)";
				PSMT = CON.prepareStatement(SQL);
				PSMT.setString(1, gameId);
				PSMT.setString(2, gameName);
				PSMT.setString(3, openResultDate);
				PSMT.setString(4, openResult);
				PSMT.setString(5, openDigit);
				PSMT.setString(6, entryBy);
				// Stores the wall-clock time of this insert as the result's add time.
				PSMT.setTime(7,jSqlTime);
				PSMT.setBoolean(8, false);
				int stateOfeResultAdd = PSMT.executeUpdate();
				
				// If the result row was not inserted, nothing else runs and the transaction is
				// rolled back.
				if (stateOfeResultAdd > 0) {
					
					ArrayList<WinningDetailsDAO> winningDetailsDAOList = new ArrayList<WinningDetailsDAO>();
					
					// The insert statement is closed here because PSMT is reassigned for the rate
					// queries that follow.
					if (PSMT != null) {
						PSMT.close();
						PSMT = null;
					}
					
					//getting Winning Rates for All Agent
					LinkedHashMap<String, LinkedHashMap<String, Float>> rateDetails = new LinkedHashMap<String, LinkedHashMap<String, Float>>();
					
					LinkedHashMap<String, String> settingTypeList = GetListResources.GetSettingTypeListWithoutSession();
					
					// Runs one setting_master query per setting type and builds a map of setting
					// type to its settings_name → value pairs, such as "open_rate". If a
					// settings_name repeats, the later row overwrites the earlier one.
					for(String settingType : settingTypeList.keySet()){
						
						LinkedHashMap<String, Float> rateTypeList = new LinkedHashMap<String, Float>();
						
						SQL = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
						// Closes the previous iteration's result set and statement before
						// preparing the next query.
						if (RS != null){RS.close();RS = null;}
						if (PSMT != null){PSMT.close();PSMT = null;}
						PSMT = CON.prepareStatement(SQL);
						PSMT.setString(1,settingType);
						RS = PSMT.executeQuery();
						
						while(RS.next()){
							rateTypeList.put(RS.getString(1), RS.getFloat(2));
						}
						
						rateDetails.put(settingType, rateTypeList);
						
					}
					
					if (RS != null){RS.close();RS = null;}
					if (PSMT != null){PSMT.close();PSMT = null;}
					
					//getting Winning Amount
					float winingPoints;
					// The result's type selects a single payout ratio for every bet. Only "SP",
					// "DP" and "TP" set it; for any other type it stays 0, so matched bets are
					// recorded with a zero winning amount.
					String resultType = GetGameOptionTypeByDigit.getGameOptionTypeByDigit(openResult+"");
					float resultWinningRatio = 0;
					float singleDigitWinningRatio = 0;
					
					SQL = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,"
							+ "bet_type,bet_option_type,bet_digit,bet_points FROM bet_details_master WHERE bet_date = ? AND bet_type = 'OPEN' AND bet_game_id = ? AND (bet_option_type = 'SINGLE' OR bet_option_type LIKE '%SP' OR bet_option_type LIKE '%DP' OR bet_option_type = 'TP' OR bet_option_type LIKE '%-FAMILY' OR bet_option_type LIKE '%CP')";
					PSMT = CON.prepareStatement(SQL);
					PSMT.setString(1, openResultDate);
					PSMT.setString(2,gameId);
					RS = PSMT.executeQuery();
					
					while(RS.next()){
						
						//getting agent rate from resultSet
						String agentRateType = agentRateTypeList.get(RS.getString(6));
						// If the bet's agent has no rate type, or the rate map lacks "open_rate"
						// or the needed ratio key, unboxing a null Float throws. The generic catch
						// then handles it, and the whole result is rolled back.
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
						//option types containing '-' cover a set of numbers; the others are matched directly below
						
						if (RS.getString(9).contains("-FAMILY") || RS.getString(9).contains("-")) {
							
							//calculation for family game
							
							if (RS.getString(9).contains("-FAMILY")) {
								// The family list is looked up by the text before the first dash
								// of the option type.
								String familyPattiDigit = RS.getString(9).split("-")[0];
								ArrayList<String> familyPattiList = GetListResourcePart2.getPattiFamilyList(familyPattiDigit);
								// The stake is spread evenly over the numbers in the set. For
								// example, 100 points on a 4-number family with a ratio of 150
								// pays (100 / 4) × 150 = 3750 when the result is in the family.
								for(String familyPatti : familyPattiList){
									if (familyPatti.equals(openResult)) {
										//total winning amount
										winingPoints = (RS.getFloat(11)/familyPattiList.size())*resultWinningRatio;
										WinningDetailsDAO dao = new WinningDetailsDAO();
										dao.setBetSerialNo(RS.getString(1));
										dao.setBetDate(RS.getString(2));
										dao.setBetGameId(RS.getString(4));
										dao.setBetGameName(RS.getString(5));
										dao.setAgentId(RS.getString(6));
										dao.setAgentName(RS.getString(7));
										dao.setBetType(RS.getString(8));
										dao.setBetOptionType(RS.getString(9));
										dao.setBetDigit(RS.getString(10));
										dao.setBetPoints(RS.getString(11));
										dao.setBetWinningAmount(winingPoints+"");
										dao.setEntryBy(entryBy);
										dao.setResultType("OPEN");
										winningDetailsDAOList.add(dao);
									}
								}
							}
							
							//for CP games
							else if (RS.getString(9).contains("-CP")) {
								// CP, SP and DP sets are looked up by the whole option type
								// string, not just its prefix.
								ArrayList<String> familyPattiList = GetListResourcePart2.getCPNumberList(RS.getString(9));
								for(String familyPatti : familyPattiList){
									if (familyPatti.equals(openResult)) {
										//total winning amount
										winingPoints = (RS.getFloat(11)/familyPattiList.size())*resultWinningRatio;
										WinningDetailsDAO dao = new WinningDetailsDAO();
										dao.setBetSerialNo(RS.getString(1));
										dao.setBetDate(RS.getString(2));
										dao.setBetGameId(RS.getString(4));
										dao.setBetGameName(RS.getString(5));
										dao.setAgentId(RS.getString(6));
										dao.setAgentName(RS.getString(7));
										dao.setBetType(RS.getString(8));
										dao.setBetOptionType(RS.getString(9));
										dao.setBetDigit(RS.getString(10));
										dao.setBetPoints(RS.getString(11));
										dao.setBetWinningAmount(winingPoints+"");
										dao.setEntryBy(entryBy);
										dao.setResultType("OPEN");
										winningDetailsDAOList.add(dao);
									}
								}
							}
							
							//for SP Game
							else if (RS.getString(9).contains("-SP")) {
								ArrayList<String> familyPattiList = GetListResourcePart2.getSPNumberList(RS.getString(9));
								for(String familyPatti : familyPattiList){
									if (openResult.equals(familyPatti)) {
										//total winning amount
										winingPoints = (RS.getFloat(11)/familyPattiList.size())*resultWinningRatio;
										WinningDetailsDAO dao = new WinningDetailsDAO();
										dao.setBetSerialNo(RS.getString(1));
										dao.setBetDate(RS.getString(2));
										dao.setBetGameId(RS.getString(4));
										dao.setBetGameName(RS.getString(5));
										dao.setAgentId(RS.getString(6));
										dao.setAgentName(RS.getString(7));
										dao.setBetType(RS.getString(8));
										dao.setBetOptionType(RS.getString(9));
										dao.setBetDigit(RS.getString(10));
										dao.setBetPoints(RS.getString(11));
										dao.setBetWinningAmount(winingPoints+"");
										dao.setEntryBy(entryBy);
										dao.setResultType("OPEN");
										winningDetailsDAOList.add(dao);
									}
								}
							}
							
							//for DP Game
							else if (RS.getString(9).contains("-DP")) {
								ArrayList<String> familyPattiList = GetListResourcePart2.getDPNumberList(RS.getString(9));
								for(String familyPatti : familyPattiList){
									if (familyPatti.equals(openResult)) {
										//total winning amount
										winingPoints = (RS.getFloat(11)/familyPattiList.size())*resultWinningRatio;
										WinningDetailsDAO dao = new WinningDetailsDAO();
										dao.setBetSerialNo(RS.getString(1));
										dao.setBetDate(RS.getString(2));
										dao.setBetGameId(RS.getString(4));
										dao.setBetGameName(RS.getString(5));
										dao.setAgentId(RS.getString(6));
										dao.setAgentName(RS.getString(7));
										dao.setBetType(RS.getString(8));
										dao.setBetOptionType(RS.getString(9));
										dao.setBetDigit(RS.getString(10));
										dao.setBetPoints(RS.getString(11));
										dao.setBetWinningAmount(winingPoints+"");
										dao.setEntryBy(entryBy);
										dao.setResultType("OPEN");
										winningDetailsDAOList.add(dao);
									}
								}
							}
							
							// Option types containing a dash are fully handled above. Skipping the
							// rest of the loop body keeps them out of the direct-digit and SINGLE
							// checks.
							continue;
						}
						
						// A bet whose digit equals the full three-character result pays its whole
						// stake times the result-type ratio.
						if (RS.getString(10).equals(openResult)) {
							//total winning amount
							winingPoints = (RS.getFloat(11))*resultWinningRatio;
							
							WinningDetailsDAO dao = new WinningDetailsDAO();
							dao.setBetSerialNo(RS.getString(1));
							dao.setBetDate(RS.getString(2));
							dao.setBetGameId(RS.getString(4));
							dao.setBetGameName(RS.getString(5));
							dao.setAgentId(RS.getString(6));
							dao.setAgentName(RS.getString(7));
							dao.setBetType(RS.getString(8));
							dao.setBetOptionType(RS.getString(9));
							dao.setBetDigit(RS.getString(10));
							dao.setBetPoints(RS.getString(11));
							dao.setBetWinningAmount(winingPoints+"");
							dao.setEntryBy(entryBy);
							dao.setResultType("OPEN");
							winningDetailsDAOList.add(dao);
						}
						// A SINGLE bet is compared with the derived open digit and paid at the
						// agent's open_rate. For example, result "789" gives digit "4", so 50
						// points at a rate of 9 pays 450.
						if (RS.getString(9).equals("SINGLE") && RS.getString(10).equals(openDigit)) {
							//total winning amount
							winingPoints = (RS.getFloat(11)*singleDigitWinningRatio);
							WinningDetailsDAO dao = new WinningDetailsDAO();
							dao.setBetSerialNo(RS.getString(1));
							dao.setBetDate(RS.getString(2));
							dao.setBetGameId(RS.getString(4));
							dao.setBetGameName(RS.getString(5));
							dao.setAgentId(RS.getString(6));
							dao.setAgentName(RS.getString(7));
							dao.setBetType(RS.getString(8));
							dao.setBetOptionType(RS.getString(9));
							dao.setBetDigit(RS.getString(10));
							dao.setBetPoints(RS.getString(11));
							dao.setBetWinningAmount(winingPoints+"");
							dao.setEntryBy(entryBy);
							dao.setResultType("OPEN");
							winningDetailsDAOList.add(dao);
						}
					}
					
					// The winners are inserted in one batch, and AddCustOpenResult is called only
					// if the batch reports one count per queued row.
					if (winningDetailsDAOList.size() > 0) {
						
						PreparedStatement insertWinningEntryPSMT = null;
						
						String insertWinningEntrySql = "INSERT INTO winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
						insertWinningEntryPSMT = CON.prepareStatement(insertWinningEntrySql);
						try {
						
						for(WinningDetailsDAO dao : winningDetailsDAOList){
							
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
							// Winning amounts are carried as strings in the DAO and parsed back to
							// float for the float column.
							insertWinningEntryPSMT.setFloat(11, Float.parseFloat(dao.getBetWinningAmount()));
							insertWinningEntryPSMT.setString(12, dao.getEntryBy());
							insertWinningEntryPSMT.setString(13, dao.getResultType());
							insertWinningEntryPSMT.addBatch();
						}
						
						int[] rowCount = insertWinningEntryPSMT.executeBatch();
						
						if (rowCount.length == winningDetailsDAOList.size()) {
							
							// The commit depends on this call returning true; false rolls back the
							// result row and every winning row.
							boolean custOpenResultAdded = AddCustOpenResult.addCustOpenResult(openResultDate, gameId, openResult);
							if (custOpenResultAdded) {
								CON.commit();
								state = true;
							}
							else{
								CON.rollback();
								state = false;
							}
						}
						else{
							CON.rollback();
							state = false;
						}
						} finally {
							// The batch statement is closed whether the batch succeeds or throws.
							try {insertWinningEntryPSMT.close();} catch (SQLException e) {}
						}
					}
					else{

						// With no winners, the result is still committed, provided
						// AddCustOpenResult succeeds.
						boolean custOpenResultAdded = AddCustOpenResult.addCustOpenResult(openResultDate, gameId, openResult);
						if (custOpenResultAdded) {
							CON.commit();
							state = true;
						}
						else{
							CON.rollback();
							state = false;
						}
					}
				}
				else{
					CON.rollback();
					state = false;
				}
				
			} catch (SQLException SQLEXPTN) {
				// Exceptions are printed and turned into a false return. The finally block then
				// rolls back the uncommitted work.
				SQLEXPTN.printStackTrace();
				state = false;
			} catch (Exception e) {
				e.printStackTrace();
				state = false;
				
			}finally
			{
				if (RS != null) {try {RS.close();RS = null;} catch (SQLException e) {}}
				if (PSMT != null) {try {PSMT.close();PSMT = null;} catch (SQLException e) {}}
				// A rollback runs whenever state is false, so an exception thrown after the
				// inserts but before the commit cannot leave partial rows.
				if (CON != null && !state) {try {CON.rollback();} catch (SQLException e) {}}
				if (CON != null) {try {CON.close();CON = null;} catch (SQLException e) {}}
			}
			
		}
		else{
			// A result that is not exactly three characters is rejected without touching the
			// database.
			state = false;
		}
		
		return state;
	} 
	
	//sum of digits
	static int getSum(int n)
	{
		// Adds the decimal digits by repeatedly taking n % 10 and dividing by 10, so 0 yields 0.
		// Java's % keeps the sign, so a negative n gives a negative sum; for example, -12 gives
		// -3.
		int sum = 0;
		while (n != 0)
		{
			sum = sum + n % 10;
			n = n/10;
		}
		return sum;
	}
}
