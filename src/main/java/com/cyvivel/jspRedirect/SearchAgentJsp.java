/*
 * Fills the choices for an agent search page: three search modes keyed by code with display
 * labels, with "BYNAME" preselected. Unlike the session-aware actions, it fetches the servlet
 * session itself through ServletActionContext. It returns "login" when no logged-in session
 * exists.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

public class SearchAgentJsp extends ActionSupport {
	private static final long serialVersionUID = -6991056148411304106L;
	private HttpSession session;
	private HashMap<String, String> agentSearchOptionList = new HashMap<String, String>();
	private String agentSearchOption;

	@Override
	public String execute() {
		String result = "login";
		// getSession(false) returns null instead of creating a session, so a visitor with no
		// session goes to the login result.
		session = ServletActionContext.getRequest().getSession(false);
		if (session != null && session.getAttribute("login") != null) {
			
			// These go into a HashMap, so the page may list the options in any order.
			getAgentSearchOptionList().put("BYNAME", "BY NAME");
			getAgentSearchOptionList().put("BYMOBILE", "BY MOBILE");
			getAgentSearchOptionList().put("BYADDRESS", "BY ADDRESS");
			setAgentSearchOption("BYNAME");
			result = "success";
		}else {
			result = "login";
			addActionMessage("Please Login First !!!");
		}
		return result;
	}

	public HttpSession getSession() {
		return session;
	}

	/**
	 * This is a plain setter: the class does not implement SessionAware, and execute overwrites
	 * the field anyway.
	 */
	public void setSession(HttpSession session) {
		this.session = session;
	}

	public HashMap<String, String> getAgentSearchOptionList() {
		return agentSearchOptionList;
	}

	public void setAgentSearchOptionList(HashMap<String, String> agentSearchOptionList) {
		this.agentSearchOptionList = agentSearchOptionList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAgentSearchOption() {
		return agentSearchOption;
	}

	public void setAgentSearchOption(String agentSearchOption) {
		this.agentSearchOption = agentSearchOption;
	}

}
