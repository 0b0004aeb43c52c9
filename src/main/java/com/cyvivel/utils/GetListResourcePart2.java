/*
 * Static lookup tables of two- and three-digit number strings; each method rebuilds its lists from
 * literals on every call and returns one of them, so nothing is shared or cached between calls.
 * Label methods (getFarak10Number, getGame10Number, getSP10Number, getDP10Number,
 * getCPNumberList() and getREDFamilyList) return a bare header followed by the exact strings that
 * the matching lookup method tests for, so a label taken from one can be passed straight to the
 * other. The header itself matches nothing and yields an empty list. Lookups take strings with
 * leading zeros such as "05" or "000", never integers, and a list lookup that finds no match
 * returns an empty list rather than null. getPattiFamilyList is the only lookup that does
 * arithmetic on its input, through getSum, to narrow its search.
 */
package com.cyvivel.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no fields and only static methods. Every returned list is a new ArrayList built during that
 * call, so a caller may sort, filter or clear it without affecting any later lookup.
 */
public class GetListResourcePart2 {

    /**
     * Maps a one-character digit to the triple ddd whose digit sum 3×d ends in that digit. For
     * example, "1" gives "777" because 7+7+7 = 21 ends in 1, "2" gives "444" because 12 ends in 2,
     * "5" gives "555" because 15 ends in 5, and "0" gives "000". Matching is exact, so "01", " 1"
     * or "10" match no case, and a null digit throws NullPointerException from the string switch.
     */
    public static String getTPNumber(String digit) {
        // Holds the result for inputs that match no case, since the switch has no default branch.
        String tpNumber = "";
        switch (digit) {
            case "0":
                tpNumber = "000";
                break;
            case "1":
                tpNumber = "777";
                break;
            case "2":
                tpNumber = "444";
                break;
            case "3":
                tpNumber = "111";
                break;
            case "4":
                tpNumber = "888";
                break;
            case "5":
                tpNumber = "555";
                break;
            case "6":
                tpNumber = "222";
                break;
            case "7":
                tpNumber = "999";
                break;
            case "8":
                tpNumber = "666";
                break;
            case "9":
                tpNumber = "333";
                break;
        }
        return tpNumber;
    }

    /**
     * Returns 11 entries: the header "FARAK" at index 0, then "N-FARAK" at index N+1, so "3-FARAK"
     * is at index 4. These N-FARAK strings are exactly the case labels in getFarakNumberList.
     * Passing the header there gives an empty list.
     */
    public static ArrayList<String> getFarak10Number() {
        ArrayList<String> farak10List = new ArrayList<>();
        // The header comes first so that index 0 is the entry with no digit. Code that reads the
        // labels by position has to skip it.
        farak10List.add("FARAK");
        farak10List.add("0-FARAK");
        farak10List.add("1-FARAK");
        farak10List.add("2-FARAK");
        farak10List.add("3-FARAK");
        farak10List.add("4-FARAK");
        farak10List.add("5-FARAK");
        farak10List.add("6-FARAK");
        farak10List.add("7-FARAK");
        farak10List.add("8-FARAK");
        farak10List.add("9-FARAK");
        return farak10List;
    }

    /**
     * Returns 11 entries: the header "GAME" at index 0, then "N-GAME" at index N+1, so "7-GAME" is
     * at index 8. Each N-GAME string is a case label in getGameGameNumberList, while the header
     * matches none there and yields an empty list.
     */
    public static ArrayList<String> getGame10Number() {
        ArrayList<String> gameGame10List = new ArrayList<>();
        gameGame10List.add("GAME");
        gameGame10List.add("0-GAME");
        gameGame10List.add("1-GAME");
        gameGame10List.add("2-GAME");
        gameGame10List.add("3-GAME");
        gameGame10List.add("4-GAME");
        gameGame10List.add("5-GAME");
        gameGame10List.add("6-GAME");
        gameGame10List.add("7-GAME");
        gameGame10List.add("8-GAME");
        gameGame10List.add("9-GAME");
        return gameGame10List;
    }

    /**
     * Three labels in a fixed order. Only "FULL RED" and "HALF RED" pass the equals tests in
     * getRedNumberList(String). "RED" fails both and gets an empty list from that method. The
     * no-argument getRedNumberList returns the two sets joined together.
     */
    public static ArrayList<String> getREDFamilyList() {
        ArrayList<String> redFamily = new ArrayList<>();
        redFamily.add("RED");
        redFamily.add("FULL RED");
        redFamily.add("HALF RED");
        return redFamily;
    }

    /**
     * Returns the four-member group that contains a two-digit string. Each group comes from a base
     * pair ab as {ab, (a+5)b, a(b+5), (a+5)(b+5)}, digits taken mod 10, so base "12" gives 12, 62,
     * 17, 67. Two strings share a group exactly when their digits agree mod 5, and the 20 groups
     * cover all 20 ordered pairs of unequal residues. So each of the 80 strings whose digits
     * differ mod 5 is in exactly one group. The other 20, such as "00", "16" or "49", are in none
     * and get the empty list, as does a one-digit input like "7".
     */
    public static ArrayList<String> getHalfFamilyNumberList(String digit) {
        // Returned unchanged when no group contains digit, so the caller gets an empty list and
        // not null.
        ArrayList<String> halfFamilyNumberList = new ArrayList<>();

        // The twenty groups are locals filled with literals below. They are rebuilt on every call,
        // so the returned group can be modified safely.
        ArrayList<String> halfFamilyGroup1 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup2 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup3 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup4 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup5 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup6 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup7 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup8 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup9 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup10 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup11 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup12 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup13 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup14 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup15 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup16 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup17 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup18 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup19 = new ArrayList<>();
        ArrayList<String> halfFamilyGroup20 = new ArrayList<>();

        // Every group lists its members in the same pattern: base, first digit plus 5, second
        // digit plus 5, then both plus 5. For group 1, base 01 gives 51, 06 and 56.
        halfFamilyGroup1.add("01");
        halfFamilyGroup1.add("51");
        halfFamilyGroup1.add("06");
        halfFamilyGroup1.add("56");

        halfFamilyGroup2.add("10");
        halfFamilyGroup2.add("60");
        halfFamilyGroup2.add("15");
        halfFamilyGroup2.add("65");

        halfFamilyGroup3.add("20");
        halfFamilyGroup3.add("70");
        halfFamilyGroup3.add("25");
        halfFamilyGroup3.add("75");

        halfFamilyGroup4.add("30");
        halfFamilyGroup4.add("80");
        halfFamilyGroup4.add("35");
        halfFamilyGroup4.add("85");

        halfFamilyGroup5.add("40");
        halfFamilyGroup5.add("90");
        halfFamilyGroup5.add("45");
        halfFamilyGroup5.add("95");

        // Groups 6 to 10 have bases whose residues mod 5 are (0,2), (1,2), (2,1), (3,1) and (4,1).
        // Groups 11 to 15 and 16 to 20 continue with second residues 3 and 4, which completes the
        // twenty ordered residue pairs.
        halfFamilyGroup6.add("02");
        halfFamilyGroup6.add("52");
        halfFamilyGroup6.add("07");
        halfFamilyGroup6.add("57");

        halfFamilyGroup7.add("12");
        halfFamilyGroup7.add("62");
        halfFamilyGroup7.add("17");
        halfFamilyGroup7.add("67");

        halfFamilyGroup8.add("21");
        halfFamilyGroup8.add("71");
        halfFamilyGroup8.add("26");
        halfFamilyGroup8.add("76");

        halfFamilyGroup9.add("31");
        halfFamilyGroup9.add("81");
        halfFamilyGroup9.add("36");
        halfFamilyGroup9.add("86");

        halfFamilyGroup10.add("41");
        halfFamilyGroup10.add("91");
        halfFamilyGroup10.add("46");
        halfFamilyGroup10.add("96");

        halfFamilyGroup11.add("03");
        halfFamilyGroup11.add("53");
        halfFamilyGroup11.add("08");
        halfFamilyGroup11.add("58");

        halfFamilyGroup12.add("13");
        halfFamilyGroup12.add("63");
        halfFamilyGroup12.add("18");
        halfFamilyGroup12.add("68");

        halfFamilyGroup13.add("23");
        halfFamilyGroup13.add("73");
        halfFamilyGroup13.add("28");
        halfFamilyGroup13.add("78");

        halfFamilyGroup14.add("32");
        halfFamilyGroup14.add("82");
        halfFamilyGroup14.add("37");
        halfFamilyGroup14.add("87");

        halfFamilyGroup15.add("42");
        halfFamilyGroup15.add("92");
        halfFamilyGroup15.add("47");
        halfFamilyGroup15.add("97");

        halfFamilyGroup16.add("04");
        halfFamilyGroup16.add("54");
        halfFamilyGroup16.add("09");
        halfFamilyGroup16.add("59");

        halfFamilyGroup17.add("14");
        halfFamilyGroup17.add("64");
        halfFamilyGroup17.add("19");
        halfFamilyGroup17.add("69");

        halfFamilyGroup18.add("24");
        halfFamilyGroup18.add("74");
        halfFamilyGroup18.add("29");
        halfFamilyGroup18.add("79");

        halfFamilyGroup19.add("34");
        halfFamilyGroup19.add("84");
        halfFamilyGroup19.add("39");
        halfFamilyGroup19.add("89");

        halfFamilyGroup20.add("43");
        halfFamilyGroup20.add("93");
        halfFamilyGroup20.add("48");
        halfFamilyGroup20.add("98");

        // The order of this list decides which group wins only when two groups hold the same
        // string. Because the groups are disjoint, that never happens.
        ArrayList<ArrayList<String>> ListOfArrays = new ArrayList<ArrayList<String>>();
        ListOfArrays.add(halfFamilyGroup1);
        ListOfArrays.add(halfFamilyGroup2);
        ListOfArrays.add(halfFamilyGroup3);
        ListOfArrays.add(halfFamilyGroup4);
        ListOfArrays.add(halfFamilyGroup5);
        ListOfArrays.add(halfFamilyGroup6);
        ListOfArrays.add(halfFamilyGroup7);
        ListOfArrays.add(halfFamilyGroup8);
        ListOfArrays.add(halfFamilyGroup9);
        ListOfArrays.add(halfFamilyGroup10);
        ListOfArrays.add(halfFamilyGroup11);
        ListOfArrays.add(halfFamilyGroup12);
        ListOfArrays.add(halfFamilyGroup13);
        ListOfArrays.add(halfFamilyGroup14);
        ListOfArrays.add(halfFamilyGroup15);
        ListOfArrays.add(halfFamilyGroup16);
        ListOfArrays.add(halfFamilyGroup17);
        ListOfArrays.add(halfFamilyGroup18);
        ListOfArrays.add(halfFamilyGroup19);
        ListOfArrays.add(halfFamilyGroup20);

        // Checks every group and keeps the last one that contains digit. Because no string is in
        // two groups, at most one assignment happens. A null digit matches nothing, because
        // ArrayList.contains(null) looks for a null element and none is stored, so the method
        // returns the empty default.
        for (ArrayList<String> list : ListOfArrays) {
            if (list.contains(digit)) {
                halfFamilyNumberList = list;
            }
        }

        return halfFamilyNumberList;
    }

