/*
 * Mutable bean for one winning entry: entry id, bet serial number, date, game id and name, agent
 * id and name, bet type and option type, digit, points, winning amount, a points-added flag with a
 * string counterpart, who entered it and a result type. Numeric values such as betPoints and
 * betWinningAmount are strings, so no arithmetic or validation happens here.
 */
package com.cyvivel.DAO;

public class WinningDetailsDAO {
	
	private String entryId;
	private String betSerialNo;
	private String betDate;
	private String betGameId;
	private String betGameName;
	private String agentId;
	private String agentName;
	private String betType;
	private String betOptionType;
	private String betDigit;
	/**
	 * Points and winning amount are text, so values such as "10" and "900" stay strings until a
	 * caller parses them.
	 */
	private String betPoints;
	private String betWinningAmount;
	
	/**
	 * A Boolean wrapper that may be null as well as true or false; unboxing null throws
	 * NullPointerException.
	 */
	private Boolean pointsAddedToUser;
	/**
	 * Independent of pointsAddedToUser: setting one does not update the other, so the two can
	 * disagree unless the caller sets both.
	 */
	private String pointsAddedToUserString;
	
	private String entryBy;
	/**
	 * Same name as a field in DailyResultReportDAO, but nothing here links the two beans.
	 */
	private String resultType;
	
	public String getEntryId() {
		return entryId;
	}
	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}
	public String getBetSerialNo() {
		return betSerialNo;
	}
	public String getBetType() {
		return betType;
	}
	public void setBetType(String betType) {
		this.betType = betType;
	}
	public void setBetSerialNo(String betSerialNo) {
		this.betSerialNo = betSerialNo;
	}
	public String getBetDate() {
		return betDate;
	}
	public void setBetDate(String betDate) {
		this.betDate = betDate;
	}
	public String getBetGameId() {
		return betGameId;
	}
	public void setBetGameId(String betGameId) {
		this.betGameId = betGameId;
	}
	public String getBetGameName() {
		return betGameName;
	}
	public void setBetGameName(String betGameName) {
		this.betGameName = betGameName;
	}
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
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
	public String getBetWinningAmount() {
		return betWinningAmount;
	}
	public void setBetWinningAmount(String betWinningAmount) {
		this.betWinningAmount = betWinningAmount;
	}
	public Boolean getPointsAddedToUser() {
		return pointsAddedToUser;
	}
	public void setPointsAddedToUser(Boolean pointsAddedToUser) {
		this.pointsAddedToUser = pointsAddedToUser;
	}
	public String getPointsAddedToUserString() {
		return pointsAddedToUserString;
	}
	public void setPointsAddedToUserString(String pointsAddedToUserString) {
		this.pointsAddedToUserString = pointsAddedToUserString;
	}
	public String getEntryBy() {
		return entryBy;
	}
	public void setEntryBy(String entryBy) {
		this.entryBy = entryBy;
	}
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	
	
}
