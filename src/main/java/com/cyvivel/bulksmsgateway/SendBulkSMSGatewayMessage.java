package com.cyvivel.bulksmsgateway;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Static callers of the gateway's HTTP send endpoints that return the raw reply text.
 */
public class SendBulkSMSGatewayMessage {

     /**
      * Unicode send. Its parameter names (username, mobilenumber, senderid) differ from sendSms's.
      * It never throws: any failure, including a null argument rejected by URLEncoder, returns
      * "Error " plus the exception, which is not JSON.
      */
     public static String sendLanguageSms(String userName, String password, String sToPhoneNo, String sMessage, String senderId, String templateId) {
      String sResult = "";
        try{
            String data = "username=" + URLEncoder.encode(userName,"UTF-8");
            data += "&password=" + URLEncoder.encode(password,"UTF-8");
            data += "&mobilenumber=" + URLEncoder.encode(sToPhoneNo,"UTF-8");
            data += "&message=" + URLEncoder.encode(sMessage,"UTF-8");
            data += "&senderid=" + URLEncoder.encode(senderId,"UTF-8");
            // The type parameter is fixed at "3" for every request.
            data += "&type=" + URLEncoder.encode("3","UTF-8");
            data += "&template_id=" + URLEncoder.encode(templateId,"UTF-8");
            
            // The same encoded parameters go both in the query string and, below, in the request
            // body.
            URL url = new URL(System.getProperty("bulksmsgateway.url", "https://login.bulksmsgateway.in")+"/unicodesmsapi.php?"+data);
            URLConnection conn = url.openConnection();
            // For HTTP URLs, enabling output and writing the body turns the request into a POST.
            conn.setDoOutput(true);
            // The default charset does not matter here, because the data is already URL-encoded
            // ASCII.
            try (OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream())) {
                wr.write(data);
                wr.flush();
                // Get response data.
                try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String line;
                    while ((line = rd.readLine()) != null) {
                        // Every line gets a trailing space, so the result ends in a space; Jackson ignores
                        // surrounding whitespace.
                        sResult = sResult + line + " ";
                    }
                }
            }
        }catch(Exception e){
            sResult = "Error "+e;
        }
        return sResult;
    }
     /**
      * Standard send. It follows the same flow as sendLanguageSms but uses the parameter names
      * user, mobile and sender, and the sendmessage endpoint.
      */
     public static String sendSms(String userName, String password, String sToPhoneNo, String sMessage, String senderId, String templateId) {
      String sResult = "";
        try{
            String data = "user=" + URLEncoder.encode(userName,"UTF-8");
            data += "&password=" + URLEncoder.encode(password,"UTF-8");
            data += "&mobile=" + URLEncoder.encode(sToPhoneNo,"UTF-8");
            data += "&message=" + URLEncoder.encode(sMessage,"UTF-8");
            data += "&sender=" + URLEncoder.encode(senderId,"UTF-8");
            data += "&type=" + URLEncoder.encode("3","UTF-8");
            data += "&template_id=" + URLEncoder.encode(templateId,"UTF-8");
            
            URL url = new URL(System.getProperty("bulksmsgateway.url", "https://login.bulksmsgateway.in")+"/sendmessage.php?"+data);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            try (OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream())) {
                wr.write(data);
                wr.flush();
                // Get response data.
                try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String line;
                    while ((line = rd.readLine()) != null) {
                        sResult = sResult + line + " ";
                    }
                }
            }
        }catch(Exception e){
            sResult = "Error "+e;
        }
        return sResult;
    }

    /**
     * Manual check that sends one sample message and prints the parsed balance, status and count.
     * If the send fails, the "Error ..." text makes readValue throw.
     */
    public static void main(String[] args) throws JsonParseException, JsonMappingException, IOException {
        // The newlines are URL-encoded as %0A, so the message keeps its line breaks.
        String msg = "SAMPLE DAIRY\nDate:27-04-2021\nName:JOHN DOE\nCode:4\nShift:MORNING\nType:COW\nLtr:5.8\nFAT:3.5\nCLR:29.5\nSNF:8.5";

        System.out.println(msg);
        String responseText = sendSms("demo_user", "PASSWORD_PLACEHOLDER", "0000000000", msg, "SENDER","TEMPLATE_ID_PLACEHOLDER");
        ObjectMapper mapper = new ObjectMapper();
        // Unquoted field names are accepted here but not by the mapper in
        // AddBulkSMSGatewayResponseToDB.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        BulkSMSGatewayMessageReplyPojo msgReplyPojo = mapper.readValue(responseText, BulkSMSGatewayMessageReplyPojo.class);
        System.out.println(responseText);
        System.out.println("Message Balance: "+msgReplyPojo.getRemainingcredits());
        System.out.println("Status : "+msgReplyPojo.getStatus());
        System.out.println("msgcount : "+msgReplyPojo.getMsgcount());
    }
}
