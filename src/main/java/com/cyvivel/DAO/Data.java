/*
 * Wraps one list of Betlist entries; the getter returns that same list object, not a copy.
 */
package com.cyvivel.DAO;

import java.util.ArrayList;

public class Data {
    public ArrayList<Betlist> betlist;

    public ArrayList<Betlist> getBetlist() {
        return betlist;
    }

    public void setBetlist(ArrayList<Betlist> betlist) {
        this.betlist = betlist;
    }
}
