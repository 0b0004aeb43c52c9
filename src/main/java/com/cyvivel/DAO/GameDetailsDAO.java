/*
 * Serializable bean describing one game: ids and names, open and close bid deadlines and result
 * times, a sequence and close-day value, a description, status, message and result, plus six
 * boolean flags for bidding and result state. Times, sequence and day are kept as strings, so any
 * ordering or comparison is left to callers. The flags are independent fields, and nothing here
 * keeps bidAllowed consistent with openBidAllowed or closeBidAllowed, or the declared flags
 * consistent with result.
 */
package com.cyvivel.DAO;

import java.io.Serializable;

public class GameDetailsDAO implements Serializable {

	/**
	 * Checked by Java serialization on reading, so altering it stops previously serialized
	 * instances from loading.
	 */
	private static final long serialVersionUID = -582692507995113555L;

	private String gameId;
	private String gameName;
	private String nameOfTheGame;
	/**
	 * Kept as a string rather than a time type, so any parsing happens outside this class.
	 */
	private String openBidLastTime;
	private String closeBidLastTime;
	private String openBidResultTime;
	private String closeBidResultTime;
	/**
	 * Stored as text, so sorting on it compares characters: "10" sorts before "9".
	 */
	private String gameSequence;
	private String gameCloseDay;
	private String gameDesc;
	private String gameStatus;
	private String message;
	private String result;
	/**
	 * Primitive booleans start as false, so a freshly built bean reports bidding closed and no
	 * result declared until the setters run.
	 */
	private boolean bidAllowed;
	private boolean closeNextDay;
	private boolean openBidAllowed;
	private boolean closeBidAllowed;
	/**
	 * Set separately from closeResultDeclared; each combination of the two is possible.
	 */
	private boolean openResultDeclared;
	private boolean closeResultDeclared;
	
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getNameOfTheGame() {
		return nameOfTheGame;
	}
	public void setNameOfTheGame(String nameOfTheGame) {
		this.nameOfTheGame = nameOfTheGame;
	}
	public String getOpenBidLastTime() {
		return openBidLastTime;
	}
	public void setOpenBidLastTime(String openBidLastTime) {
		this.openBidLastTime = openBidLastTime;
	}
	public String getCloseBidLastTime() {
		return closeBidLastTime;
	}
	public void setCloseBidLastTime(String closeBidLastTime) {
		this.closeBidLastTime = closeBidLastTime;
	}
	public String getOpenBidResultTime() {
		return openBidResultTime;
	}
	public void setOpenBidResultTime(String openBidResultTime) {
		this.openBidResultTime = openBidResultTime;
	}
	public String getCloseBidResultTime() {
		return closeBidResultTime;
	}
	public void setCloseBidResultTime(String closeBidResultTime) {
		this.closeBidResultTime = closeBidResultTime;
	}
	public String getGameDesc() {
		return gameDesc;
	}
	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}
	public String getGameStatus() {
		return gameStatus;
	}
	public void setGameStatus(String gameStatus) {
		this.gameStatus = gameStatus;
	}
	/**
	 * Static accessor for the serialization version constant, callable without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getGameSequence() {
		return gameSequence;
	}
	public void setGameSequence(String gameSequence) {
		this.gameSequence = gameSequence;
	}
	public String getGameCloseDay() {
		return gameCloseDay;
	}
	public void setGameCloseDay(String gameCloseDay) {
		this.gameCloseDay = gameCloseDay;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public boolean isBidAllowed() {
		return bidAllowed;
	}
	public void setBidAllowed(boolean bidAllowed) {
		this.bidAllowed = bidAllowed;
	}
	public boolean isOpenBidAllowed() {
		return openBidAllowed;
	}
	public void setOpenBidAllowed(boolean openBidAllowed) {
		this.openBidAllowed = openBidAllowed;
	}
	public boolean isCloseBidAllowed() {
		return closeBidAllowed;
	}
	public void setCloseBidAllowed(boolean closeBidAllowed) {
		this.closeBidAllowed = closeBidAllowed;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public boolean isOpenResultDeclared() {
		return openResultDeclared;
	}
	public void setOpenResultDeclared(boolean openResultDeclared) {
		this.openResultDeclared = openResultDeclared;
	}
	public boolean isCloseResultDeclared() {
		return closeResultDeclared;
	}
	public void setCloseResultDeclared(boolean closeResultDeclared) {
		this.closeResultDeclared = closeResultDeclared;
	}
	public boolean isCloseNextDay() {
		return closeNextDay;
	}
	public void setCloseNextDay(boolean closeNextDay) {
		this.closeNextDay = closeNextDay;
	}
	
	
}
