/*
 * Prepares a blank collection and result-entry form for a logged-in user and exposes its values to
 * the page through getters. execute reads the working date and result type that other actions may
 * have left in the session, falling back to today and an empty type when they are absent. It then
 * loads the selectable games from GetActiveGameListWithOutAll and resets every agent collection
 * figure and result amount to zero. Without a "login" entry in the session it adds a message and
 * returns "login" instead.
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

public class AddCollResultEntryJsp extends ActionSupport implements SessionAware{

	
	private static final long serialVersionUID = 5127696780589355175L;
	
	private SessionMap<String, Object> sessionMap;
	/**
	 * Replaced with the helper's map on each successful execute. This empty HashMap remains only
	 * when execute has not run or the user is not logged in.
	 */
	private Map<String,String> resultTypeList = new HashMap<String,String>();
	private String collectionEntryDate;
	/**
	 * Set to "FALSE" by execute; the page reads it through getAddSideBarJs.
	 */
	private String addSideBarJs;
	private String resultType;
	private String agentCodeName;
	/**
	 * Collection figures are held as text and reset to "0", while the result amounts below are
	 * reset to 0.0f.
	 */
	private String openCollection;
	private String closeCollection;
	private String totalCollection;
	private String agentCommission;
	private String netCollection;
	
	/**
	 * These are boxed Float fields, so each amount is null until execute sets it to 0.0f.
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
	
	public String execute()
	{
		String result = "login";
		if(getSessionMap() != null && getSessionMap().get("login") != null){
			
			setAddSideBarJs("FALSE");
			
			// Both session keys are optional. A null date falls back to today's dd-MM-yyyy and a
			// null type to "", so the form never opens with a null date or type.
			String workingDate = (String) getSessionMap().get("resultworkingdate");
			String sessionReportType = (String) getSessionMap().get("sessionResultType");
			
			if(sessionReportType == null){
				setResultType("");
			}else{
				setResultType(sessionReportType);
			}
			
			if(workingDate == null){
				Date d = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				
				setCollectionEntryDate(dateFormat.format(d));	
			}else{
				setCollectionEntryDate(workingDate);
			}
			
			// The list is fetched from the helper on every successful request rather than cached
			// in the action.
			setResultTypeList(GetActiveGameListWithOutAll.getList(getSessionMap()));
			
			// Resets every entry field and overrides any value set before execute. The form
			// therefore opens with zeros and an empty agent code, and no amount is left null.
			setAgentCodeName("");
			setOpenCollection("0");
			setCloseCollection("0");
			setAgentCommission("0");
			setTotalCollection("0");
			setNetCollection("0");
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
			
			// SUCCESS is ActionSupport's "success" constant.
			result = SUCCESS;
		}else {
			// This path returns "login", so the login result mapping handles a missing session.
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

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The cast assumes Struts passes a SessionMap; any other Map implementation throws
		// ClassCastException here.
		sessionMap = (SessionMap)map;
	}
	
}
