/*
 * Holds one account statement row as a mutable bean, with the entry type, amount and details as
 * text and a wallet balance as a number; the accessors only store and return values.
 */
package com.cyvivel.DAO;

public class AccountStmtDAO {
	private String typeOfEntry;
	private String amount;
	private String entryDetails;
	/**
	 * Float wrapper, so it stays null until set, while amount remains a String that a caller must
	 * parse before mixing it with this balance.
	 */
	private Float walletBalance;
	
	public String getTypeOfEntry() {
		return typeOfEntry;
	}
	public void setTypeOfEntry(String typeOfEntry) {
		this.typeOfEntry = typeOfEntry;
	}
	
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getEntryDetails() {
		return entryDetails;
	}
	public void setEntryDetails(String entryDetails) {
		this.entryDetails = entryDetails;
	}
	public Float getWalletBalance() {
		return walletBalance;
	}
	public void setWalletBalance(Float walletBalance) {
		this.walletBalance = walletBalance;
	}
	
}