    /**
     * Returns the group that contains a two-digit string, where a group is every string whose two
     * digits fall in one unordered pair of residues mod 5. Groups 1 to 5 cover digits equal mod 5
     * and have four members each (for example 00, 50, 05, 55). Groups 6 to 15 cover the ten pairs
     * of unequal residues and have eight members each. Since 5×4 + 10×8 = 100 and the groups do
     * not overlap, every string from "00" to "99" returns exactly one group.
     */
    public static ArrayList<String> getFullFamilyNumberList(String digit) {
        // Survives only for inputs that are not a two-character digit string, such as "5", "105"
        // or null, because every such string is in some group.
        ArrayList<String> fullFamilyNumberList = new ArrayList<>();

        ArrayList<String> fullFamilyGroup1 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup2 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup3 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup4 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup5 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup6 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup7 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup8 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup9 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup10 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup11 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup12 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup13 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup14 = new ArrayList<>();
        ArrayList<String> fullFamilyGroup15 = new ArrayList<>();


        // In groups 1 to 5 both digits share one residue, so reversing a member keeps it in the
        // group and only four strings result, for example 33, 83, 38, 88.
        fullFamilyGroup1.add("00");
        fullFamilyGroup1.add("50");
        fullFamilyGroup1.add("05");
        fullFamilyGroup1.add("55");

        fullFamilyGroup2.add("11");
        fullFamilyGroup2.add("61");
        fullFamilyGroup2.add("16");
        fullFamilyGroup2.add("66");

        fullFamilyGroup3.add("22");
        fullFamilyGroup3.add("72");
        fullFamilyGroup3.add("27");
        fullFamilyGroup3.add("77");

        fullFamilyGroup4.add("33");
        fullFamilyGroup4.add("83");
        fullFamilyGroup4.add("38");
        fullFamilyGroup4.add("88");

        fullFamilyGroup5.add("44");
        fullFamilyGroup5.add("94");
        fullFamilyGroup5.add("49");
        fullFamilyGroup5.add("99");

        // Groups 6 to 15 each join getHalfFamilyNumberList's group for a base ab with its group
        // for the reversed base ba, in the same member order. So "21" returns 12, 62, 17, 67, 21,
        // 71, 26, 76, a superset of its half family 21, 71, 26, 76.
        fullFamilyGroup6.add("01");
        fullFamilyGroup6.add("51");
        fullFamilyGroup6.add("10");
        fullFamilyGroup6.add("60");
        fullFamilyGroup6.add("06");
        fullFamilyGroup6.add("56");
        fullFamilyGroup6.add("15");
        fullFamilyGroup6.add("65");

        fullFamilyGroup7.add("12");
        fullFamilyGroup7.add("62");
        fullFamilyGroup7.add("17");
        fullFamilyGroup7.add("67");
        fullFamilyGroup7.add("21");
        fullFamilyGroup7.add("71");
        fullFamilyGroup7.add("26");
        fullFamilyGroup7.add("76");

        fullFamilyGroup8.add("23");
        fullFamilyGroup8.add("73");
        fullFamilyGroup8.add("32");
        fullFamilyGroup8.add("82");
        fullFamilyGroup8.add("28");
        fullFamilyGroup8.add("78");
        fullFamilyGroup8.add("37");
        fullFamilyGroup8.add("87");

        fullFamilyGroup9.add("34");
        fullFamilyGroup9.add("84");
        fullFamilyGroup9.add("43");
        fullFamilyGroup9.add("93");
        fullFamilyGroup9.add("39");
        fullFamilyGroup9.add("89");
        fullFamilyGroup9.add("48");
        fullFamilyGroup9.add("98");

        fullFamilyGroup10.add("02");
        fullFamilyGroup10.add("52");
        fullFamilyGroup10.add("20");
        fullFamilyGroup10.add("70");
        fullFamilyGroup10.add("07");
        fullFamilyGroup10.add("57");
        fullFamilyGroup10.add("25");
        fullFamilyGroup10.add("75");

        fullFamilyGroup11.add("13");
        fullFamilyGroup11.add("63");
        fullFamilyGroup11.add("31");
        fullFamilyGroup11.add("81");
        fullFamilyGroup11.add("18");
        fullFamilyGroup11.add("68");
        fullFamilyGroup11.add("36");
        fullFamilyGroup11.add("86");

        fullFamilyGroup12.add("24");
        fullFamilyGroup12.add("74");
        fullFamilyGroup12.add("42");
        fullFamilyGroup12.add("92");
        fullFamilyGroup12.add("29");
        fullFamilyGroup12.add("79");
        fullFamilyGroup12.add("47");
        fullFamilyGroup12.add("97");

        fullFamilyGroup13.add("03");
        fullFamilyGroup13.add("53");
        fullFamilyGroup13.add("30");
        fullFamilyGroup13.add("80");
        fullFamilyGroup13.add("08");
        fullFamilyGroup13.add("58");
        fullFamilyGroup13.add("35");
        fullFamilyGroup13.add("85");

        fullFamilyGroup14.add("14");
        fullFamilyGroup14.add("64");
        fullFamilyGroup14.add("41");
        fullFamilyGroup14.add("91");
        fullFamilyGroup14.add("19");
        fullFamilyGroup14.add("69");
        fullFamilyGroup14.add("46");
        fullFamilyGroup14.add("96");

        fullFamilyGroup15.add("04");
        fullFamilyGroup15.add("54");
        fullFamilyGroup15.add("40");
        fullFamilyGroup15.add("90");
        fullFamilyGroup15.add("09");
        fullFamilyGroup15.add("59");
        fullFamilyGroup15.add("45");
        fullFamilyGroup15.add("95");


        ArrayList<ArrayList<String>> ListOfArrays = new ArrayList<ArrayList<String>>();
        ListOfArrays.add(fullFamilyGroup1);
        ListOfArrays.add(fullFamilyGroup2);
        ListOfArrays.add(fullFamilyGroup3);
        ListOfArrays.add(fullFamilyGroup4);
        ListOfArrays.add(fullFamilyGroup5);
        ListOfArrays.add(fullFamilyGroup6);
        ListOfArrays.add(fullFamilyGroup7);
        ListOfArrays.add(fullFamilyGroup8);
        ListOfArrays.add(fullFamilyGroup9);
        ListOfArrays.add(fullFamilyGroup10);
        ListOfArrays.add(fullFamilyGroup11);
        ListOfArrays.add(fullFamilyGroup12);
        ListOfArrays.add(fullFamilyGroup13);
        ListOfArrays.add(fullFamilyGroup14);
        ListOfArrays.add(fullFamilyGroup15);

        // Uses the same last-match scan as the half-family search. Membership is unique, so at
        // most one group is assigned.
        for (ArrayList<String> list : ListOfArrays) {
            if (list.contains(digit)) {
                fullFamilyNumberList = list;
            }
        }

        return fullFamilyNumberList;
    }

    /**
     * Chooses between two ten-entry sets by exact, case-sensitive comparison. The full set is the
     * ten doubles 00 to 99, the same strings that getFarakNumberList("0-FARAK") returns in another
     * order. The half set pairs each first digit d with (d+5) mod 10, the same strings as
     * "5-FARAK". Any other label, including "RED" or "full red", returns the empty list, and a
     * null label throws NullPointerException from equals.
     */
    public static ArrayList<String> getRedNumberList(String typeOfRedFamily) {
        // Stays empty when the label passes neither test below.
        ArrayList<String> redNumberList = new ArrayList<>();
        ArrayList<String> halfRedNumberList = new ArrayList<>();
        ArrayList<String> fullRedNumberList = new ArrayList<>();

        // Listed as the even doubles first, then the odd ones. The no-argument getRedNumberList
        // repeats this sequence exactly.
        fullRedNumberList.add("00");
        fullRedNumberList.add("22");
        fullRedNumberList.add("44");
        fullRedNumberList.add("66");
        fullRedNumberList.add("88");
        fullRedNumberList.add("11");
        fullRedNumberList.add("33");
        fullRedNumberList.add("55");
        fullRedNumberList.add("77");
        fullRedNumberList.add("99");

        // Each second digit is the first digit plus 5, mod 10: 0→5, 2→7, 4→9, 6→1 (from 11), 8→3
        // (from 13), then 1→6, 3→8, 5→0, 7→2, 9→4.
        halfRedNumberList.add("05");
        halfRedNumberList.add("27");
        halfRedNumberList.add("49");
        halfRedNumberList.add("61");
        halfRedNumberList.add("83");
        halfRedNumberList.add("16");
        halfRedNumberList.add("38");
        halfRedNumberList.add("50");
        halfRedNumberList.add("72");
        halfRedNumberList.add("94");

        // These are two separate ifs rather than an else-if. The two labels can never both equal
        // the input, so at most one assignment happens, and the list returned is one of the locals
        // just built.
        if (typeOfRedFamily.equals("FULL RED")) {
            redNumberList = fullRedNumberList;
        }
        if (typeOfRedFamily.equals("HALF RED")) {
            redNumberList = halfRedNumberList;
        }

        return redNumberList;
    }

    /**
     * Returns all 20 strings from both sets in one list: the doubles at indices 0 to 9 and the
     * five-apart pairs at indices 10 to 19, in the same order as the one-argument version. No
     * string appears twice, because a double never has digits five apart.
     */
    public static ArrayList<String> getRedNumberList() {
        ArrayList<String> redNumberList = new ArrayList<>();

        redNumberList.add("00");
        redNumberList.add("22");
        redNumberList.add("44");
        redNumberList.add("66");
        redNumberList.add("88");
        redNumberList.add("11");
        redNumberList.add("33");
        redNumberList.add("55");
        redNumberList.add("77");
        redNumberList.add("99");

        redNumberList.add("05");
        redNumberList.add("27");
        redNumberList.add("49");
        redNumberList.add("61");
        redNumberList.add("83");
        redNumberList.add("16");
        redNumberList.add("38");
        redNumberList.add("50");
        redNumberList.add("72");
        redNumberList.add("94");

        return redNumberList;
    }

    /**
     * Returns 11 entries: the header "SP" at index 0, then "N-SP" at index N+1. Each N-SP string
     * is a case in getSPNumberList, and the header matches none there.
     */
    public static ArrayList<String> getSP10Number() {
        ArrayList<String> sp10List = new ArrayList<>();
        sp10List.add("SP");
        sp10List.add("0-SP");
        sp10List.add("1-SP");
        sp10List.add("2-SP");
        sp10List.add("3-SP");
        sp10List.add("4-SP");
        sp10List.add("5-SP");
        sp10List.add("6-SP");
        sp10List.add("7-SP");
        sp10List.add("8-SP");
        sp10List.add("9-SP");
        return sp10List;
    }

    /**
     * Returns 11 entries: the header "DP" at index 0, then "N-DP" at index N+1. Each N-DP string
     * is a case in getDPNumberList, and the header matches none there.
     */
    public static ArrayList<String> getDP10Number() {
        ArrayList<String> dp10List = new ArrayList<>();
        dp10List.add("DP");
        dp10List.add("0-DP");
        dp10List.add("1-DP");
        dp10List.add("2-DP");
        dp10List.add("3-DP");
        dp10List.add("4-DP");
        dp10List.add("5-DP");
        dp10List.add("6-DP");
        dp10List.add("7-DP");
        dp10List.add("8-DP");
        dp10List.add("9-DP");
        return dp10List;
    }


