/*
 * Prepares a page for a logged-in session with no database work. It sets fetchDate to today's date
 * as dd-MM-yyyy, sets addSideBarJs to "FALSE" and returns SUCCESS. Without a session or a "login"
 * entry it adds a message and returns LOGIN.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class FetchCustomerTransactionsJsp extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 9017839639324184555L;
	private SessionMap<String, Object> sessionMap;
	
	/**
	 * Today's date as two-digit day, two-digit month and four-digit year, joined by dashes,
	 * offered as the page's starting date.
	 */
	private String fetchDate;
	private String addSideBarJs;
	
	
	public String execute(){
		
		String result = LOGIN;

		// Both a session and a non-null "login" entry are needed before any field is set.
		if ((null != getSessionMap()) && getSessionMap().get("login") != null){	
		
			java.util.Date d = new java.util.Date();
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			
			setFetchDate(sdf.format(d));
			
			setAddSideBarJs("FALSE");
			
			result = SUCCESS;
		}else{
			addActionMessage("Please Logout and Login again !");
			result = LOGIN;
		}
		
		return result;
	}

	public String getFetchDate() {
		return fetchDate;
	}

	public void setFetchDate(String fetchDate) {
		this.fetchDate = fetchDate;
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
