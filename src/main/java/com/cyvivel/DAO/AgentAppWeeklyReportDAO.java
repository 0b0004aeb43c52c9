/*
 * Carries one agent's weekly report figures as a mutable bean in which every value, totals and
 * balances included, is a String passed through the getters and setters unchanged. No figure is
 * derived here: a caller fills each field through its setter and later reads it back. Any sum,
 * such as a balance built from last week's values and the week's points, must therefore be
 * computed and formatted before it is set. Fields that were never set read back as null.
 */
package com.cyvivel.DAO;

public class AgentAppWeeklyReportDAO {
	
	/**
	 * The accessors come before the field declarations they use; Java resolves fields anywhere in
	 * the class body, so this order has no effect on behaviour.
	 */
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public String getTotalCollection() {
		return totalCollection;
	}
	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}
	public String getCustomerGivenPoints() {
		return customerGivenPoints;
	}
	public void setCustomerGivenPoints(String customerGivenPoints) {
		this.customerGivenPoints = customerGivenPoints;
	}
	public String getTotalPayment() {
		return totalPayment;
	}
	public void setTotalPayment(String totalPayment) {
		this.totalPayment = totalPayment;
	}
	public String getCustomerAppCommission() {
		return customerAppCommission;
	}
	public void setCustomerAppCommission(String customerAppCommission) {
		this.customerAppCommission = customerAppCommission;
	}
	public String getDiamondRushCommission() {
		return diamondRushCommission;
	}
	public void setDiamondRushCommission(String diamondRushCommission) {
		this.diamondRushCommission = diamondRushCommission;
	}
	public String getCustomerWithdrawal() {
		return customerWithdrawal;
	}
	public void setCustomerWithdrawal(String customerWithdrawal) {
		this.customerWithdrawal = customerWithdrawal;
	}
	public String getTotalDene() {
		return totalDene;
	}
	public void setTotalDene(String totalDene) {
		this.totalDene = totalDene;
	}
	public String getTotalYene() {
		return totalYene;
	}
	public void setTotalYene(String totalYene) {
		this.totalYene = totalYene;
	}
	public String getLastWeekAccountBalance() {
		return lastWeekAccountBalance;
	}
	public void setLastWeekAccountBalance(String lastWeekAccountBalance) {
		this.lastWeekAccountBalance = lastWeekAccountBalance;
	}
	public String getTotalPointsAdded() {
		return totalPointsAdded;
	}
	public void setTotalPointsAdded(String totalPointsAdded) {
		this.totalPointsAdded = totalPointsAdded;
	}
	public String getTotalPointsWithDrawan() {
		return totalPointsWithDrawan;
	}
	public void setTotalPointsWithDrawan(String totalPointsWithDrawan) {
		this.totalPointsWithDrawan = totalPointsWithDrawan;
	}
	public String getLastWeekYene() {
		return lastWeekYene;
	}
	public void setLastWeekYene(String lastWeekYene) {
		this.lastWeekYene = lastWeekYene;
	}
	public String getLastWeekDene() {
		return lastWeekDene;
	}
	public void setLastWeekDene(String lastWeekDene) {
		this.lastWeekDene = lastWeekDene;
	}
	public String getTotalYeneDene() {
		return totalYeneDene;
	}
	public void setTotalYeneDene(String totalYeneDene) {
		this.totalYeneDene = totalYeneDene;
	}
	/**
	 * Strings keep whatever formatting the caller chose, so the same amount can appear differently
	 * in two reports, and numeric comparison or sorting needs parsing first.
	 */
	private String agentName;
	private String totalCollection;
	private String customerGivenPoints;
	private String totalPayment;
	private String customerAppCollection;
	private String customerAppCommission;
	private String diamondRushCommission;
	private String customerWithdrawal;
	private String totalDene;
	private String totalYene;
	private String lastWeekAccountBalance;
	private String totalPointsAdded;
	private String totalPointsWithDrawan;
	/**
	 * accountBalance is separate from lastWeekAccountBalance; neither setter touches the other, so
	 * each has to be filled on its own.
	 */
	private String accountBalance;
	public String getAccountBalance() {
		return accountBalance;
	}
	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}
	public String getCustomerAppCollection() {
		return customerAppCollection;
	}
	public void setCustomerAppCollection(String customerAppCollection) {
		this.customerAppCollection = customerAppCollection;
	}
	
	/**
	 * totalYeneDene is not kept in step with totalYene, totalDene, lastWeekYene or lastWeekDene;
	 * whatever the caller stores is what comes back.
	 */
	private String lastWeekYene;
	private String lastWeekDene;
	private String totalYeneDene;
}