    /**
     * Returns the header "CP" followed by 55 labels, one for each unordered pair of digits,
     * doubles included. The smaller digit is written first and 0 counts as the highest, so {1,0}
     * is "10-CP" and {0,0} is "00-CP". In order: 10 to 19, then 20 and 22 to 29, then 30 and 33 to
     * 39, and so on down to 90, 99 and finally 00, which gives 10+9+…+1 = 55. Each label has a
     * case in getCPNumberList(String), and the header does not.
     */
    public static ArrayList<String> getCPNumberList() {
        ArrayList<String> cpNumberList = new ArrayList<>();

        // The header at index 0 shifts every label by one position. The labels are not in numeric
        // order, because "00-CP" comes last.
        cpNumberList.add("CP");
        cpNumberList.add("10-CP");
        cpNumberList.add("11-CP");
        cpNumberList.add("12-CP");
        cpNumberList.add("13-CP");
        cpNumberList.add("14-CP");
        cpNumberList.add("15-CP");
        cpNumberList.add("16-CP");
        cpNumberList.add("17-CP");
        cpNumberList.add("18-CP");
        cpNumberList.add("19-CP");
        cpNumberList.add("20-CP");
        cpNumberList.add("22-CP");
        cpNumberList.add("23-CP");
        cpNumberList.add("24-CP");
        cpNumberList.add("25-CP");
        cpNumberList.add("26-CP");
        cpNumberList.add("27-CP");
        cpNumberList.add("28-CP");
        cpNumberList.add("29-CP");
        cpNumberList.add("30-CP");
        cpNumberList.add("33-CP");
        cpNumberList.add("34-CP");
        cpNumberList.add("35-CP");
        cpNumberList.add("36-CP");
        cpNumberList.add("37-CP");
        cpNumberList.add("38-CP");
        cpNumberList.add("39-CP");
        cpNumberList.add("40-CP");
        cpNumberList.add("44-CP");
        cpNumberList.add("45-CP");
        cpNumberList.add("46-CP");
        cpNumberList.add("47-CP");
        cpNumberList.add("48-CP");
        cpNumberList.add("49-CP");
        cpNumberList.add("50-CP");
        cpNumberList.add("55-CP");
        cpNumberList.add("56-CP");
        cpNumberList.add("57-CP");
        cpNumberList.add("58-CP");
        cpNumberList.add("59-CP");
        cpNumberList.add("60-CP");
        cpNumberList.add("66-CP");
        cpNumberList.add("67-CP");
        cpNumberList.add("68-CP");
        cpNumberList.add("69-CP");
        cpNumberList.add("70-CP");
        cpNumberList.add("77-CP");
        cpNumberList.add("78-CP");
        cpNumberList.add("79-CP");
        cpNumberList.add("80-CP");
        cpNumberList.add("88-CP");
        cpNumberList.add("89-CP");
        cpNumberList.add("90-CP");
        cpNumberList.add("99-CP");
        // "00-CP" is placed after "99-CP" because 0 is treated as the highest digit in this
        // spelling.
        cpNumberList.add("00-CP");

        return cpNumberList;
    }


    /**
     * Builds 35 families of three-digit strings keyed "161".."167", "271".."277", "381".."387",
     * "491".."497" and "501".."507", then returns the family that holds patti, or an empty list.
     * It first computes an open digit, the last digit of patti's digit sum, and only checks
     * families whose key contains that digit. The first two digits of each key pair a digit with
     * the digit five above it (1/6, 2/7, 3/8, 4/9, 5/0), and the members have digit sums ending in
     * one of those two digits. For example, family161 holds "128" (sum 11) and "123" (sum 6).
     */
    public static ArrayList<String> getPattiFamilyList(String patti) {
        // Returned unchanged when no checked family contains patti.
        ArrayList<String> familyPattiList = new ArrayList<>();
        // Holds references to the local family lists, so the list returned is one of these
        // objects, newly created during this call.
        HashMap<String, ArrayList<String>> familyMap = new HashMap<>();

        ArrayList<String> family161 = new ArrayList<>();
        ArrayList<String> family162 = new ArrayList<>();
        ArrayList<String> family163 = new ArrayList<>();
        ArrayList<String> family164 = new ArrayList<>();
        ArrayList<String> family165 = new ArrayList<>();
        ArrayList<String> family166 = new ArrayList<>();
        ArrayList<String> family167 = new ArrayList<>();

        // Families with keys ending in 1 or 2 have eight members, those ending in 3 to 6 have six,
        // and those ending in 7 have four. This holds for all five key prefixes.
        family161.add("128");
        family161.add("137");
        family161.add("236");
        family161.add("678");
        family161.add("123");
        family161.add("268");
        family161.add("367");
        family161.add("178");

        // Sums check the key prefix: 245, 290 and 470 sum to 11, 579 to 21, 240 to 6, and 259, 457
        // and 790 to 16, so every member ends in 1 or 6.
        family162.add("245");
        family162.add("290");
        family162.add("470");
        family162.add("579");
        family162.add("240");
        family162.add("259");
        family162.add("457");
        family162.add("790");

        family163.add("380");
        family163.add("335");
        family163.add("588");
        family163.add("880");
        family163.add("330");
        family163.add("358");

        family164.add("489");
        family164.add("344");
        family164.add("399");
        family164.add("448");
        family164.add("899");
        family164.add("349");

        family165.add("100");
        family165.add("155");
        family165.add("560");
        family165.add("600");
        family165.add("556");
        family165.add("150");

        family166.add("146");
        family166.add("669");
        family166.add("119");
        family166.add("114");
        family166.add("466");
        family166.add("169");

        // Each four-member family uses only two digits that are five apart: 2 and 7 here, 4 and 9
        // under 277, 1 and 6 under 387, 3 and 8 under 497, 0 and 5 under 507.
        family167.add("227");
        family167.add("277");
        family167.add("777");
        family167.add("222");


        // The order of these put calls does not affect the search, because the loop below iterates
        // HashMap.keySet(), whose order HashMap leaves unspecified.
        familyMap.put("161", family161);
        familyMap.put("162", family162);
        familyMap.put("163", family163);
        familyMap.put("164", family164);
        familyMap.put("165", family165);
        familyMap.put("166", family166);
        familyMap.put("167", family167);

        ArrayList<String> family271 = new ArrayList<>();
        ArrayList<String> family272 = new ArrayList<>();
        ArrayList<String> family273 = new ArrayList<>();
        ArrayList<String> family274 = new ArrayList<>();
        ArrayList<String> family275 = new ArrayList<>();
        ArrayList<String> family276 = new ArrayList<>();
        ArrayList<String> family277 = new ArrayList<>();

        // The pattern moves to 2/7: 129, 147 and 246 sum to 12, 679 to 22, 124 to 7, and 179, 467
        // and 269 to 17.
        family271.add("129");
        family271.add("147");
        family271.add("246");
        family271.add("679");
        family271.add("124");
        family271.add("179");
        family271.add("467");
        family271.add("269");

        family272.add("345");
        family272.add("390");
        family272.add("480");
        family272.add("589");
        family272.add("890");
        family272.add("458");
        family272.add("340");
        family272.add("359");

        family273.add("570");
        family273.add("255");
        family273.add("200");
        family273.add("250");
        family273.add("557");
        family273.add("700");


        family274.add("138");
        family274.add("336");
        family274.add("688");
        family274.add("368");
        family274.add("133");
        family274.add("188");

        family275.add("660");
        family275.add("110");
        family275.add("156");
        family275.add("115");
        family275.add("566");
        family275.add("160");

        family276.add("778");
        family276.add("237");
        family276.add("228");
        family276.add("278");
        family276.add("223");
        family276.add("377");

        family277.add("499");
        family277.add("444");
        family277.add("449");
        family277.add("999");

        familyMap.put("271", family271);
        familyMap.put("272", family272);
        familyMap.put("273",family273);
        familyMap.put("274", family274);
        familyMap.put("275", family275);
        familyMap.put("276", family276);
        familyMap.put("277", family277);

        ArrayList<String> family381 = new ArrayList<>();
        ArrayList<String> family382 = new ArrayList<>();
        ArrayList<String> family383= new ArrayList<>();
        ArrayList<String> family384= new ArrayList<>();
        ArrayList<String> family385 = new ArrayList<>();
        ArrayList<String> family386 = new ArrayList<>();
        ArrayList<String> family387 = new ArrayList<>();

        // The pattern moves to 3/8: 120 sums to 3, 157, 256 and 670 to 13, 170, 125 and 260 to 8,
        // and 567 to 18.
        family381.add("120");
        family381.add("157");
        family381.add("256");
        family381.add("670");
        family381.add("170");
        family381.add("567");
        family381.add("125");
        family381.add("260");

        family382.add("139");
        family382.add("148");
        family382.add("346");
        family382.add("689");
        family382.add("189");
        family382.add("468");
        family382.add("369");
        family382.add("134");

        family383.add("247");
        family383.add("779");
        family383.add("229");
        family383.add("477");
        family383.add("279");
        family383.add("224");

        family384.add("445");
        family384.add("599");
        family384.add("490");
        family384.add("459");
        family384.add("990");
        family384.add("440");

        family385.add("300");
        family385.add("580");
        family385.add("355");
        family385.add("800");
        family385.add("558");
        family385.add("350");

        family386.add("337");
        family386.add("238");
        family386.add("788");
        family386.add("378");
        family386.add("288");
        family386.add("233");

        family387.add("166");
        family387.add("111");
        family387.add("116");
        family387.add("666");

        familyMap.put("381", family381);
        familyMap.put("382", family382);
        familyMap.put("383",family383);
        familyMap.put("384", family384);
        familyMap.put("385", family385);
        familyMap.put("386", family386);
        familyMap.put("387", family387);

        ArrayList<String> family491 = new ArrayList<>();
        ArrayList<String> family492 = new ArrayList<>();
        ArrayList<String> family493= new ArrayList<>();
        ArrayList<String> family494= new ArrayList<>();
        ArrayList<String> family495 = new ArrayList<>();
        ArrayList<String> family496 = new ArrayList<>();
        ArrayList<String> family497 = new ArrayList<>();

        // The pattern moves to 4/9: 130 sums to 4, 158, 680 and 356 to 14, 180, 135 and 360 to 9,
        // and 568 to 19.
        family491.add("130");
        family491.add("158");
        family491.add("680");
        family491.add("356");
        family491.add("180");
        family491.add("568");
        family491.add("135");
        family491.add("360");

        family492.add("248");
        family492.add("239");
        family492.add("347");
        family492.add("789");
        family492.add("289");
        family492.add("234");
        family492.add("379");
        family492.add("478");

        family493.add("167");
        family493.add("112");
        family493.add("266");
        family493.add("117");
        family493.add("126");
        family493.add("667");

        family494.add("149");
        family494.add("446");
        family494.add("699");
        family494.add("144");
        family494.add("199");
        family494.add("469");

        family495.add("400");
        family495.add("455");
        family495.add("590");
        family495.add("900");
        family495.add("559");
        family495.add("450");

        family496.add("220");
        family496.add("770");
        family496.add("257");
        family496.add("225");
        family496.add("577");
        family496.add("270");

        family497.add("338");
        family497.add("888");
        family497.add("388");
        family497.add("333");

        familyMap.put("491", family491);
        familyMap.put("492", family492);
        familyMap.put("493",family493);
        familyMap.put("494", family494);
        familyMap.put("495", family495);
        familyMap.put("496", family496);
        familyMap.put("497", family497);

        ArrayList<String> family501 = new ArrayList<>();
        ArrayList<String> family502 = new ArrayList<>();
        ArrayList<String> family503= new ArrayList<>();
        ArrayList<String> family504= new ArrayList<>();
        ArrayList<String> family505 = new ArrayList<>();
        ArrayList<String> family506 = new ArrayList<>();
        ArrayList<String> family507 = new ArrayList<>();

        // The pattern moves to 5/0: 140 sums to 5, 159, 456 and 690 to 15, 190 and 145 to 10, 460
        // to 10 and 569 to 20.
        family501.add("140");
        family501.add("159");
        family501.add("456");
        family501.add("690");
        family501.add("190");
        family501.add("569");
        family501.add("145");
        family501.add("460");

        family502.add("230");
        family502.add("258");
        family502.add("357");
        family502.add("780");
        family502.add("280");
        family502.add("235");
        family502.add("578");
        family502.add("370");

        family503.add("249");
        family503.add("799");
        family503.add("447");
        family503.add("244");
        family503.add("299");
        family503.add("479");

        family504.add("348");
        family504.add("339");
        family504.add("889");
        family504.add("334");
        family504.add("488");
        family504.add("389");

        family505.add("168");
        family505.add("113");
        family505.add("366");
        family505.add("136");
        family505.add("668");
        family505.add("118");

        family506.add("122");
        family506.add("177");
        family506.add("267");
        family506.add("677");
        family506.add("127");
        family506.add("226");

        // "000" parses to 0 and sums to 0, so its open digit is "0", which reaches this 50x
        // family.
        family507.add("500");
        family507.add("550");
        family507.add("555");
        family507.add("000");

        familyMap.put("501", family501);
        familyMap.put("502", family502);
        familyMap.put("503",family503);
        familyMap.put("504", family504);
        familyMap.put("505", family505);
        familyMap.put("506", family506);
        familyMap.put("507", family507);


        // open digit is the last digit of the patti's digit sum
        int sumOfResultInt = (getSum(Integer.parseInt(patti)));
        // parseInt on the line above runs outside the try block, so a null or non-numeric patti
        // throws NumberFormatException to the caller. The digit sum of three digits is 0 to 27, so
        // its text is one or two characters long.
        String sumOfResultString = sumOfResultInt +"";
        String openDigit = "";
        try {
            // A two-character sum such as "11" or "20" gives its units digit, "1" or "0", through
            // substring(1,2). A one-character sum, such as 6 for "123", is used as it stands.
            if (sumOfResultString.length() > 1){
                openDigit = sumOfResultString.substring(1,2);
            }else {
             openDigit = sumOfResultInt+"";
            }
        }catch (Exception e){
            // If extracting the digit throws, the whole sum text is used as the open digit
            // instead.
            openDigit = sumOfResultInt+"";
        }

        // Walks every key and tests it with String.contains, so the open digit may match any of
        // the key's three characters. Open digit "1" checks 161..167 plus 271, 381, 491 and 501.
        // Tracing "145": 1+4+5 = 10, the open digit is "0", only 501..507 contain a 0, and
        // family501 holds "145", so that family is returned. If several checked families held the
        // patti, the last one in HashMap iteration order would win.
        for (String key : familyMap.keySet()) {
            if (key.contains(openDigit)){
                ArrayList<String> family = familyMap.get(key);
                //check whether family contains patti or not
                for (String pt : family){
                    if (pt.equals(patti)) {
                        familyPattiList = family;
                    }
                }
            }
        }

        return familyPattiList;
    }

