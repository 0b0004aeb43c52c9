package com.cyvivel.bulksmsgateway;

/**
 * Same reply shape as BulkSMSGatewayMessageReplyPojo minus refid and senttime. With a default
 * ObjectMapper, a reply carrying those two fields fails to bind to this class.
 */
public class MessageReplyPojo {
    private String selectedRoute;

    private Response[] response;

    private String msgcount;

    private String mobilenumbers;

    private String status;

    private String remainingcredits;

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

    @Override
    public String toString()
    {
        // The response array prints as its type and identity hash, not its entries.
        return "ClassPojo [selectedRoute = "+selectedRoute+", response = "+response+", msgcount = "+msgcount+", mobilenumbers = "+mobilenumbers+", status = "+status+", remainingcredits = "+remainingcredits+"]";
    }
}
