/*
 * Deletes one agent collection entry together with its result row and that day's serial details,
 * as a Struts action. execute decrypts the key into an entry id, a date, a result type and an
 * agent code. It deletes from the result table first. Only if that removed a row does it delete
 * the collection row, and only if that also removed one does it clear the agent's serial details
 * for the date and commit. Any failure or zero-row step rolls back or ends without a commit, and
 * the connection is closed on every path.
 */
package com.cyvivel.delete;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class DeleteAgentCollectionEntry  extends ActionSupport implements SessionAware
{
  private static final long serialVersionUID = 6208411094853732491L;
private SessionMap<String, Object> sessionMap;
 /**
  * Carries the encrypted, '#'-joined identifier of the entry to delete.
  */
 private String key;
 /**
  * Filled only on success, with the deleted entry's date, and read back through getCollectionDate.
  */
 private String collectionDate;
  
public String execute(){
	  String result = "";  
	    // Without a login flag in the session nothing is deleted, and the user is asked to log in
	    // again.
	    if (getSessionMap() != null && getSessionMap().get("login") != null) {  
	    result = "login";
	        PreparedStatement preparedStatement = null;
	        PreparedStatement deleteResultEntryPSMT = null;
	        Connection connection = null;

	        ResultSet resultSet = null;

	        String sql = "";

	        String db= (String) sessionMap.get("db"); 
	        try
	        {   
	          String decryptedPrimaryKey = EncryptionDecryption.decrypt(key);
	          // The decrypted key is expected as id#dd-mm-yyyy#type#agent. Fewer than four parts
	          // throws ArrayIndexOutOfBoundsException, which the generic catch turns into an
	          // error. A '#' inside a part would shift every later field.
	          String[] PrimaryKeyArr = decryptedPrimaryKey.split("#");
	          // The key is decrypted before connecting, so a key that fails to decrypt never opens
	          // a connection.
	          connection = GetDBConnection.getDBConnection(db);
	          
	          //AUTO COMMIT FALSE
	          connection.setAutoCommit(false);
	          
	          //DELETE RESULT COLLECTION ENTRY
	          String deleteResultEntrySQL="";
	          // STR_TO_DATE with '%d-%m-%Y' reads the second part as day-month-year. The same four
	          // values then identify the collection row.
	          deleteResultEntrySQL = "DELETE FROM agent_collection_result_master WHERE collection_entry_id = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? AND agent_code = ?";
	          deleteResultEntryPSMT = connection.prepareStatement(deleteResultEntrySQL);
	          deleteResultEntryPSMT.setString(1, PrimaryKeyArr[0]);
	          deleteResultEntryPSMT.setString(2, PrimaryKeyArr[1]);
	          deleteResultEntryPSMT.setString(3, PrimaryKeyArr[2]);
	          deleteResultEntryPSMT.setString(4, PrimaryKeyArr[3]);
	         
	          // A count of 0 means no matching result row, and then nothing else is deleted.
	          int resultEntryDeletedCount = deleteResultEntryPSMT.executeUpdate();
	          
	          //IF SUCCESS DELETE COLLECTION ENTRY 
	          if(resultEntryDeletedCount > 0) {
	          sql = "DELETE FROM agent_collection_master WHERE collection_entry_id = ? AND collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? AND agent_code = ?";

	          preparedStatement = connection.prepareStatement(sql);
	          
	          preparedStatement.setString(1, PrimaryKeyArr[0]);
	          preparedStatement.setString(2, PrimaryKeyArr[1]);
	          preparedStatement.setString(3, PrimaryKeyArr[2]);
	          preparedStatement.setString(4, PrimaryKeyArr[3]);
	          

	          int rowCountDeleted = preparedStatement.executeUpdate();
                
	          if(rowCountDeleted > 0) {
	             
	              // DELETE SERIAL DETAILS FOR PARTICULAR DATE
	              
	              PreparedStatement deleteSerialDetails = null;
	              // Matches only by agent, date and type, not by entry id, so it clears every
	              // serial detail of that agent for that date and type.
	              sql = "DELETE FROM agent_serial_details_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')AND result_type = ?";
	              deleteSerialDetails = connection.prepareStatement(sql);
	              deleteSerialDetails.setString(1, PrimaryKeyArr[3]);
	              deleteSerialDetails.setString(2, PrimaryKeyArr[1]);
	              deleteSerialDetails.setString(3, PrimaryKeyArr[2]);
	              int serialDetailsDeletedCount = deleteSerialDetails.executeUpdate();
	              
	              if(deleteSerialDetails != null)
	              {
	                deleteSerialDetails.close(); deleteSerialDetails = null;
	                
	              }
	              
	              // Zero rows here is not a failure: the commit still goes ahead, and only the
	              // extra message is skipped.
	              if(serialDetailsDeletedCount > 0) {
	            	  addActionMessage("Serial details also deleted!");
	              }
	              
	              // Exposes the deleted entry's date through getCollectionDate.
	              setCollectionDate(PrimaryKeyArr[1]);

	              connection.commit();
	              result = "success";
	              addActionMessage(getText("message.collectionentrydeletesuccess"));

			  }else{
	              // The result row was already deleted, so the rollback restores it when the
	              // collection row is missing.
	              connection.rollback();
	              result = "error";

	              addActionError(getText("message.collectionentrydeleteerror"));
	           
	          }
	          }else{
	              // Nothing has been deleted on this path, so no rollback is issued; the
	              // connection later closes without a commit.
	              result = "error";

	              addActionError(getText("message.collectionentrydeleteerror"));
	            
	          }



	          if(deleteResultEntryPSMT != null)
	          {
	            deleteResultEntryPSMT.close(); deleteResultEntryPSMT = null;
	            
	          }
	          
	        } catch (SQLException e) {
	          // The rollback undoes whichever deletions ran before the failure. An error while
	          // rolling back is ignored so the message still reaches the user.
	          try {
	            if (connection != null) connection.rollback();
	          } catch (SQLException e1) { }
	          result = "error";

	          addActionError(e.getErrorCode()+" || " +e.getMessage()+" ||"+getText("message.collectionentrydeleteerror"));
	        }catch (Exception e) { 
			try {
	            if (connection != null) connection.rollback();
	          } catch (SQLException e1) { }
	          result = "error";

	          addActionError(e.getMessage()+" ||"+getText("message.collectionentrydeleteerror"));
	      }
	      finally { if (resultSet != null) try { resultSet.close(); resultSet = null; } catch (SQLException e) { }
	        
	        if (preparedStatement != null) try { preparedStatement.close(); preparedStatement = null; } catch (SQLException e) { }
	        
	        // Closing the connection in finally ends the connection on every path, whether or not
	        // it committed.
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

public String getCollectionDate() {
	return collectionDate;
}

public void setCollectionDate(String collectionDate) {
	this.collectionDate = collectionDate;
}

public static long getSerialversionuid() {
	return serialVersionUID;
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
