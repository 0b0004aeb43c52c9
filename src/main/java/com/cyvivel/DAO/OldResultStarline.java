/*
 * Same result-row fields as OldResult plus slot_id, declared separately rather than by extending
 * it, so a change to one class is not carried into the other. Public fields and accessors give two
 * paths to the same values.
 */
package com.cyvivel.DAO;

public class OldResultStarline {
    /**
     * Public as well as exposed by an accessor; writes through either path land in the same field.
     */
    public String market_id;
    public String market_name;
    public String aankdo_date;
    public String aankdo_open;
    public String aankdo_close;
    public String figure_open;
    public String figure_close;
    public String jodi;
    /**
     * Extra slot identifier, kept as a string like the rest; it is the one field here that
     * OldResult lacks.
     */
    public String slot_id;

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getAankdo_date() {
        return aankdo_date;
    }

    public void setAankdo_date(String aankdo_date) {
        this.aankdo_date = aankdo_date;
    }

    public String getAankdo_open() {
        return aankdo_open;
    }

    public void setAankdo_open(String aankdo_open) {
        this.aankdo_open = aankdo_open;
    }

    public String getAankdo_close() {
        return aankdo_close;
    }

    public void setAankdo_close(String aankdo_close) {
        this.aankdo_close = aankdo_close;
    }

    public String getFigure_open() {
        return figure_open;
    }

    public void setFigure_open(String figure_open) {
        this.figure_open = figure_open;
    }

    public String getFigure_close() {
        return figure_close;
    }

    public void setFigure_close(String figure_close) {
        this.figure_close = figure_close;
    }

    public String getJodi() {
        return jodi;
    }

    public void setJodi(String jodi) {
        this.jodi = jodi;
    }

    public String getSlot_id() {
        return slot_id;
    }

    public void setSlot_id(String slot_id) {
        this.slot_id = slot_id;
    }
}
