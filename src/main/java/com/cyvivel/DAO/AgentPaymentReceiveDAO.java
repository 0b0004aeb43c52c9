/*
 * Records one received payment for an agent and mirrors the paid-payment record. The entry id,
 * received date and time, agent code and both names, amount, entryBy and key are Strings, and
 * there is one boolean flag. Values pass through the accessors unchanged, and amount is not
 * parsed.
 */
package com.cyvivel.DAO;

public class AgentPaymentReceiveDAO {
	private String entryId;
	private String paymentReceivedDate;
	/**
	 * The time accessors are getPaymentRecevedTime and setPaymentRecevedTime, spelled as the field
	 * is.
	 */
	private String paymentRecevedTime;
	private String agentCode;
	private String agentName;
	
	public String getAgentNameMr() {
		return agentNameMr;
	}
	public void setAgentNameMr(String agentNameMr) {
		this.agentNameMr = agentNameMr;
	}
	private String agentNameMr;
	private String amount;
	/**
	 * Primitive boolean defaulting to false. Its name uses CalculatedToResultEntry where the
	 * paid-payment class uses CalculatedWithResultEntry, so code handling both kinds must call the
	 * matching accessor.
	 */
	private boolean paymentEntryCalculatedToResultEntry;
	private String entryBy;
	private String key;
	public String getEntryId() {
		return entryId;
	}
	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}
	public String getPaymentReceivedDate() {
		return paymentReceivedDate;
	}
	public void setPaymentReceivedDate(String paymentReceivedDate) {
		this.paymentReceivedDate = paymentReceivedDate;
	}
	public String getPaymentRecevedTime() {
		return paymentRecevedTime;
	}
	public void setPaymentRecevedTime(String paymentRecevedTime) {
		this.paymentRecevedTime = paymentRecevedTime;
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
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public boolean isPaymentEntryCalculatedToResultEntry() {
		return paymentEntryCalculatedToResultEntry;
	}
	public void setPaymentEntryCalculatedToResultEntry(boolean paymentEntryCalculatedToResultEntry) {
		this.paymentEntryCalculatedToResultEntry = paymentEntryCalculatedToResultEntry;
	}
	public String getEntryBy() {
		return entryBy;
	}
	public void setEntryBy(String entryBy) {
		this.entryBy = entryBy;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
