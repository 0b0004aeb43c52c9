/*
 * Jackson-mapped body for a balance update: user name, game type, game id, ticket id, start point
 * and play point, all strings.
 */
package com.cyvivel.DAO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateUserBalancePojo {

    /**
     * Jackson reads and writes this field under the JSON name "UserName", so the capital first
     * letter must match exactly.
     */
    @JsonProperty("UserName")
    public String userName;
    /**
     * Jackson creates instances through this no-argument constructor and then fills the fields.
     */
    public UpdateUserBalancePojo(){

    }

    @JsonProperty("Game_type")
    public String game_type;
    /**
     * Without annotations these take their field names as JSON names, for example "game_id".
     */
    public String game_id;
    public String ticket_id;
    public String start_point;

    @JsonProperty("Play_point")
    public String play_point;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getPlay_point() {
        return play_point;
    }

    public void setPlay_point(String play_point) {
        this.play_point = play_point;
    }




}
