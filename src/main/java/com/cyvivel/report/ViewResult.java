/*
 * Struts action that looks up the stored OPEN or CLOSE result for one game on one date, and
 * reports whether winning points have already been credited for that result. validate loads the
 * two game types and the active games into lists the view reads. execute then uses the
 * request-bound gameId, gameType and resultDate to query the result table that matches the type.
 * Both methods open a connection on the database named by the session's "db" entry, so the session
 * must be injected through setSession before either runs. When a result is found, execute fills
 * result, key, isDeleteAllowed and isPointsAdded and forwards "success"; otherwise it records an
 * action error and forwards "error".
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.CheckCloseResultNextDay;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Implements SessionAware so that Struts hands it the session map, which both methods read for the
 * login marker and the database name.
 */
public class ViewResult extends ActionSupport implements SessionAware{
	
	
	private static final long serialVersionUID = -1851351936481211421L;
	private SessionMap<String, Object> sessionMap;
	/**
	 * Declared as HashMap but built as a LinkedHashMap, so games keep the order in which
	 * validate's query returns them; a map passed to the setter replaces that ordering.
	 */
	private HashMap<String,String> gameMapList  =  new LinkedHashMap<String, String>();
	/**
	 * Filled by validate with "OPEN" and "CLOSE" on each call.
	 */
	private ArrayList<String>  gameTypeList  =  new ArrayList<String>();
	/**
	 * Expected as a dd-MM-yyyy string, because both the Java parser and the SQL STR_TO_DATE
	 * pattern '%d-%m-%Y' read it that way.
	 */
	private String resultDate;
	private String gameId;
	private String gameType;
	private String result;
	/**
	 * isDeleteAllowed, key and isPointsAdded stay null unless a result row is found and the
	 * winning-count query returns a row.
	 */
	private Boolean isDeleteAllowed;
	private String key;
	private Boolean isPointsAdded;
	
	
	public String execute()
	{
		// Starts as "login"; a gameType that matches none of the branches below leaves this value
		// to be returned.
		String forward="login";
		
		// A session must be present and must hold a "login" entry; otherwise the code skips
		// straight to the message at the end and forwards "error".
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			Connection connection=null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db =(String)getSessionMap().get("db");
			
			try {
				
				connection = GetDBConnection.getDBConnection(db);
				
				// The flag comes from CheckCloseResultNextDay for this game and session, and it
				// chooses between the date shift below and the two CLOSE branches.
				boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDay(getGameId(),getSessionMap());
				
				if(closeReultNextDate && getGameType().equals("OPEN"))
				{
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
					// The open result of a next-day game belongs to the day before its close day.
					Date date = dateFormat.parse(getResultDate());
				    // One calendar day back, so a daylight saving change cannot skip a day.
				    Calendar calendar = Calendar.getInstance();
				    calendar.setTime(date);
				    calendar.add(Calendar.DATE, -1);
				    Date lastDate = calendar.getTime();
				    String lastDateString = dateFormat.format(lastDate);
				    // The shifted date is written back into the field, so the OPEN query, the
				    // winning-count query, the key and the view all use the previous day. At the
				    // first of a month, Calendar rolls the date back to the last day of the
				    // previous month.
				    setResultDate(lastDateString);
				}
				// get result for OPEN GAME
				if(getGameType().equals("OPEN"))
				{
						// get result data for Open game
						sql = "SELECT game_name,open_result,open_digit FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, getGameId());
						preparedStatement.setString(2, getResultDate());
						resultSet = preparedStatement.executeQuery();
						
						if(resultSet.next())
						{
							forward="success";
							// The value is shown as open_result, then a dash, then open_digit; for
							// example "123" and "6" give "123-6".
							setResult(resultSet.getString(2)+"-"+resultSet.getString(3));
							
							PreparedStatement isWinningPointsAddedPSMT = null;
							ResultSet isWinningPointsAddedRS = null;
							// count(*) counts only winning rows for this game, date and result
							// type whose points_added_to_player is 1, so the value is zero when
							// nothing has been credited yet.
							String isWinningPointsAddedSQL  = "SELECT count(*) FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? AND points_added_to_player = 1 ";
							
							isWinningPointsAddedPSMT = connection.prepareStatement(isWinningPointsAddedSQL);
							isWinningPointsAddedPSMT.setString(1, getGameId());
							isWinningPointsAddedPSMT.setString(2, getResultDate());
							isWinningPointsAddedPSMT.setString(3, "OPEN");
							
							isWinningPointsAddedRS = isWinningPointsAddedPSMT.executeQuery();
							
							if(isWinningPointsAddedRS.next())
							{
								
								int count = isWinningPointsAddedRS.getInt(1);
								
								// A positive count means points were credited, so delete is
								// refused. A zero count allows it. Both paths build the same key.
								if(count>0)
								{
									// The key packs gameId, date, type and count joined by '#',
									// for example "G1#<date>#OPEN#0", passes the result through
									// EncryptionDecryption.encrypt, and URL-encodes it in UTF-8 so
									// that it can travel as a request parameter.
									setKey(URLEncoder.encode(EncryptionDecryption.encrypt(getGameId()+"#"+getResultDate()+"#"+getGameType()+"#"+count),"UTF-8"));
									setIsDeleteAllowed(false);
									setIsPointsAdded(true);
									
								}else
								{
									setKey(URLEncoder.encode(EncryptionDecryption.encrypt(getGameId()+"#"+getResultDate()+"#"+getGameType()+"#"+count),"UTF-8"));
									setIsDeleteAllowed(true);
									setIsPointsAdded(false);
								}
							}
							
							// These two objects belong to this branch only, so they are closed
							// here; the finally block closes only the outer statement and result
							// set.
							if(isWinningPointsAddedRS!=null)
							{
								isWinningPointsAddedRS.close();
								isWinningPointsAddedRS = null;
							}
							
							if(isWinningPointsAddedPSMT!=null)
							{
									isWinningPointsAddedPSMT.close();
									isWinningPointsAddedPSMT = null;
							}
						}else
						{
							forward="error";
							// No row for this game and date yields an action error rather than an
							// empty result.
							addActionError("Result Not Found!");
						}
						// get result data for Open game
				}else if(getGameType().equals("CLOSE") && !closeReultNextDate)
				{
					// get result data for CLOSE game
					sql = "SELECT game_name,close_result,close_digit FROM close_result_master WHERE game_id = ? AND close_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getGameId());
					preparedStatement.setString(2, getResultDate());
					resultSet = preparedStatement.executeQuery();
					if(resultSet.next())
					{
						forward="success";
						// The CLOSE order is reversed compared with OPEN: close_digit comes first,
						// then close_result, so "7" and "458" give "7-458".
						setResult(resultSet.getString(3)+"-"+resultSet.getString(2));
						
						PreparedStatement isWinningPointsAddedPSMT = null;
						ResultSet isWinningPointsAddedRS = null;
						String isWinningPointsAddedSQL  = "SELECT count(*) FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? AND points_added_to_player = 1 ";
						
						isWinningPointsAddedPSMT = connection.prepareStatement(isWinningPointsAddedSQL);
						isWinningPointsAddedPSMT.setString(1, getGameId());
						isWinningPointsAddedPSMT.setString(2, getResultDate());
						isWinningPointsAddedPSMT.setString(3, "CLOSE");
						
						isWinningPointsAddedRS = isWinningPointsAddedPSMT.executeQuery();
						
						if(isWinningPointsAddedRS.next())
						{
							int count = isWinningPointsAddedRS.getInt(1);
							// The same rule as for OPEN applies: credited points block deletion,
							// and the count is embedded in the key either way.
							if(count>0)
							{
								setKey(URLEncoder.encode(EncryptionDecryption.encrypt(getGameId()+"#"+getResultDate()+"#"+getGameType()+"#"+count),"UTF-8"));
								setIsDeleteAllowed(false);
								setIsPointsAdded(true);
							}else
							{
								setKey(URLEncoder.encode(EncryptionDecryption.encrypt(getGameId()+"#"+getResultDate()+"#"+getGameType()+"#"+count),"UTF-8"));
								setIsDeleteAllowed(true);
 								setIsPointsAdded(false);
							}
						}
						
						if(isWinningPointsAddedRS!=null)
						{
							isWinningPointsAddedRS.close();
							isWinningPointsAddedRS = null;
						}
						
						if(isWinningPointsAddedPSMT!=null)
						{
							isWinningPointsAddedPSMT.close();
							isWinningPointsAddedPSMT = null;
						}
					}else
					{
						forward="error";
						addActionError("Result Not Found!");
					}
					
					// get result data for CLOSE game
				}else if(getGameType().equals("CLOSE") && closeReultNextDate)
				{
					// get result data for CLOSE game
					sql = "SELECT game_name,close_result,close_digit FROM close_result_master WHERE game_id = ? AND close_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getGameId());
					preparedStatement.setString(2, getResultDate());
					resultSet = preparedStatement.executeQuery();
					if(resultSet.next())
					{
						forward="success";
						setResult(resultSet.getString(3)+"-"+resultSet.getString(2));
						
												
						PreparedStatement isWinningPointsAddedPSMT = null;
						ResultSet isWinningPointsAddedRS = null;
						String isWinningPointsAddedSQL  = "SELECT count(*) FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? AND points_added_to_player = 1 ";
						
						isWinningPointsAddedPSMT = connection.prepareStatement(isWinningPointsAddedSQL);
						isWinningPointsAddedPSMT.setString(1, getGameId());
						isWinningPointsAddedPSMT.setString(2, getResultDate());
						isWinningPointsAddedPSMT.setString(3, "CLOSE");
						
						isWinningPointsAddedRS = isWinningPointsAddedPSMT.executeQuery();
						
						if(isWinningPointsAddedRS.next())
						{
							int count = isWinningPointsAddedRS.getInt(1);
							// A count above zero marks points as added and disallows delete; zero
							// does the opposite.
							if(count>0)
							{
								setKey(URLEncoder.encode(EncryptionDecryption.encrypt(getGameId()+"#"+getResultDate()+"#"+getGameType()+"#"+count),"UTF-8"));
								setIsDeleteAllowed(false);
								setIsPointsAdded(true);
							}else
							{
								setKey(URLEncoder.encode(EncryptionDecryption.encrypt(getGameId()+"#"+getResultDate()+"#"+getGameType()+"#"+count),"UTF-8"));
								setIsDeleteAllowed(true);
								setIsPointsAdded(false);
							}
						}
						
						if(isWinningPointsAddedRS!=null)
						{
							isWinningPointsAddedRS.close();
							isWinningPointsAddedRS = null;
						}
						
						if(isWinningPointsAddedPSMT!=null)
						{
							isWinningPointsAddedPSMT.close();
							isWinningPointsAddedPSMT = null;
						}
					}else
					{
						forward="error";
						addActionError("Result Not Found!");
					}
					
					// get result data for CLOSE game
				}
				
			} catch (SQLException e) {
				// A SQL failure forwards "error" with the vendor error code and message joined by
				// " || ".
				forward = "error";
				addActionError(e.getErrorCode()+" || "+ e.getMessage()+" || Result details not added !");
				
			} catch (Exception e) {
				// Any other failure, including a date that does not parse or a null gameType,
				// lands here.
				forward = "error";
				addActionError(e.getMessage()+" || Result details not added !");
				
			}finally 
			{
	            // Resources are closed in reverse order of opening: result set, then statement,
	            // then connection. A failure while closing is ignored, so it does not replace the
	            // forward value chosen above.
	            if(resultSet!=null)
	            {
	            	try {
	            		resultSet.close();
	            		resultSet=null;
	            		
	            	} catch (SQLException e) {
	            		
	            	}
	            }
	            if(preparedStatement!=null)
	            {
	            	try {
	            		preparedStatement.close();
	            		preparedStatement = null;
	            		
	            	} catch (SQLException e) {
	            		
	            	}
	            }
	            if(connection!=null)
	            {
	            	try {
	            		connection.close();
	            		connection=null;
	            		
	            	} catch (SQLException e) {
	            		
	            	}
	            }
			}
		}else
		{
			// This path adds an action message, not an action error, even though it forwards
			// "error".
			addActionMessage("Please Logout and Login again !");
			forward = "error";
		}
		return forward;
	}
	
	
	
	/**
	 * Struts calls this before execute when its validation interceptors are in the stack, and an
	 * action error added here makes the workflow interceptor return "input" instead of running
	 * execute.
	 */
	public void validate() 
	{
		Connection connection=null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		// Appended on every call, so the list is only this pair while the action instance is used
		// for a single request.
		getGameTypeList().add("OPEN");
		getGameTypeList().add("CLOSE");
		String sql = "";
		String db =(String)getSessionMap().get("db");
		
		try {
			connection  =  GetDBConnection.getDBConnection(db);
			// Only games whose status is 'ACTIVE' are offered.
			sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE' ";
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next()) 
			{
				// Each game is keyed by game_id with game_name as the value; a repeated game_id
				// would overwrite the earlier name while keeping its first position.
				getGameMapList().put(resultSet.getString(1), resultSet.getString(2));
			}
		} catch (SQLException e) {

			// Errors here block execute under the workflow interceptor, because they are action
			// errors.
			addActionError(e.getErrorCode()+" || "+ e.getMessage()+" || Something went Wrong !");
			
		} catch (Exception e) {
			addActionError(e.getMessage()+" || Something went Wrong!");
			
		}finally 
		{
            // Closing mirrors execute: reverse order, with close failures ignored.
            if(resultSet!=null)
            {
            	try {
            		resultSet.close();
            		resultSet=null;
            		
            	} catch (SQLException e) {
            		
            	}
            }
            if(preparedStatement!=null)
            {
            	try {
            		preparedStatement.close();
            		preparedStatement = null;
            		
            	} catch (SQLException e) {
            		
            	}
            }
            if(connection!=null)
            {
            	try {
            		connection.close();
            		connection=null;
            		
            	} catch (SQLException e) {
            		
            	}
            }
		}
	}

	public HashMap<String, String> getGameMapList() {
		return gameMapList;
	}



	public void setGameMapList(HashMap<String, String> gameMapList) {
		this.gameMapList = gameMapList;
	}



	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}



	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}



	public String getResultDate() {
		return resultDate;
	}



	/**
	 * execute also calls this itself to store the shifted date for next-day OPEN lookups.
	 */
	public void setResultDate(String resultDate) {
		this.resultDate = resultDate;
	}



	public String getGameId() {
		return gameId;
	}



	public void setGameId(String gameId) {
		this.gameId = gameId;
	}



	public String getGameType() {
		return gameType;
	}



	public void setGameType(String gameType) {
		this.gameType = gameType;
	}



	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	public String getResult() {
		return result;
	}



	public void setResult(String result) {
		this.result = result;
	}



	public Boolean getIsDeleteAllowed() {
		return isDeleteAllowed;
	}



	public void setIsDeleteAllowed(Boolean isDeleteAllowed) {
		this.isDeleteAllowed = isDeleteAllowed;
	}



	public String getKey() {
		return key;
	}



	public void setKey(String key) {
		this.key = key;
	}



	public Boolean getIsPointsAdded() {
		return isPointsAdded;
	}



	public void setIsPointsAdded(Boolean isPointsAdded) {
		this.isPointsAdded = isPointsAdded;
	}



	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}



	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	
	/**
	 * Struts injects the session through this method; the cast assumes that the map it passes is a
	 * SessionMap.
	 */
	public void setSession(Map<String, Object> map) {
		sessionMap=(SessionMap<String, Object>) map;
	}
	
	

	
}
