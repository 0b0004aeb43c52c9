package com.cyvivel.ajax;

import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Takes the same ten amounts and mistakeAmount as GetResultCalculation, but adds them directly
 * with no agent, settings or rate lookup. The session is stored but never read in execute.
 */
public class GetResultCalculationType2  extends ActionSupport implements SessionAware{
	
	private static final long serialVersionUID = 1875701166072573096L;
	/**
	 * The fields have no defaults. Each one is unboxed in execute, so all of them must be
	 * supplied.
	 */
	private Float jodResultAmount;
	private Float spResultAmount;
	private Float openResultAmount;
	private Float dpResultAmount;
	private Float closeResultAmount;
	private Float tpResultAmount;
	private Float jakpotResultAmount;
	private Float gameResultAmount;
	private Float sangamResultAmount;
	private Float farakResultAmount;
	private Float totalResultPayment;
	private Float mistakeAmount;
	private SessionMap<String, Object> sessionMap;
	private String message;

	/**
	 * No login check is made. Any failure returns ERROR and leaves totalResultPayment unchanged.
	 */
	public String execute() throws Exception {
		String result = "";
		try {
			// A null amount throws NullPointerException on unboxing and leads to the error
			// message. Example: jod 900, sp 700 and the other eight at 0 give 1600.
			float totalPay = getJodResultAmount() + getSpResultAmount() + getOpenResultAmount() + getDpResultAmount() + getCloseResultAmount()
					+ getTpResultAmount() + getJakpotResultAmount() + getGameResultAmount() + getSangamResultAmount() + getFarakResultAmount();
			// mistakeAmount is added last and must not be null. With 1600 and 50, the stored total
			// is 1650 and it is not rounded.
			setTotalResultPayment(totalPay + getMistakeAmount());
			result = SUCCESS;
		} catch (Exception e) {
			result = ERROR;
			// The key is resolved from this action's resource bundles.
			setMessage(this.getText("message.incorrectresultamount"));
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
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the totalResultPayment
	 */
	public Float getTotalResultPayment() {
		return totalResultPayment;
	}

	/**
	 * @param totalResultPayment
	 *            the totalResultPayment to set
	 */
	public void setTotalResultPayment(Float totalResultPayment) {
		this.totalResultPayment = totalResultPayment;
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
	 * @return the mistakeAmount
	 */
	public Float getMistakeAmount() {
		return mistakeAmount;
	}

	/**
	 * @param mistakeAmount
	 *            the mistakeAmount to set
	 */
	public void setMistakeAmount(Float mistakeAmount) {
		this.mistakeAmount = mistakeAmount;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The cast only works when the map passed in is a SessionMap. Any other Map type throws
		// ClassCastException.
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
