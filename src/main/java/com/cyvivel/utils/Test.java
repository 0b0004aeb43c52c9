/*
 * Shows that putAll overwrites matching keys: the printed map holds "34" as 70.0, "35" as 40.0 and
 * "36" as 40.0.
 */
package com.cyvivel.utils;

import java.util.HashMap;

public class Test {

	public static void main(String[] args) {
		HashMap<String,Float> utilMap = new HashMap<String,Float>();
		HashMap<String,Float> utilMap2 = new HashMap<String,Float>();
		utilMap.put("34", 50.00f);
		utilMap.put("35", 40.00f);
		utilMap2.put("34", 70.00f);
		utilMap2.put("35", 40.00f);
		utilMap2.put("36", 40.00f);
		utilMap.putAll(utilMap2);
		System.out.print(utilMap);
	}
}
