/*
 * Prepares the agent commission form for other games. A session holding "login" gets today's date
 * as dd-MM-yyyy and the sidebar flag "FALSE", and returns SUCCESS. Any other session gets a
 * message and the result ERROR.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddAgentCommForOtherGamesJsp extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String addSideBarJs;
	private String transactionDate;

	public String execute()
	{

		String status = LOGIN;
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			// Always today's date; no session working date is consulted here.
			setTransactionDate(sdf.format(d));
			
			setAddSideBarJs("FALSE");
			status = SUCCESS;
		}else{
			// This page answers ERROR rather than LOGIN when no login is in the session.
			addActionMessage("Please Logout and Login again !");
			status = ERROR;
		}
		return status;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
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
	public void setSession(Map<String, Object> map) {
		// The cast expects a SessionMap; any other Map type throws ClassCastException.
		sessionMap = (SessionMap<String, Object>) map;
	}

}
