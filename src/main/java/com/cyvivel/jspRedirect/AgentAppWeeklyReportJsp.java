/*
 * Prepares the weekly report form without touching the database. When the session holds a "login"
 * entry, execute sets both dates to today's date as dd-MM-yyyy and loads an agent list from the
 * session through GetListResources. It then clears the agent choice and returns "success".
 * Otherwise it adds a message and returns "login".
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.utils.GetListResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AgentAppWeeklyReportJsp extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = -7846964091547709151L;
	private SessionMap<String, Object> sessionMap;
	private String fromDate;
	private String toDate;
	private LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();
	private String addSideBarJs;
	private String agentId;

	@Override
	public String execute() {
		String result = "login";
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Date d = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			setFromDate(dateFormat.format(d));
			setToDate(dateFormat.format(d));
			// Uses a different GetListResources call from the collection report form's
			// GetAgentList. The empty agentId set below leaves no agent preselected.
			setAgentList(GetListResources.GetAgentWithoutAllList(getSessionMap()));
			setAgentId("");
			setAddSideBarJs("FALSE");
			result = "success";
		} else {
			addActionMessage("Please Logout and Login again !");
			// Unlike the two collection report forms, the missing-session case routes to "login"
			// rather than "error".
			result = "login";
		}
		return result;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public LinkedHashMap<String, String> getAgentList() {
		return agentList;
	}

	public void setAgentList(LinkedHashMap<String, String> agentList) {
		this.agentList = agentList;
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

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts hands its session map in here; the cast expects it to be a SessionMap.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}
}
