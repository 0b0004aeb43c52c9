package com.cyvivel.DAO;

/**
 * Top level of the game history reply: {"data":{"betlist":[...]}}.
 */
public class Root {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
