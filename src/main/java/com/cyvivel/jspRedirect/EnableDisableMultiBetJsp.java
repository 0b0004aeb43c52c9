/*
 * Fills a three-choice list for a logged-in session: a blank entry, "ENABLE" and "DISABLE". It
 * preselects the blank entry and returns SUCCESS. Without a session or a "login" entry it adds a
 * message and returns LOGIN, leaving the list empty.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class EnableDisableMultiBetJsp extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 9017839639324184555L;
	private SessionMap<String, Object> sessionMap;

	private ArrayList<String> optionTypeList = new ArrayList<String>();
	private String optionType;
	
	public String execute(){
		
		String result = LOGIN;

		if ((null != getSessionMap()) && getSessionMap().get("login") != null){
			
			// The blank choice comes first so that the preselected empty optionType matches it.
			getOptionTypeList().add("");
			getOptionTypeList().add("ENABLE");
			getOptionTypeList().add("DISABLE");
			
			// Empty string rather than null, so the page starts on the blank first entry.
			setOptionType("");
			
			result = SUCCESS;
		}else{
			addActionMessage("Please Logout and Login again !");
			result = LOGIN;
		}
		
		return result;
	}
	
	public ArrayList<String> getOptionTypeList() {
		return optionTypeList;
	}

	public void setOptionTypeList(ArrayList<String> optionTypeList) {
		this.optionTypeList = optionTypeList;
	}

	public String getOptionType() {
		return optionType;
	}

	public void setOptionType(String optionType) {
		this.optionType = optionType;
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
	public void setSession(Map<String, Object> sessionMap) {
		// The cast requires a SessionMap; any other Map type throws ClassCastException.
		this.sessionMap = (org.apache.struts2.dispatcher.SessionMap<String, Object>) sessionMap;
	}
	
}
