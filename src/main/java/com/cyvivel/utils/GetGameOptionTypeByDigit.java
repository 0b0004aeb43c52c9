/*
 * Classifies a bet string into one of five game option types by checking it against fixed lists of
 * allowed strings. getGameOptionTypeByDigit asks each list builder for a new list on every call.
 * It tests membership with exact string equality, so length, leading zeros and digit order all
 * matter. Single and jodi together cover every one- and two-digit string of digits. The
 * three-digit lists hold only certain digit combinations, each written in one fixed digit order.
 * Input that no list contains, including null, yields an empty string rather than an error.
 */
package com.cyvivel.utils;

import java.util.ArrayList;

public class GetGameOptionTypeByDigit {

	public static String getGameOptionTypeByDigit(String betDigit) {
		
		// The empty string is the result for anything no list contains, such as "1234", null, or
		// "213" (the digits of "123" in a different order), because ArrayList.contains compares
		// with equals and no entry here is null.
		String GameOptionType = "";
		// All five lists are rebuilt on every call, so nothing is shared between calls and no
		// caller can alter the lists used here.
		ArrayList<String> sigleAnkList = getSingleAnkList();
		ArrayList<String> dpPanaList = getDPPanaList();
		ArrayList<String> spPanaList = getSPPanaList();
		ArrayList<String> tpPanaList = getTPPanaList();
		ArrayList<String> jodiAnkList = getJodiAnkList();
		
		// Single holds one-digit strings and jodi two-digit strings, so they do not overlap and "5"
		// resolves to SINGLE. The three-digit lists cannot overlap, so their order here does not
		// change the result.
		if(sigleAnkList.contains(betDigit)) {
			GameOptionType = "SINGLE";
		} else if(jodiAnkList.contains(betDigit)) {
			GameOptionType = "JODI";
		} else if(dpPanaList.contains(betDigit)) {
			// A three-digit string with exactly two equal digits in the expected order, such as
			// "122", is found here.
			GameOptionType = "DP";
		} else if(spPanaList.contains(betDigit)) {
			// Three different digits in the expected order, such as "123", land here; the same
			// digits as "321" match nothing and fall through to the empty result.
			GameOptionType = "SP";
		} else if(tpPanaList.contains(betDigit)) {
			// Only a digit repeated three times, such as "777", reaches this branch.
			GameOptionType = "TP";
		}
		
		return GameOptionType;
	}
	
	/**
	 * Returns a new list of the ten one-digit strings "0" to "9"; a padded form such as "05" is
	 * not here and is matched by the jodi list instead.
	 */
	public static ArrayList<String> getSingleAnkList() {
		
		ArrayList<String> singleAnkList = new ArrayList<String>();
		singleAnkList.add("0");
		singleAnkList.add("1");
		singleAnkList.add("2");
		singleAnkList.add("3");
		singleAnkList.add("4");
		singleAnkList.add("5");
		singleAnkList.add("6");
		singleAnkList.add("7");
		singleAnkList.add("8");
		singleAnkList.add("9");
		
		return singleAnkList;
	}
	
	/**
	 * 100 entries: "00" to "99", always two digits, so values below ten have a leading zero.
	 */
	public static ArrayList<String> getJodiAnkList() {
		
		ArrayList<String> JodiAnkListString = new ArrayList<String>();
		// Zero is added before the loop because the loop starts at 1.
		JodiAnkListString.add("00");
		// Values below ten are padded, so 7 gives "07".
		for(int i=1;i<=99;i++) {
			JodiAnkListString.add((i < 10 ? "0" : "") + i);
		}
		
		return JodiAnkListString;
	}
	
	/**
	 * Returns a new list of three-digit strings whose digits are all different, each written with
	 * its digits in ascending order except that a 0 goes last, as in "120" rather than "012"; a
	 * lookup string must use that same order to match.
	 */
	public static ArrayList<String> getSPPanaList() {
		ArrayList<String> SPPanaListString = new ArrayList<String>();
		SPPanaListString.add("128");SPPanaListString.add("129");SPPanaListString.add("120");SPPanaListString.add("130");SPPanaListString.add("140");SPPanaListString.add("123");SPPanaListString.add("124");SPPanaListString.add("125");SPPanaListString.add("126");SPPanaListString.add("127");SPPanaListString.add("137");SPPanaListString.add("138");SPPanaListString.add("139");SPPanaListString.add("149");SPPanaListString.add("159");SPPanaListString.add("150");SPPanaListString.add("160");SPPanaListString.add("134");SPPanaListString.add("135");SPPanaListString.add("136");SPPanaListString.add("146");SPPanaListString.add("147");SPPanaListString.add("148");SPPanaListString.add("158");SPPanaListString.add("168");SPPanaListString.add("169");SPPanaListString.add("179");SPPanaListString.add("170");SPPanaListString.add("180");SPPanaListString.add("145");SPPanaListString.add("236");SPPanaListString.add("156");SPPanaListString.add("157");SPPanaListString.add("167");SPPanaListString.add("230");SPPanaListString.add("178");SPPanaListString.add("250");SPPanaListString.add("189");SPPanaListString.add("234");SPPanaListString.add("190");SPPanaListString.add("245");SPPanaListString.add("237");SPPanaListString.add("238");SPPanaListString.add("239");SPPanaListString.add("249");SPPanaListString.add("240");SPPanaListString.add("269");SPPanaListString.add("260");SPPanaListString.add("270");SPPanaListString.add("235");SPPanaListString.add("290");SPPanaListString.add("246");SPPanaListString.add("247");SPPanaListString.add("248");SPPanaListString.add("258");SPPanaListString.add("259");SPPanaListString.add("278");SPPanaListString.add("279");SPPanaListString.add("289");SPPanaListString.add("280");SPPanaListString.add("380");SPPanaListString.add("345");SPPanaListString.add("256");SPPanaListString.add("257");SPPanaListString.add("267");SPPanaListString.add("268");SPPanaListString.add("340");SPPanaListString.add("350");SPPanaListString.add("360");SPPanaListString.add("370");SPPanaListString.add("470");SPPanaListString.add("390");SPPanaListString.add("346");SPPanaListString.add("347");SPPanaListString.add("348");SPPanaListString.add("349");SPPanaListString.add("359");SPPanaListString.add("369");SPPanaListString.add("379");SPPanaListString.add("389");SPPanaListString.add("489");SPPanaListString.add("480");SPPanaListString.add("490");SPPanaListString.add("356");SPPanaListString.add("357");SPPanaListString.add("358");SPPanaListString.add("368");SPPanaListString.add("378");SPPanaListString.add("450");SPPanaListString.add("460");SPPanaListString.add("560");SPPanaListString.add("570");SPPanaListString.add("580");SPPanaListString.add("590");SPPanaListString.add("456");SPPanaListString.add("367");SPPanaListString.add("458");SPPanaListString.add("459");SPPanaListString.add("469");SPPanaListString.add("479");SPPanaListString.add("579");SPPanaListString.add("589");SPPanaListString.add("670");SPPanaListString.add("680");SPPanaListString.add("690");SPPanaListString.add("457");SPPanaListString.add("467");SPPanaListString.add("468");SPPanaListString.add("478");SPPanaListString.add("569");SPPanaListString.add("678");SPPanaListString.add("679");SPPanaListString.add("689");SPPanaListString.add("789");SPPanaListString.add("780");SPPanaListString.add("790");SPPanaListString.add("890");SPPanaListString.add("567");SPPanaListString.add("568");SPPanaListString.add("578");
		
		return SPPanaListString;
	}
	
