/*
 * Holds an agent's profile as a mutable bean. The code, add date, both names, mobile number,
 * address, area code and area name are Strings, the wallet balance is a Float, and there is also a
 * key. The accessors pass values through with no validation or formatting.
 */
package com.cyvivel.DAO;

public class AgentInfoDAO {
	private String agentCode;
	private String addDate;
	private String agentNameEng;
	private String agentNameMr;
	private String mobileNumber;
	private String agentAddress;
	private String areaCode;
	private String areaNameEng;
	/**
	 * Unlike the String fields, walletBalance is a Float wrapper left null until set, so callers
	 * that unbox it need a null check.
	 */
	private Float walletBalance;
	public Float getWalletBalance() {
		return walletBalance;
	}
	public void setWalletBalance(Float walletBalance) {
		this.walletBalance = walletBalance;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getAreaNameEng() {
		return areaNameEng;
	}
	public void setAreaNameEng(String areaNameEng) {
		this.areaNameEng = areaNameEng;
	}

	/**
	 * key is separate from agentCode; neither setter fills the other.
	 */
	private String key;
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getAgentNameEng() {
		return agentNameEng;
	}
	public void setAgentNameEng(String agentNameEng) {
		this.agentNameEng = agentNameEng;
	}
	public String getAgentNameMr() {
		return agentNameMr;
	}
	public void setAgentNameMr(String agentNameMr) {
		this.agentNameMr = agentNameMr;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getAgentAddress() {
		return agentAddress;
	}
	public void setAgentAddress(String agentAddress) {
		this.agentAddress = agentAddress;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	
}
