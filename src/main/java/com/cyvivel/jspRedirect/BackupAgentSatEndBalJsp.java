/*
 * Prepares a page for a logged-in session with no database work. It sets balBackUpDate to today's
 * date as dd-MM-yyyy, sets addSideBarJs to "FALSE" and returns SUCCESS. Without a session or a
 * "login" entry it adds a message and returns ERROR.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class BackupAgentSatEndBalJsp extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = -3402286254522985386L;
	/**
	 * Today's date as two-digit day, two-digit month and four-digit year, joined by dashes, for
	 * the page to show.
	 */
	private String balBackUpDate;
	private String addSideBarJs;
	private SessionMap<String, Object> sessionMap;
	
	public String execute(){
		
		String result = LOGIN;

		// Both a session and a non-null "login" entry are needed before the date is set.
		if ((null != getSessionMap()) && getSessionMap().get("login") != null){
		
			setAddSideBarJs("FALSE");
			
			java.util.Date d = new java.util.Date();
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			
			setBalBackUpDate(sdf.format(d));
			
			result = SUCCESS;
		}else{
			addActionMessage("Please Logout and Login again !");
			result = ERROR;
		}
		
		return result;
	}

	public String getBalBackUpDate() {
		return balBackUpDate;
	}

	public void setBalBackUpDate(String balBackUpDate) {
		this.balBackUpDate = balBackUpDate;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	
	@Override
	public void setSession(Map<String, Object> sessionMap) {
		// The cast requires a SessionMap; any other Map type throws ClassCastException.
		this.sessionMap = (org.apache.struts2.dispatcher.SessionMap<String, Object>) sessionMap;
	}
}
