/*
 * Exposes to the page a serial-details list that earlier code stored in the session under
 * "serialdetails", without touching a database. Without a login it returns "error" with a message.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.SerialDetailsDAO;

import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetSerialDetailsList extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 4344161161196557852L;
	private SessionMap<String, Object> sessionMap;
	private ArrayList<SerialDetailsDAO> serialDetailsList;

	@Override
	public String execute() {
		String result = "login";
		if (sessionMap != null && sessionMap.get("login") != null) {
			result = "success";
			// This is an unchecked cast of whatever the session holds. If nothing was stored, the
			// list is null, yet the result stays "success".
			serialDetailsList = (ArrayList<SerialDetailsDAO>) sessionMap.get("serialdetails");
		} else {
			result = "error";
			addActionMessage("Please Logout and Login again !");
		}
		return result;
	}

	public ArrayList<SerialDetailsDAO> getSerialDetailsList() {
		return serialDetailsList;
	}

	public void setSerialDetailsList(ArrayList<SerialDetailsDAO> serialDetailsList) {
		this.serialDetailsList = serialDetailsList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// Struts supplies the session here before execute, which reads the list from it.
		sessionMap = (SessionMap) map;
		
	}
	
}
