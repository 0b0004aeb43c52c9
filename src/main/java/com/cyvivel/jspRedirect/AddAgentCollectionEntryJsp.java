/*
 * Prepares the agent collection entry form. Only a session holding "login" gets SUCCESS; any other
 * session gets LOGIN and a message. For a logged-in user it fills the result type, the working
 * date and the active game list from the session or from defaults. It resets the agent and amount
 * fields so the form opens blank with zeros.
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

public class AddAgentCollectionEntryJsp extends ActionSupport implements SessionAware {
	
	private static final long serialVersionUID = -5587699015752675118L;
	private SessionMap<String, Object> sessionMap;
	/**
	 * Starts empty and is replaced in execute by the list that GetActiveGameListWithOutAll builds
	 * from the session.
	 */
	private Map<String, String> resultTypeList = new HashMap<String, String>();
	/**
	 * Taken as-is from the session key "collectionworkingdate", or else today's date formatted as
	 * dd-MM-yyyy.
	 */
	private String collectionEntryDate;
	/**
	 * Set to the string "FALSE" on every successful execute, for the view to read.
	 */
	private String addSideBarJs;
	private String agentCodeName;
	private String openCollection;
	private String closeCollection;
	private String totalCollection;
	private String agentCommission;
	private String netCollection;
	private String resultType;
	
	public String execute()
	{
		// Stays LOGIN unless the session check below passes.
		String status = LOGIN;
		// "login" is only tested for presence, not for its value.
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			setAddSideBarJs("FALSE");
			String sessionReportType = (String)getSessionMap().get("collectionworkingdate");
			String sessionResultType = (String)getSessionMap().get("sessionResultType");
			
			// A missing session result type becomes an empty string, so the view never receives
			// null.
			if(sessionResultType == null)
			{
				setResultType("");
			}
			else
			{
				setResultType(sessionResultType);
			}
			// With no stored working date, the form defaults to today as a two-digit day,
			// two-digit month and four-digit year.
			if(sessionReportType == null)
			{
				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				setCollectionEntryDate(sdf.format(d));
			}
			else
			{
				setCollectionEntryDate(sessionReportType);
			}
			// The active game names, as the result entry forms offer them, so a collection row
			// is found again by its result type.
			setResultTypeList(GetActiveGameListWithOutAll.getList(getSessionMap()));
			
			// The amount fields are strings, so zero is given as "0" rather than a number.
			setAgentCodeName("");
			setOpenCollection("0");
			setCloseCollection("0");
			setAgentCommission("0");
			setTotalCollection("0");
			setNetCollection("0");
			status=SUCCESS;
		}else{
			// The message is added for the LOGIN result.
			addActionMessage("Please Login First !!!");
			status=LOGIN;
		}
		return status;
		
	}

	public String getCollectionEntryDate() {
		return collectionEntryDate;
	}

	public void setCollectionEntryDate(String collectionEntryDate) {
		this.collectionEntryDate = collectionEntryDate;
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
