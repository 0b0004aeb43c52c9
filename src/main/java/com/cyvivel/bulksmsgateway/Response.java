package com.cyvivel.bulksmsgateway;

/**
 * One element of the reply's response array. Setter names map to the JSON keys unique_id and
 * mobile_number.
 */
public class Response {
    private String unique_id;

    private String mobile_number;

    public String getUnique_id ()
    {
        return unique_id;
    }

    public void setUnique_id (String unique_id)
    {
        this.unique_id = unique_id;
    }

    public String getMobile_number ()
    {
        return mobile_number;
    }

    public void setMobile_number (String mobile_number)
    {
        this.mobile_number = mobile_number;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [unique_id = "+unique_id+", mobile_number = "+mobile_number+"]";
    }
}
