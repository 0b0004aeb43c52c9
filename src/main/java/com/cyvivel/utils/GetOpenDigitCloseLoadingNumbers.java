/*
 * Builds ten strings by appending each digit 0 through 9 to openDigit, so "4" yields "40" to "49".
 */
package com.cyvivel.utils;

import java.util.ArrayList;

public class GetOpenDigitCloseLoadingNumbers {

	public static ArrayList<String> getOpenDigitCloseLoadingNumberList(String openDigit) {
		
		ArrayList<String> openDigitNumberList = new ArrayList<String>();
		for(int k=0;k<10;k++) {
			openDigitNumberList.add(openDigit+""+k);
		}
		
		return openDigitNumberList;
	}
}
