package com.cyvivel.bulksmsgateway;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyvivel.db.GetDBConnection;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;

/**
 * Turns the gateway's JSON reply into a stored message balance and a sent-message row for the
 * shop, and reports the outcome in a map.
 */
public class AddBulkSMSGatewayResponseToDB {
     private HttpSession session;
        
        /**
         * Returns an empty map if there is no HTTP session or no "login" attribute, and also if
         * the insert adds no row. Otherwise the map holds DBADDED ("TRUE"/"FALSE") and MESSAGE.
         * Shop id and code come from the passed session map; the database name comes from the HTTP
         * session.
         */
        public Map<String, String> addBulkSMSGatewayResponseToDB(SessionMap<String, Object> session, String resp,String mobileNumber,String service_provider, String senderId, String message, String messageReason){
            Map<String, String> sendResponseDetails = new HashMap<String, String>();
            // getSession(false) never creates a session, so a request without one skips all
            // database work.
            setSession(ServletActionContext.getRequest().getSession(false));
            if(getSession() != null && getSession().getAttribute("login") != null){        
                //Shop Id & Shop Code
                String shopId = (String)session.get("shopId");
                String shopCode = (String)session.get("shopCode");
                //JSON
                ObjectMapper mapper = new ObjectMapper();
                //DB Object Initiation
                Connection connection = null;              
                PreparedStatement preparedStatement = null;
                ResultSet resultSet = null;
                int rowsUpdated = 0;
                String sql = "";
                String db = (String)getSession().getAttribute("db");
                try{
                    BulkSMSGatewayMessageReplyPojo msgReplyPojo = mapper.readValue(resp, BulkSMSGatewayMessageReplyPojo.class);
                    Response msgReplyPojo2;
                    if(msgReplyPojo.getResponse() == null || msgReplyPojo.getResponse().length == 0){
                        sendResponseDetails.put("DBADDED", "FALSE");
                        sendResponseDetails.put("MESSAGE", "Gateway reply has no response entry. Status : "+msgReplyPojo.getStatus());
                        return sendResponseDetails;
                    }
                    // Only the first entry of the response array is read; its unique_id becomes
                    // the stored batch id.
                    msgReplyPojo2 = msgReplyPojo.getResponse()[0];                    
                    connection = GetDBConnection.getDBConnection(db);
                    // With autocommit off, the balance update and the insert are committed
                    // together, and only when the insert reports at least one row.
                    connection.setAutoCommit(false);
                    
                    //Message Balance 
                    String messageBalance = msgReplyPojo.getRemainingcredits();
                    // The balance is stored exactly as the gateway's text, with no numeric check.
                    sql = "UPDATE shop_settings SET setting_value = ? WHERE setting_name = 'messagebalance' AND shop_id = ? AND shop_code = ?";
                    preparedStatement = connection.prepareStatement(sql);
                    preparedStatement.setString(1, messageBalance);
                    preparedStatement.setString(2, shopId);
                    preparedStatement.setString(3, shopCode);
                    preparedStatement.executeUpdate();
                    preparedStatement.close();

                    //Add message details to DB
                    Date messageDateTime = new Date();
                    // The dd-MM-yyyy pattern must match the '%d-%m-%Y' in STR_TO_DATE below; 5
                    // March 2021 goes out as "05-03-2021" and is parsed back into a date. Change
                    // both together.
                    SimpleDateFormat messageDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    Date date = new Date();
                    long timeMillis = date.getTime();
                    // Only the time of day of this instant reaches the message_time column.
                    Time time = new Time(timeMillis);
                    sql = "INSERT INTO shop_message_details (shop_id,shop_code,message_date,message_time,mobile_number,sender_id,message_status,message_batch_id,message_cost,message_content,message_type,service_provider) VALUES (?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?)";
                    preparedStatement = connection.prepareStatement(sql);                    
                    preparedStatement.setString(1, shopId);
                    preparedStatement.setString(2, shopCode);
                    preparedStatement.setString(3, messageDateFormat.format(messageDateTime));
                    preparedStatement.setTime(4, time);
                    preparedStatement.setString(5, mobileNumber);
                    preparedStatement.setString(6, senderId);
                    preparedStatement.setString(7, msgReplyPojo.getStatus());
                    preparedStatement.setString(8, msgReplyPojo2.getUnique_id());
                    // message_cost is filled from the reply's msgcount, not from any local price.
                    preparedStatement.setString(9, msgReplyPojo.getMsgcount());
                    preparedStatement.setString(10, message);
                    preparedStatement.setString(11, messageReason);
                    preparedStatement.setString(12, service_provider);
                    rowsUpdated = preparedStatement.executeUpdate();     
                    if(rowsUpdated > 0){
                        connection.commit();
                        sendResponseDetails.put("DBADDED", "TRUE");

                        // The checks are substring matches, tried in this order, so the first
                        // match wins. "BIILING" is matched exactly as spelled, so callers must
                        // pass that spelling.
                        if(messageReason.contains("BIILING")){
                            sendResponseDetails.put("MESSAGE", "Biiling message sent to "+mobileNumber+". "+" Message Cost : "+msgReplyPojo.getMsgcount()+". Message Balance : "+msgReplyPojo.getRemainingcredits());
                        } else if(messageReason.contains("NEW-CUSTOMER")){
                            sendResponseDetails.put("MESSAGE", "Welcome message sent to "+mobileNumber+". "+" Message Cost : "+msgReplyPojo.getMsgcount()+". Message Balance : "+msgReplyPojo.getRemainingcredits());
                        } else if(messageReason.contains("OUTSTANDING")){
                            sendResponseDetails.put("MESSAGE", "Outsanding message sent to "+mobileNumber+". "+" Message Cost : "+msgReplyPojo.getMsgcount()+". Message Balance : "+msgReplyPojo.getRemainingcredits());
                        } else{
                            sendResponseDetails.put("MESSAGE", "Message sent to "+mobileNumber+". "+" Message Cost : "+msgReplyPojo.getMsgcount()+". Message Balance : "+msgReplyPojo.getRemainingcredits());
                        }
                        
                        
                    }
                } catch (SQLException sqe) {
                    sqe.printStackTrace();
                    sendResponseDetails.put("DBADDED", "FALSE");
                    // The driver's error text goes back to the caller as the message.
                    sendResponseDetails.put("MESSAGE", sqe.getMessage());
                } catch(IOException e){
                    // Jackson reports malformed or unmappable reply text as an IOException.
                    sendResponseDetails.put("DBADDED", "FALSE");
                    sendResponseDetails.put("MESSAGE", e.getMessage());
                } finally {
                    // Each close swallows its own error so the remaining closes still run.
                    if(resultSet != null){try{resultSet.close();resultSet = null;}catch(SQLException se){}}
                    if(preparedStatement != null){try{preparedStatement.close();preparedStatement = null;}catch(SQLException se){}}
                    if(connection != null){try{connection.close();connection = null;}catch(SQLException se){}}
                }
            }
            return sendResponseDetails;
        }

        public HttpSession getSession() {
            return session;
        }

        public void setSession(HttpSession session) {
            this.session = session;
        }
        
}
