/*
 * Prepares an empty collection and result entry form for a user whose session records a login.
 * Struts hands the session to setSession, and execute then reads it. The form's date and result
 * type come from the session's "resultworkingdate" and "sessionResultType" values. When those are
 * absent, execute falls back to today's date and an empty type. The result type choices come from
 * GetActiveGameListWithOutAll, and every agent, collection and amount field is reset to zero for
 * the view to read through the getters. A session without a login gets "login" and an action
 * message instead.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.utils.GetActiveGameListWithOutAll;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddCollResultEntryType2Jsp extends ActionSupport implements SessionAware{
	private static final long serialVersionUID = 3919180280277283022L;
	/**
	 * Stays null until setSession runs; while it is null, execute takes the login-failure branch.
	 */
	private SessionMap<String, Object> sessionMap;
	
	/**
	 * This starting empty map is replaced by whatever GetActiveGameListWithOutAll returns on the
	 * success path.
	 */
	private Map<String, String> resultTypeList = new HashMap<String, String>();
	private String collectionEntryDate;
	/**
	 * Holds the text "FALSE" rather than a boolean once execute succeeds.
	 */
	private String addSideBarJs;
	private String resultType;
	/**
	 * The agent and collection figures are kept as strings, so execute resets them with "0", not
	 * numeric zero.
	 */
	private String agentCodeName;
	private String openCollection;
	private String closeCollection;
	private String totalCollection;
	private String agentCommission;
	private String netCollection;
	
	/**
	 * The boxed Float amounts remain null until execute sets each one to 0.0f on the success path.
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
	
	
	public String execute() {
		String result = "login";
		// Both the session and its "login" attribute must be non-null; the attribute's actual
		// value is never inspected.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			setAddSideBarJs("FALSE");

			// Both session values are cast to String, so a non-String value stored under either
			// key throws ClassCastException.
			String workingDate = (String) getSessionMap().get("resultworkingdate");
			String sessionReportType = (String) getSessionMap().get("sessionResultType");

			// A missing type becomes an empty string so the view never receives null; an empty
			// string stored in the session passes through unchanged.
			if (sessionReportType == null) {
				setResultType("");
			} else {
				setResultType(sessionReportType);
			}

			// The fallback date is the server's current day in day-month-year form with two-digit
			// day and month, matching the format a stored working date is expected to use.
			if (workingDate == null) {
				Date d = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				setCollectionEntryDate(dateFormat.format(d));
			} else {
				setCollectionEntryDate(workingDate);
			}
			
			// The whole session map is passed on, and the returned map replaces the field
			// outright.
			setResultTypeList(GetActiveGameListWithOutAll.getList(getSessionMap()));
			setAgentCodeName("");
			setOpenCollection("0");
			setCloseCollection("0");
			setAgentCommission("0");
			setTotalCollection("0");
			setNetCollection("0");
			
			// Each float literal is autoboxed to Float, giving every amount field the same zero
			// starting value.
			setJodResultAmount(0.0f);
			setSpResultAmount(0.0f);
			setOpenResultAmount(0.0f);
			setDpResultAmount(0.0f);
			setCloseResultAmount(0.0f);
			setTpResultAmount(0.0f);
			setJakpotResultAmount(0.0f);
			setGameResultAmount(0.0f);
			setSangamResultAmount(0.0f);
			setFarakResultAmount(0.0f);
			setTotalResultPayment(0.0f);
			setMistakeAmount(0.0f);
			
			result = "success";
		} else {
			// The message is attached to the action so the login page can display it, and the
			// result is set to "login" again explicitly.
			addActionMessage("Please Login First !!!");
			result = "login";
		}
		return result;
	}
	public Map<String, String> getResultTypeList() {
		return resultTypeList;
	}


	public void setResultTypeList(Map<String, String> resultTypeList) {
		this.resultTypeList = resultTypeList;
	}

	public String getCollectionEntryDate() {
		return collectionEntryDate;
	}
	public void setCollectionEntryDate(String collectionEntryDate) {
		this.collectionEntryDate = collectionEntryDate;
	}
	public String getAddSideBarJs() {
		return addSideBarJs;
	}
	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}
	
	/**
	 * Static accessor for the serialization id; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	
	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public String getOpenCollection() {
		return openCollection;
	}

	public void setOpenCollection(String openCollection) {
		this.openCollection = openCollection;
	}

	public String getCloseCollection() {
		return closeCollection;
	}

	public void setCloseCollection(String closeCollection) {
		this.closeCollection = closeCollection;
	}

	public String getTotalCollection() {
		return totalCollection;
	}

	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}

	public String getAgentCommission() {
		return agentCommission;
	}

	public void setAgentCommission(String agentCommission) {
		this.agentCommission = agentCommission;
	}

	public String getNetCollection() {
		return netCollection;
	}

	public void setNetCollection(String netCollection) {
		this.netCollection = netCollection;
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

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	/**
	 * Alternative setter taking the typed map directly; unlike setSession, it needs no cast.
	 */
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Called by Struts with the session map; the raw cast needs the runtime object to be a
	 * SessionMap, or it throws ClassCastException.
	 */
	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap)map;
	}
	
}