    /**
     * Each N-FARAK list holds the ten two-digit strings whose second digit is the first digit plus
     * N, mod 10, one for each first digit in ascending order. "3-FARAK" gives 03, 14, 25, 36, 47,
     * 58, 69, 70 (7+3=10→0), 81, 92. Together the ten lists cover all 100 strings once. Matching
     * is exact, so "FARAK", "3-farak" or "3" give the empty list, and null throws
     * NullPointerException in the string switch.
     */
    public static ArrayList<String> getFarakNumberList(String farakNumber) {
        ArrayList<String> farakNumberList = new ArrayList<>();

        ArrayList<String> farak0List = new ArrayList<>();
        ArrayList<String> farak1List = new ArrayList<>();
        ArrayList<String> farak2List = new ArrayList<>();
        ArrayList<String> farak3List = new ArrayList<>();
        ArrayList<String> farak4List = new ArrayList<>();
        ArrayList<String> farak5List = new ArrayList<>();
        ArrayList<String> farak6List = new ArrayList<>();
        ArrayList<String> farak7List = new ArrayList<>();
        ArrayList<String> farak8List = new ArrayList<>();
        ArrayList<String> farak9List = new ArrayList<>();

        // farak0List holds the ten doubles, the same strings as getRedNumberList("FULL RED").
        // farak5List holds the same strings as the "HALF RED" set.
        farak0List.add("00");
        farak0List.add("11");
        farak0List.add("22");
        farak0List.add("33");
        farak0List.add("44");
        farak0List.add("55");
        farak0List.add("66");
        farak0List.add("77");
        farak0List.add("88");
        farak0List.add("99");

        farak1List.add("01");
        farak1List.add("12");
        farak1List.add("23");
        farak1List.add("34");
        farak1List.add("45");
        farak1List.add("56");
        farak1List.add("67");
        farak1List.add("78");
        farak1List.add("89");
        farak1List.add("90");

        farak2List.add("02");
        farak2List.add("13");
        farak2List.add("24");
        farak2List.add("35");
        farak2List.add("46");
        farak2List.add("57");
        farak2List.add("68");
        farak2List.add("79");
        farak2List.add("80");
        farak2List.add("91");

        farak3List.add("03");
        farak3List.add("14");
        farak3List.add("25");
        farak3List.add("36");
        farak3List.add("47");
        farak3List.add("58");
        farak3List.add("69");
        farak3List.add("70");
        farak3List.add("81");
        farak3List.add("92");

        farak4List.add("04");
        farak4List.add("15");
        farak4List.add("26");
        farak4List.add("37");
        farak4List.add("48");
        farak4List.add("59");
        farak4List.add("60");
        farak4List.add("71");
        farak4List.add("82");
        farak4List.add("93");

        farak5List.add("05");
        farak5List.add("16");
        farak5List.add("27");
        farak5List.add("38");
        farak5List.add("49");
        farak5List.add("50");
        farak5List.add("61");
        farak5List.add("72");
        farak5List.add("83");
        farak5List.add("94");

        farak6List.add("06");
        farak6List.add("17");
        farak6List.add("28");
        farak6List.add("39");
        farak6List.add("40");
        farak6List.add("51");
        farak6List.add("62");
        farak6List.add("73");
        farak6List.add("84");
        farak6List.add("95");

        farak7List.add("07");
        farak7List.add("18");
        farak7List.add("29");
        farak7List.add("30");
        farak7List.add("41");
        farak7List.add("52");
        farak7List.add("63");
        farak7List.add("74");
        farak7List.add("85");
        farak7List.add("96");

        farak8List.add("08");
        farak8List.add("19");
        farak8List.add("20");
        farak8List.add("31");
        farak8List.add("42");
        farak8List.add("53");
        farak8List.add("64");
        farak8List.add("75");
        farak8List.add("86");
        farak8List.add("97");

        // The difference wraps past 9: 1+9 = 10 gives "10", 2+9 = 11 gives "21", and so on up to
        // "98".
        farak9List.add("09");
        farak9List.add("10");
        farak9List.add("21");
        farak9List.add("32");
        farak9List.add("43");
        farak9List.add("54");
        farak9List.add("65");
        farak9List.add("76");
        farak9List.add("87");
        farak9List.add("98");

        // There is no default branch, so an unmatched label leaves the empty list created at the
        // top of the method.
        switch (farakNumber) {
            case "0-FARAK":
                farakNumberList = farak0List;
                break;
            case "1-FARAK":
                farakNumberList = farak1List;
                break;
            case "2-FARAK":
                farakNumberList = farak2List;
                break;
            case "3-FARAK":
                farakNumberList = farak3List;
                break;
            case "4-FARAK":
                farakNumberList = farak4List;
                break;
            case "5-FARAK":
                farakNumberList = farak5List;
                break;
            case "6-FARAK":
                farakNumberList = farak6List;
                break;
            case "7-FARAK":
                farakNumberList = farak7List;
                break;
            case "8-FARAK":
                farakNumberList = farak8List;
                break;
            case "9-FARAK":
                farakNumberList = farak9List;
                break;
        }

        return farakNumberList;
    }

    /**
     * Each N-GAME list holds the ten two-digit strings whose digit sum ends in N, one for each
     * first digit in ascending order. "7-GAME" gives 07, 16, 25, 34, 43, 52, 61, 70, then 89 and
     * 98, which both sum to 17. The ten lists together cover all 100 strings once. Unmatched
     * labels return the empty list, and null throws in the switch.
     */
    public static ArrayList<String> getGameGameNumberList(String gameGameNumber) {
        ArrayList<String> gameNumberList = new ArrayList<>();

        ArrayList<String> game0List = new ArrayList<>();
        ArrayList<String> game1List = new ArrayList<>();
        ArrayList<String> game2List = new ArrayList<>();
        ArrayList<String> game3List = new ArrayList<>();
        ArrayList<String> game4List = new ArrayList<>();
        ArrayList<String> game5List = new ArrayList<>();
        ArrayList<String> game6List = new ArrayList<>();
        ArrayList<String> game7List = new ArrayList<>();
        ArrayList<String> game8List = new ArrayList<>();
        ArrayList<String> game9List = new ArrayList<>();

        // The second digit is (N − first) mod 10. For N = 0 this gives 00, 19, 28, … 91, where
        // each pair sums to 0 or 10.
        game0List.add("00");
        game0List.add("19");
        game0List.add("28");
        game0List.add("37");
        game0List.add("46");
        game0List.add("55");
        game0List.add("64");
        game0List.add("73");
        game0List.add("82");
        game0List.add("91");

        game1List.add("01");
        game1List.add("10");
        game1List.add("29");
        game1List.add("38");
        game1List.add("47");
        game1List.add("56");
        game1List.add("65");
        game1List.add("74");
        game1List.add("83");
        game1List.add("92");

        game2List.add("02");
        game2List.add("11");
        game2List.add("20");
        game2List.add("39");
        game2List.add("48");
        game2List.add("57");
        game2List.add("66");
        game2List.add("75");
        game2List.add("84");
        game2List.add("93");

        game3List.add("03");
        game3List.add("12");
        game3List.add("21");
        game3List.add("30");
        game3List.add("49");
        game3List.add("58");
        game3List.add("67");
        game3List.add("76");
        game3List.add("85");
        game3List.add("94");

        game4List.add("04");
        game4List.add("13");
        game4List.add("22");
        game4List.add("31");
        game4List.add("40");
        game4List.add("59");
        game4List.add("68");
        game4List.add("77");
        game4List.add("86");
        game4List.add("95");

        game5List.add("05");
        game5List.add("14");
        game5List.add("23");
        game5List.add("32");
        game5List.add("41");
        game5List.add("50");
        game5List.add("69");
        game5List.add("78");
        game5List.add("87");
        game5List.add("96");

        game6List.add("06");
        game6List.add("15");
        game6List.add("24");
        game6List.add("33");
        game6List.add("42");
        game6List.add("51");
        game6List.add("60");
        game6List.add("79");
        game6List.add("88");
        game6List.add("97");

        game7List.add("07");
        game7List.add("16");
        game7List.add("25");
        game7List.add("34");
        game7List.add("43");
        game7List.add("52");
        game7List.add("61");
        game7List.add("70");
        game7List.add("89");
        game7List.add("98");

        game8List.add("08");
        game8List.add("17");
        game8List.add("26");
        game8List.add("35");
        game8List.add("44");
        game8List.add("53");
        game8List.add("62");
        game8List.add("71");
        game8List.add("80");
        game8List.add("99");

        game9List.add("09");
        game9List.add("18");
        game9List.add("27");
        game9List.add("36");
        game9List.add("45");
        game9List.add("54");
        game9List.add("63");
        game9List.add("72");
        game9List.add("81");
        game9List.add("90");

        // Matches exactly the labels from getGame10Number. The header "GAME" has no case and falls
        // through to the empty default.
        switch (gameGameNumber) {
            case "0-GAME":
                gameNumberList = game0List;
                break;
            case "1-GAME":
                gameNumberList = game1List;
                break;
            case "2-GAME":
                gameNumberList = game2List;
                break;
            case "3-GAME":
                gameNumberList = game3List;
                break;
            case "4-GAME":
                gameNumberList = game4List;
                break;
            case "5-GAME":
                gameNumberList = game5List;
                break;
            case "6-GAME":
                gameNumberList = game6List;
                break;
            case "7-GAME":
                gameNumberList = game7List;
                break;
            case "8-GAME":
                gameNumberList = game8List;
                break;
            case "9-GAME":
                gameNumberList = game9List;
                break;
        }

        return gameNumberList;
    }

