/*
 * Groups one open digit with two string lists, a patti list and a jodi list; setters store the
 * given lists and getters return them directly, so caller and bean share the same list objects.
 */
package com.cyvivel.DAO;

import java.util.ArrayList;

public class RecordBackSideOpenDigitDAO {
	
	private String openDigit;
	private ArrayList<String> openDigitPattiList;
	private ArrayList<String> openDigitJodiList;
	
	public String getOpenDigit() {
		return openDigit;
	}
	public void setOpenDigit(String openDigit) {
		this.openDigit = openDigit;
	}
	public ArrayList<String> getOpenDigitPattiList() {
		return openDigitPattiList;
	}
	public void setOpenDigitPattiList(ArrayList<String> openDigitPattiList) {
		this.openDigitPattiList = openDigitPattiList;
	}
	public ArrayList<String> getOpenDigitJodiList() {
		return openDigitJodiList;
	}
	public void setOpenDigitJodiList(ArrayList<String> openDigitJodiList) {
		this.openDigitJodiList = openDigitJodiList;
	}
	
	

}
