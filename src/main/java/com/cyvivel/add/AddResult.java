/*
 * Struts2 action that stores one result record in the result_master table of the database named in
 * the user's session. The framework hands over the session through setSession. validate fills the
 * result-type list used by the form, then checks the date, the type and three result columns, one
 * at a time. If the session holds a login entry, execute reads the highest result_id, inserts a
 * row with that id plus one, the current time of day and the first word of the user's full name,
 * and commits in one transaction.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddResult extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 2078078669343009693L;
	private SessionMap<String, Object> sessionMap;
	private String resultDate, resultType, resultCol1, resultCol2, resultCol3;
	/**
	 * Keeps insertion order for the result-type choices, and validate replaces it on each request.
	 */
	private LinkedHashMap<String, String> resultTypeList = new LinkedHashMap<String, String>();
	private String addSideBarJs;

	@Override
	public String execute() {
		String result = Action.LOGIN;
		// Action.LOGIN is the string "login", so this needs a session that holds a non-null value
		// under that key.
		if (getSessionMap() != null && getSessionMap().get(Action.LOGIN) != null) {
			Date date = new Date();
			long t = date.getTime();
			// Only the time of day goes into result_time, while result_date comes from the
			// submitted date string.
			Time time = new Time(t); // database table time format

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String) getSessionMap().get("db");
			try {
				String fullUserName = (String) getSessionMap().get("userFullName");
				String[] splitUserName = new String[5];
				String entryBy = "";
				// The first word of the full name is kept, so "A B" becomes "A". A null name makes
				// split throw, and the catch then stores the null name itself.
				try {
					splitUserName = fullUserName.split(" ");
					entryBy = splitUserName[0];
				} catch (Exception exception) {
					entryBy = fullUserName;
				}

				connection = GetDBConnection.getDBConnection(db);
				// Autocommit is off so that lockNextId, the id query and the insert all run in one
				// transaction that ends at commit or at the rollback in finally.
				connection.setAutoCommit(false);
				int entryId = 1;
				GetDBConnection.lockNextId(connection, "result_master");
				// The next id is the highest id plus one, so 41 gives 42. On an empty table, or a
				// null id, it stays 1.
				sql = "SELECT result_id FROM result_master ORDER BY result_id DESC LIMIT 1";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				if (resultSet.next() && resultSet.getString(1) != null) {
					entryId = resultSet.getInt(1);
					entryId = ++entryId;
				}
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}

				// MySQL's STR_TO_DATE with '%d-%m-%Y' expects the submitted date as day-month-year
				// with dashes, such as dd-mm-yyyy.
				sql = "INSERT INTO result_master (result_id,result_type,result_date,result_time,result_col_1,result_col_2,result_col_3,entry_by)"
						+ " VALUES (?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?)";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setInt(1, entryId);
				preparedStatement.setString(2, getResultType());
				preparedStatement.setString(3, getResultDate());
				preparedStatement.setTime(4, time);
				preparedStatement.setString(5, getResultCol1());
				preparedStatement.setString(6, getResultCol2());
				preparedStatement.setString(7, getResultCol3());
				preparedStatement.setString(8, entryBy);
				int rowCount = preparedStatement.executeUpdate();
				// The commit comes before rowCount is checked, so it runs even when no row was
				// inserted.
				connection.commit();
				if (rowCount > 0) {
					result = Action.SUCCESS;
					addActionMessage(getText("message.resultaddsuccess"));
				} else {
					result = Action.ERROR;
					addActionError(getText("message.resultadderror"));
				}
			} catch (SQLException ex) {
				result = Action.ERROR;
				// A duplicate-key failure is detected by the word "Duplicate" in the driver
				// message.
				if (ex.getMessage().contains("Duplicate"))
					addActionError(getText("meesage.duplicateentry"));
				else
					addActionError(ex.getErrorCode() + " || " + ex.getMessage() + " || result details not added !");
			} catch (Exception e) {
				result = Action.ERROR;
				addActionError(e.getMessage() + " || result details not added !");
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
					}
				}
				if (connection != null) {
					try {
						// Rollback always runs. After a successful commit nothing is pending, and
						// after a failure it drops the uncommitted work. Autocommit is then
						// restored before the connection is closed.
						connection.rollback();
						connection.setAutoCommit(true);
					} catch (SQLException e) {
					}
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
				}
			}
		} else {
			addActionMessage("Please Logout and Login again !");
			result = Action.ERROR;
		}
		return result;
	}

	/**
	 * The sidebar flag and type list are set before any check, so a form shown again after an
	 * error still has its choices. Each later check runs only while no error exists, so at most
	 * one error is added here.
	 */
	public void validate() {
		setAddSideBarJs("FALSE");
		setResultTypeList(GetListResources.GetGameNameMapList(getSessionMap()));
		if (getResultDate() == null || getResultDate().equals(""))
			addActionError(getText("message.provideresultdate"));

		if (!hasActionErrors() && (getResultType() == null || getResultType().equals("")))
			addActionError(getText("message.provideresulttype"));

		if (!hasActionErrors()) {
			if (getResultCol1() == null || getResultCol1().equals(""))
				addActionError(getText("message.provideresultcol1"));
			else {
				// Lengths are exact: col1 and col3 need 3 characters and col2 needs 2, so "12"
				// fails for col1.
				if (getResultCol1().length() != 3)
					addActionError(getText("message.providecorrectresultcol1"));
			}
		}
		if (!hasActionErrors()) {
			if (getResultCol2() == null || getResultCol2().equals(""))
				addActionError(getText("message.provideresultcol2"));
			else {
				if (getResultCol2().length() != 2)
					addActionError(getText("message.providecorrectresultcol2"));
			}
		}
		if (!hasActionErrors()) {
			if (getResultCol3() == null || getResultCol3().equals(""))
				addActionError(getText("message.provideresultcol3"));
			else {
				if (getResultCol3().length() != 3)
					addActionError(getText("message.providecorrectresultcol3"));
			}
		}
	}

	public String getResultDate() {
		return resultDate;
	}

	public void setResultDate(String resultDate) {
		this.resultDate = resultDate;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getResultCol1() {
		return resultCol1;
	}

	public void setResultCol1(String resultCol1) {
		this.resultCol1 = resultCol1;
	}

	public String getResultCol2() {
		return resultCol2;
	}

	public void setResultCol2(String resultCol2) {
		this.resultCol2 = resultCol2;
	}

	public String getResultCol3() {
		return resultCol3;
	}

	public void setResultCol3(String resultCol3) {
		this.resultCol3 = resultCol3;
	}

	public LinkedHashMap<String, String> getResultTypeList() {
		return resultTypeList;
	}

	public void setResultTypeList(LinkedHashMap<String, String> resultTypeList) {
		this.resultTypeList = resultTypeList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public SessionMap<String, Object> getSessionMap() {
		return this.sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Any session map that is not a SessionMap makes this cast throw ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}

}