    /**
     * Each N-SP list holds twelve three-digit strings with three different digits whose sum ends
     * in N. The digits rise left to right with 0 placed last, as in "190" and "280". Unmatched
     * labels such as "SP" return the empty list, and null throws in the switch.
     */
    public static ArrayList<String> getSPNumberList(String spNumber) {
        ArrayList<String> spNumberList = new ArrayList<>();

        ArrayList<String> sp0NumberList = new ArrayList<>();
        ArrayList<String> sp1NumberList = new ArrayList<>();
        ArrayList<String> sp2NumberList = new ArrayList<>();
        ArrayList<String> sp3NumberList = new ArrayList<>();
        ArrayList<String> sp4NumberList = new ArrayList<>();
        ArrayList<String> sp5NumberList = new ArrayList<>();
        ArrayList<String> sp6NumberList = new ArrayList<>();
        ArrayList<String> sp7NumberList = new ArrayList<>();
        ArrayList<String> sp8NumberList = new ArrayList<>();
        ArrayList<String> sp9NumberList = new ArrayList<>();

        // Traced sums for 0-SP: 127, 136, 145, 190, 235, 280, 370 and 460 sum to 10, while 389,
        // 479, 569 and 578 sum to 20.
        sp0NumberList.add("127");
        sp0NumberList.add("136");
        sp0NumberList.add("145");
        sp0NumberList.add("190");
        sp0NumberList.add("235");
        sp0NumberList.add("280");
        sp0NumberList.add("370");
        sp0NumberList.add("389");
        sp0NumberList.add("460");
        sp0NumberList.add("479");
        sp0NumberList.add("569");
        sp0NumberList.add("578");

        sp1NumberList.add("128");
        sp1NumberList.add("137");
        sp1NumberList.add("146");
        sp1NumberList.add("236");
        sp1NumberList.add("245");
        sp1NumberList.add("290");
        sp1NumberList.add("380");
        sp1NumberList.add("470");
        sp1NumberList.add("489");
        sp1NumberList.add("560");
        sp1NumberList.add("579");
        sp1NumberList.add("678");

        sp2NumberList.add("129");
        sp2NumberList.add("138");
        sp2NumberList.add("147");
        sp2NumberList.add("156");
        sp2NumberList.add("237");
        sp2NumberList.add("246");
        sp2NumberList.add("345");
        sp2NumberList.add("390");
        sp2NumberList.add("480");
        sp2NumberList.add("570");
        sp2NumberList.add("589");
        sp2NumberList.add("679");

        sp3NumberList.add("120");
        sp3NumberList.add("139");
        sp3NumberList.add("148");
        sp3NumberList.add("157");
        sp3NumberList.add("238");
        sp3NumberList.add("247");
        sp3NumberList.add("256");
        sp3NumberList.add("346");
        sp3NumberList.add("490");
        sp3NumberList.add("580");
        sp3NumberList.add("670");
        sp3NumberList.add("689");

        sp4NumberList.add("130");
        sp4NumberList.add("149");
        sp4NumberList.add("158");
        sp4NumberList.add("167");
        sp4NumberList.add("239");
        sp4NumberList.add("248");
        sp4NumberList.add("257");
        sp4NumberList.add("347");
        sp4NumberList.add("356");
        sp4NumberList.add("590");
        sp4NumberList.add("680");
        sp4NumberList.add("789");

        sp5NumberList.add("140");
        sp5NumberList.add("159");
        sp5NumberList.add("168");
        sp5NumberList.add("230");
        sp5NumberList.add("249");
        sp5NumberList.add("258");
        sp5NumberList.add("267");
        sp5NumberList.add("348");
        sp5NumberList.add("357");
        sp5NumberList.add("456");
        sp5NumberList.add("690");
        sp5NumberList.add("780");

        // 6-SP mixes sums of 6 (123, 150, 240) and 16 (169, 178, 259, 268, 349, 358, 367, 457,
        // 790). Only the last digit of the sum decides the list.
        sp6NumberList.add("123");
        sp6NumberList.add("150");
        sp6NumberList.add("169");
        sp6NumberList.add("178");
        sp6NumberList.add("240");
        sp6NumberList.add("259");
        sp6NumberList.add("268");
        sp6NumberList.add("349");
        sp6NumberList.add("358");
        sp6NumberList.add("367");
        sp6NumberList.add("457");
        sp6NumberList.add("790");

        sp7NumberList.add("124");
        sp7NumberList.add("160");
        sp7NumberList.add("179");
        sp7NumberList.add("250");
        sp7NumberList.add("269");
        sp7NumberList.add("278");
        sp7NumberList.add("340");
        sp7NumberList.add("359");
        sp7NumberList.add("368");
        sp7NumberList.add("458");
        sp7NumberList.add("467");
        sp7NumberList.add("890");


        sp8NumberList.add("125");
        sp8NumberList.add("134");
        sp8NumberList.add("170");
        sp8NumberList.add("189");
        sp8NumberList.add("260");
        sp8NumberList.add("279");
        sp8NumberList.add("350");
        sp8NumberList.add("369");
        sp8NumberList.add("378");
        sp8NumberList.add("459");
        sp8NumberList.add("468");
        sp8NumberList.add("567");

        sp9NumberList.add("126");
        sp9NumberList.add("135");
        sp9NumberList.add("180");
        sp9NumberList.add("234");
        sp9NumberList.add("270");
        sp9NumberList.add("289");
        sp9NumberList.add("360");
        sp9NumberList.add("379");
        sp9NumberList.add("450");
        sp9NumberList.add("469");
        sp9NumberList.add("478");
        sp9NumberList.add("568");

        // Matches exactly the labels from getSP10Number. There is no default branch, so anything
        // else keeps the empty list.
        switch (spNumber) {
            case "0-SP":
                spNumberList = sp0NumberList;
                break;
            case "1-SP":
                spNumberList = sp1NumberList;
                break;
            case "2-SP":
                spNumberList = sp2NumberList;
                break;
            case "3-SP":
                spNumberList = sp3NumberList;
                break;
            case "4-SP":
                spNumberList = sp4NumberList;
                break;
            case "5-SP":
                spNumberList = sp5NumberList;
                break;
            case "6-SP":
                spNumberList = sp6NumberList;
                break;
            case "7-SP":
                spNumberList = sp7NumberList;
                break;
            case "8-SP":
                spNumberList = sp8NumberList;
                break;
            case "9-SP":
                spNumberList = sp9NumberList;
                break;
        }

        return spNumberList;
    }


