/*
 * Runs before an action: when a Struts session has been injected, it sets the account status of
 * the session's "username" to 'UNLOCKED' in the "rlbilling" database and then invalidates that
 * session. It then reads the session from the invocation context. If that session is empty, the
 * action is not run and the result is "session". Otherwise the interceptor continues the chain.
 */
package com.cyvivel.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.cyvivel.db.GetDBConnection;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class SessionInterceptor extends AbstractInterceptor implements SessionAware {

	private static final long serialVersionUID = 6682200684597421360L;
	/**
	 * Only filled by setSession; while it is null, intercept skips the unlock and invalidate step
	 * entirely.
	 */
	private SessionMap<String, Object> sessionMap;

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		System.out.print("Session Timout");
		
		if(sessionMap!=null)
		{
			System.out.println("In Invalidate Session !!!");
			Connection con = null;
			PreparedStatement pstmt = null;
			String queryStr = "";
			// Read before the session is invalidated; if no user name is stored, no update runs
			// but the session is still invalidated.
			String username = (String)sessionMap.get("username");
			String db = "rlbilling";
			try
			{
				System.out.print("Session Timout");
				con = GetDBConnection.getDBConnection(db);
				if(con!=null && username!=null)
				{
					// Unlock the account of the user whose session is being dropped
					queryStr = "update users set accountstatus='UNLOCKED' where username=?";
					pstmt = con.prepareStatement(queryStr);
					// Trimmed so surrounding spaces in the stored name still match the row.
					pstmt.setString(1, username.trim());
					pstmt.executeUpdate();
				}
			}
			catch(SQLException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(pstmt!=null)
				{
					try 
					{
						pstmt.close();
					}
					catch (SQLException e) 
					{
					}
				}
				if(con!=null)
				{
					try 
					{
						con.close();
					}
					catch (SQLException e) 
					{
						e.printStackTrace();
					}
				}
				// Placed in finally so the session is dropped whether the update succeeded, threw,
				// or was skipped.
				sessionMap.invalidate();
			}
		}
		
		// This local shadows the field and comes from the invocation context, not from the
		// injected SessionMap.
		Map<String, Object> sessionMap=invocation.getInvocationContext().getSession();

		if (sessionMap.isEmpty()) 
		{
			return "session";
		}
		else { 
			return invocation.invoke(); 
			}
	}

	
	public void setSession(Map<String, Object> map) {
		// The cast expects a SessionMap; any other Map type throws ClassCastException here.
		sessionMap = (SessionMap<String, Object>) map;
	}
	 
}
