/*
 * Jackson writes this object as the JSON body in CreateDiamondRushAgent.createNewUser; each field
 * and its getter name the same property, so each key is written once.
 */
package com.cyvivel.DAO;

/**
 * Body of the user-create request on the Diamond Rush server. The field names are the request's
 * key names.
 */
public class CreateNewDiamondRushAgentDAO {
    /**
     * The key keeps this spelling; renaming the field and getter changes the key sent.
     */
    public String refferal_id;
    /**
     * An int, so an unset commission is sent as 0 rather than left out.
     */
    public int commission;
    public String status;
    public String user_name;
    public String password;

    public String getRefferal_id() {
        return refferal_id;
    }

    public void setRefferal_id(String refferal_id) {
        this.refferal_id = refferal_id;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
