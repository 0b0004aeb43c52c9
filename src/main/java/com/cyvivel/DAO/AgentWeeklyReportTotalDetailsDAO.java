/*
 * Holds the summed totals of an agent's weekly report: open, close and net collection, commission,
 * result and mistake payments, yene and dene payments, and the overall weekly payment. Each total
 * is a String set by the caller, and nothing here adds up rows. Unlike AgentWeeklyReportDAO, this
 * class does not implement Serializable. Java serialization of any object holding one therefore
 * fails with NotSerializableException.
 */
package com.cyvivel.DAO;

public class AgentWeeklyReportTotalDetailsDAO {

	/**
	 * Fields start as null, so a getter returns null rather than zero for any total never set.
	 */
	private String totalOpenCollection;
	private String totalCloseCollection;
	private String totalCollection;
	private String totalCommission;
	private String totalNetCollection;
	private String totalResultPayment;
	private String totalMistakePayment;
	private String totalYenePayment;
	private String totalDenePayment;
	/**
	 * The weekly payment is stored independently of the yene and dene totals, and no relation
	 * between them is checked.
	 */
	private String totalAgentWeeklyPayment;

	public String getTotalOpenCollection() {
		return totalOpenCollection;
	}

	public void setTotalOpenCollection(String totalOpenCollection) {
		this.totalOpenCollection = totalOpenCollection;
	}

	public String getTotalCloseCollection() {
		return totalCloseCollection;
	}

	public void setTotalCloseCollection(String totalCloseCollection) {
		this.totalCloseCollection = totalCloseCollection;
	}

	public String getTotalCollection() {
		return totalCollection;
	}

	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}

	public String getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(String totalCommission) {
		this.totalCommission = totalCommission;
	}

	public String getTotalNetCollection() {
		return totalNetCollection;
	}

	public void setTotalNetCollection(String totalNetCollection) {
		this.totalNetCollection = totalNetCollection;
	}

	public String getTotalResultPayment() {
		return totalResultPayment;
	}

	public void setTotalResultPayment(String totalResultPayment) {
		this.totalResultPayment = totalResultPayment;
	}

	public String getTotalMistakePayment() {
		return totalMistakePayment;
	}

	public void setTotalMistakePayment(String totalMistakePayment) {
		this.totalMistakePayment = totalMistakePayment;
	}

	public String getTotalYenePayment() {
		return totalYenePayment;
	}

	public void setTotalYenePayment(String totalYenePayment) {
		this.totalYenePayment = totalYenePayment;
	}

	public String getTotalDenePayment() {
		return totalDenePayment;
	}

	public void setTotalDenePayment(String totalDenePayment) {
		this.totalDenePayment = totalDenePayment;
	}

	public String getTotalAgentWeeklyPayment() {
		return totalAgentWeeklyPayment;
	}

	public void setTotalAgentWeeklyPayment(String totalAgentWeeklyPayment) {
		this.totalAgentWeeklyPayment = totalAgentWeeklyPayment;
	}
}
