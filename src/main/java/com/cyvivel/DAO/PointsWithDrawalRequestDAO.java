/*
 * Mutable bean for one withdrawal request: entry id, request date and time, agent code and name,
 * an amount, a processed flag, the date, time and person that processed it, three free detail
 * strings and a key. Unlike several sibling beans it is not Serializable. The processed fields are
 * independent: setting requessedProccessed does not fill the processed-on date, time or by values.
 */
package com.cyvivel.DAO;

public class PointsWithDrawalRequestDAO {
	
	private String entryId;
	private	String requestDate;
	private String requestTime;
	private String agentCode;
	private String agentName;
	/**
	 * A Float wrapper, so it can be null when no amount was set, and unboxing null throws
	 * NullPointerException.
	 */
	private Float withDrawalAmount;
	/**
	 * Boolean wrapper with three states, null, true and false; reading a null value into a boolean
	 * condition throws NullPointerException.
	 */
	private Boolean requessedProccessed;
	/**
	 * Date and time are separate strings, like requestDate and requestTime; nothing checks that
	 * processing comes after the request.
	 */
	private String requestProcessedOnDate;
	private String requestProcessedOnTime;
	private String requestProcessedBy;
	/**
	 * Three free-form strings with no meaning imposed by this class.
	 */
	private String requestProcessedDetails1;
	private String requestProcessedDetails2;
	private String requestProcessedDetails3;
	/**
	 * Separate from entryId; the bean does not link them.
	 */
	private String key;

	//Getters and Setters
	public String getEntryId() {
		return entryId;
	}
	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}
	public String getRequestDate() {
		return requestDate;
	}
	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}
	public String getRequestTime() {
		return requestTime;
	}
	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public Float getWithDrawalAmount() {
		return withDrawalAmount;
	}
	public void setWithDrawalAmount(Float withDrawalAmount) {
		this.withDrawalAmount = withDrawalAmount;
	}
	public Boolean getRequessedProccessed() {
		return requessedProccessed;
	}
	public void setRequessedProccessed(Boolean requessedProccessed) {
		this.requessedProccessed = requessedProccessed;
	}
	public String getRequestProcessedOnDate() {
		return requestProcessedOnDate;
	}
	public void setRequestProcessedOnDate(String requestProcessedOnDate) {
		this.requestProcessedOnDate = requestProcessedOnDate;
	}
	public String getRequestProcessedOnTime() {
		return requestProcessedOnTime;
	}
	public void setRequestProcessedOnTime(String requestProcessedOnTime) {
		this.requestProcessedOnTime = requestProcessedOnTime;
	}
	public String getRequestProcessedBy() {
		return requestProcessedBy;
	}
	public void setRequestProcessedBy(String requestProcessedBy) {
		this.requestProcessedBy = requestProcessedBy;
	}
	public String getRequestProcessedDetails1() {
		return requestProcessedDetails1;
	}
	public void setRequestProcessedDetails1(String requestProcessedDetails1) {
		this.requestProcessedDetails1 = requestProcessedDetails1;
	}
	public String getRequestProcessedDetails2() {
		return requestProcessedDetails2;
	}
	public void setRequestProcessedDetails2(String requestProcessedDetails2) {
		this.requestProcessedDetails2 = requestProcessedDetails2;
	}
	public String getRequestProcessedDetails3() {
		return requestProcessedDetails3;
	}
	public void setRequestProcessedDetails3(String requestProcessedDetails3) {
		this.requestProcessedDetails3 = requestProcessedDetails3;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	
}
