/*
 * Struts action that totals the result amounts of the entries stored in the session under
 * serialdetails, keeping one running total per bet-type code from 1 to 10. It exposes the ten
 * totals and a status message through getters. It reads the session injected by setSession, so
 * execute needs a logged-in session that already holds that list. The list itself is only read; it
 * is put back under the same key after the totals are built.
 */
package com.cyvivel.ajax;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.SerialDetailsDAO;

import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class RefreshListDetails extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 1096870686813436392L;
	/**
	 * Each total starts at zero so the sums in execute begin from nothing; a null total would make
	 * its first addition throw, which the catch reports as a general failure.
	 */
	private Float jodResultAmount = 0f;
	private Float spResultAmount = 0f;
	private Float openResultAmount = 0f;
	private Float dpResultAmount = 0f;
	private Float closeResultAmount = 0f;
	private Float tpResultAmount = 0f;
	private Float jakpotResultAmount = 0f;
	private Float gameResultAmount = 0f;
	private Float sangamResultAmount = 0f;
	private Float farakResultAmount = 0f;
	private SessionMap<String, Object> sessionMap;
	private String message;

	public String execute() throws Exception {
		String result = "";
		try {
			// Without a session or its LOGIN entry the totals stay at zero and ERROR is returned
			// with a prompt to log in again.
			if (getSessionMap() != null && getSessionMap().get(LOGIN) != null) {
				// A missing serialdetails entry yields null, and the loop below then throws; the
				// catch turns that into ERROR with the generic failure message.
				ArrayList<SerialDetailsDAO> serialDetailsList = (ArrayList<SerialDetailsDAO>) getSessionMap().get("serialdetails");
				for (SerialDetailsDAO dao : serialDetailsList) {
					// Codes are matched as exact strings: 1 open, 2 close, 3 game, 4 farak, 5 jod,
					// 6 sp, 7 dp, 8 tp, 9 jakpot, 10 sangam. Any other code is skipped, and a null
					// code throws. For example, entries (1, 50), (1, 25) and (5, 10) leave open at
					// 75, jod at 10 and the rest at 0.
					if (dao.getBetType().equals("1")) {
						setOpenResultAmount((getOpenResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("2")) {
						setCloseResultAmount((getCloseResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("3")) {
						setGameResultAmount((getGameResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("4")) {
						setFarakResultAmount((getFarakResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("5")) {
						setJodResultAmount((getJodResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("6")) {
						setSpResultAmount((getSpResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("7")) {
						setDpResultAmount((getDpResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("8")) {
						setTpResultAmount((getTpResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("9")) {
						setJakpotResultAmount((getJakpotResultAmount() + dao.getBetResultAmount()));
					} else if (dao.getBetType().equals("10")) {
						setSangamResultAmount((getSangamResultAmount() + dao.getBetResultAmount()));
					}
				}
				// Reached only after every entry has been processed without an exception.
				setMessage("List Refreshed Successfully!");
				// The same list object is stored again under serialdetails, which sets the session
				// attribute anew without changing its contents.
				getSessionMap().put("serialdetails", serialDetailsList);
				result = SUCCESS;
			} else {
				addActionMessage("Please Logout and Login again !");
				result = ERROR;
			}
		} catch (Exception e) {
			// Any failure, including one part way through the loop, returns ERROR; totals summed
			// before the failure stay in the fields.
			result = ERROR;
			setMessage("Something went wrong! Please try again!");
		}
		return result;
	}

	/**
	 * @return the jodResultAmount
	 */
	public Float getJodResultAmount() {
		return jodResultAmount;
	}

	/**
	 * @param jodResultAmount
	 *            the jodResultAmount to set
	 */
	public void setJodResultAmount(Float jodResultAmount) {
		this.jodResultAmount = jodResultAmount;
	}

	/**
	 * @return the spResultAmount
	 */
	public Float getSpResultAmount() {
		return spResultAmount;
	}

	/**
	 * @param spResultAmount
	 *            the spResultAmount to set
	 */
	public void setSpResultAmount(Float spResultAmount) {
		this.spResultAmount = spResultAmount;
	}

	/**
	 * @return the openResultAmount
	 */
	public Float getOpenResultAmount() {
		return openResultAmount;
	}

	/**
	 * @param openResultAmount
	 *            the openResultAmount to set
	 */
	public void setOpenResultAmount(Float openResultAmount) {
		this.openResultAmount = openResultAmount;
	}

	/**
	 * @return the dpResultAmount
	 */
	public Float getDpResultAmount() {
		return dpResultAmount;
	}

	/**
	 * @param dpResultAmount
	 *            the dpResultAmount to set
	 */
	public void setDpResultAmount(Float dpResultAmount) {
		this.dpResultAmount = dpResultAmount;
	}

	/**
	 * @return the closeResultAmount
	 */
	public Float getCloseResultAmount() {
		return closeResultAmount;
	}

	/**
	 * @param closeResultAmount
	 *            the closeResultAmount to set
	 */
	public void setCloseResultAmount(Float closeResultAmount) {
		this.closeResultAmount = closeResultAmount;
	}

	/**
	 * @return the tpResultAmount
	 */
	public Float getTpResultAmount() {
		return tpResultAmount;
	}

	/**
	 * @param tpResultAmount
	 *            the tpResultAmount to set
	 */
	public void setTpResultAmount(Float tpResultAmount) {
		this.tpResultAmount = tpResultAmount;
	}

	/**
	 * @return the jakpotResultAmount
	 */
	public Float getJakpotResultAmount() {
		return jakpotResultAmount;
	}

	/**
	 * @param jakpotResultAmount
	 *            the jakpotResultAmount to set
	 */
	public void setJakpotResultAmount(Float jakpotResultAmount) {
		this.jakpotResultAmount = jakpotResultAmount;
	}

	/**
	 * @return the gameResultAmount
	 */
	public Float getGameResultAmount() {
		return gameResultAmount;
	}

	/**
	 * @param gameResultAmount
	 *            the gameResultAmount to set
	 */
	public void setGameResultAmount(Float gameResultAmount) {
		this.gameResultAmount = gameResultAmount;
	}

	/**
	 * @return the sangamResultAmount
	 */
	public Float getSangamResultAmount() {
		return sangamResultAmount;
	}

	/**
	 * @param sangamResultAmount
	 *            the sangamResultAmount to set
	 */
	public void setSangamResultAmount(Float sangamResultAmount) {
		this.sangamResultAmount = sangamResultAmount;
	}

	/**
	 * @return the farakResultAmount
	 */
	public Float getFarakResultAmount() {
		return farakResultAmount;
	}

	/**
	 * @param farakResultAmount
	 *            the farakResultAmount to set
	 */
	public void setFarakResultAmount(Float farakResultAmount) {
		this.farakResultAmount = farakResultAmount;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The cast assumes the framework passes a SessionMap; any other Map implementation would
		// throw ClassCastException here.
		sessionMap = (SessionMap<String, Object>) map;
	}

	/**
	 * @return the sessionMap
	 */
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	/**
	 * @param sessionMap
	 *            the sessionMap to set
	 */
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

}
