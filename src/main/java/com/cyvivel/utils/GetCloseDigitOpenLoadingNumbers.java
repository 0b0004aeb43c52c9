/*
 * Returns ten strings, each digit 0 through 9 put before closeDigit; for example, "5" gives "05",
 * "15", and so on up to "95".
 */
package com.cyvivel.utils;

import java.util.ArrayList;

public class GetCloseDigitOpenLoadingNumbers {

	public static ArrayList<String> getCloseDigitOpenLoadingNumberList(String closeDigit)
	{
		ArrayList<String> openDigitNumberList = new ArrayList<>();
		
		for(int i = 0 ; i < 10 ; i++)
		{
			openDigitNumberList.add(i+closeDigit);
		}
		
		return openDigitNumberList;
	}
}
