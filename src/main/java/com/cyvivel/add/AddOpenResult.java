/*
 * Records the opening result of one game for one date and, in the same transaction, settles that
 * day's OPEN bets on the game. Under Struts, the setters fill the three request fields, setSession
 * supplies the session, and validate runs before execute. execute reads "login", "db" and
 * "userFullName" from the session and inserts the result row. It then loads rate settings grouped
 * by setting type and scans the matching bets. For each bet it prices a win from the rates of the
 * agent's rate type, batch-inserts the winning rows, and commits. getSum supplies the digit sum
 * from which the open digit is taken.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.WinningDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetGameNameByGameId;
import com.cyvivel.utils.GetGameOptionTypeByDigit;
import com.cyvivel.utils.GetListResourcePart2;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/*
 * Add Open result to MySQL database
 * */

public class AddOpenResult extends ActionSupport implements SessionAware{

	
	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Session of the logged-in user. execute reads the "login", "db" and "userFullName" keys from
	 * it and also passes it to the lookup helpers.
	 */
	private SessionMap<String,Object> sessionMap;
	
	/*
	 * Used for opening result
	 */
	private String openResultDate;
	/**
	 * Used as bet_game_id both in the result insert and in the bet query, and passed to the
	 * game-name lookup.
	 */
	private String gameId;
	/**
	 * Three-digit result figure kept as a string. It is compared as text with bet digits, so "045"
	 * matches only a bet digit written "045".
	 */
	private String openResult;

