package com.cyvivel.bulksmsgateway;

/**
 * Jackson binding target for the gateway's send reply. Property names come from the setters, e.g.
 * remainingcredits and msgcount, and every value is kept as a String. A default ObjectMapper fails
 * on any reply field not declared here.
 */
public class BulkSMSGatewayMessageReplyPojo {
    private String selectedRoute;

    /**
     * Each entry pairs a unique_id with a mobile_number.
     */
    private Response[] response;

    private String msgcount;

    private String mobilenumbers;

    private String status;

    private String remainingcredits;

    private String refid;

    private String senttime;

    public String getSelectedRoute ()
    {
        return selectedRoute;
    }

    public void setSelectedRoute (String selectedRoute)
    {
        this.selectedRoute = selectedRoute;
    }

    public Response[] getResponse ()
    {
        return response;
    }

    public void setResponse (Response[] response)
    {
        this.response = response;
    }

    public String getMsgcount ()
    {
        return msgcount;
    }

    public void setMsgcount (String msgcount)
    {
        this.msgcount = msgcount;
    }

    public String getMobilenumbers ()
    {
        return mobilenumbers;
    }

    public void setMobilenumbers (String mobilenumbers)
    {
        this.mobilenumbers = mobilenumbers;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getRemainingcredits ()
    {
        return remainingcredits;
    }

    public void setRemainingcredits (String remainingcredits)
    {
        this.remainingcredits = remainingcredits;
    }

    public String getRefid ()
    {
        return refid;
    }

    public void setRefid (String refid)
    {
        this.refid = refid;
    }

    public String getSenttime ()
    {
        return senttime;
    }

    public void setSenttime (String senttime)
    {
        this.senttime = senttime;
    }

    @Override
    public String toString()
    {
        // The array prints as its type and identity hash, not its entries.
        return "ClassPojo [selectedRoute = "+selectedRoute+", response = "+response+", msgcount = "+msgcount+", mobilenumbers = "+mobilenumbers+", status = "+status+", remainingcredits = "+remainingcredits+", refid = "+refid+", senttime = "+senttime+"]";
    }
}
