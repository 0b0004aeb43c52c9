/*
 * Builds today's agent collection report. execute checks the session's "login" entry and sets
 * collectionDate to today as dd-MM-yyyy. It then queries that date's collection rows, joined with
 * agent details, from the database named by the session's "db" entry. Each row becomes a
 * CollectionEntryDAO with an encrypted key, and the open, close, total, commission and net amounts
 * are summed into whole-number strings. An empty result, a database failure or a missing session
 * each give "error" with a message, and the finally block closes whichever JDBC objects were
 * opened.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.CollectionEntryDAO;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AgentCollectionReportJsp extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String collectionDate;
	private String addSideBarJs;
	/**
	 * execute only appends to this list in row order and never clears it.
	 */
	private List<CollectionEntryDAO> collectionEntryList = new ArrayList<CollectionEntryDAO>();
	/**
	 * The totals are kept as formatted strings and set only when at least one row is found;
	 * otherwise they stay null.
	 */
	private String totalOpenCollection;
	private String totalCloseCollection;
	private String totalCollection;
	private String totalAgentCommistion;
	private String totalNetCollection;
	
	@Override
	public String execute() {
		String result = "login";
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			setAddSideBarJs("FALSE");
			Date d = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			setCollectionDate(dateFormat.format(d));
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String) getSessionMap().get("db");
			try {
				connection = GetDBConnection.getDBConnection(db);
				// Running sums kept as floats and added from each row's columns 8 to 12.
				float totOpenColl=0;
				float totCloseColl=0;
				float totColl=0;
				float totAgentComm=0;
				float totNetColl=0;
				// STR_TO_DATE's '%d-%m-%Y' matches the Java dd-MM-yyyy string bound below, so
				// changing either pattern alone breaks the date comparison. The inner join also
				// drops collection rows whose agent_code has no agent_details_master row.
				sql = "SELECT coll.collection_entry_id,DATE_FORMAT(coll.collection_entry_date,'%d-%m-%Y'),coll.collection_entry_time,result_type,coll.agent_code,coll.agent_name,agent.agent_name_mr,coll.open_collection,coll.close_collection,coll.total_collection,coll.agent_commission,coll.net_collection FROM agent_collection_master AS coll INNER JOIN agent_details_master AS agent ON agent.agent_code = coll.agent_code WHERE collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y')";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, getCollectionDate());
				resultSet = preparedStatement.executeQuery();
				// Counts the rows by moving to the last one and reading its row number, which is 0
				// when the result is empty. It then rewinds so the loop below starts from the
				// first row.
				resultSet.last();
				int rowCount = resultSet.getRow();
				resultSet.beforeFirst();
				if (rowCount > 0) {
					CollectionEntryDAO dao;
					while (resultSet.next()) {
						dao = new CollectionEntryDAO();
						dao.setCollectionEntryId(resultSet.getString(1));
						dao.setCollectionEntryDate(resultSet.getString(2));
						dao.setCollectiontime(resultSet.getString(3));
						dao.setRerultType(resultSet.getString(4));
						dao.setAgentCode(resultSet.getString(5));
						dao.setAgentNameEng(resultSet.getString(6));
						dao.setAgentNameMr(resultSet.getString(7));
						dao.setOpenCollection(resultSet.getFloat(8));
						dao.setCloseCollection(resultSet.getFloat(9));
						dao.setTotalCollection(resultSet.getFloat(10));
						dao.setAgentCommission(resultSet.getFloat(11));
						dao.setNetCollection(resultSet.getFloat(12));
						// The key is the encryption of the id, formatted date, result type and
						// agent code joined by '#', in the form "<id>#<date>#<type>#<code>", so
						// one string carries the fields that identify the row.
						dao.setKey(EncryptionDecryption.encrypt(resultSet
								.getString(1)
								+ "#"
								+ resultSet.getString(2)
								+ "#"
								+ resultSet.getString(4)
								+ "#"
								+ resultSet.getString(5)));
						getCollectionEntryList().add(dao);
						// The sums re-read the same columns stored in the DAO, so the totals agree
						// with the listed entries.
						totOpenColl += resultSet.getFloat(8);
						totCloseColl += resultSet.getFloat(9);
						totColl += resultSet.getFloat(10);
						totAgentComm += resultSet.getFloat(11);
						totNetColl += resultSet.getFloat(12);
					}
					// The "##" pattern drops decimals and grouping, and DecimalFormat rounds
					// half-even. For example, 1234.6 becomes "1235" and 12.5 becomes "12".
					DecimalFormat df = new DecimalFormat("##");
					setTotalOpenCollection(df.format(totOpenColl));
					setTotalCloseCollection(df.format(totCloseColl));
					setTotalCollection(df.format(totColl));
					setTotalAgentCommistion(df.format(totAgentComm));
					setTotalNetCollection(df.format(totNetColl));
					result = "success";
				} else {
					// A date with no entries counts as an error, so the page gets neither a list
					// nor totals.
					result = "error";
					addActionError("Collection entry not found!");
				}
			} catch (SQLException e) {
				result = "error";
				// The driver's error code and message go ahead of the fixed note in the action
				// error.
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || " + "Collection details not found !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || " + "Collection details not found !");
			} finally {
				// Objects close in reverse order of opening, and close errors are ignored so each
				// later close still runs.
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
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
				}
			}
		} else {
			addActionMessage("Please Logout and Login again !");
			// A missing session or login entry reports "error" here, not "login".
			result = "error";
		}
		return result;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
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

	public List<CollectionEntryDAO> getCollectionEntryList() {
		return collectionEntryList;
	}

	public void setCollectionEntryList(
			List<CollectionEntryDAO> collectionEntryList) {
		this.collectionEntryList = collectionEntryList;
	}

	public String getTotalOpenCollection() {
		return totalOpenCollection;
	}

	public void setTotalOpenCollection(String totalOpenCollection) {
		this.totalOpenCollection = totalOpenCollection;
	}

	public String getTotalCloseCollection() {
		return totalCloseCollection;
	}

	public void setTotalCloseCollection(String totalCloseCollection) {
		this.totalCloseCollection = totalCloseCollection;
	}

	public String getTotalAgentCommistion() {
		return totalAgentCommistion;
	}

	public void setTotalAgentCommistion(String totalAgentCommistion) {
		this.totalAgentCommistion = totalAgentCommistion;
	}

	public String getTotalNetCollection() {
		return totalNetCollection;
	}

	public void setTotalNetCollection(String totalNetCollection) {
		this.totalNetCollection = totalNetCollection;
	}

	public String getTotalCollection() {
		return totalCollection;
	}

	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts hands its session map in here; the cast expects it to be a SessionMap.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}
	
}
