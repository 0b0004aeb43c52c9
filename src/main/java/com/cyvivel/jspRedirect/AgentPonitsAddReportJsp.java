/*
 * Prepares the agent points add report page for a logged-in user. Struts injects the session
 * through setSession, and execute then sets both date bounds to today, loads the agent dropdown
 * from the session and clears the agent choice. The page reads these values through the getters.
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

/*
 * This Action Class is used for Redirecting on Agent points Add Report Page
 */
public class AgentPonitsAddReportJsp extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String fromDate, toDate, addSideBarJs, agentId;
	/**
	 * A LinkedHashMap, so the dropdown keeps the order in which GetAgentList produced the agents.
	 */
	private LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();

	/*
	 * This method is used for calling on Action class for perform some task for
	 * agent points add report
	 */
	public String execute() {
		String result = "login";
		// A missing session or "login" entry skips all setup, so the fields keep their initial
		// values.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Date d = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			// From and to both get today's date as dd-MM-yyyy, so the first view covers a single
			// day.
			setFromDate(dateFormat.format(d));
			setToDate(dateFormat.format(d));
			// Replaces the empty initial map with whatever the helper returns for this session.
			setAgentList(GetListResources.GetAgentList(getSessionMap()));
			// An empty agent id leaves no agent selected.
			setAgentId("");
			setAddSideBarJs("FALSE");
			result = "success";
		} else {
			addActionMessage("Please Logout and Login again !");
			// Unlike the daily result report action, this path returns "login" rather than
			// "error".
			result = "login";
		}
		return result;
	}

	/*
	 * The below getters and setters method are used for storing and getting the
	 * values
	 */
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

	public void setSession(Map<String, Object> sessionMap) {
		// The cast requires the map Struts supplies to be a SessionMap, otherwise it throws
		// ClassCastException.
		this.sessionMap = (SessionMap<String, Object>) sessionMap;

	}

}
