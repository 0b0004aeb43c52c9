package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Lists used to fill the selection boxes and the lookups of the result and report pages. Every
 * list keeps the order it was read in. On any failure the list built so far is returned, so a
 * caller always gets a map, never null.
 */
public class GetListResources {

	private static final String AGENT_SQL = "SELECT agent_code,agent_name_eng FROM agent_details_master ORDER BY agent_code";
	private static final String SETTING_TYPE_SQL = "SELECT DISTINCT setting_type FROM setting_master WHERE setting_type <> 'CANCELBET' ORDER BY setting_type";
	private static final String AGENT_RATE_TYPE_SQL = "SELECT agent_code,rate_type FROM agent_details_master ORDER BY agent_code";

	/**
	 * agent_code -> agent_name_eng of every agent, with an "ALL" entry first for the pages that
	 * can report on all agents at once.
	 */
	public static LinkedHashMap<String, String> GetAgentList(SessionMap<String, Object> sessionMap) {
		return getList((String) sessionMap.get("db"), AGENT_SQL, "ALL", "ALL");
	}

	/**
	 * agent_code -> agent_name_eng of every agent. The first entry is the empty "Select Agent"
	 * prompt; callers that loop over the agents remove the "" key first.
	 */
	public static LinkedHashMap<String, String> GetAgentWithoutAllList(SessionMap<String, Object> sessionMap) {
		return getList((String) sessionMap.get("db"), AGENT_SQL, "", "Select Agent");
	}

	/**
	 * Same as GetAgentWithoutAllList, on the "shreemldb" schema, for the jobs that run without
	 * a login.
	 */
	public static LinkedHashMap<String, String> GetAgentWithoutAllListWithOutSession() {
		return getList("shreemldb", AGENT_SQL, "", "Select Agent");
	}

	/**
	 * The setting types of setting_master (e.g. TYPE-1), each mapped to itself. The key is the
	 * value stored in agent_details_master.rate_type.
	 */
	public static LinkedHashMap<String, String> GetSettingTypeList(SessionMap<String, Object> sessionMap) {
		return getList((String) sessionMap.get("db"), SETTING_TYPE_SQL, null, null);
	}

	/**
	 * Same as GetSettingTypeList, on the "shreemldb" schema.
	 */
	public static LinkedHashMap<String, String> GetSettingTypeListWithoutSession() {
		return getList("shreemldb", SETTING_TYPE_SQL, null, null);
	}

	/**
	 * The setting types of customer_setting_master, each mapped to itself. The key is the value
	 * stored in customer_details_master.rate_type.
	 */
	public static LinkedHashMap<String, String> GetCustomerSettingTypeListWithOutSession() {
		return getList("shreemldb", "SELECT DISTINCT setting_type FROM customer_setting_master ORDER BY setting_type", null, null);
	}

	/**
	 * agent_code -> rate_type of every agent.
	 */
	public static LinkedHashMap<String, String> GetAgentRateTypeList(SessionMap<String, Object> sessionMap) {
		return getList((String) sessionMap.get("db"), AGENT_RATE_TYPE_SQL, null, null);
	}

	/**
	 * Same as GetAgentRateTypeList, on the "shreemldb" schema.
	 */
	public static LinkedHashMap<String, String> GetAgentRateTypeListWithoutSession() {
		return getList("shreemldb", AGENT_RATE_TYPE_SQL, null, null);
	}

	/**
	 * setting_type -> the agent_commission percentage of that type. A type without an
	 * agent_commission row has no entry.
	 */
	public static LinkedHashMap<String, Float> GetRateTypeCommPercentageList(SessionMap<String, Object> sessionMap) {
		LinkedHashMap<String, Float> commPercentageList = new LinkedHashMap<String, Float>();
		for (Map.Entry<String, String> entry : getList((String) sessionMap.get("db"),
				"SELECT setting_type,settings_value FROM setting_master WHERE settings_name = ? ORDER BY setting_type", null, null, "agent_commission").entrySet()) {
			try {
				commPercentageList.put(entry.getKey(), Float.parseFloat(entry.getValue()));
			} catch (Exception e) {

			}
		}
		return commPercentageList;
	}

	/**
	 * game_id -> game_name of every game, in game sequence, after an empty "" prompt entry.
	 */
	public static LinkedHashMap<String, String> GetGameIdNameMapList(SessionMap<String, Object> sessionMap) {
		return getList((String) sessionMap.get("db"), "SELECT game_id,game_name FROM game_details_master ORDER BY game_sequnece", "", "--- SELECT GAME ---");
	}

	/**
	 * game_name -> game_name of the active games, in game sequence, after the empty result type
	 * prompt. The result type of a manual result is the game name.
	 */
	public static LinkedHashMap<String, String> GetGameNameMapList(SessionMap<String, Object> sessionMap) {
		return getList((String) sessionMap.get("db"), "SELECT game_name FROM game_details_master WHERE game_status = 'ACTIVE' ORDER BY game_sequnece", "", "--- SELECT RESULT TYPE ---");
	}

	/**
	 * area_code -> area name. language "mr" gives area_name_mr; any other value, "en" included,
	 * gives area_name_eng.
	 */
	public static LinkedHashMap<String, String> GetAreaCodeList(SessionMap<String, Object> sessionMap, String language) {
		String nameColumn = "mr".equals(language) ? "area_name_mr" : "area_name_eng";
		return getList((String) sessionMap.get("db"), "SELECT area_code," + nameColumn + " FROM area_details_master ORDER BY area_code", null, null);
	}

	/**
	 * Choices for game_close_day. The names match DayOfWeek's English full names, which the game
	 * board compares against; "NONE" is for a game that runs every day.
	 */
	public static ArrayList<String> getweekDayList() {
		ArrayList<String> weekDayList = new ArrayList<String>();
		weekDayList.add("NONE");
		weekDayList.add("Sunday");
		weekDayList.add("Monday");
		weekDayList.add("Tuesday");
		weekDayList.add("Wednesday");
		weekDayList.add("Thursday");
		weekDayList.add("Friday");
		weekDayList.add("Saturday");
		return weekDayList;
	}

	/**
	 * Runs sql with the given parameters and maps the first column to the last (a one-column
	 * query maps each value to itself), after the firstKey entry when there is one.
	 */
	private static LinkedHashMap<String, String> getList(String db, String sql, String firstKey, String firstValue, String... parameters) {

		LinkedHashMap<String, String> list = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		if (firstKey != null) {
			list.put(firstKey, firstValue);
		}
		try {
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			for (int i = 0; i < parameters.length; i++) {
				preparedStatement.setString(i + 1, parameters[i]);
			}
			resultSet = preparedStatement.executeQuery();
			int lastColumn = resultSet.getMetaData().getColumnCount();
			while (resultSet.next()) {
				list.put(resultSet.getString(1), resultSet.getString(lastColumn));
			}
		} catch (Exception e) {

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
		}
		return list;
	}
}
