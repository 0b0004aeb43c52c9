/*
 * Carries one bet's details: serial number, date and time, game id and name, type, option type,
 * digit, points, agent name, a cancel-allowed flag and a key serial number. Every value except the
 * flag is a String, so points must be parsed before they can be summed. The class does not
 * implement Serializable.
 */
package com.cyvivel.DAO;

public class BetDetailsDAO {

	private String betSerialNumber;
	private String betDate;
	private String gameId;
	private String betGameName;
	private String betType;
	private String betOptionType;
	private String betDigit;
	private String betPoints;
	private String agentName;
	private String betTime;
	/**
	 * Because this is a Boolean wrapper, it is null when never set. Using it directly in an if or
	 * with ! unboxes it and throws NullPointerException in that case, whereas
	 * Boolean.TRUE.equals(flag) treats null as false.
	 */
	private Boolean betCancelAllowed;
	private String keySerialNo;

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getBetSerialNumber() {
		return betSerialNumber;
	}

	public void setBetSerialNumber(String betSerialNumber) {
		this.betSerialNumber = betSerialNumber;
	}

	public String getBetDate() {
		return betDate;
	}

	public void setBetDate(String betDate) {
		this.betDate = betDate;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getBetGameName() {
		return betGameName;
	}

	public void setBetGameName(String betGameName) {
		this.betGameName = betGameName;
	}

	public String getBetType() {
		return betType;
	}

	public void setBetType(String betType) {
		this.betType = betType;
	}

	public String getBetOptionType() {
		return betOptionType;
	}

	public void setBetOptionType(String betOptionType) {
		this.betOptionType = betOptionType;
	}

	public String getBetDigit() {
		return betDigit;
	}

	public void setBetDigit(String betDigit) {
		this.betDigit = betDigit;
	}

	public String getBetPoints() {
		return betPoints;
	}

	public void setBetPoints(String betPoints) {
		this.betPoints = betPoints;
	}

	public String getBetTime() {
		return betTime;
	}

	public void setBetTime(String betTime) {
		this.betTime = betTime;
	}

	public Boolean getBetCancelAllowed() {
		return betCancelAllowed;
	}

	public void setBetCancelAllowed(Boolean betCancelAllowed) {
		this.betCancelAllowed = betCancelAllowed;
	}

	public String getKeySerialNo() {
		return keySerialNo;
	}

	public void setKeySerialNo(String keySerialNo) {
		this.keySerialNo = keySerialNo;
	}

}
