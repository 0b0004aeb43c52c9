/*
 * Holds a single public string, last_card_throw, with a matching getter and setter.
 */
package com.cyvivel.DAO;

public class TrackInfo {
    public String last_card_throw;

    public String getLast_card_throw() {
        return last_card_throw;
    }

    public void setLast_card_throw(String last_card_throw) {
        this.last_card_throw = last_card_throw;
    }
}