    /**
     * For a label ab-CP, returns the ten strings for the digit sets {a, b, x} with x from 0 to 9,
     * each spelled with digits rising and 0 last. "12-CP" gives 112 (x=1), 120 (x=0), 122, and 123
     * to 129. "11-CP" gives 110 and 111 to 119. The lists overlap, so "123" appears in 12-CP,
     * 13-CP and 23-CP. Only the 55 labels from getCPNumberList() have cases, and anything else,
     * such as "21-CP" or "CP", returns the empty list.
     */
    public static ArrayList<String> getCPNumberList(String cpNumber) {
        ArrayList<String> cpNumberList = new ArrayList<>();

        ArrayList<String> cp10NumberList = new ArrayList<>();
        ArrayList<String> cp11NumberList = new ArrayList<>();
        ArrayList<String> cp12NumberList = new ArrayList<>();
        ArrayList<String> cp13NumberList = new ArrayList<>();
        ArrayList<String> cp14NumberList = new ArrayList<>();
        ArrayList<String> cp15NumberList = new ArrayList<>();
        ArrayList<String> cp16NumberList = new ArrayList<>();
        ArrayList<String> cp17NumberList = new ArrayList<>();
        ArrayList<String> cp18NumberList = new ArrayList<>();
        ArrayList<String> cp19NumberList = new ArrayList<>();
        ArrayList<String> cp20NumberList = new ArrayList<>();
        ArrayList<String> cp22NumberList = new ArrayList<>();
        ArrayList<String> cp23NumberList = new ArrayList<>();
        ArrayList<String> cp24NumberList = new ArrayList<>();
        ArrayList<String> cp25NumberList = new ArrayList<>();
        ArrayList<String> cp26NumberList = new ArrayList<>();
        ArrayList<String> cp27NumberList = new ArrayList<>();
        ArrayList<String> cp28NumberList = new ArrayList<>();
        ArrayList<String> cp29NumberList = new ArrayList<>();
        ArrayList<String> cp30NumberList = new ArrayList<>();
        ArrayList<String> cp33NumberList = new ArrayList<>();
        ArrayList<String> cp34NumberList = new ArrayList<>();
        ArrayList<String> cp35NumberList = new ArrayList<>();
        ArrayList<String> cp36NumberList = new ArrayList<>();
        ArrayList<String> cp37NumberList = new ArrayList<>();
        ArrayList<String> cp38NumberList = new ArrayList<>();
        ArrayList<String> cp39NumberList = new ArrayList<>();
        ArrayList<String> cp40NumberList = new ArrayList<>();
        ArrayList<String> cp44NumberList = new ArrayList<>();
        ArrayList<String> cp45NumberList = new ArrayList<>();
        ArrayList<String> cp46NumberList = new ArrayList<>();
        ArrayList<String> cp47NumberList = new ArrayList<>();
        ArrayList<String> cp48NumberList = new ArrayList<>();
        ArrayList<String> cp49NumberList = new ArrayList<>();
        ArrayList<String> cp50NumberList = new ArrayList<>();
        ArrayList<String> cp55NumberList = new ArrayList<>();
        ArrayList<String> cp56NumberList = new ArrayList<>();
        ArrayList<String> cp57NumberList = new ArrayList<>();
        ArrayList<String> cp58NumberList = new ArrayList<>();
        ArrayList<String> cp59NumberList = new ArrayList<>();
        ArrayList<String> cp60NumberList = new ArrayList<>();
        ArrayList<String> cp66NumberList = new ArrayList<>();
        ArrayList<String> cp67NumberList = new ArrayList<>();
        ArrayList<String> cp68NumberList = new ArrayList<>();
        ArrayList<String> cp69NumberList = new ArrayList<>();
        ArrayList<String> cp70NumberList = new ArrayList<>();
        ArrayList<String> cp77NumberList = new ArrayList<>();
        ArrayList<String> cp78NumberList = new ArrayList<>();
        ArrayList<String> cp79NumberList = new ArrayList<>();
        ArrayList<String> cp80NumberList = new ArrayList<>();
        ArrayList<String> cp88NumberList = new ArrayList<>();
        ArrayList<String> cp89NumberList = new ArrayList<>();
        ArrayList<String> cp90NumberList = new ArrayList<>();
        ArrayList<String> cp99NumberList = new ArrayList<>();
        ArrayList<String> cp00NumberList = new ArrayList<>();

        // For {1, 0, x}: x=0 gives 100, and x from 1 to 9 gives 110 to 190, because 0 is written
        // last.
        cp10NumberList.add("100");
        cp10NumberList.add("110");
        cp10NumberList.add("120");
        cp10NumberList.add("130");
        cp10NumberList.add("140");
        cp10NumberList.add("150");
        cp10NumberList.add("160");
        cp10NumberList.add("170");
        cp10NumberList.add("180");
        cp10NumberList.add("190");

        cp11NumberList.add("110");
        cp11NumberList.add("111");
        cp11NumberList.add("112");
        cp11NumberList.add("113");
        cp11NumberList.add("114");
        cp11NumberList.add("115");
        cp11NumberList.add("116");
        cp11NumberList.add("117");
        cp11NumberList.add("118");
        cp11NumberList.add("119");

        cp12NumberList.add("112");
        cp12NumberList.add("120");
        cp12NumberList.add("122");
        cp12NumberList.add("123");
        cp12NumberList.add("124");
        cp12NumberList.add("125");
        cp12NumberList.add("126");
        cp12NumberList.add("127");
        cp12NumberList.add("128");
        cp12NumberList.add("129");

        cp13NumberList.add("113");
        cp13NumberList.add("123");
        cp13NumberList.add("130");
        cp13NumberList.add("133");
        cp13NumberList.add("134");
        cp13NumberList.add("135");
        cp13NumberList.add("136");
        cp13NumberList.add("137");
        cp13NumberList.add("138");
        cp13NumberList.add("139");

        // Entries are not always in numeric order: "134" (x=3) comes after "149" here, so code
        // that needs sorted values must sort them itself.
        cp14NumberList.add("114");
        cp14NumberList.add("124");
        cp14NumberList.add("140");
        cp14NumberList.add("144");
        cp14NumberList.add("145");
        cp14NumberList.add("146");
        cp14NumberList.add("147");
        cp14NumberList.add("148");
        cp14NumberList.add("149");
        cp14NumberList.add("134");

        cp15NumberList.add("115");
        cp15NumberList.add("125");
        cp15NumberList.add("135");
        cp15NumberList.add("145");
        cp15NumberList.add("150");
        cp15NumberList.add("155");
        cp15NumberList.add("156");
        cp15NumberList.add("157");
        cp15NumberList.add("158");
        cp15NumberList.add("159");

        cp16NumberList.add("116");
        cp16NumberList.add("126");
        cp16NumberList.add("136");
        cp16NumberList.add("146");
        cp16NumberList.add("156");
        cp16NumberList.add("160");
        cp16NumberList.add("166");
        cp16NumberList.add("167");
        cp16NumberList.add("168");
        cp16NumberList.add("169");

        cp17NumberList.add("117");
        cp17NumberList.add("127");
        cp17NumberList.add("137");
        cp17NumberList.add("147");
        cp17NumberList.add("157");
        cp17NumberList.add("167");
        cp17NumberList.add("170");
        cp17NumberList.add("177");
        cp17NumberList.add("178");
        cp17NumberList.add("179");

        cp18NumberList.add("118");
        cp18NumberList.add("128");
        cp18NumberList.add("138");
        cp18NumberList.add("148");
        cp18NumberList.add("158");
        cp18NumberList.add("168");
        cp18NumberList.add("178");
        cp18NumberList.add("180");
        cp18NumberList.add("188");
        cp18NumberList.add("189");

        cp19NumberList.add("119");
        cp19NumberList.add("129");
        cp19NumberList.add("139");
        cp19NumberList.add("149");
        cp19NumberList.add("159");
        cp19NumberList.add("169");
        cp19NumberList.add("179");
        cp19NumberList.add("189");
        cp19NumberList.add("190");
        cp19NumberList.add("199");

        // For {2, 0, x}: x=0 gives 200, x=1 gives 120, and x from 2 to 9 gives 220 to 290.
        cp20NumberList.add("120");
        cp20NumberList.add("200");
        cp20NumberList.add("220");
        cp20NumberList.add("230");
        cp20NumberList.add("240");
        cp20NumberList.add("250");
        cp20NumberList.add("260");
        cp20NumberList.add("270");
        cp20NumberList.add("280");
        cp20NumberList.add("290");

        cp22NumberList.add("122");
        cp22NumberList.add("220");
        cp22NumberList.add("223");
        cp22NumberList.add("224");
        cp22NumberList.add("225");
        cp22NumberList.add("226");
        cp22NumberList.add("227");
        cp22NumberList.add("228");
        cp22NumberList.add("229");
        cp22NumberList.add("222");

        cp23NumberList.add("123");
        cp23NumberList.add("230");
        cp23NumberList.add("233");
        cp23NumberList.add("234");
        cp23NumberList.add("235");
        cp23NumberList.add("236");
        cp23NumberList.add("237");
        cp23NumberList.add("238");
        cp23NumberList.add("239");
        cp23NumberList.add("223");

        cp24NumberList.add("124");
        cp24NumberList.add("240");
        cp24NumberList.add("244");
        cp24NumberList.add("245");
        cp24NumberList.add("246");
        cp24NumberList.add("247");
        cp24NumberList.add("248");
        cp24NumberList.add("249");
        cp24NumberList.add("224");
        cp24NumberList.add("234");

        cp25NumberList.add("125");
        cp25NumberList.add("250");
        cp25NumberList.add("255");
        cp25NumberList.add("256");
        cp25NumberList.add("257");
        cp25NumberList.add("258");
        cp25NumberList.add("259");
        cp25NumberList.add("225");
        cp25NumberList.add("235");
        cp25NumberList.add("245");

        cp26NumberList.add("126");
        cp26NumberList.add("260");
        cp26NumberList.add("266");
        cp26NumberList.add("267");
        cp26NumberList.add("268");
        cp26NumberList.add("269");
        cp26NumberList.add("226");
        cp26NumberList.add("236");
        cp26NumberList.add("246");
        cp26NumberList.add("256");

        cp27NumberList.add("127");
        cp27NumberList.add("270");
        cp27NumberList.add("277");
        cp27NumberList.add("278");
        cp27NumberList.add("279");
        cp27NumberList.add("227");
        cp27NumberList.add("237");
        cp27NumberList.add("247");
        cp27NumberList.add("257");
        cp27NumberList.add("267");

        cp28NumberList.add("128");
        cp28NumberList.add("280");
        cp28NumberList.add("288");
        cp28NumberList.add("289");
        cp28NumberList.add("228");
        cp28NumberList.add("238");
        cp28NumberList.add("248");
        cp28NumberList.add("258");
        cp28NumberList.add("268");
        cp28NumberList.add("278");

        cp29NumberList.add("129");
        cp29NumberList.add("290");
        cp29NumberList.add("299");
        cp29NumberList.add("229");
        cp29NumberList.add("239");
        cp29NumberList.add("249");
        cp29NumberList.add("259");
        cp29NumberList.add("269");
        cp29NumberList.add("279");
        cp29NumberList.add("289");

        cp30NumberList.add("130");
        cp30NumberList.add("230");
        cp30NumberList.add("300");
        cp30NumberList.add("330");
        cp30NumberList.add("340");
        cp30NumberList.add("350");
        cp30NumberList.add("360");
        cp30NumberList.add("370");
        cp30NumberList.add("380");
        cp30NumberList.add("390");

        cp33NumberList.add("335");
        cp33NumberList.add("336");
        cp33NumberList.add("337");
        cp33NumberList.add("338");
        cp33NumberList.add("339");
        cp33NumberList.add("330");
        cp33NumberList.add("133");
        cp33NumberList.add("233");
        cp33NumberList.add("333");
        cp33NumberList.add("334");

        cp34NumberList.add("134");
        cp34NumberList.add("234");
        cp34NumberList.add("334");
        cp34NumberList.add("340");
        cp34NumberList.add("344");
        cp34NumberList.add("345");
        cp34NumberList.add("346");
        cp34NumberList.add("347");
        cp34NumberList.add("348");
        cp34NumberList.add("349");

        cp35NumberList.add("135");
        cp35NumberList.add("350");
        cp35NumberList.add("355");
        cp35NumberList.add("335");
        cp35NumberList.add("345");
        cp35NumberList.add("235");
        cp35NumberList.add("356");
        cp35NumberList.add("357");
        cp35NumberList.add("358");
        cp35NumberList.add("359");

        cp36NumberList.add("136");
        cp36NumberList.add("360");
        cp36NumberList.add("366");
        cp36NumberList.add("336");
        cp36NumberList.add("346");
        cp36NumberList.add("356");
        cp36NumberList.add("367");
        cp36NumberList.add("368");
        cp36NumberList.add("369");
        cp36NumberList.add("236");

        cp37NumberList.add("137");
        cp37NumberList.add("370");
        cp37NumberList.add("377");
        cp37NumberList.add("337");
        cp37NumberList.add("347");
        cp37NumberList.add("357");
        cp37NumberList.add("367");
        cp37NumberList.add("378");
        cp37NumberList.add("379");
        cp37NumberList.add("237");

        cp38NumberList.add("138");
        cp38NumberList.add("380");
        cp38NumberList.add("388");
        cp38NumberList.add("238");
        cp38NumberList.add("338");
        cp38NumberList.add("348");
        cp38NumberList.add("358");
        cp38NumberList.add("368");
        cp38NumberList.add("378");
        cp38NumberList.add("389");

        cp39NumberList.add("139");
        cp39NumberList.add("390");
        cp39NumberList.add("399");
        cp39NumberList.add("349");
        cp39NumberList.add("359");
        cp39NumberList.add("369");
        cp39NumberList.add("379");
        cp39NumberList.add("389");
        cp39NumberList.add("239");
        cp39NumberList.add("339");

        cp40NumberList.add("140");
        cp40NumberList.add("240");
        cp40NumberList.add("340");
        cp40NumberList.add("400");
        cp40NumberList.add("440");
        cp40NumberList.add("450");
        cp40NumberList.add("460");
        cp40NumberList.add("470");
        cp40NumberList.add("480");
        cp40NumberList.add("490");

        cp44NumberList.add("144");
        cp44NumberList.add("244");
        cp44NumberList.add("344");
        cp44NumberList.add("440");
        cp44NumberList.add("449");
        cp44NumberList.add("445");
        cp44NumberList.add("446");
        cp44NumberList.add("447");
        cp44NumberList.add("448");
        cp44NumberList.add("444");

        cp45NumberList.add("145");
        cp45NumberList.add("245");
        cp45NumberList.add("345");
        cp45NumberList.add("450");
        cp45NumberList.add("456");
        cp45NumberList.add("457");
        cp45NumberList.add("458");
        cp45NumberList.add("459");
        cp45NumberList.add("445");
        cp45NumberList.add("455");

        cp46NumberList.add("146");
        cp46NumberList.add("460");
        cp46NumberList.add("446");
        cp46NumberList.add("467");
        cp46NumberList.add("468");
        cp46NumberList.add("469");
        cp46NumberList.add("246");
        cp46NumberList.add("346");
        cp46NumberList.add("456");
        cp46NumberList.add("466");

        cp47NumberList.add("147");
        cp47NumberList.add("470");
        cp47NumberList.add("447");
        cp47NumberList.add("478");
        cp47NumberList.add("479");
        cp47NumberList.add("247");
        cp47NumberList.add("347");
        cp47NumberList.add("457");
        cp47NumberList.add("467");
        cp47NumberList.add("477");

        cp48NumberList.add("148");
        cp48NumberList.add("480");
        cp48NumberList.add("489");
        cp48NumberList.add("248");
        cp48NumberList.add("348");
        cp48NumberList.add("448");
        cp48NumberList.add("488");
        cp48NumberList.add("458");
        cp48NumberList.add("468");
        cp48NumberList.add("478");

        cp49NumberList.add("149");
        cp49NumberList.add("490");
        cp49NumberList.add("499");
        cp49NumberList.add("449");
        cp49NumberList.add("459");
        cp49NumberList.add("469");
        cp49NumberList.add("479");
        cp49NumberList.add("489");
        cp49NumberList.add("249");
        cp49NumberList.add("349");

        cp50NumberList.add("500");
        cp50NumberList.add("550");
        cp50NumberList.add("150");
        cp50NumberList.add("250");
        cp50NumberList.add("350");
        cp50NumberList.add("450");
        cp50NumberList.add("560");
        cp50NumberList.add("570");
        cp50NumberList.add("580");
        cp50NumberList.add("590");

        cp55NumberList.add("155");
        cp55NumberList.add("556");
        cp55NumberList.add("557");
        cp55NumberList.add("558");
        cp55NumberList.add("559");
        cp55NumberList.add("255");
        cp55NumberList.add("355");
        cp55NumberList.add("455");
        cp55NumberList.add("555");
        cp55NumberList.add("550");

        cp56NumberList.add("156");
        cp56NumberList.add("556");
        cp56NumberList.add("567");
        cp56NumberList.add("568");
        cp56NumberList.add("569");
        cp56NumberList.add("356");
        cp56NumberList.add("256");
        cp56NumberList.add("456");
        cp56NumberList.add("560");
        cp56NumberList.add("566");

        cp57NumberList.add("157");
        cp57NumberList.add("257");
        cp57NumberList.add("357");
        cp57NumberList.add("457");
        cp57NumberList.add("557");
        cp57NumberList.add("578");
        cp57NumberList.add("579");
        cp57NumberList.add("570");
        cp57NumberList.add("567");
        cp57NumberList.add("577");

        cp58NumberList.add("158");
        cp58NumberList.add("558");
        cp58NumberList.add("568");
        cp58NumberList.add("578");
        cp58NumberList.add("588");
        cp58NumberList.add("589");
        cp58NumberList.add("580");
        cp58NumberList.add("258");
        cp58NumberList.add("358");
        cp58NumberList.add("458");

        cp59NumberList.add("159");
        cp59NumberList.add("259");
        cp59NumberList.add("359");
        cp59NumberList.add("459");
        cp59NumberList.add("559");
        cp59NumberList.add("569");
        cp59NumberList.add("579");
        cp59NumberList.add("589");
        cp59NumberList.add("590");
        cp59NumberList.add("599");

        cp60NumberList.add("600");
        cp60NumberList.add("160");
        cp60NumberList.add("260");
        cp60NumberList.add("360");
        cp60NumberList.add("460");
        cp60NumberList.add("560");
        cp60NumberList.add("660");
        cp60NumberList.add("670");
        cp60NumberList.add("680");
        cp60NumberList.add("690");


        cp66NumberList.add("660");
        cp66NumberList.add("667");
        cp66NumberList.add("668");
        cp66NumberList.add("669");
        cp66NumberList.add("666");
        cp66NumberList.add("166");
        cp66NumberList.add("266");
        cp66NumberList.add("366");
        cp66NumberList.add("466");
        cp66NumberList.add("566");

        cp67NumberList.add("670");
        cp67NumberList.add("167");
        cp67NumberList.add("267");
        cp67NumberList.add("367");
        cp67NumberList.add("467");
        cp67NumberList.add("567");
        cp67NumberList.add("667");
        cp67NumberList.add("678");
        cp67NumberList.add("679");
        cp67NumberList.add("677");

        cp68NumberList.add("680");
        cp68NumberList.add("688");
        cp68NumberList.add("668");
        cp68NumberList.add("678");
        cp68NumberList.add("168");
        cp68NumberList.add("268");
        cp68NumberList.add("368");
        cp68NumberList.add("468");
        cp68NumberList.add("568");
        cp68NumberList.add("689");

        cp69NumberList.add("690");
        cp69NumberList.add("169");
        cp69NumberList.add("269");
        cp69NumberList.add("369");
        cp69NumberList.add("469");
        cp69NumberList.add("569");
        cp69NumberList.add("669");
        cp69NumberList.add("679");
        cp69NumberList.add("689");
        cp69NumberList.add("699");

        cp70NumberList.add("700");
        cp70NumberList.add("170");
        cp70NumberList.add("270");
        cp70NumberList.add("370");
        cp70NumberList.add("470");
        cp70NumberList.add("570");
        cp70NumberList.add("670");
        cp70NumberList.add("770");
        cp70NumberList.add("780");
        cp70NumberList.add("790");

        cp77NumberList.add("770");
        cp77NumberList.add("177");
        cp77NumberList.add("277");
        cp77NumberList.add("377");
        cp77NumberList.add("477");
        cp77NumberList.add("577");
        cp77NumberList.add("677");
        cp77NumberList.add("778");
        cp77NumberList.add("779");
        cp77NumberList.add("777");


        cp78NumberList.add("178");
        cp78NumberList.add("278");
        cp78NumberList.add("378");
        cp78NumberList.add("478");
        cp78NumberList.add("578");
        cp78NumberList.add("678");
        cp78NumberList.add("778");
        cp78NumberList.add("788");
        cp78NumberList.add("789");
        cp78NumberList.add("780");

        cp79NumberList.add("179");
        cp79NumberList.add("279");
        cp79NumberList.add("379");
        cp79NumberList.add("479");
        cp79NumberList.add("579");
        cp79NumberList.add("679");
        cp79NumberList.add("779");
        cp79NumberList.add("789");
        cp79NumberList.add("799");
        cp79NumberList.add("790");

        cp80NumberList.add("180");
        cp80NumberList.add("280");
        cp80NumberList.add("380");
        cp80NumberList.add("480");
        cp80NumberList.add("580");
        cp80NumberList.add("680");
        cp80NumberList.add("780");
        cp80NumberList.add("880");
        cp80NumberList.add("800");
        cp80NumberList.add("890");


        cp88NumberList.add("188");
        cp88NumberList.add("288");
        cp88NumberList.add("388");
        cp88NumberList.add("488");
        cp88NumberList.add("588");
        cp88NumberList.add("688");
        cp88NumberList.add("788");
        cp88NumberList.add("889");
        cp88NumberList.add("888");
        cp88NumberList.add("880");

        cp89NumberList.add("189");
        cp89NumberList.add("289");
        cp89NumberList.add("389");
        cp89NumberList.add("489");
        cp89NumberList.add("589");
        cp89NumberList.add("689");
        cp89NumberList.add("789");
        cp89NumberList.add("889");
        cp89NumberList.add("890");
        cp89NumberList.add("899");

        cp90NumberList.add("900");
        cp90NumberList.add("190");
        cp90NumberList.add("290");
        cp90NumberList.add("390");
        cp90NumberList.add("490");
        cp90NumberList.add("590");
        cp90NumberList.add("690");
        cp90NumberList.add("790");
        cp90NumberList.add("890");
        cp90NumberList.add("990");

        cp99NumberList.add("199");
        cp99NumberList.add("299");
        cp99NumberList.add("399");
        cp99NumberList.add("499");
        cp99NumberList.add("599");
        cp99NumberList.add("699");
        cp99NumberList.add("799");
        cp99NumberList.add("899");
        cp99NumberList.add("990");
        cp99NumberList.add("999");

        // For {0, 0, x}: x from 1 to 9 gives 100 to 900, and x=0 gives "000".
        cp00NumberList.add("100");
        cp00NumberList.add("200");
        cp00NumberList.add("300");
        cp00NumberList.add("400");
        cp00NumberList.add("500");
        cp00NumberList.add("600");
        cp00NumberList.add("700");
        cp00NumberList.add("800");
        cp00NumberList.add("900");
        cp00NumberList.add("000");

        // Matches exactly the labels from getCPNumberList(). The header "CP" and reversed
        // spellings like "01-CP" have no case and return the empty list.
        switch (cpNumber) {
            case "10-CP":
                cpNumberList = cp10NumberList;
                break;
            case "11-CP":
                cpNumberList = cp11NumberList;
                break;
            case "12-CP":
                cpNumberList = cp12NumberList;
                break;
            case "13-CP":
                cpNumberList = cp13NumberList;
                break;
            case "14-CP":
                cpNumberList = cp14NumberList;
                break;
            case "15-CP":
                cpNumberList = cp15NumberList;
                break;
            case "16-CP":
                cpNumberList = cp16NumberList;
                break;
            case "17-CP":
                cpNumberList = cp17NumberList;
                break;
            case "18-CP":
                cpNumberList = cp18NumberList;
                break;
            case "19-CP":
                cpNumberList = cp19NumberList;
                break;
            case "20-CP":
                cpNumberList = cp20NumberList;
                break;
            case "22-CP":
                cpNumberList = cp22NumberList;
                break;
            case "23-CP":
                cpNumberList = cp23NumberList;
                break;
            case "24-CP":
                cpNumberList = cp24NumberList;
                break;
            case "25-CP":
                cpNumberList = cp25NumberList;
                break;
            case "26-CP":
                cpNumberList = cp26NumberList;
                break;
            case "27-CP":
                cpNumberList = cp27NumberList;
                break;
            case "28-CP":
                cpNumberList = cp28NumberList;
                break;
            case "29-CP":
                cpNumberList = cp29NumberList;
                break;
            case "30-CP":
                cpNumberList = cp30NumberList;
                break;
            case "33-CP":
                cpNumberList = cp33NumberList;
                break;
            case "34-CP":
                cpNumberList = cp34NumberList;
                break;
            case "35-CP":
                cpNumberList = cp35NumberList;
                break;
            case "36-CP":
                cpNumberList = cp36NumberList;
                break;
            case "37-CP":
                cpNumberList = cp37NumberList;
                break;
            case "38-CP":
                cpNumberList = cp38NumberList;
                break;
            case "39-CP":
                cpNumberList = cp39NumberList;
                break;
            case "40-CP":
                cpNumberList = cp40NumberList;
                break;
            case "44-CP":
                cpNumberList = cp44NumberList;
                break;
            case "45-CP":
                cpNumberList = cp45NumberList;
                break;
            case "46-CP":
                cpNumberList = cp46NumberList;
                break;
            case "47-CP":
                cpNumberList = cp47NumberList;
                break;
            case "48-CP":
                cpNumberList = cp48NumberList;
                break;
            case "49-CP":
                cpNumberList = cp49NumberList;
                break;
            case "50-CP":
                cpNumberList = cp50NumberList;
                break;
            case "55-CP":
                cpNumberList = cp55NumberList;
                break;
            case "56-CP":
                cpNumberList = cp56NumberList;
                break;
            case "57-CP":
                cpNumberList = cp57NumberList;
                break;
            case "58-CP":
                cpNumberList = cp58NumberList;
                break;
            case "59-CP":
                cpNumberList = cp59NumberList;
                break;
            case "60-CP":
                cpNumberList = cp60NumberList;
                break;
            case "66-CP":
                cpNumberList = cp66NumberList;
                break;
            case "67-CP":
                cpNumberList = cp67NumberList;
                break;
            case "68-CP":
                cpNumberList = cp68NumberList;
                break;
            case "69-CP":
                cpNumberList = cp69NumberList;
                break;
            case "70-CP":
                cpNumberList = cp70NumberList;
                break;
            case "77-CP":
                cpNumberList = cp77NumberList;
                break;
            case "78-CP":
                cpNumberList = cp78NumberList;
                break;
            case "79-CP":
                cpNumberList = cp79NumberList;
                break;
            case "80-CP":
                cpNumberList = cp80NumberList;
                break;
            case "88-CP":
                cpNumberList = cp88NumberList;
                break;
            case "89-CP":
                cpNumberList = cp89NumberList;
                break;
            case "90-CP":
                cpNumberList = cp90NumberList;
                break;
            case "99-CP":
                cpNumberList=cp99NumberList;
                break;
            case  "00-CP":
                cpNumberList=cp00NumberList;
                break;
        }

        return cpNumberList;
    }

