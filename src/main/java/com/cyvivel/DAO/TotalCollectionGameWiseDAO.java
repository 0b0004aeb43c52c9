/*
 * Per-game totals row: game name and id, open, close and overall collection, commission, winning
 * amount and net profit. Every amount is a String, so the bean does no arithmetic, and nothing
 * ties totalCollection to the open and close parts or nettProfit to the other totals.
 */
package com.cyvivel.DAO;

public class TotalCollectionGameWiseDAO {
	
	
	private String gameName;
	private String gameId;
	private String totalOpenCollection;
	private String totalCloseCollection;
	/**
	 * Stored exactly as given; setting open to "120" and close to "80" leaves this unchanged
	 * rather than making it "200", so callers compute and set it themselves.
	 */
	private String totalCollection;
	private String totalCommission;
	private String totalWinningAmount;
	private String nettProfit;
	
	
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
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
	public String getTotalWinningAmount() {
		return totalWinningAmount;
	}
	public void setTotalWinningAmount(String totalWinningAmount) {
		this.totalWinningAmount = totalWinningAmount;
	}
	public String getNettProfit() {
		return nettProfit;
	}
	public void setNettProfit(String nettProfit) {
		this.nettProfit = nettProfit;
	}
	
	

}
