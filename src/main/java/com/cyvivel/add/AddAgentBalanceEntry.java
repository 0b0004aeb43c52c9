/*
 * Records one dated balance entry for an agent. validate checks the date, the agent and the two
 * amounts in a fixed order, stops at the first failure, and requires the date to fall on a Monday.
 * execute then inserts one row into agent_balance_entry_master, using the highest existing
 * entry_id plus one as its id. The id lookup and the insert run while a class-wide lock is held,
 * so requests in the same JVM take ids one at a time. On success the agent and amount fields are
 * reset for the next entry.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddAgentBalanceEntry extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;

	/**
	 * Static, so it is shared by every instance of this action in the JVM. It is held from just
	 * before the id lookup until the finally block releases it.
	 */
	private static final ReentrantLock ENTRY_ID_LOCK = new ReentrantLock();

	private SessionMap<String, Object> sessionMap;

	private String addAgentBalDate;
	private String agentCodeName;
	/**
	 * validate requires both amounts to be non-null and non-negative, with at most one of them
	 * above zero.
	 */
	private Float yeneBakiAmt;
	private Float deneBakiAmt;
	/**
	 * Set to "FALSE" at the end of every validate run, whatever the outcome.
	 */
	private String addSideBarJs;

	@SuppressWarnings("static-access")
	@Override
	public String execute() {

		String resultString = "login";

		if (this.getSessionMap() != null
				&& this.getSessionMap().get("login") != null) {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;

			String sql = "";

			String db = (String) this.getSessionMap().get("db");

			// Locked outside the try block so that the unlock in finally runs only after a
			// successful lock.
			ENTRY_ID_LOCK.lock();
			try {
				// validate requires exactly three dash-separated parts, and only the first two,
				// the code and the name, are stored.
				String[] agentData = this.getAgentCodeName().split("-");

				connection = GetDBConnection.getDBConnection(db);

				// This stays 1 for an empty table; otherwise it becomes the highest entry_id plus
				// one, so 7 becomes 8.
				int entryId = 1;
				sql = "SELECT entry_id FROM agent_balance_entry_master ORDER BY entry_id DESC LIMIT 1";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				if (resultSet.next()) {
					if (resultSet.getString(1) != null) {
						entryId = resultSet.getInt(1);
						entryId++;
					}
				}
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}

				// The date string is stored as typed, and STR_TO_DATE reads it with the same
				// day-month-year layout that validate parsed.
				sql = "INSERT INTO agent_balance_entry_master (entry_id,agent_balance_date,agent_code,"
						+ "agent_name_eng,agent_yene_baki_amount,agent_dene_baki_amount) VALUES (?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?)";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setInt(1, entryId);
				preparedStatement.setString(2, this.getAddAgentBalDate());
				preparedStatement.setString(3, agentData[0]);
				preparedStatement.setString(4, agentData[1]);
				preparedStatement.setFloat(5, this.getYeneBakiAmt());
				preparedStatement.setFloat(6, this.getDeneBakiAmt());
				int k = 0;
				k = preparedStatement.executeUpdate();
				if (k > 0) {
					resultString = "success";
					this.addActionMessage(this
							.getText("message.addagentbalancesuccess"));
					// Clears the agent and zeroes both amounts, so a redisplayed form starts
					// empty.
					this.setAgentCodeName("");
					this.setYeneBakiAmt((float) 0);
					this.setDeneBakiAmt((float) 0);
				} else {
					resultString = "error";
					this.addActionError(this
							.getText("message.addagentbalaneerror"));
				}
			} catch (SQLException e) {
				resultString = "error";
				this.addActionError(e.getErrorCode()
						+ " || "
						+ e.getMessage()
						+ " || "
						+ this.getText("message.addagentbalaneerror"));
			} catch (Exception e) {
				resultString = "error";
				this.addActionError(e.getMessage()
						+ " || "
						+ this.getText("message.addagentbalaneerror"));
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
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
				}
				// Released on every path, including exceptions, so a failed request does not block
				// later ones.
				ENTRY_ID_LOCK.unlock();
			}

		} else {

			this.addActionMessage("Please Logout and Login again !");
			resultString = "error";

		}

		return resultString;
	}

	public void validate() {

		// Each later check runs only if no error exists yet, so only the first failing field is
		// reported.
		if (this.getAddAgentBalDate() == null || this.getAddAgentBalDate().equals("")) {
			this.addActionError(this.getText("message.pleaseprovidedate"));
		}

		if (!this.hasActionErrors()) {
			if (this.getAgentCodeName() != null && !this.getAgentCodeName().equals("")) {
				try {
					String[] s = this.getAgentCodeName().split("-");
					// For example, "A12-Name-X" passes, while "A12-Name" fails, and so does a name
					// that contains an extra dash.
					if (s.length != 3) {
						this.addActionError(this.getText("message.pleaseprovideagentname"));
					}
				} catch (Exception e) {
					this.addActionError(this.getText("message.pleaseprovideagentname"));
				}
			} else {
				this.addActionError(this.getText("message.pleaseprovideagentname"));
			}
		}

		if (!this.hasActionErrors()) {
			if (this.getYeneBakiAmt() != null
					&& !this.getYeneBakiAmt().equals("")) {
				if (this.getYeneBakiAmt() < 0) {
					this.addActionError(this.getText("message.pleaseprovideyenebaki"));
				}
			} else {
				this.addActionError(this.getText("message.pleaseprovideyenebaki"));
			}
		}

		if (!this.hasActionErrors()) {
			if (this.getDeneBakiAmt() != null
					&& !this.getDeneBakiAmt().equals("")) {
				if (this.getDeneBakiAmt() < 0) {
					this.addActionError(this.getText("messagepleaseprovidedenebaki"));
				}
			} else {
				this.addActionError(this.getText("messagepleaseprovidedenebaki"));
			}
		}

		// Two zero amounts pass. When both are above zero the entry fails and both amounts are
		// zeroed.
		if (!this.hasActionErrors()
				&& (this.getYeneBakiAmt() > 0 && this.getDeneBakiAmt() > 0)) {
			this.addActionError(this.getText("message.onlyonecangreaterthatzero"));
			this.setYeneBakiAmt((float) 0);
			this.setDeneBakiAmt((float) 0);
		}
		
		// balance entries are only accepted for a Monday date
		if (!this.hasActionErrors()){
			// A date that does not parse as dd-MM-yyyy adds the date error. The day name is the
			// English abbreviation that the "Mon" match expects.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				// Non-lenient parsing rejects a day of 32 or a month of 13 instead of rolling over
				// into the next month or year.
				sdf.setLenient(false);
				Date date2 = sdf.parse(this.getAddAgentBalDate());
				String dayOfWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(date2);
				if (!dayOfWeek.equalsIgnoreCase("Mon")) {
					this.addActionError(this.getText("message.onlymondayallowed"));
				}
			} catch (Exception e) {
				this.addActionError(this.getText("message.pleaseprovidedate"));
			}
		}

		this.setAddSideBarJs("FALSE");

	}

	public String getAddAgentBalDate() {
		return addAgentBalDate;
	}

	public void setAddAgentBalDate(String addAgentBalDate) {
		this.addAgentBalDate = addAgentBalDate;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public Float getYeneBakiAmt() {
		return yeneBakiAmt;
	}

	public void setYeneBakiAmt(Float yeneBakiAmt) {
		this.yeneBakiAmt = yeneBakiAmt;
	}

	public Float getDeneBakiAmt() {
		return deneBakiAmt;
	}

	public void setDeneBakiAmt(Float deneBakiAmt) {
		this.deneBakiAmt = deneBakiAmt;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}

}
