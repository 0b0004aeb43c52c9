package com.cyvivel.DAO;

/**
 * One bet of the game history reply. The public fields carry the reply's key names, so Jackson
 * maps them without annotations. errorMessage is filled only when the row could not be saved.
 */
public class Betlist {
    public String _id;
    public String user_id;
    public String game_id;
    public String game_type;
    public String ticket_id;
    public String result_card;
    public float start_point;
    public float total_bet_amount;
    public float total_win_amount;
    public int status;
    public int x_reward_amount;
    public String createdAt;
    public String updatedAt;
    public String errorMessage;

    public String get_id() {
        return _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getResult_card() {
        return result_card;
    }

    public float getStart_point() {
        return start_point;
    }

    public float getTotal_bet_amount() {
        return total_bet_amount;
    }

    public float getTotal_win_amount() {
        return total_win_amount;
    }

    public int getStatus() {
        return status;
    }

    public int getX_reward_amount() {
        return x_reward_amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