	/**
	 * Returns a new list of three-digit strings with exactly two equal digits, written in the same
	 * digit order as the SP list, for example "100", "223" and "990".
	 */
	public static ArrayList<String> getDPPanaList() {
		ArrayList<String> DPPanaListString = new ArrayList<String>();
		DPPanaListString.add("100");DPPanaListString.add("110");DPPanaListString.add("166");DPPanaListString.add("112");DPPanaListString.add("113");DPPanaListString.add("114");DPPanaListString.add("115");DPPanaListString.add("116");DPPanaListString.add("117");DPPanaListString.add("118");DPPanaListString.add("119");DPPanaListString.add("200");DPPanaListString.add("229");DPPanaListString.add("220");DPPanaListString.add("122");DPPanaListString.add("277");DPPanaListString.add("133");DPPanaListString.add("224");DPPanaListString.add("144");DPPanaListString.add("226");DPPanaListString.add("155");DPPanaListString.add("228");DPPanaListString.add("300");DPPanaListString.add("266");DPPanaListString.add("177");DPPanaListString.add("330");DPPanaListString.add("188");DPPanaListString.add("233");DPPanaListString.add("199");DPPanaListString.add("244");DPPanaListString.add("227");DPPanaListString.add("255");DPPanaListString.add("337");DPPanaListString.add("338");DPPanaListString.add("339");DPPanaListString.add("448");DPPanaListString.add("223");DPPanaListString.add("288");DPPanaListString.add("225");DPPanaListString.add("299");DPPanaListString.add("335");DPPanaListString.add("336");DPPanaListString.add("355");DPPanaListString.add("400");DPPanaListString.add("366");DPPanaListString.add("466");DPPanaListString.add("377");DPPanaListString.add("440");DPPanaListString.add("388");DPPanaListString.add("334");DPPanaListString.add("344");DPPanaListString.add("499");DPPanaListString.add("445");DPPanaListString.add("446");DPPanaListString.add("447");DPPanaListString.add("556");DPPanaListString.add("449");DPPanaListString.add("477");DPPanaListString.add("559");DPPanaListString.add("488");DPPanaListString.add("399");DPPanaListString.add("660");DPPanaListString.add("599");DPPanaListString.add("455");DPPanaListString.add("500");DPPanaListString.add("600");DPPanaListString.add("557");DPPanaListString.add("558");DPPanaListString.add("577");DPPanaListString.add("550");DPPanaListString.add("588");DPPanaListString.add("688");DPPanaListString.add("779");DPPanaListString.add("699");DPPanaListString.add("799");DPPanaListString.add("880");DPPanaListString.add("566");DPPanaListString.add("800");DPPanaListString.add("667");DPPanaListString.add("668");DPPanaListString.add("669");DPPanaListString.add("778");DPPanaListString.add("788");DPPanaListString.add("770");DPPanaListString.add("889");DPPanaListString.add("899");DPPanaListString.add("700");DPPanaListString.add("990");DPPanaListString.add("900");DPPanaListString.add("677");
		
		return DPPanaListString;
	}
	
	/**
	 * Returns a new list of the ten strings made of one digit repeated three times, "000" to
	 * "999".
	 */
	public static ArrayList<String> getTPPanaList() {
		ArrayList<String> TPPanaListString = new ArrayList<String>();
		TPPanaListString.add("000");TPPanaListString.add("111");TPPanaListString.add("222");TPPanaListString.add("333");TPPanaListString.add("444");TPPanaListString.add("555");TPPanaListString.add("666");TPPanaListString.add("777");TPPanaListString.add("888");TPPanaListString.add("999");
		
		return TPPanaListString;
		
	}
}
