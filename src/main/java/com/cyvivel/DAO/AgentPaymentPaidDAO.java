/*
 * Records one payment paid to an agent. The entry id, paid date and time, agent code and both
 * names, amount, entryBy and key are Strings, and one boolean flag goes with them. The accessors
 * only store and return values, and amount stays text, so totalling payments means parsing it
 * first.
 */
package com.cyvivel.DAO;

public class AgentPaymentPaidDAO {
	private String entryId;
	private String paymentPaidDate;
	private String paymentPaidTime;
	private String agentCode;
	private String agentName;
	
	/**
	 * agentNameMr is kept apart from agentName; setting one leaves the other unchanged.
	 */
	private String agentNameMr;
	
	public String getAgentNameMr() {
		return agentNameMr;
	}
	public void setAgentNameMr(String agentNameMr) {
		this.agentNameMr = agentNameMr;
	}
	private String amount;
	/**
	 * Primitive boolean, so a new entry starts as false and can never be null; its getter uses the
	 * is-prefix, isPaymentEntryCalculatedWithResultEntry.
	 */
	private boolean paymentEntryCalculatedWithResultEntry;
	private String entryBy;
	private String key;
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getEntryId() {
		return entryId;
	}
	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}
	public String getPaymentPaidDate() {
		return paymentPaidDate;
	}
	public void setPaymentPaidDate(String paymentPaidDate) {
		this.paymentPaidDate = paymentPaidDate;
	}
	public String getPaymentPaidTime() {
		return paymentPaidTime;
	}
	public void setPaymentPaidTime(String paymentPaidTime) {
		this.paymentPaidTime = paymentPaidTime;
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
	public boolean isPaymentEntryCalculatedWithResultEntry() {
		return paymentEntryCalculatedWithResultEntry;
	}
	public void setPaymentEntryCalculatedWithResultEntry(boolean paymentEntryCalculatedWithResultEntry) {
		this.paymentEntryCalculatedWithResultEntry = paymentEntryCalculatedWithResultEntry;
	}
	public String getEntryBy() {
		return entryBy;
	}
	public void setEntryBy(String entryBy) {
		this.entryBy = entryBy;
	}
	
}
