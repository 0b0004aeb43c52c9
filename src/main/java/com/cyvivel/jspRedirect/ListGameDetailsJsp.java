/*
 * Loads every row of game_details_master from the session's database into a list of GameDetailsDAO
 * objects for a game listing page, once the session holds a login. Execute builds one object per
 * row, copying ten columns by position, and the page reads the list through getGameList. A failed
 * query gives "error" with an action error. An empty table gives an empty list with "success". The
 * JDBC objects are closed in finally.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.GameDetailsDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class ListGameDetailsJsp extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private List<GameDetailsDAO> gameList = new ArrayList<>();

	@Override
	public String execute() {
		String result = "login";
		if (sessionMap != null && sessionMap.get("login") != null) {
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String db = "";
			String queryS = "";
			db = (String) sessionMap.get("db");
			try {
				con = GetDBConnection.getDBConnection(db);
				// There is no ORDER BY, so the rows, and the list built from them, come in
				// whatever order the database returns.
				queryS = "SELECT game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status,game_desc FROM game_details_master ";
				pstmt = con.prepareStatement(queryS);
				rs = pstmt.executeQuery();
				// Column positions 1 to 10 follow the SELECT list, so adding or reordering a
				// column there means shifting every index after it.
				while (rs.next()) {
					GameDetailsDAO gameDetailsDAO = new GameDetailsDAO();
					gameDetailsDAO.setGameId(rs.getString(1));
					gameDetailsDAO.setNameOfTheGame(rs.getString(2));
					gameDetailsDAO.setOpenBidLastTime(rs.getString(3));
					gameDetailsDAO.setCloseBidLastTime(rs.getString(4));
					gameDetailsDAO.setOpenBidResultTime(rs.getString(5));
					gameDetailsDAO.setCloseBidResultTime(rs.getString(6));
					gameDetailsDAO.setGameSequence(rs.getString(7));
					gameDetailsDAO.setGameCloseDay(rs.getString(8));
					gameDetailsDAO.setGameStatus(rs.getString(9));
					gameDetailsDAO.setGameDesc(rs.getString(10));
					// Appends to the list the field already holds, so rows add to any entries
					// present before execute.
					getGameList().add(gameDetailsDAO);
				}
				result = "success";
			} catch (SQLException se) {
				result = "error";
				// The error code and the driver's message lead the text the page shows.
				addActionError(se.getErrorCode() + " || " + se.getMessage() + " || Details not found !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || Details not found !");
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e1) {
						rs = null;
					}
				}
				if (pstmt != null) {
					try {
						pstmt.close();
					} catch (SQLException e1) {
						pstmt = null;
					}
				}
				if (con != null) {
					try {
						con.close();
					} catch (SQLException e1) {
						con = null;
					}
				}
			}

		} else {
			// A missing login yields "error" rather than the "login" that result started with.
			result = "error";
			addActionMessage("Please Logout and Login again !");
		}
		return result;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// Struts passes the session map here before execute, which reads "login" and "db" from it.
		sessionMap = (SessionMap) map;

	}

	public List<GameDetailsDAO> getGameList() {
		return gameList;
	}

	public void setGameList(List<GameDetailsDAO> gameList) {
		this.gameList = gameList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
