package com.cyvivel.ajax;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetSettingListBySettingType;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Struts action for the result payment. Each of the ten amounts is multiplied by its rate from the
 * agent's settings, the products are summed, and mistakeAmount is added.
 */
public class GetResultCalculation extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 2912569935386824251L;
	/**
	 * The amounts stay null until they are set. Each one is unboxed in execute, so every field
	 * must be supplied.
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
	private String agentCodeName;

	/**
	 * No login check is made here. Any failure returns ERROR with the
	 * message.incorrectresultamount text and leaves totalResultPayment unchanged.
	 */
	public String execute() throws Exception {
		String result = "";
		try {
			// get agent rateType
			String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(getAgentCodeName().split("-")[0], getSessionMap());
			// get settingList
			HashMap<String, String> settingsMap = GetSettingListBySettingType.getSettingList(getSessionMap(), agentRateType);

			// The ten keys jod_rate through farak_rate must all exist in settingsMap and parse as
			// floats. A null amount or a missing or non-numeric rate throws. Example: jod 10 at
			// rate 90 gives 900, sp 5 at rate 140 gives 700, and if the rest are 0 the total is
			// 1600.
			float totalPay = (getJodResultAmount() * Float.parseFloat((settingsMap.get("jod_rate")))) + (getSpResultAmount() * Float
					.parseFloat((settingsMap.get("sp_rate")))) + (getOpenResultAmount() * Float.parseFloat((settingsMap.get("open_rate"))))
					+ (getDpResultAmount() * Float.parseFloat((settingsMap.get("dp_rate"))))
					+ (getCloseResultAmount() * Float.parseFloat((settingsMap.get("close_rate"))))
					+ (getTpResultAmount() * Float.parseFloat((settingsMap.get("tp_rate"))))
					+ (getJakpotResultAmount() * Float.parseFloat((settingsMap.get("jakpot_rate"))))
					+ (getGameResultAmount() * Float.parseFloat((settingsMap.get("game_rate"))))
					+ (getSangamResultAmount() * Float.parseFloat((settingsMap.get("sangam_rate")))) + (getFarakResultAmount() * Float
					.parseFloat((settingsMap.get("farak_rate"))));
			// mistakeAmount is added after the rates are applied, so it is never multiplied. With
			// the example above and 50, the total is 1650. The float is stored without rounding,
			// and a null mistakeAmount throws.
			setTotalResultPayment(totalPay + getMistakeAmount());
			result = SUCCESS;
		} catch (Exception e) {
			result = ERROR;
			// getText resolves the key from this action's resource bundles.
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
	 * @return the agentCodeName
	 */
	public String getAgentCodeName() {
		return agentCodeName;
	}

	/**
	 * @param agentCodeName
	 *            the agentCodeName to set
	 */
	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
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
