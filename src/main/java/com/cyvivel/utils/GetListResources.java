package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Lists used to fill the selection boxes and the lookups of the result and report pages. Every
 * list keeps the order it was read in. On any failure the list built so far is returned, so a
 * caller always gets a map, never null.
 */
public class GetListResources {

	/**
	 * agent_code -> agent_name_eng of every agent, with an "ALL" entry first for the pages that
	 * can report on all agents at once.
	 */
	public static LinkedHashMap<String, String> GetAgentList(SessionMap<String, Object> sessionMap) {
		
		LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		agentList.put("ALL", "ALL");
		
		String sql = "SELECT agent_code,agent_name_eng FROM agent_details_master ORDER BY agent_code";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				agentList.put(resultSet.getString(1), resultSet.getString(2));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return agentList;
	}
	
	/**
	 * agent_code -> agent_name_eng of every agent. The first entry is the empty "Select Agent"
	 * prompt; callers that loop over the agents remove the "" key first.
	 */
	public static LinkedHashMap<String, String> GetAgentWithoutAllList(SessionMap<String, Object> sessionMap) {
		
		LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		agentList.put("", "Select Agent");
		
		String sql = "SELECT agent_code,agent_name_eng FROM agent_details_master ORDER BY agent_code";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				agentList.put(resultSet.getString(1), resultSet.getString(2));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return agentList;
	}
	
	/**
	 * Same as GetAgentWithoutAllList, on the "shreemldb" schema, for the jobs that run without
	 * a login.
	 */
	public static LinkedHashMap<String, String> GetAgentWithoutAllListWithOutSession() {
		
		LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		agentList.put("", "Select Agent");
		
		String sql = "SELECT agent_code,agent_name_eng FROM agent_details_master ORDER BY agent_code";
		try {
			
			connection = GetDBConnection.getDBConnection("shreemldb");
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				agentList.put(resultSet.getString(1), resultSet.getString(2));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return agentList;
	}
	
	/**
	 * The setting types of setting_master (e.g. TYPE-1), each mapped to itself. The key is the
	 * value stored in agent_details_master.rate_type.
	 */
	public static LinkedHashMap<String, String> GetSettingTypeList(SessionMap<String, Object> sessionMap) {
		
		LinkedHashMap<String, String> settingTypeList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT DISTINCT setting_type FROM setting_master ORDER BY setting_type";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				settingTypeList.put(resultSet.getString(1), resultSet.getString(1));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return settingTypeList;
	}
	
	/**
	 * Same as GetSettingTypeList, on the "shreemldb" schema.
	 */
	public static LinkedHashMap<String, String> GetSettingTypeListWithoutSession() {
		
		LinkedHashMap<String, String> settingTypeList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT DISTINCT setting_type FROM setting_master ORDER BY setting_type";
		try {
			
			connection = GetDBConnection.getDBConnection("shreemldb");
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				settingTypeList.put(resultSet.getString(1), resultSet.getString(1));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return settingTypeList;
	}
	
	/**
	 * The setting types of customer_setting_master, each mapped to itself. The key is the value
	 * stored in customer_details_master.rate_type.
	 */
	public static LinkedHashMap<String, String> GetCustomerSettingTypeListWithOutSession() {
		
		LinkedHashMap<String, String> settingTypeList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT DISTINCT setting_type FROM customer_setting_master ORDER BY setting_type";
		try {
			
			connection = GetDBConnection.getDBConnection("shreemldb");
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				settingTypeList.put(resultSet.getString(1), resultSet.getString(1));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return settingTypeList;
	}
	
	/**
	 * agent_code -> rate_type of every agent.
	 */
	public static LinkedHashMap<String, String> GetAgentRateTypeList(SessionMap<String, Object> sessionMap) {
		
		LinkedHashMap<String, String> agentRateTypeList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT agent_code,rate_type FROM agent_details_master ORDER BY agent_code";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				agentRateTypeList.put(resultSet.getString(1), resultSet.getString(2));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return agentRateTypeList;
	}
	
	/**
	 * Same as GetAgentRateTypeList, on the "shreemldb" schema.
	 */
	public static LinkedHashMap<String, String> GetAgentRateTypeListWithoutSession() {
		
		LinkedHashMap<String, String> agentRateTypeList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT agent_code,rate_type FROM agent_details_master ORDER BY agent_code";
		try {
			
			connection = GetDBConnection.getDBConnection("shreemldb");
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				agentRateTypeList.put(resultSet.getString(1), resultSet.getString(2));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return agentRateTypeList;
	}
	
	/**
	 * setting_type -> the agent_commission percentage of that type. A type without an
	 * agent_commission row has no entry.
	 */
	public static LinkedHashMap<String, Float> GetRateTypeCommPercentageList(SessionMap<String, Object> sessionMap) {
		
		LinkedHashMap<String, Float> commPercentageList = new LinkedHashMap<String, Float>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT setting_type,settings_value FROM setting_master WHERE settings_name = ? ORDER BY setting_type";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, "agent_commission");
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				commPercentageList.put(resultSet.getString(1), resultSet.getFloat(2));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return commPercentageList;
	}
	
	/**
	 * game_id -> game_name of every game, in game sequence, after an empty "" prompt entry.
	 */
	public static LinkedHashMap<String, String> GetGameIdNameMapList(SessionMap<String, Object> sessionMap) {
		
		LinkedHashMap<String, String> gameList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		gameList.put("", "--- SELECT GAME ---");
		
		String sql = "SELECT game_id,game_name FROM game_details_master ORDER BY game_sequnece";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				gameList.put(resultSet.getString(1), resultSet.getString(2));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return gameList;
	}
	
	/**
	 * game_name -> game_name of the active games, in game sequence, after the empty result type
	 * prompt. The result type of a manual result is the game name.
	 */
	public static LinkedHashMap<String, String> GetGameNameMapList(SessionMap<String, Object> sessionMap) {
		
		LinkedHashMap<String, String> gameNameList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		gameNameList.put("", "--- SELECT RESULT TYPE ---");
		
		String sql = "SELECT game_name FROM game_details_master WHERE game_status = 'ACTIVE' ORDER BY game_sequnece";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				gameNameList.put(resultSet.getString(1), resultSet.getString(1));
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return gameNameList;
	}
	
	/**
	 * area_code -> area name. language "mr" gives area_name_mr; any other value, "en" included,
	 * gives area_name_eng.
	 */
	public static LinkedHashMap<String, String> GetAreaCodeList(SessionMap<String, Object> sessionMap, String language) {
		
		LinkedHashMap<String, String> areaCodeList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT area_code,area_name_eng,area_name_mr FROM area_details_master ORDER BY area_code";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				if("mr".equals(language)) {
					areaCodeList.put(resultSet.getString(1), resultSet.getString(3));
				} else {
					areaCodeList.put(resultSet.getString(1), resultSet.getString(2));
				}
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return areaCodeList;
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
	
}
