/*
 * Prepares the agent result entry form for a session holding "login". It reads the result type
 * from the session and opens the database named by the session key "db". It loads the ACTIVE games
 * from game_details_master into the select map behind a blank prompt entry. Then it picks the
 * working date and sets every amount to zero. Any exception in that work makes the result "error"
 * with an action error, and the finally block closes the result set, statement and connection.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddAgentResultEntryJsp extends ActionSupport implements SessionAware {
	
	private static final long serialVersionUID = -5587699015752675118L;
	private SessionMap<String, Object> sessionMap;
	/**
	 * Keyed and valued by game name, with the prompt under the key ""; as a HashMap its iteration
	 * order is not fixed.
	 */
	private Map<String, String> resultTypeList = new HashMap<String, String>();
	private String resultType;
	private String resultEntryDate;
	private String addSideBarJs;
	/**
	 * Float wrappers, so an unset field is null; execute sets every one to 0.00f before SUCCESS.
	 */
	private Float jodResultAmount;
	private Float spResultAmount;
	private Float openResultAmount;
	private Float dpResultAmount;
	private Float closeResultAmount;
	private Float tpResultAmount;
	private Float jakpotResultAmount;
	private Float gameResultAmount;
	private Float sangamResultAmount;
	private Float farakResultAmount;
	private Float totalResultPayment;
	private Float mistakeAmount;
	private String agentCodeName;
	
	public String execute()
	{
		Connection con = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// Stays LOGIN unless the session check below passes.
		String status = LOGIN;
		String queryStr="";
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			setAddSideBarJs("FALSE");
			// Comes from the key "sessionResultType"; null becomes an empty string so the view
			// never receives null.
			String sessionReportType = (String)getSessionMap().get("sessionResultType");
			
			if(sessionReportType == null)
			{
				setResultType("");
			}
			else
			{
				setResultType(sessionReportType);
			}
			
			//Get Database	
			String db = (String) getSessionMap().get("db");	
			try
			{
				// If this returns null, prepareStatement throws NullPointerException, which the
				// generic catch turns into the "error" result.
				con = GetDBConnection.getDBConnection(db);
				queryStr = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";			
					
				pStmt = con.prepareStatement(queryStr);
				rs = pStmt.executeQuery();
				// The prompt is added before the games, so the empty key always has an entry, even
				// when no game is active.
				getResultTypeList().put("", "--- SELECT RESULT TYPE ---");
				while(rs.next())
				{
					// Column 2 (game_name) is both key and value, so the form submits the name;
					// duplicate names collapse into one entry.
					getResultTypeList().put(rs.getString(2), rs.getString(2));
				}
			
				
				// Set inside the try, so a database failure leaves the date unset, but the "error"
				// result is returned then anyway.
				String sessionWorkingDate = (String)getSessionMap().get("resultworkingdate");
				// With no stored working date, today is used as a two-digit day, two-digit month
				// and four-digit year.
				if(sessionWorkingDate == null)
				{
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
					setResultEntryDate(sdf.format(d));
				}
				else
				{
					setResultEntryDate(sessionWorkingDate);
				}
				
				setJodResultAmount(0.00f);
				setSpResultAmount(0.00f);
				setOpenResultAmount(0.00f);	
				setDpResultAmount(0.00f);
				setCloseResultAmount(0.00f);
				setTpResultAmount(0.00f);
				setJakpotResultAmount(0.00f);
				setGameResultAmount(0.00f);
				setSangamResultAmount(0.00f);
				setFarakResultAmount(0.00f);
				setTotalResultPayment(0.00f);
				setMistakeAmount(0.00f);
				setAgentCodeName("");
				// SUCCESS is set only after the game list, date and every default have been
				// filled.
				status = SUCCESS;
				
				
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				status = "error";
				// The message joins the vendor error code and text with " || " separators.
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Something Went Wrong !");
				// Returning here still runs the finally block first, so resources are closed on
				// failure too.
				return status;
			}
			catch (Exception e) 
			{
				status = "error";
				addActionError(e.getMessage() + " ||  Something Went Wrong!");
				return status;
			}
			finally
			{
				// Each close has its own try, so a failing close does not skip the later ones;
				// close errors are ignored.
				if(rs!=null)
				{
					try 
					{
						rs.close();
						rs = null;
					}
					catch (SQLException e) 
					{
						
					}
					
				}
				if(pStmt!=null)
				{
					try 
					{
						pStmt.close();
						pStmt = null;
					} 
					catch (SQLException e) 
					{
						
					}
					
				}
				
				if(con!=null)
				{
					try 
					{
						con.close();
						con = null;
					} 
					catch (SQLException e) 
					{
						
					}
				}
			}
		}else{
			addActionMessage("Please Login First !!!");
			status=LOGIN;
		}
		return status;
	}

	public String getResultEntryDate() {
		return resultEntryDate;
	}

	public void setResultEntryDate(String resultEntryDate) {
		this.resultEntryDate = resultEntryDate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}
	

	public Float getJodResultAmount() {
		return jodResultAmount;
	}

	public void setJodResultAmount(Float jodResultAmount) {
		this.jodResultAmount = jodResultAmount;
	}

	public Float getSpResultAmount() {
		return spResultAmount;
	}

	public void setSpResultAmount(Float spResultAmount) {
		this.spResultAmount = spResultAmount;
	}

	public Float getOpenResultAmount() {
		return openResultAmount;
	}

	public void setOpenResultAmount(Float openResultAmount) {
		this.openResultAmount = openResultAmount;
	}

	public Float getDpResultAmount() {
		return dpResultAmount;
	}

	public void setDpResultAmount(Float dpResultAmount) {
		this.dpResultAmount = dpResultAmount;
	}

	public Float getCloseResultAmount() {
		return closeResultAmount;
	}

	public void setCloseResultAmount(Float closeResultAmount) {
		this.closeResultAmount = closeResultAmount;
	}

	public Float getTpResultAmount() {
		return tpResultAmount;
	}

	public void setTpResultAmount(Float tpResultAmount) {
		this.tpResultAmount = tpResultAmount;
	}

	public Float getJakpotResultAmount() {
		return jakpotResultAmount;
	}

	public void setJakpotResultAmount(Float jakpotResultAmount) {
		this.jakpotResultAmount = jakpotResultAmount;
	}

	public Float getGameResultAmount() {
		return gameResultAmount;
	}

	public void setGameResultAmount(Float gameResultAmount) {
		this.gameResultAmount = gameResultAmount;
	}

	public Float getSangamResultAmount() {
		return sangamResultAmount;
	}

	public void setSangamResultAmount(Float sangamResultAmount) {
		this.sangamResultAmount = sangamResultAmount;
	}

	public Float getFarakResultAmount() {
		return farakResultAmount;
	}

	public void setFarakResultAmount(Float farakResultAmount) {
		this.farakResultAmount = farakResultAmount;
	}

	public Float getTotalResultPayment() {
		return totalResultPayment;
	}

	public void setTotalResultPayment(Float totalResultPayment) {
		this.totalResultPayment = totalResultPayment;
	}

	public Float getMistakeAmount() {
		return mistakeAmount;
	}

	public void setMistakeAmount(Float mistakeAmount) {
		this.mistakeAmount = mistakeAmount;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public Map<String, String> getResultTypeList() {
		return resultTypeList;
	}

	public void setResultTypeList(Map<String, String> resultTypeList) {
		this.resultTypeList = resultTypeList;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The cast expects a SessionMap; any other Map type throws ClassCastException.
		sessionMap = (SessionMap<String, Object>) map;
	}



}
