/*
 * Struts2 action that reports betting points per digit for one game, date and session, for users
 * whose session holds a "login" entry. The framework sets the form fields and the session through
 * the setters before execute runs. execute opens a connection to the database named in the session
 * and fills the option lists the page shows. It then picks the single, jodi or three-digit
 * GetDigitLoading method by typeOfLoading, and the agent table, the customer table or both by
 * typeOfSource. It turns the result into LoadingDetailsDAO rows sorted by points, highest first.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.LoadingDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetDigitLoading;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Struts action; SessionAware makes the framework call setSession so execute can read the "login"
 * and "db" session entries.
 */
public class GetAllDigitLoading extends ActionSupport implements
		SessionAware {
	private static final long serialVersionUID = -2619825152048148179L;
	/**
	 * Set only through setSession or setSessionMap; execute treats a null map or a missing "login"
	 * key as a lapsed session.
	 */
	private SessionMap<String, Object> sessionMap; 
	
	private String gameDate;
	/**
	 * Maps game_id to game_name; refilled from game_details_master on every execute that gets past
	 * the login check.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();
	private ArrayList<String> gameTypeList = new ArrayList<String>();
	private String addSideBarJs;
	private String gameId;
	private String gameType;
	/**
	 * Output rows, one per digit key returned by the loading query, in descending point order once
	 * execute finishes.
	 */
	private ArrayList<LoadingDetailsDAO> loadingList = new ArrayList<LoadingDetailsDAO>();
	private HashMap<String, String> typeOfLoadingList = new HashMap<String, String>();
	private String typeOfLoading;
	private ArrayList<String> typeOfSourceList = new ArrayList<String>();
	private String typeOfSource;
	
	/**
	 * Returns "success" after a query, even when it finds no rows; returns ERROR when the session
	 * check fails or any exception is thrown.
	 */
	public String execute() {
		String result = "login";
		if (getSessionMap() == null
				|| getSessionMap().get("login") == null) {
			addActionMessage("Please Logout and Login again !");
			result = com.opensymphony.xwork2.Action.ERROR;
			
		} else {
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String sql = "";
			// The "db" session value selects which database GetDBConnection connects to, so each
			// login reads its own data.
			String dbName = (String) getSessionMap().get("db");
			try {
				conn = GetDBConnection.getDBConnection(dbName);
				sql = "SELECT game_id,game_name FROM game_details_master";
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					getGameList().put(rs.getString(1), rs.getString(2));
				}
				// These option lists are filled before the loading query, so they are already set
				// when a later step fails and the action returns ERROR.
				getGameTypeList().add("OPEN");
				getGameTypeList().add("CLOSE");
				
				getTypeOfLoadingList().put("SINGLE", "SINGLE");
				getTypeOfLoadingList().put("JODI", "JODI");
				getTypeOfLoadingList().put("THREEDIGIT", "THREE DIGIT");
				
				getTypeOfSourceList().add("ALL");
				getTypeOfSourceList().add("AGENT");
				getTypeOfSourceList().add("CUSTOMER");

			// Only the game-name statement is closed here; conn stays open because every
			// GetDigitLoading call below reuses it.
			if (rs != null) {
					rs.close();
					rs = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
				// Starts empty, so a typeOfSource that matches none of AGENT, CUSTOMER or ALL
				// leaves no rows and triggers the "No Loading!" error.
				HashMap<String, Float> digitLoading = new HashMap<String, Float>();
				// A null typeOfLoading throws NullPointerException here; the generic catch turns
				// that into ERROR with the exception's message.
				if(getTypeOfLoading().equals("SINGLE"))
				{
					// AGENT reads bet_details_master and CUSTOMER reads
					// bet_details_customer_master; these independent ifs compare against distinct
					// values, so at most one of them runs.
					if(getTypeOfSource().equals("AGENT"))
					{
						digitLoading=GetDigitLoading.getSingleDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_master",getSessionMap());
					}
					if(getTypeOfSource().equals("CUSTOMER"))
					{
						digitLoading=GetDigitLoading.getSingleDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_customer_master",getSessionMap());
					}
					if(getTypeOfSource().equals("ALL"))
					{
						HashMap<String, Float> digitLoadingAgent=GetDigitLoading.getSingleDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_master",getSessionMap());
						HashMap<String, Float> digitLoadingCust=GetDigitLoading.getSingleDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_customer_master",getSessionMap());
						// Used only for its key set, the union of digits from both tables; the
						// values copied into it are never read.
						HashMap<String, Float> allKeySetMap = new HashMap<String, Float>();
						allKeySetMap.putAll(digitLoadingAgent);
						allKeySetMap.putAll(digitLoadingCust);
						for(String digit:allKeySetMap.keySet())
						{
							// A digit missing from one table counts as 0 there, e.g. agent
							// {5:100}, customer {5:50, 7:20} gives {5:150, 7:20}.
							Float agentPoints=0f;
							Float custPoints=0f;
							if(digitLoadingAgent.get(digit)!=null){
								agentPoints=digitLoadingAgent.get(digit);
							}
							if(digitLoadingCust.get(digit)!=null){
								custPoints=digitLoadingCust.get(digit);
							}
							digitLoading.put(digit, agentPoints+custPoints);
						}
					}
					// HashMap iteration order is arbitrary, so rows are added unordered and the
					// sort below sets the final order.
					for(String i:digitLoading.keySet())
					{
						LoadingDetailsDAO dao=new LoadingDetailsDAO();
						dao.setDigit(i);
						dao.setPoints(digitLoading.get(i));
						getLoadingList().add(dao);
					}
				}
				else if(getTypeOfLoading().equals("JODI"))
				{
					// Same source dispatch and agent-plus-customer summing as the SINGLE branch,
					// but through getJodiDigitLoading.
					if(getTypeOfSource().equals("AGENT"))
					{
						digitLoading=GetDigitLoading.getJodiDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_master",getSessionMap());
					}
					if(getTypeOfSource().equals("CUSTOMER"))
					{
						digitLoading=GetDigitLoading.getJodiDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_customer_master",getSessionMap());
					}
					if(getTypeOfSource().equals("ALL"))
					{
						HashMap<String, Float> digitLoadingAgent=GetDigitLoading.getJodiDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_master",getSessionMap());
						HashMap<String, Float> digitLoadingCust=GetDigitLoading.getJodiDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_customer_master",getSessionMap());
						HashMap<String, Float> allKeySetMap = new HashMap<String, Float>();
						allKeySetMap.putAll(digitLoadingAgent);
						allKeySetMap.putAll(digitLoadingCust);
						for(String digit:allKeySetMap.keySet())
						{
							Float agentPoints=0f;
							Float custPoints=0f;
							if(digitLoadingAgent.get(digit)!=null){
								agentPoints=digitLoadingAgent.get(digit);
							}
							if(digitLoadingCust.get(digit)!=null){
								custPoints=digitLoadingCust.get(digit);
							}
							digitLoading.put(digit, agentPoints+custPoints);
						}
					}
					for(String i:digitLoading.keySet())
					{
						LoadingDetailsDAO dao=new LoadingDetailsDAO();
						dao.setDigit(i);
						dao.setPoints(digitLoading.get(i));
						getLoadingList().add(dao);
					}
				}
				else if(getTypeOfLoading().equals("THREEDIGIT"))
				{
					// Same dispatch again through getThreeDigitLoading; any other typeOfLoading
					// value adds no rows.
					if(getTypeOfSource().equals("AGENT"))
					{
						digitLoading=GetDigitLoading.getThreeDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_master",getSessionMap());
					}
					if(getTypeOfSource().equals("CUSTOMER"))
					{
						digitLoading=GetDigitLoading.getThreeDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_customer_master",getSessionMap());
					}
					if(getTypeOfSource().equals("ALL"))
					{
						HashMap<String, Float> digitLoadingAgent=GetDigitLoading.getThreeDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_master",getSessionMap());
						HashMap<String, Float> digitLoadingCust=GetDigitLoading.getThreeDigitLoading(getGameDate(),getGameId(), getGameType(), conn,"bet_details_customer_master",getSessionMap());
						HashMap<String, Float> allKeySetMap = new HashMap<String, Float>();
						allKeySetMap.putAll(digitLoadingAgent);
						allKeySetMap.putAll(digitLoadingCust);
						for(String digit:allKeySetMap.keySet())
						{
							Float agentPoints=0f;
							Float custPoints=0f;
							if(digitLoadingAgent.get(digit)!=null){
								agentPoints=digitLoadingAgent.get(digit);
							}
							if(digitLoadingCust.get(digit)!=null){
								custPoints=digitLoadingCust.get(digit);
							}
							digitLoading.put(digit, agentPoints+custPoints);
						}
					}
					for(String i:digitLoading.keySet())
					{
						LoadingDetailsDAO dao=new LoadingDetailsDAO();
						dao.setDigit(i);
						dao.setPoints(digitLoading.get(i));
						getLoadingList().add(dao);
					}
				}
				
				
				// This adds an action error but does not change the result, so an empty report
				// still returns "success".
				if(getLoadingList().size()==0)
				{
					addActionError("No Loading!");
				}
				// highest points first
				Collections.sort(getLoadingList(), new Comparator<LoadingDetailsDAO>() {
		             // Compares o2 to o1 for descending order, e.g. 150 vs 20 gives a negative
		             // result so 150 sorts first; a null points value compares equal to anything.
		             public int compare(LoadingDetailsDAO o1, LoadingDetailsDAO o2) {
		            	 if(o1.getPoints()!=null && o2.getPoints()!=null)
		            	 return o2.getPoints().compareTo(o1.getPoints());
		            	 return 0;
		             }});
				
				result = "success";
			} catch (SQLException e) {
				// The message carries the vendor error code and the driver message so database
				// failures can be told apart from other errors.
				result = com.opensymphony.xwork2.Action.ERROR;
				addActionError(e.getErrorCode() + " || " + e.getMessage()+ " || Something went wrong 1!");
			}
			catch (Exception e) {
				result = com.opensymphony.xwork2.Action.ERROR;
				addActionError(e.getMessage()+ " || Something went wrong 2!");
			}
			 finally {
			// The statement and result set are closed again here in case an exception skipped the
			// earlier close; close failures are ignored so the connection still gets closed.
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
					pstmt = null;
				} catch (SQLException e) {
				}
			}
				if (conn != null) {
					try {
						conn.close();
						conn = null;
					} catch (SQLException e) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * Runs on each request and sets the sidebar flag the page reads through getAddSideBarJs.
	 */
	public void validate() {
		setAddSideBarJs("FALSE");
	}
	public String getGameDate() {
		return gameDate;
	}
	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}
	public HashMap<String, String> getGameList() {
		return gameList;
	}
	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}
	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}
	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}
	public String getAddSideBarJs() {
		return addSideBarJs;
	}
	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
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
	/**
	 * Static accessor for the serialization id; no instance state is involved.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public ArrayList<LoadingDetailsDAO> getLoadingList() {
		return loadingList;
	}
	public void setLoadingList(ArrayList<LoadingDetailsDAO> loadingList) {
		this.loadingList = loadingList;
	}
	public HashMap<String, String> getTypeOfLoadingList() {
		return typeOfLoadingList;
	}
	public void setTypeOfLoadingList(HashMap<String, String> typeOfLoadingList) {
		this.typeOfLoadingList = typeOfLoadingList;
	}
	public String getTypeOfLoading() {
		return typeOfLoading;
	}
	public void setTypeOfLoading(String typeOfLoading) {
		this.typeOfLoading = typeOfLoading;
	}
	public ArrayList<String> getTypeOfSourceList() {
		return typeOfSourceList;
	}
	public void setTypeOfSourceList(ArrayList<String> typeOfSourceList) {
		this.typeOfSourceList = typeOfSourceList;
	}
	public String getTypeOfSource() {
		return typeOfSource;
	}
	public void setTypeOfSource(String typeOfSource) {
		this.typeOfSource = typeOfSource;
	}
	
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap=sessionMap;
	}
	 /**
	  * Called by Struts through SessionAware; the map is cast to SessionMap and stored where
	  * getSessionMap, and so execute, reads it.
	  */
	 public void setSession(Map<String, Object> map) {
		 sessionMap= (SessionMap<String, Object>) map;
	    }



}