    /**
     * Each N-DP list holds nine three-digit strings with exactly two equal digits whose digit sum
     * ends in N, in ascending numeric order and spelled with 0 last. "0-DP" gives 118, 226, 244
     * and 334 (sum 10), 550 (10), and 299, 488, 668, 677 (sum 20). Unmatched labels such as "DP"
     * return the empty list, and null throws in the switch.
     */
    public static ArrayList<String> getDPNumberList(String dpNumber) {
        ArrayList<String> dpNumberList = new ArrayList<>();

        ArrayList<String> dp0NumberList = new ArrayList<>();
        ArrayList<String> dp1NumberList = new ArrayList<>();
        ArrayList<String> dp2NumberList = new ArrayList<>();
        ArrayList<String> dp3NumberList = new ArrayList<>();
        ArrayList<String> dp4NumberList = new ArrayList<>();
        ArrayList<String> dp5NumberList = new ArrayList<>();
        ArrayList<String> dp6NumberList = new ArrayList<>();
        ArrayList<String> dp7NumberList = new ArrayList<>();
        ArrayList<String> dp8NumberList = new ArrayList<>();
        ArrayList<String> dp9NumberList = new ArrayList<>();

        dp0NumberList.add("118");
        dp0NumberList.add("226");
        dp0NumberList.add("244");
        dp0NumberList.add("299");
        dp0NumberList.add("334");
        dp0NumberList.add("488");
        dp0NumberList.add("550");
        dp0NumberList.add("668");
        dp0NumberList.add("677");


        // 1-DP traced: 100 sums to 1, 119, 155, 227, 335 and 344 to 11, and 399, 588 and 669 to
        // 21.
        dp1NumberList.add("100");
        dp1NumberList.add("119");
        dp1NumberList.add("155");
        dp1NumberList.add("227");
        dp1NumberList.add("335");
        dp1NumberList.add("344");
        dp1NumberList.add("399");
        dp1NumberList.add("588");
        dp1NumberList.add("669");


        dp2NumberList.add("110");
        dp2NumberList.add("200");
        dp2NumberList.add("228");
        dp2NumberList.add("255");
        dp2NumberList.add("336");
        dp2NumberList.add("499");
        dp2NumberList.add("660");
        dp2NumberList.add("688");
        dp2NumberList.add("778");

        dp3NumberList.add("166");
        dp3NumberList.add("229");
        dp3NumberList.add("300");
        dp3NumberList.add("337");
        dp3NumberList.add("355");
        dp3NumberList.add("445");
        dp3NumberList.add("599");
        dp3NumberList.add("779");
        dp3NumberList.add("788");


        dp4NumberList.add("112");
        dp4NumberList.add("220");
        dp4NumberList.add("266");
        dp4NumberList.add("338");
        dp4NumberList.add("400");
        dp4NumberList.add("446");
        dp4NumberList.add("455");
        dp4NumberList.add("699");
        dp4NumberList.add("770");


        dp5NumberList.add("113");
        dp5NumberList.add("122");
        dp5NumberList.add("177");
        dp5NumberList.add("339");
        dp5NumberList.add("366");
        dp5NumberList.add("447");
        dp5NumberList.add("500");
        dp5NumberList.add("799");
        dp5NumberList.add("889");

        dp6NumberList.add("114");
        dp6NumberList.add("277");
        dp6NumberList.add("330");
        dp6NumberList.add("448");
        dp6NumberList.add("466");
        dp6NumberList.add("556");
        dp6NumberList.add("600");
        dp6NumberList.add("880");
        dp6NumberList.add("899");


        dp7NumberList.add("115");
        dp7NumberList.add("133");
        dp7NumberList.add("188");
        dp7NumberList.add("223");
        dp7NumberList.add("377");
        dp7NumberList.add("449");
        dp7NumberList.add("557");
        dp7NumberList.add("566");
        dp7NumberList.add("700");


        dp8NumberList.add("116");
        dp8NumberList.add("224");
        dp8NumberList.add("233");
        dp8NumberList.add("288");
        dp8NumberList.add("440");
        dp8NumberList.add("477");
        dp8NumberList.add("558");
        dp8NumberList.add("800");
        dp8NumberList.add("990");


        dp9NumberList.add("117");
        dp9NumberList.add("144");
        dp9NumberList.add("199");
        dp9NumberList.add("225");
        dp9NumberList.add("388");
        dp9NumberList.add("559");
        dp9NumberList.add("577");
        dp9NumberList.add("667");
        dp9NumberList.add("900");

        // Matches exactly the labels from getDP10Number. There is no default branch, so anything
        // else keeps the empty list.
        switch (dpNumber) {
            case "0-DP":
                dpNumberList = dp0NumberList;
                break;
            case "1-DP":
                dpNumberList = dp1NumberList;
                break;
            case "2-DP":
                dpNumberList = dp2NumberList;
                break;
            case "3-DP":
                dpNumberList = dp3NumberList;
                break;
            case "4-DP":
                dpNumberList = dp4NumberList;
                break;
            case "5-DP":
                dpNumberList = dp5NumberList;
                break;
            case "6-DP":
                dpNumberList = dp6NumberList;
                break;
            case "7-DP":
                dpNumberList = dp7NumberList;
                break;
            case "8-DP":
                dpNumberList = dp8NumberList;
                break;
            case "9-DP":
                dpNumberList = dp9NumberList;
                break;
        }

        return dpNumberList;
    }


