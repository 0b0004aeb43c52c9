/*
 * Cancels a bet slip within a time window and refunds its points to the agent's wallet, as a
 * Struts action. execute decrypts the submitted serial number and reads the slip's date, time and
 * agent. It then compares the slip's age with the session's CANCELBETTIME minutes. Inside one
 * transaction it sums and deletes the slip rows, locks and raises the agent's balance, and records
 * a credit entry. It commits only when every step succeeds and rolls back otherwise. The session
 * map supplies the login flag, the schema name and the cancel window, so it must be set before
 * execute runs.
 */
package com.cyvivel.delete;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.jspRedirect.AccountCrDrEntryUtil;
import com.cyvivel.utils.GetAgentAccountBalById;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class CancelBet extends ActionSupport implements SessionAware
{

  private static final long serialVersionUID = 7364801029650361658L;
  private SessionMap<String, Object> sessionMap;
  /**
   * execute never reads key; the serial number comes from keySerialNo instead.
   */
  private String key;
  /**
   * Holds the serial number still encrypted; it is decrypted again each time it is bound to a
   * query or put in the account text.
   */
  private String keySerialNo;

  public String execute()
  {
	String result = "";  
    // Without a login entry in the session nothing is read or changed, and the user is asked to
    // log in again.
    if (getSessionMap() != null && getSessionMap().get("login") != null) {  
    result = "login";
	  
	  
    Connection connection = null;

    PreparedStatement preparedStatement = null;

    ResultSet resultSet = null;

    // The same pattern rebuilds the bet's timestamp and reformats the server's current time, so
    // both sides are compared in the server's default time zone.
    SimpleDateFormat simpleDateFormatForTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    String sql = "";

    // GetDBConnection opens a connection only for the schema name it recognises; any other name
    // yields null, and the call on it fails into the generic error branch.
    String db= (String) sessionMap.get("db"); 
    try
    {
    	connection = GetDBConnection.getDBConnection(db);

      //AutoCommit false.
      connection.setAutoCommit(false);

      //GET SERIAL NO. REC FROM DB FOR TIME VALIDATION
      sql = "SELECT bet_serial_number,bet_time,bet_agent_id,DATE_FORMAT(bet_date,'%d-%m-%Y') FROM bet_details_master WHERE bet_serial_number = ?";

      preparedStatement = connection.prepareStatement(sql);

      preparedStatement.setString(1, EncryptionDecryption.decrypt(getKeySerialNo()));

      resultSet = preparedStatement.executeQuery();

      if (resultSet.next())
      {
        String agentCode= resultSet.getString(3);
        // DATE_FORMAT returns the date as dd-MM-yyyy, and it is joined with bet_time to fit the
        // pattern, so bet_time must read HH:mm:ss. Any other form throws a ParseException, which
        // ends in the generic catch.
        Date betDateFromDB = simpleDateFormatForTime.parse(resultSet.getString(4) + " " + resultSet.getString(2));


        Date serverSideTemp = new Date();
        String  serverTime =  simpleDateFormatForTime.format(serverSideTemp);

        // Formatting and parsing again drops the milliseconds, so the difference is counted in
        // whole seconds.
        Date currentTimeServerTime = simpleDateFormatForTime.parse(serverTime);

        long differenceInMs = currentTimeServerTime.getTime() - betDateFromDB.getTime();

        // Integer division truncates. A bet at 10:00:00 checked at 10:07:59 gives 479000 ms, which
        // is 7 minutes, so a window of 7 still allows the cancel.
        long diffMinutes = (differenceInMs / (60 * 1000));

        // CANCELBETTIME must be a numeric string in the session; a missing or non-numeric value
        // throws and leads to a rollback in the generic catch.
        int cancelTimeAllowed = Integer.parseInt((String)getSessionMap().get("CANCELBETTIME"));
        //CHECK VALIDATION
        if(diffMinutes <= cancelTimeAllowed) {

          //GET SUM OF POINTS FOR AGENT WALLET
          float sumOfAmt=0;
          // Grouping on a single serial number returns at most one row; with no row, sumOfAmt
          // stays 0.
          String sumSql = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_serial_number = ? GROUP BY bet_serial_number";
          
          PreparedStatement getSumOfAmtPSMT = connection.prepareStatement(sumSql);
          getSumOfAmtPSMT.setString(1,EncryptionDecryption.decrypt(getKeySerialNo()));
          ResultSet getSumOfAmtRS = getSumOfAmtPSMT.executeQuery();
          if(getSumOfAmtRS.next()) {
              sumOfAmt=getSumOfAmtRS.getFloat(1);
          }
          //DELETE RECORDS
          String deleteBetDetails = "DELETE FROM bet_details_master WHERE bet_serial_number = ?";
          
          PreparedStatement deleteBetDetailsPSMT = connection.prepareStatement(deleteBetDetails);


          deleteBetDetailsPSMT.setString(1, EncryptionDecryption.decrypt(getKeySerialNo()));

          int rowCountSlip = deleteBetDetailsPSMT.executeUpdate();

          //IF NOT ERROR
          if(rowCountSlip > 0) {
        	  //ADD POINTS TO AGENT WALLET
            PreparedStatement lockWalletPSMT = connection.prepareStatement("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = ? FOR UPDATE");
            lockWalletPSMT.setString(1, agentCode);
            // FOR UPDATE locks the agent row until commit or rollback, so a concurrent wallet
            // change waits and this read-add-write is not overwritten.
            ResultSet lockWalletRS = lockWalletPSMT.executeQuery();
            // A missing agent row reads as 0. The UPDATE below then matches no row, so the cancel
            // rolls back.
            Float agentAccountBal = lockWalletRS.next() ? lockWalletRS.getFloat(1) : 0f;
            // For example, a balance of 500 with 120 points refunded writes 620.
            float updatedAgentAmt = agentAccountBal + sumOfAmt;

            String updateWallet="UPDATE agent_details_master SET agent_wallet_balance = ? WHERE agent_code = ?";
            
            PreparedStatement  updateWalletPSMT = connection.prepareStatement(updateWallet);
            updateWalletPSMT.setFloat(1, updatedAgentAmt);

            updateWalletPSMT.setString(2, agentCode);

            int rowCountWallet = updateWalletPSMT.executeUpdate();
            //IF NOT ERROR
            if (rowCountWallet > 0)
            {
              // ACCOUNT ENTRY
              String accountDetails = "BET CANCEL FOR SERIAL NO : "+EncryptionDecryption.decrypt(getKeySerialNo());
             
              SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
              // The entry's date comes from the same server instant that was used for the time
              // check.
              String curDate = simpleDateFormat.format(serverSideTemp);
              

              // The entry records the refunded amount and the new balance, and it is given the
              // open connection and the session. Its boolean result decides between commit and
              // rollback.
              boolean refundEntryAdded = AccountCrDrEntryUtil.accCrDrEntryType2(accountDetails, curDate, agentCode, sumOfAmt, updatedAgentAmt, "CREDIT", connection, getSessionMap());

              //IF IT FAILS
              if(!refundEntryAdded){
                connection.rollback();
                result = "error";
                addActionError("Not Cancelled! Error while cr-dr entry!");
              }else
              {
                //IF WORK DONE PROPERLY
                connection.commit();
                result = "success";
                addActionMessage("Bet Cancelled Successfully!");

              }

            } else{
              //IF ERROR IN CANCELING BET
              connection.rollback();
              result = "error";

              addActionError("Not Cancelled! Error while cancelling bet!");
            }



          }else{

            //IF ERROR IN CANCELING BET
            connection.rollback();
            result = "error";
            addActionError("Not Cancelled! Error while cancelling bet!");
          }




        }else {

          //IF NOT VALIDATED
          connection.rollback();
          result = "error";
          addActionError("Not Deleted! Time Out for Cancellation!");
        }
      } else{
        //IF NOT FOUND FROM DB MEANS OLD DELETED
        connection.rollback();
        // No row means the serial number is absent. Nothing has been written yet, so the rollback
        // only ends the transaction.
        result = "error";
        addActionError("Not Deleted! Serial Number not found!");
      }
    } catch (SQLException e) {
      e.printStackTrace();
      result = "error";
      try {
        // The rollback undoes any deletion or wallet change made before the failure. A failed
        // rollback is ignored so the error message still reaches the user.
        if (connection != null) connection.rollback();
      } catch (SQLException e1) { }
      
      
      
      addActionError(e.getErrorCode()+" || " +e.getMessage()+" || ERROR WHILE DELETE!"); 
    }catch (Exception e) { 
      e.printStackTrace();
      result = "error";
      try {
        if (connection != null) connection.rollback();
      } catch (SQLException e1) { }
      
      addActionError(e.getMessage()+" || ERROR WHILE DELETE!"); 
    }
    finally { if (resultSet != null) try { resultSet.close(); resultSet = null; } catch (SQLException e) { }
      
      if (preparedStatement != null) try { preparedStatement.close(); preparedStatement = null; } catch (SQLException e) { }
      
      // The connection is closed on every path, including after commit or rollback.
      if (connection != null) try { connection.close(); connection = null;}catch (SQLException e) { }
    }
    
  }else {
	    addActionMessage("Please Logout and Login again !");
	    result = "error";
	  }
    return result;
  }
public String getKey() {
	return key;
}

public void setKey(String key) {
	this.key = key;
}

public static long getSerialversionuid() {
	return serialVersionUID;
}

public String getKeySerialNo() {
	return keySerialNo;
}

public void setKeySerialNo(String keySerialNo) {
	this.keySerialNo = keySerialNo;
}

public SessionMap<String, Object> getSessionMap() {
	return sessionMap;
}

public void setSessionMap(SessionMap<String, Object> sessionMap) {
	this.sessionMap = sessionMap;
}

@Override
public void setSession(Map<String, Object> map) {
	// Assumes the framework passes a SessionMap; any other Map type would throw
	// ClassCastException.
	sessionMap = (SessionMap)map;
}
 
}
