/*
 * Builds a per-game collection report for an admin over a date range, as a Struts2 action whose
 * results are read through its getters. execute checks the session and sets any missing date bound
 * to today. It then sums bet points from bet_details_master per game into open, close and
 * agent-commission maps in a single pass over the query result. Next it walks the session's game
 * list, queries winnings for each game, and fills one TotalCollectionGameWiseDAO row per game plus
 * grand totals, all as strings formatted by one DecimalFormat. The session map supplies login
 * state, role, database name and the lookup lists.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.TotalCollectionGameWiseDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Struts2 passes the session in through setSession, so sessionMap is set when execute runs.
 */
public class TotalCollectionReport extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 6208411094853732491L;
	
	private SessionMap<String,Object> sessionMap;
	/**
	 * Starts empty for each action instance; execute appends one row per game id in the game list,
	 * in that map's iteration order.
	 */
	private ArrayList<TotalCollectionGameWiseDAO> collectionList = new ArrayList<>();
	
	/**
	 * These totals are set only after every game row is built, so they stay null when execute
	 * returns early or throws first.
	 */
	private String totalOpenCollection;
	private String totalCloseCollection;
	private String totalCollection;
	private String totalCommission;
	private String totalWinningAmount;
	private String totalNettProfit;
	/**
	 * Date bounds in dd-MM-yyyy, taken from the request or set to today by execute; the pattern
	 * must match the '%d-%m-%Y' used in the SQL.
	 */
	private String collectionDateFrom;
	/**
	 * Set to "FALSE" on every logged-in request, before the role check.
	 */
	private String addSideBarJs;
	private String collectionDateTo;
	
	public String execute()
	{
		// Default outcome when the session has no login.
		String strRet = "login";
		if(this.getSessionMap()!=null && this.getSessionMap().get("login")!=null)
		{
			this.setAddSideBarJs("FALSE");
			// Only the ADMIN role gets the report; any other logged-in role gets an action error
			// and ERROR.
			if(this.getSessionMap().get("role").equals("ADMIN"))
			{		
				//~ For Initialise
				Connection con = null;
				PreparedStatement psmt  = null;
				ResultSet rs  = null;
				Date date = new Date();
				SimpleDateFormat dateSdf = new SimpleDateFormat("dd-MM-yyyy");
				// A missing or empty bound becomes today, so a request without dates reports only
				// the current day.
				if(this.getCollectionDateFrom() == null || this.getCollectionDateFrom().equals("")){
					this.setCollectionDateFrom(dateSdf.format(date));
				}
				if(this.getCollectionDateTo() == null || this.getCollectionDateTo().equals("")){
					this.setCollectionDateTo(dateSdf.format(date));
				}
				
				//~ For Initialise 
				String sql = "";
				// Database name stored per session and passed to GetDBConnection.
				String dbName = (String)this.getSessionMap().get("db");
				// Drops trailing zeros and keeps at most two decimals, e.g. 200f gives "200" and
				// 150.5f gives "150.5"; the literal "0.0" used for missing values is formatted
				// differently.
				DecimalFormat df = new DecimalFormat("##.##");
				float totOpenColl = 0;
				float totCloseColl = 0;
				float totComm = 0;
				float totWin = 0;
				HashMap<String, Float> gameOpenCollection = new HashMap<String, Float>();
				HashMap<String, Float> gameCloseCollection = new HashMap<String, Float>();
				HashMap<String, Float> gameAgentComm = new HashMap<String, Float>();
				HashMap<String, String> gameList = new HashMap<String, String>();
				//~ Get Game ID Name List
				gameList = GetListResources.GetGameIdNameMapList(this.getSessionMap());
				// Removes any entry keyed by the empty string so no row is built for it.
				gameList.remove("");
				//~ Get Rate Type List
				LinkedHashMap<String, String> rateTypeList = new LinkedHashMap<String, String>();
				rateTypeList = GetListResources.GetAgentRateTypeList(this.getSessionMap());
				LinkedHashMap<String, Float> commPerList = new LinkedHashMap<String, Float>();
				commPerList = GetListResources.GetRateTypeCommPercentageList(this.getSessionMap());
				
				
				try{
					con = GetDBConnection.getDBConnection(dbName);
					// Returns one row per game, type and agent, with that group's summed points in
					// column 5; grouping by agent lets commission use each agent's own rate.
					sql = "SELECT bet_game_id,bet_game_name,bet_type,bet_agent_id,SUM(bet_points) FROM "
							+ "bet_details_master WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
							+ "GROUP BY bet_game_id,bet_game_name,bet_type,bet_agent_id ";
					
					psmt = con.prepareStatement(sql);
					psmt.setString(1, this.getCollectionDateFrom());
					psmt.setString(2, this.getCollectionDateTo());
					rs = psmt.executeQuery();
					
					while(rs.next())
					{
						// Types other than OPEN and CLOSE add to neither collection map but still
						// add commission below.
						if(rs.getString(3).equals("OPEN"))//~ if type open
						{
							if(gameOpenCollection.get(rs.getString(1))!=null)
							{
								gameOpenCollection.put(rs.getString(1), gameOpenCollection.get(rs.getString(1)) + rs.getFloat(5));
							}
							else
							{
								gameOpenCollection.put(rs.getString(1), rs.getFloat(5));
							}
						}
						if(rs.getString(3).equals("CLOSE"))//~ if type close
						{
							if(gameCloseCollection.get(rs.getString(1))!=null)
							{
								gameCloseCollection.put(rs.getString(1), gameCloseCollection.get(rs.getString(1)) + rs.getFloat(5));
							}
							else
							{
								gameCloseCollection.put(rs.getString(1), rs.getFloat(5));
							}
						}
						//~ Calculate Agent Commission
						float agComm = 0;
						// Commission is looked up as agent id, then rate type, then percentage. If
						// either lookup misses, the commission stays 0.
						String rateType = rateTypeList.get(rs.getString(4));
						float commPercentage = 0;
						if(commPerList.get(rateType)!=null)
						{
							commPercentage = commPerList.get(rateType);
						}
						// Example: an agent group of 500 points at a 10 percent rate adds 500 *
						// 0.10 = 50 to that game's commission.
						agComm = rs.getFloat(5) * (commPercentage / 100.00f);
						if(gameAgentComm.get(rs.getString(1))!=null)
						{
							gameAgentComm.put(rs.getString(1),(gameAgentComm.get(rs.getString(1)) + agComm));
						}
						else
						{
							gameAgentComm.put(rs.getString(1),agComm);
						}
					}
					// Only game ids in the game list get rows, so bets under any other id are left
					// out of both the rows and the totals.
					Iterator<String> it = gameList.keySet().iterator();//~ Get Keys Set
					while(it.hasNext())
					{
						String gameId = it.next();
						TotalCollectionGameWiseDAO dataObj = new TotalCollectionGameWiseDAO();
						dataObj.setGameId(gameId);
						dataObj.setGameName(gameList.get(gameId));
						if(gameOpenCollection.get(gameId)!=null)
						{
							totOpenColl += gameOpenCollection.get(gameId);
							dataObj.setTotalOpenCollection(df.format(gameOpenCollection.get(gameId)));
						}
						else
						{
							dataObj.setTotalOpenCollection("0.0");
						}
						if(gameCloseCollection.get(gameId)!=null)
						{
							totCloseColl += gameCloseCollection.get(gameId);
							dataObj.setTotalCloseCollection(df.format(gameCloseCollection.get(gameId)));
						}
						else
						{
							dataObj.setTotalCloseCollection("0.0");
						}
						// The row total re-parses the formatted open and close strings, so it adds
						// values that are already rounded.
						dataObj.setTotalCollection(df.format(Float.parseFloat(dataObj.getTotalOpenCollection()) + 
								Float.parseFloat(dataObj.getTotalCloseCollection())));
						if(gameAgentComm.get(gameId)!=null)
						{
							totComm += gameAgentComm.get(gameId);
							dataObj.setTotalCommission(df.format(gameAgentComm.get(gameId)));
						}
						else
						{
							dataObj.setTotalCommission("0.0");
						}
						PreparedStatement getWinAmtPSMT  = null;
						ResultSet getWinAmtRS = null;
						// With the game filter and GROUP BY, the query returns no row when the
						// game has no winnings in range, and the else branch then reports "0.0".
						String getWinAmtSQL = "SELECT SUM(bet_wining_amount) FROM "
								+ "winning_result_master WHERE bet_game_id = ? AND (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') "
								+ "AND STR_TO_DATE(?,'%d-%m-%Y'))GROUP BY bet_game_id ";
						getWinAmtPSMT = con.prepareStatement(getWinAmtSQL);
						getWinAmtPSMT.setString(1,gameId);
						getWinAmtPSMT.setString(2, this.getCollectionDateFrom());
						getWinAmtPSMT.setString(3, this.getCollectionDateTo());
						getWinAmtRS = getWinAmtPSMT.executeQuery();
						if(getWinAmtRS.next())
						{
							totWin+=getWinAmtRS.getFloat(1);
							dataObj.setTotalWinningAmount(df.format(getWinAmtRS.getFloat(1)));
						}
						else
						{
							dataObj.setTotalWinningAmount("0.0");
						}
						// Each per-game statement is closed inside the loop, because finally
						// closes only the outer statement, result set and connection.
						getWinAmtRS.close();
						getWinAmtPSMT.close();
						// The row is added before its nett profit is set; the list holds the same
						// object, so the value still appears.
						this.getCollectionList().add(dataObj);
						// Nett profit is total collection minus commission and winnings, e.g. 700
						// - (50 + 300) = 350.
						dataObj.setNettProfit(df.format((Float.parseFloat(dataObj.getTotalCollection()) - 
								(Float.parseFloat(dataObj.getTotalCommission()) + 
								Float.parseFloat(dataObj.getTotalWinningAmount())))));
					}
					this.setTotalOpenCollection(df.format(totOpenColl));
					this.setTotalCloseCollection(df.format(totCloseColl));
					this.setTotalCommission(df.format(totComm));
					// The grand collection uses the unrounded float sums, so it can differ
					// slightly from adding up the row strings.
					this.setTotalCollection(df.format(totOpenColl + totCloseColl));
					this.setTotalWinningAmount(df.format(totWin));
					// Parses the formatted grand collection back to a float, then subtracts the
					// unrounded commission and winning sums.
					this.setTotalNettProfit(df.format(
							Float.parseFloat(this.getTotalCollection()) - 
							(totComm + totWin)));
					strRet = SUCCESS;
				}
				catch (SQLException e) {
					// SQL errors and any other exception both return ERROR with the message added
					// as an action error; rows already added stay in collectionList.
					strRet = ERROR;
					e.printStackTrace();					 
					addActionError(e.getErrorCode()+" || "+ e.getMessage()+" || Something Went Wrong !");
				} catch (Exception e) {
					strRet = ERROR;
					e.printStackTrace();
					addActionError(e.getMessage()+" || Something Went Wrong !");
				}finally{
					// Each close catches its own SQLException, so a failure on one still lets the
					// later closes run.
					if(rs != null){try {rs.close();rs=null;}catch (SQLException e){}}
					if(psmt!= null){try {psmt.close();psmt=null;}catch (SQLException e){}}
					if(con != null){try {con.close();con=null;}catch (SQLException e){}}	
				}							
			}
			else
			{
				this.addActionError("This access not allowed!");
				strRet = ERROR;
			}	
		}
		else
		{
			// With no session or no login flag, the user goes back to the login result with a
			// message.
			this.addActionMessage("Please Logout and Login again !");
			strRet = "login";
		}	
		return strRet;
	}

	public ArrayList<TotalCollectionGameWiseDAO> getCollectionList() {
		return collectionList;
	}

	public void setCollectionList(ArrayList<TotalCollectionGameWiseDAO> collectionList) {
		this.collectionList = collectionList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getTotalOpenCollection() {
		return totalOpenCollection;
	}

	public void setTotalOpenCollection(String totalOpenCollection) {
		this.totalOpenCollection = totalOpenCollection;
	}

	public String getTotalCloseCollection() {
		return totalCloseCollection;
	}

	public void setTotalCloseCollection(String totalCloseCollection) {
		this.totalCloseCollection = totalCloseCollection;
	}

	public String getTotalCollection() {
		return totalCollection;
	}

	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}

	public String getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(String totalCommission) {
		this.totalCommission = totalCommission;
	}

	public String getTotalWinningAmount() {
		return totalWinningAmount;
	}

	public void setTotalWinningAmount(String totalWinningAmount) {
		this.totalWinningAmount = totalWinningAmount;
	}

	public String getTotalNettProfit() {
		return totalNettProfit;
	}

	public void setTotalNettProfit(String totalNettProfit) {
		this.totalNettProfit = totalNettProfit;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}
	
	public String getCollectionDateFrom() {
		return collectionDateFrom;
	}

	public void setCollectionDateFrom(String collectionDateFrom) {
		this.collectionDateFrom = collectionDateFrom;
	}

	public String getCollectionDateTo() {
		return collectionDateTo;
	}

	public void setCollectionDateTo(String collectionDateTo) {
		this.collectionDateTo = collectionDateTo;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// Casts the map to SessionMap; the session lookups in execute depend on this field being
		// set.
		sessionMap = (SessionMap<String, Object>)map;
		
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	
}