    /**
     * Adds the decimal digits of n by taking the last digit with n % 10 and dropping it with n /
     * 10 until n reaches 0. For 128: 8, then 8+2 = 10, then 10+1 = 11. For n = 0 the loop never
     * runs and the result is 0, which is why "000" gives open digit "0". For negative n, Java's %
     * keeps the sign, so −128 gives −11. getPattiFamilyList is its only caller here.
     */
    static int getSum(int n)
    {
        int sum = 0;
        while (n != 0)
        {sum = sum + n % 10;
            n = n/10;
        }
        return sum;
    }


    /**
     * For a one-character digit d, returns the ten two-digit strings starting with d, ordered d1
     * to d9 and then d0, so "4" gives 41, 42 … 49, 40. It takes the bare digit, not a label like
     * "4-GAME". Any other input returns the empty list, and null throws in the string switch.
     */
    public static ArrayList<String> getJodiNumberList(String digit) {
        ArrayList<String> jodiList = new ArrayList<>();

        ArrayList<String> jodi0 = new ArrayList<>();
        ArrayList<String> jodi1 = new ArrayList<>();
        ArrayList<String> jodi2 = new ArrayList<>();
        ArrayList<String> jodi3 = new ArrayList<>();
        ArrayList<String> jodi4 = new ArrayList<>();
        ArrayList<String> jodi5 = new ArrayList<>();
        ArrayList<String> jodi6 = new ArrayList<>();
        ArrayList<String> jodi7 = new ArrayList<>();
        ArrayList<String> jodi8 = new ArrayList<>();
        ArrayList<String> jodi9 = new ArrayList<>();

        // Each list ends with the d0 entry. The 0 is placed last here too, as in the three-digit
        // spellings.
        jodi0.add("01");
        jodi0.add("02");
        jodi0.add("03");
        jodi0.add("04");
        jodi0.add("05");
        jodi0.add("06");
        jodi0.add("07");
        jodi0.add("08");
        jodi0.add("09");
        jodi0.add("00");

        jodi1.add("11");
        jodi1.add("12");
        jodi1.add("13");
        jodi1.add("14");
        jodi1.add("15");
        jodi1.add("16");
        jodi1.add("17");
        jodi1.add("18");
        jodi1.add("19");
        jodi1.add("10");

        jodi2.add("21");
        jodi2.add("22");
        jodi2.add("23");
        jodi2.add("24");
        jodi2.add("25");
        jodi2.add("26");
        jodi2.add("27");
        jodi2.add("28");
        jodi2.add("29");
        jodi2.add("20");

        jodi3.add("31");
        jodi3.add("32");
        jodi3.add("33");
        jodi3.add("34");
        jodi3.add("35");
        jodi3.add("36");
        jodi3.add("37");
        jodi3.add("38");
        jodi3.add("39");
        jodi3.add("30");

        jodi4.add("41");
        jodi4.add("42");
        jodi4.add("43");
        jodi4.add("44");
        jodi4.add("45");
        jodi4.add("46");
        jodi4.add("47");
        jodi4.add("48");
        jodi4.add("49");
        jodi4.add("40");

        jodi5.add("51");
        jodi5.add("52");
        jodi5.add("53");
        jodi5.add("54");
        jodi5.add("55");
        jodi5.add("56");
        jodi5.add("57");
        jodi5.add("58");
        jodi5.add("59");
        jodi5.add("50");

        jodi6.add("61");
        jodi6.add("62");
        jodi6.add("63");
        jodi6.add("64");
        jodi6.add("65");
        jodi6.add("66");
        jodi6.add("67");
        jodi6.add("68");
        jodi6.add("69");
        jodi6.add("60");

        jodi7.add("71");
        jodi7.add("72");
        jodi7.add("73");
        jodi7.add("74");
        jodi7.add("75");
        jodi7.add("76");
        jodi7.add("77");
        jodi7.add("78");
        jodi7.add("79");
        jodi7.add("70");

        jodi8.add("81");
        jodi8.add("82");
        jodi8.add("83");
        jodi8.add("84");
        jodi8.add("85");
        jodi8.add("86");
        jodi8.add("87");
        jodi8.add("88");
        jodi8.add("89");
        jodi8.add("80");

        jodi9.add("91");
        jodi9.add("92");
        jodi9.add("93");
        jodi9.add("94");
        jodi9.add("95");
        jodi9.add("96");
        jodi9.add("97");
        jodi9.add("98");
        jodi9.add("99");
        jodi9.add("90");

        // There is no default branch, so inputs such as "10" or "a" keep the empty list from the
        // top of the method.
        switch (digit) {
            case "0":
                jodiList = jodi0;
                break;
            case "1":
                jodiList = jodi1;
                break;
            case "2":
                jodiList = jodi2;
                break;
            case "3":
                jodiList = jodi3;
                break;
            case "4":
                jodiList = jodi4;
                break;
            case "5":
                jodiList = jodi5;
                break;
            case "6":
                jodiList = jodi6;
                break;
            case "7":
                jodiList = jodi7;
                break;
            case "8":
                jodiList = jodi8;
                break;
            case "9":
                jodiList = jodi9;
                break;
        }

        return jodiList;
    }



}