	/*
	 * Validating the values provided by user
	 */
	public void validate() {
		
		if (openResultDate == null || openResultDate.equals(""))
		{
			addActionError("Please provide date!");
		}
		
		// Each later check runs only while no error is recorded, so validate reports at most one
		// error, checking the date first, then the result, then the game.
		if(!hasActionErrors())
		{
			if (openResult == null || openResult.equals(""))
			{
				addActionError("Please provide open result figure!");
			}
			else
			{
				/*Validation result is correct or not
				 */
				if(!openResult.matches("\\d{3}"))
				{
					// matches() needs the whole string to fit, so "12", "1234" and "12a" are all
					// rejected; only exactly three digits pass.
					addActionError("Please provide correct open result figure!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			// Runs only when the date and result were accepted.
			if (gameId == null || gameId.equals(""))
			{
				addActionError("Please select game!");
			}
		}

	}
	
	/*
	 * Upon successful validation this method will be called
	 */
	public String execute() {
		
		/*
		 * Setting initial return value
		 */
		String returnValueString = "login";
		
		/*
		 * Get agent full name 
		 */
		String entryBy = "";
		
		/*
		 * Digit for open digit ie. openDigit value
		 */
		String openDigit = "";
		
		/*
		 * Checking whether login has expired or not
		 */
		if (getSessionMap()!= null && getSessionMap().get("login") != null ) {
			
			/*
			 * Getting database connection instance
			 * Declaring Connection, PreparedStatement, ResultSer objects
			 * Declaring SQL String
			 */
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			// One SQL string variable is reused for each of the four statements below.
			String sqlString = "";
			
			// The session holds the database name for this login. It is passed as-is to
			// GetDBConnection.
			String db = (String) getSessionMap().get("db") ;
			
			/*
			 * Taking the first word of the user name and summing the result digits
			 */
			if(getOpenResult().length() == 3)
			{
				// The recorded author is the first space-separated word of the user's full name.
				entryBy = (String)getSessionMap().get("userFullName");
				String[] nameParts = new String[5];
				
				try {
					// With a leading space, " Admin" splits into ["", "Admin"] and entryBy becomes
					// empty. A null name throws here, and the catch puts back the same null value.
					nameParts = entryBy.split(" ");
					
					entryBy  = nameParts[0];
				} catch (Exception e) {
					entryBy  = (String)getSessionMap().get("userFullName");
				}
				
				
				// parseInt drops leading zeros, which leaves the digit sum unchanged. For example,
				// "678" gives 6+7+8 = 21.
				int resultNumber = getSum(Integer.parseInt(getOpenResult()));
				
				/*
				 * Open digit ie. openDigit is the unit digit of the sum of the Result figure digits
				 */
				openDigit = "";
				
				try 
				{
					String resultSumStringValue = ""+resultNumber;
					
					
					// Three digits sum to at most 27, so the string has one or two characters, and
					// index 1 is the unit digit. For example, 21 gives "1", while "120" sums to 3
					// and gives "3".
					if(resultSumStringValue.length() > 1)
					{
						openDigit = resultSumStringValue.substring(1, 2);
					}
					else
					{
						openDigit = ""+resultNumber;
					}
				} catch (Exception e) {
					openDigit = ""+resultNumber;
				}
				
				try {
					
					/*
					 * Getting database connection
					 */
					connection = GetDBConnection.getDBConnection(db);
					// Auto-commit is off so the result row and its winning rows are committed
					// together. Commit happens only after the winnings are batched, or when there
					// are none.
					connection.setAutoCommit(false);
					
					java.util.Date date = new java.util.Date();
					long timeValueInMilleseconds = date.getTime();
					// java.sql.Time keeps only the time of day; the date is stored separately as
					// open_result_date.
					Time resultEntryTime = new java.sql.Time(timeValueInMilleseconds);
					
					// The game name is stored in the result row and repeated in the success
					// message.
					String gameName = GetGameNameByGameId.getGameNameById(getGameId(),getSessionMap());
					
					/*
					 * Adding Open Result entry to database
					 */
					boolean resultOk = false;
					
					// STR_TO_DATE with '%d-%m-%Y' requires openResultDate to be day-month-year
					// separated by hyphens. winning_amount_added starts as false.
					sqlString = "INSERT INTO open_result_master (game_id,game_name,open_result_date,open_result,open_digit,result_entry_by,result_add_time,winning_amount_added) VALUES (?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?)" ; 
					preparedStatement = connection.prepareStatement(sqlString);
				
					preparedStatement.setString(1, getGameId());
					preparedStatement.setString(2, gameName);
					preparedStatement.setString(3, getOpenResultDate());
					preparedStatement.setString(4, getOpenResult());
					preparedStatement.setString(5, openDigit);
					preparedStatement.setString(6, entryBy);
					preparedStatement.setTime(7, resultEntryTime);
					preparedStatement.setBoolean(8, false);
					
					int openResultInsertValue = preparedStatement.executeUpdate();
					
					// Winnings are computed only when the result row was actually inserted.
					if(openResultInsertValue > 0)
					{
						/*
						 * Declaring Winning details ArrayList
						 */
						ArrayList<WinningDetailsDAO> winningDetailsDAOList = new ArrayList<WinningDetailsDAO>();
						
						// The insert statement is closed before the variable is reused for the
						// rate queries.
						if(preparedStatement != null)
						{
							preparedStatement.close();
							preparedStatement = null;
						}
						
						/*
						 * Getting all the rates list from DB and storing into HashMap
						 */
						LinkedHashMap<String, LinkedHashMap<String, Float>> rateDetails =  new LinkedHashMap<String, LinkedHashMap<String, Float>>();
						
						// Each key of this map is used as a setting_type filter; its values are
						// not read here.
						LinkedHashMap<String, String> rateTypeSettingTypeList = GetListResources.GetSettingTypeList(getSessionMap());
						
						for (String rateSetting : rateTypeSettingTypeList.keySet()) 
						{
							LinkedHashMap<String, Float> rateTypeList = new LinkedHashMap<String, Float>();
							
							sqlString = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
							// Each pass prepares a new statement into the same variable and closes
							// it, with its result set, at the end of the pass.
							preparedStatement = connection.prepareStatement(sqlString);
							preparedStatement.setString(1, rateSetting);
							
							resultSet = preparedStatement.executeQuery();
							
							while(resultSet.next())
							{
								rateTypeList.put(resultSet.getString(1), resultSet.getFloat(2));
							}
							// The result is a map from setting type to a map from setting name to
							// value. A setting type with no rows still gets an empty inner map.
							rateDetails.put(rateSetting, rateTypeList);
							resultSet.close();
							resultSet = null;
							preparedStatement.close();
							preparedStatement = null;
						}
						
						if(resultSet != null)
						{
							resultSet.close();
							resultSet = null;
						}
						if(preparedStatement != null)
						{
							preparedStatement.close();
							preparedStatement = null;
						}
						
						
						/*
						 * Declaring different variables to find for winning entry amount
						 */
						String resultFigureType = GetGameOptionTypeByDigit.getGameOptionTypeByDigit(getOpenResult()+"");
						// This stays 0.0 unless the result figure type is SP, DP or TP. The
						// non-SINGLE bets then win 0.
						float openDigitRate = 0.0f;
						// open_rate is used only for SINGLE bets.
						float openRate = 0.0f;
						
						// Selects this date's OPEN bets for this game whose option type is SINGLE
						// or TP, ends in SP, DP or CP, or ends in -FAMILY.
						sqlString = "SELECT bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points FROM bet_details_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'OPEN' AND bet_game_id = ? AND (bet_option_type = 'SINGLE' OR bet_option_type LIKE '%SP' OR bet_option_type LIKE '%DP' OR bet_option_type = 'TP' OR bet_option_type LIKE '%-FAMILY' OR bet_option_type LIKE '%CP')";
						preparedStatement = connection.prepareStatement(sqlString);
						preparedStatement.setString(1, getOpenResultDate());
						preparedStatement.setString(2, getGameId());
					
						resultSet = preparedStatement.executeQuery();
						
						while(resultSet.next())
						{
							/*
							 * Declaring those required variables
							 */
							String betSerialNumber = resultSet.getString(1);
							String betDate = resultSet.getString(2);
							String betGameId = resultSet.getString(4);
							String betGameName = resultSet.getString(5);
							String betAgentId = resultSet.getString(6);
							String betAgentName = resultSet.getString(7);
							String betType = resultSet.getString(8);
							String betOptionType = resultSet.getString(9);
							String betDigitPlayed = resultSet.getString(10);
							String betPointsPlayed = resultSet.getString(11);
							// The points column is read twice: as a float for the arithmetic and
							// as a string for the stored copy.
							float betPointsPlayedFLoat = resultSet.getFloat(11);
							
							/*
							 * agentRateType : rate type of the agent
							 * agentRateDetails : all rates of that rate type
							 */
							
							String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(betAgentId, getSessionMap());
							
							LinkedHashMap<String, Float> agentRateDetails = rateDetails.get(agentRateType);
							
							// The rate is unboxed from a Float. An unknown agent, or a rate type
							// without "open_rate", throws NullPointerException. That exception
							// lands in the generic catch, and commit is never called.
							openRate = agentRateDetails.get("open_rate");
							
							// The rate is picked by the type of the result figure, not by the
							// bet's option type. The same unboxing applies to sp_rate, dp_rate and
							// tp_rate when one of them is missing.
							if(resultFigureType.equals("SP"))
							{
								openDigitRate = agentRateDetails.get("sp_rate");
							}
							if(resultFigureType.equals("DP"))
							{
								openDigitRate = agentRateDetails.get("dp_rate");
							}
							if(resultFigureType.equals("TP"))
							{
								openDigitRate = agentRateDetails.get("tp_rate");
							}
							
							// Any option type containing a hyphen takes this branch. Its four
							// suffix checks are separate ifs, and a hyphenated type that matches
							// none of them adds no row.
							if(betOptionType.contains("-FAMILY") || betOptionType.contains("-"))
							{
								if(betOptionType.contains("-FAMILY"))
								{
									// The part before the first hyphen selects the family, so
									// "X-FAMILY" looks up family "X".
									String optionDigit = betOptionType.split("-")[0];
									ArrayList<String> pattiFamilyList = GetListResourcePart2.getPattiFamilyList(optionDigit);
									for (String pattiFamily : pattiFamilyList) 
									{
										// Each list entry equal to the result adds one row, so a
										// value repeated in the list would add a row per copy.
										if(pattiFamily.equals(getOpenResult()))
										{
											// The stake is split evenly over the list and then
											// multiplied by the rate. For example, 100 points over
											// 4 entries at rate 150 gives 25 × 150 = 3750.
											float resultAmountWinning = (betPointsPlayedFLoat/pattiFamilyList.size()) * openDigitRate;
											
											WinningDetailsDAO winningDetailsDAO = new WinningDetailsDAO();
											winningDetailsDAO.setBetSerialNo(betSerialNumber);
											winningDetailsDAO.setBetDate(betDate);
											winningDetailsDAO.setBetGameId(betGameId);
											winningDetailsDAO.setBetGameName(betGameName);
											winningDetailsDAO.setAgentId(betAgentId);
											winningDetailsDAO.setAgentName(betAgentName);
											winningDetailsDAO.setBetType(betType);
											winningDetailsDAO.setBetOptionType(betOptionType);
											winningDetailsDAO.setBetDigit(betDigitPlayed);
											winningDetailsDAO.setBetPoints(betPointsPlayed);
											winningDetailsDAO.setBetWinningAmount(resultAmountWinning+"");
											winningDetailsDAO.setEntryBy(entryBy);
											winningDetailsDAO.setResultType("OPEN");
											
											winningDetailsDAOList.add(winningDetailsDAO);
										}
									}
								}
								// Only option types containing "-CP" reach this branch, although
								// the query also admits types that merely end in CP.
								if(betOptionType.contains("-CP"))
								{
									// Column 9 is the option type, the same value as
									// betOptionType.
									ArrayList<String> numberList = GetListResourcePart2.getCPNumberList(resultSet.getString(9));
									
									for (String betCPNumber : numberList) {
										
										if(betCPNumber.equals(getOpenResult()))
										{
											// Same even split: points ÷ list size × openDigitRate.
											float resultAmountWinning = (betPointsPlayedFLoat/numberList.size()) * openDigitRate;
											
											WinningDetailsDAO winningDetailsDAO = new WinningDetailsDAO();
											winningDetailsDAO.setBetSerialNo(betSerialNumber);
											winningDetailsDAO.setBetDate(betDate);
											winningDetailsDAO.setBetGameId(betGameId);
											winningDetailsDAO.setBetGameName(betGameName);
											winningDetailsDAO.setAgentId(betAgentId);
											winningDetailsDAO.setAgentName(betAgentName);
											winningDetailsDAO.setBetType(betType);
											winningDetailsDAO.setBetOptionType(betOptionType);
											winningDetailsDAO.setBetDigit(betDigitPlayed);
											winningDetailsDAO.setBetPoints(betPointsPlayed);
											winningDetailsDAO.setBetWinningAmount(resultAmountWinning+"");
											winningDetailsDAO.setEntryBy(entryBy);
											winningDetailsDAO.setResultType("OPEN");
											
											winningDetailsDAOList.add(winningDetailsDAO);
										}
									}
								}
								if(betOptionType.contains("-SP"))
								{
									// The SP list is built from the full option type string.
									ArrayList<String> numberList = GetListResourcePart2.getSPNumberList(resultSet.getString(9));
									
									for (String betSPNumber : numberList) {
										
										if(getOpenResult().equals(betSPNumber))
										{
											// Same even split as the other list-based bets.
											float resultAmountWinning = (betPointsPlayedFLoat/numberList.size()) * openDigitRate;
											
											WinningDetailsDAO winningDetailsDAO = new WinningDetailsDAO();
											winningDetailsDAO.setBetSerialNo(betSerialNumber);
											winningDetailsDAO.setBetDate(betDate);
											winningDetailsDAO.setBetGameId(betGameId);
											winningDetailsDAO.setBetGameName(betGameName);
											winningDetailsDAO.setAgentId(betAgentId);
											winningDetailsDAO.setAgentName(betAgentName);
											winningDetailsDAO.setBetType(betType);
											winningDetailsDAO.setBetOptionType(betOptionType);
											winningDetailsDAO.setBetDigit(betDigitPlayed);
											winningDetailsDAO.setBetPoints(betPointsPlayed);
											winningDetailsDAO.setBetWinningAmount(resultAmountWinning+"");
											winningDetailsDAO.setEntryBy(entryBy);
											winningDetailsDAO.setResultType("OPEN");
											
											winningDetailsDAOList.add(winningDetailsDAO);
										}
									}
									
								}
								if(betOptionType.contains("-DP"))
								{
									// The DP list is built from the full option type string.
									ArrayList<String> numberList = GetListResourcePart2.getDPNumberList(resultSet.getString(9));
									
									for (String betDPNumber : numberList) {
										
										if(betDPNumber.equals(getOpenResult()))
										{
											float resultAmountWinning = (betPointsPlayedFLoat/numberList.size()) * openDigitRate;
											
											WinningDetailsDAO winningDetailsDAO = new WinningDetailsDAO();
											winningDetailsDAO.setBetSerialNo(betSerialNumber);
											winningDetailsDAO.setBetDate(betDate);
											winningDetailsDAO.setBetGameId(betGameId);
											winningDetailsDAO.setBetGameName(betGameName);
											winningDetailsDAO.setAgentId(betAgentId);
											winningDetailsDAO.setAgentName(betAgentName);
											winningDetailsDAO.setBetType(betType);
											winningDetailsDAO.setBetOptionType(betOptionType);
											winningDetailsDAO.setBetDigit(betDigitPlayed);
											winningDetailsDAO.setBetPoints(betPointsPlayed);
											winningDetailsDAO.setBetWinningAmount(resultAmountWinning+"");
											winningDetailsDAO.setEntryBy(entryBy);
											winningDetailsDAO.setResultType("OPEN");
											
											winningDetailsDAOList.add(winningDetailsDAO);
										}
									}
									
								}
								// Hyphenated bets skip the SINGLE and direct-match checks below.
								continue;
							}
							
							// A SINGLE bet wins when its digit equals the open digit and pays
							// points × open_rate. For example, result "678" gives open digit "1",
							// so a SINGLE bet on "1" with 50 points at rate 9 wins 450.
							if(betOptionType.equals("SINGLE") && (betDigitPlayed.equals(openDigit)))
							{
								
								float resultAmountWinning = betPointsPlayedFLoat * openRate;
								WinningDetailsDAO winningDetailsDAO = new WinningDetailsDAO();
								winningDetailsDAO.setBetSerialNo(betSerialNumber);
								winningDetailsDAO.setBetDate(betDate);
								winningDetailsDAO.setBetGameId(betGameId);
								winningDetailsDAO.setBetGameName(betGameName);
								winningDetailsDAO.setAgentId(betAgentId);
								winningDetailsDAO.setAgentName(betAgentName);
								winningDetailsDAO.setBetType(betType);
								winningDetailsDAO.setBetOptionType(betOptionType);
								winningDetailsDAO.setBetDigit(betDigitPlayed);
								winningDetailsDAO.setBetPoints(betPointsPlayed);
								winningDetailsDAO.setBetWinningAmount(resultAmountWinning+"");
								winningDetailsDAO.setEntryBy(entryBy);
								winningDetailsDAO.setResultType("OPEN");
								
								
								winningDetailsDAOList.add(winningDetailsDAO);
							}
							
							// Direct match for non-hyphenated bets whose digit string equals the
							// whole result, paying points × openDigitRate. This check does not
							// exclude the SINGLE check above, so both are evaluated for every such
							// bet.
							if(betDigitPlayed.equals(getOpenResult()))
							{
								
								float resultAmountWinning = betPointsPlayedFLoat * openDigitRate;
								WinningDetailsDAO winningDetailsDAO = new WinningDetailsDAO();
								winningDetailsDAO.setBetSerialNo(betSerialNumber);
								winningDetailsDAO.setBetDate(betDate);
								winningDetailsDAO.setBetGameId(betGameId);
								winningDetailsDAO.setBetGameName(betGameName);
								winningDetailsDAO.setAgentId(betAgentId);
								winningDetailsDAO.setAgentName(betAgentName);
								winningDetailsDAO.setBetType(betType);
								winningDetailsDAO.setBetOptionType(betOptionType);
								winningDetailsDAO.setBetDigit(betDigitPlayed);
								winningDetailsDAO.setBetPoints(betPointsPlayed);
								winningDetailsDAO.setBetWinningAmount(resultAmountWinning+"");
								winningDetailsDAO.setEntryBy(entryBy);
								winningDetailsDAO.setResultType("OPEN");
								
								
								winningDetailsDAOList.add(winningDetailsDAO);
							}
							
						}
						
						/*
						 * Adding details into winning table if exists
						 */
						
						if(winningDetailsDAOList.size() > 0)
						{
							// One statement carries a batch of all the winning rows.
							PreparedStatement psm = null;
							
							sqlString = "INSERT INTO winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
							psm = connection.prepareStatement(sqlString);
							
							for (WinningDetailsDAO winningDetailsDAO : winningDetailsDAOList) {
								psm.setString(1, winningDetailsDAO.getBetSerialNo());
								psm.setString(2, winningDetailsDAO.getBetDate());
								psm.setString(3, winningDetailsDAO.getBetGameId());
								psm.setString(4, winningDetailsDAO.getBetGameName());
								psm.setString(5, winningDetailsDAO.getAgentId());
								psm.setString(6, winningDetailsDAO.getAgentName());
								psm.setString(7, winningDetailsDAO.getBetType());
								psm.setString(8, winningDetailsDAO.getBetOptionType());
								psm.setString(9, winningDetailsDAO.getBetDigit());
								psm.setString(10, winningDetailsDAO.getBetPoints());
								// The amount was kept as Float.toString output, which parses back
								// to the same float.
								psm.setFloat(11, Float.parseFloat(winningDetailsDAO.getBetWinningAmount()));
								psm.setString(12, winningDetailsDAO.getEntryBy());
								psm.setString(13, winningDetailsDAO.getResultType());
								
								psm.addBatch();
							}
							
							// executeBatch returns one update count per batched row. resultOk
							// depends only on the array length matching the number of rows.
							int[] batchRetun = psm.executeBatch();
							psm.close();
							if(batchRetun.length == winningDetailsDAOList.size())
							{
								resultOk = true;
							}
							
							
							/*
							 * If adding is success then all done
							 */
							if(resultOk)
							{
								// This commit covers the result row and every winning row.
								connection.commit();
								returnValueString = "success";
								addActionMessage("Open Result for Game "+gameName+" added Successfully!");
							}
							else
							{
								// Rolling back also removes the result row inserted above.
								connection.rollback();
								
								returnValueString = "error";
								addActionError("Open Result Not Added 1! Please try again!");
							}
						}
						else
						{
							/*
							 * No winning record found
							 * Commit the transaction
							 */
							connection.commit();
							
							// The result row is committed here, yet the action returns "error"
							// with a message saying the result was added.
							returnValueString = "error";
							addActionError("Open Result Added ! No Winning Entry to add winning amount!");
						}
					}
					else
					{
						// The result insert reported no affected rows, so nothing is kept.
						connection.rollback();
						
						returnValueString = "error";
						addActionError("Open Result Not Added 2! Please try again!");
					}
				} catch (SQLException e) {
					e.printStackTrace();
					returnValueString = "error";
					// The database error code and message are joined into the error shown to the
					// user.
					addActionError(e.getErrorCode()+" || "+e.getMessage() + " || Open result not added !");
				}catch (Exception e) 
				{
					returnValueString = "error";
					addActionError(e.getMessage() + " || Open result not added !" );
				} finally {
					// Each close is in its own try, so a failure closing one resource does not
					// stop the rest from closing.
					if(resultSet != null)
					{
						try {
							resultSet.close();
							resultSet = null;
						} catch (SQLException e) {	}
					}
					if(preparedStatement != null)
					{
						try {
							preparedStatement.close();
							preparedStatement = null;
						} catch (SQLException e) { }
					}
					if(connection != null)
					{
						try {
							connection.close();
							connection = null;
						} catch (SQLException e) { }
					}
				}
			}
			else
			{
				// Reached when the result is not three characters long; this returns "input"
				// without touching the database.
				returnValueString = "input";
				addActionMessage("Please provide correct result figure!");
			}
		}
		else
		{
			// No session, or no "login" key in it.
			addActionMessage("Please Logout and Login again !");
			returnValueString = "error";
		}
		
		return returnValueString;
	}
	
	
	public String getOpenResultDate() {
		return openResultDate;
	}
	public void setOpenResultDate(String openResultDate) {
		this.openResultDate = openResultDate;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getOpenResult() {
		return openResult;
	}
	public void setOpenResult(String openResult) {
		this.openResult = openResult;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public SessionMap<String,Object> getSessionMap() {
		return sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> sessionMap) {
		// Struts hands the session in through this SessionAware hook. The cast throws
		// ClassCastException if the map is not a SessionMap.
		this.sessionMap = (SessionMap)sessionMap;
		
	}
	/**
	 * Lets callers set the session directly, without the cast done by setSession.
	 */
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	
	/**
	 * Returns the sum of the decimal digits by taking n % 10 and dividing by 10 until nothing is
	 * left. For example, 907 gives 7+0+9 = 16, and 0 gives 0. Callers here pass only non-negative
	 * numbers.
	 */
	static int getSum(int number) 
    { 
        int sum = 0; 
        while (number != 0) 
        { 
            sum = sum + number % 10; 
            number = number/10; 
        } 
        return sum; 
    } 

}
