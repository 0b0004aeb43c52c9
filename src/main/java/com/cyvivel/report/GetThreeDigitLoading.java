/*
 * Builds a per-number report of bet points for one game, date and half (OPEN or CLOSE) as a Struts
 * action. execute checks the session login and connects to the database named in the session. It
 * loads the game list, then reads bet_details_master and adds each bet's points into a
 * number-to-points map. Grouped bets are spread evenly over the numbers GetListResourcePart2
 * expands them to. For CLOSE, open-half jackpot and sangam bets that match the open result are
 * also added, scaled. The map becomes loadingList, sorted highest first and read through the
 * getters along with gameList and gameTypeList.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.LoadingDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResourcePart2;
import com.cyvivel.utils.GetResultAddedForDay;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * execute appends to gameList, gameTypeList and loadingList without clearing them, so each call
 * expects a fresh instance with empty lists.
 */
public class GetThreeDigitLoading extends ActionSupport implements SessionAware
{

	private static final long serialVersionUID = 6137891532646177049L;

	/**
	 * Filled by setSession; execute treats a null map, or one without a login key, as a session
	 * that must be renewed.
	 */
	private SessionMap<String, Object> sessionMap;

	/**
	 * Expected as dd-mm-yyyy, since every bet query parses it with STR_TO_DATE(?,'%d-%m-%Y').
	 */
	private String gameDate;

	/**
	 * Game id to game name from game_details_master; a repeated id keeps the last name read.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();

	private ArrayList<String> gameTypeList = new ArrayList<String>();

	private String addSideBarJs;

	private String gameId;

	/**
	 * Only OPEN and CLOSE are handled. Any other value leaves the map empty, which gives the No
	 * Loading! error with a success result. A null value throws at the first equals call and ends
	 * in error.
	 */
	private String gameType;

	private ArrayList<LoadingDetailsDAO> loadingList = new ArrayList<LoadingDetailsDAO>();

	public GetThreeDigitLoading()
	{
		super();
	}

	public String execute()
	{
		// Overwritten on every path that returns normally: error without a login, otherwise
		// success or error from the try block.
		String result = "login";
		if (getSessionMap() == null || getSessionMap().get("login") == null)
		{
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		else
		{
			Connection con = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// The session's db entry picks which database GetDBConnection connects to.
			String db = (String) getSessionMap().get("db");
			try
			{
				con = GetDBConnection.getDBConnection(db);
				sql = "SELECT game_id,game_name FROM game_details_master";
				preparedStatement = con.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();

				while (resultSet.next())
				{
					getGameList().put(resultSet.getString(1), resultSet.getString(2));
				}
				getGameTypeList().add("OPEN");
				getGameTypeList().add("CLOSE");

				// Closed here because these variables are reused for the bet query below. The
				// finally block closes whatever is still open at the end.
				if (resultSet != null)
				{
					resultSet.close();
					resultSet = null;
				}

				if (preparedStatement != null)
				{
					preparedStatement.close();
					preparedStatement = null;
				}

				// Accumulates points per number string. Each branch below either adds to an
				// existing entry or creates it, so bets on the same number sum up.
				HashMap<String, Float> digitLoading = new HashMap<String, Float>();
				ArrayList<String> spNumberList;
				ArrayList<String> dpNumberList;
				ArrayList<String> cpNumberList;
				ArrayList<String> familyPattiList;
				float eachSPPoint, eachDPPoint, eachCPPoint, eachFamilyPoint;
				float newPoints;

				// Both branches run the same selection of option types, with bet_type bound to the
				// chosen half, plus date and game id.
				if (getGameType().equals("OPEN"))
				{
					sql = "SELECT bet_digit,bet_points,bet_option_type FROM bet_details_master WHERE bet_type = ? AND "
							+ "(bet_option_type LIKE '%SP' OR  bet_option_type LIKE '%DP' OR bet_option_type LIKE '%TP' OR bet_option_type LIKE '%CP' OR "
							+ " bet_option_type LIKE '%FAMILY' OR bet_option_type LIKE '%JACKPOT%' OR bet_option_type = 'SANGAM') AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";

					preparedStatement = con.prepareStatement(sql);
					preparedStatement.setString(1, getGameType());
					preparedStatement.setString(2, getGameDate());
					preparedStatement.setString(3, getGameId());

					resultSet = preparedStatement.executeQuery();

					while (resultSet.next())
					{
						// Plain numbers with no '-' or 'X' fall to the last two branches and add
						// their full points. A row with '-' but none of the listed suffixes adds
						// nothing.
						if (resultSet.getString(1).contains("-") || resultSet.getString(1).contains("X"))
						{
							if (resultSet.getString(1).contains("-SP"))
							{
								spNumberList = GetListResourcePart2.getSPNumberList(resultSet.getString(1));
								// Points are split evenly over the expanded numbers: 100 points
								// over a list of 4 gives 25 to each.
								eachSPPoint = resultSet.getFloat(2) / spNumberList.size();

								for (String num : spNumberList)
								{
									if (digitLoading.get(num) != null)
									{
										newPoints = digitLoading.get(num).floatValue() + eachSPPoint;
										digitLoading.replace(num, newPoints);
									}
									else
									{
										digitLoading.put(num, eachSPPoint);
									}
								}
							}
							else if (resultSet.getString(1).contains("-DP"))
							{
								dpNumberList = GetListResourcePart2.getDPNumberList(resultSet.getString(1));
								eachDPPoint = resultSet.getFloat(2) / dpNumberList.size();

								for (String num : dpNumberList)
								{
									if (digitLoading.get(num) != null)
									{
										newPoints = digitLoading.get(num).floatValue() + eachDPPoint;
										digitLoading.replace(num, newPoints);
									}
									else
									{
										digitLoading.put(num, eachDPPoint);
									}
								}
							}
							else if (resultSet.getString(1).contains("-CP"))
							{
								cpNumberList = GetListResourcePart2.getCPNumberList(resultSet.getString(1));
								eachCPPoint = resultSet.getFloat(2) / cpNumberList.size();

								for (String num : cpNumberList)
								{
									if (digitLoading.get(num) != null)
									{
										newPoints = digitLoading.get(num).floatValue() + eachCPPoint;
										digitLoading.replace(num, newPoints);
									}
									else
									{
										digitLoading.put(num, eachCPPoint);
									}
								}
							}
							else if (resultSet.getString(1).contains("-FAMILY"))
							{
								// Only the text before the first '-' is expanded, so for 5-FAMILY
								// the list comes from '5'.
								String familyDigit = resultSet.getString(1).split("-")[0];
								familyPattiList = GetListResourcePart2.getPattiFamilyList(familyDigit);
								eachFamilyPoint = resultSet.getFloat(2) / familyPattiList.size();

								for (String num : familyPattiList)
								{
									if (digitLoading.get(num) != null)
									{
										newPoints = digitLoading.get(num).floatValue() + eachFamilyPoint;
										digitLoading.replace(num, newPoints);
									}
									else
									{
										digitLoading.put(num, eachFamilyPoint);
									}
								}
							}
							else if (resultSet.getString(1).contains("X"))
							{
								// Reached only when no '-' suffix matched. Only CLOSE-JACKPOT and
								// SANGAM rows count, each adding its full, unsplit points to the
								// part before the first 'X'. Other option types containing 'X' add
								// nothing.
								if (resultSet.getString(3).equals("CLOSE-JACKPOT"))
								{
									// For '123X456' the key is '123'.
									String openPattiDigit = resultSet.getString(1).split("X")[0];
									if (digitLoading.get(openPattiDigit) != null)
									{
										newPoints = digitLoading.get(openPattiDigit).floatValue() + resultSet.getFloat(2);
										digitLoading.replace(openPattiDigit, newPoints);
									}
									else
									{
										digitLoading.put(openPattiDigit, resultSet.getFloat(2));
									}
								}
								else if (resultSet.getString(3).equals("SANGAM"))
								{
									String openPattiDigit = resultSet.getString(1).split("X")[0];
									if (digitLoading.get(openPattiDigit) != null)
									{
										newPoints = digitLoading.get(openPattiDigit).floatValue() + resultSet.getFloat(2);
										digitLoading.replace(openPattiDigit, newPoints);
									}
									else
									{
										digitLoading.put(openPattiDigit, resultSet.getFloat(2));
									}
								}
							}
						}
						else if (digitLoading.get(resultSet.getString(1)) != null)
						{
							newPoints = digitLoading.get(resultSet.getString(1)).floatValue() + resultSet.getFloat(2);
							digitLoading.replace(resultSet.getString(1), newPoints);
						}
						else
						{
							digitLoading.put(resultSet.getString(1), resultSet.getFloat(2));
						}

					}

				}
				else if (getGameType().equals("CLOSE"))
				{
					String openResult;

					// Fetched before the bet queries. An empty string skips the open-bet pass
					// further down.
					openResult = GetResultAddedForDay.getOpenResultForDay(getGameDate(), getGameId(), getSessionMap());

					sql = "SELECT bet_digit,bet_points,bet_option_type FROM bet_details_master WHERE bet_type = ? AND "
							+ "(bet_option_type LIKE '%SP' OR  bet_option_type LIKE '%DP' OR bet_option_type LIKE '%TP' OR bet_option_type LIKE '%CP' OR "
							+ " bet_option_type LIKE '%FAMILY' OR bet_option_type LIKE '%JACKPOT%' OR bet_option_type = 'SANGAM') AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";

					preparedStatement = con.prepareStatement(sql);
					preparedStatement.setString(1, getGameType());
					preparedStatement.setString(2, getGameDate());
					preparedStatement.setString(3, getGameId());

					resultSet = preparedStatement.executeQuery();

					while (resultSet.next())
					{
						// Same splitting as the OPEN branch, but there is no 'X' case here. Rows
						// with 'X' and no listed suffix add nothing in this pass; open-half 'X'
						// rows are handled by the second query.
						if (resultSet.getString(1).contains("-") || resultSet.getString(1).contains("X"))
						{
							if (resultSet.getString(1).contains("-SP"))
							{
								spNumberList = GetListResourcePart2.getSPNumberList(resultSet.getString(1));
								eachSPPoint = resultSet.getFloat(2) / spNumberList.size();

								for (String num : spNumberList)
								{
									if (digitLoading.get(num) != null)
									{
										newPoints = digitLoading.get(num).floatValue() + eachSPPoint;
										digitLoading.replace(num, newPoints);
									}
									else
									{
										digitLoading.put(num, eachSPPoint);
									}
								}
							}
							else if (resultSet.getString(1).contains("-DP"))
							{
								dpNumberList = GetListResourcePart2.getDPNumberList(resultSet.getString(1));
								eachDPPoint = resultSet.getFloat(2) / dpNumberList.size();

								for (String num : dpNumberList)
								{
									if (digitLoading.get(num) != null)
									{
										newPoints = digitLoading.get(num).floatValue() + eachDPPoint;
										digitLoading.replace(num, newPoints);
									}
									else
									{
										digitLoading.put(num, eachDPPoint);
									}
								}
							}
							else if (resultSet.getString(1).contains("-CP"))
							{
								cpNumberList = GetListResourcePart2.getCPNumberList(resultSet.getString(1));
								eachCPPoint = resultSet.getFloat(2) / cpNumberList.size();

								for (String num : cpNumberList)
								{
									if (digitLoading.get(num) != null)
									{
										newPoints = digitLoading.get(num).floatValue() + eachCPPoint;
										digitLoading.replace(num, newPoints);
									}
									else
									{
										digitLoading.put(num, eachCPPoint);
									}
								}
							}
							else if (resultSet.getString(1).contains("-FAMILY"))
							{
								String familyDigit = resultSet.getString(1).split("-")[0];
								familyPattiList = GetListResourcePart2.getPattiFamilyList(familyDigit);
								eachFamilyPoint = resultSet.getFloat(2) / familyPattiList.size();

								for (String num : familyPattiList)
								{
									if (digitLoading.get(num) != null)
									{
										newPoints = digitLoading.get(num).floatValue() + eachFamilyPoint;
										digitLoading.replace(num, newPoints);
									}
									else
									{
										digitLoading.put(num, eachFamilyPoint);
									}
								}
							}
						}
						else if (digitLoading.get(resultSet.getString(1)) != null)
						{
							newPoints = digitLoading.get(resultSet.getString(1)).floatValue() + resultSet.getFloat(2);
							digitLoading.replace(resultSet.getString(1), newPoints);
						}
						else
						{
							digitLoading.put(resultSet.getString(1), resultSet.getFloat(2));
						}
					}

					// Closed before the statement variable is reused for the second query.
					if (resultSet != null)
					{
						resultSet.close();
						resultSet = null;
					}

					if (preparedStatement != null)
					{
						preparedStatement.close();
						preparedStatement = null;
					}

					// Open-half JACKPOT and SANGAM bets of the same date and game. They count
					// toward the close numbers only when they match the open result.
					sql = "SELECT bet_digit,bet_points,bet_option_type FROM bet_details_master WHERE bet_type = 'OPEN' AND "
							+ "(bet_option_type LIKE '%JACKPOT%' OR bet_option_type = 'SANGAM') AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";

					preparedStatement = con.prepareStatement(sql);
					preparedStatement.setString(1, getGameDate());

					preparedStatement.setString(2, getGameId());

					resultSet = preparedStatement.executeQuery();

					int sumOfResultInt;
					String sumOfResultString;
					String openDigit;
					String openBetDigit;
					String closePattiDigit;
					String openPattiDigit;
					// openResult is tested first, so when it is empty the cursor is never advanced
					// and no open bets are added.
					while (!openResult.equals("") && resultSet.next())
					{
						// The open result is parsed only once it is declared and this loop has a
						// row. A non-numeric result throws here, and the outer catch turns that
						// into "error". A leading zero is dropped by the parse ("089" becomes 89)
						// but does not change the digit sum.
						sumOfResultInt = getSum(Integer.parseInt(openResult));
						sumOfResultString = sumOfResultInt + "";

						// Takes the second character of the digit sum, which is the last digit of
						// a two-digit sum. '389' sums to 20 and gives '0'; '120' sums to 3 and
						// gives '3'.
						try
						{
							if (sumOfResultString.length() > 1)
							{
								openDigit = sumOfResultString.substring(1, 2);
							}
							else
							{
								openDigit = sumOfResultInt + "";
							}
						}
						catch (Exception e)
						{
							openDigit = sumOfResultInt + "";
						}

						if (resultSet.getString(1).contains("X"))
						{
							// Only rows whose left part equals the open digit count, and they load
							// the right part with 11 times their points. When the open digit is
							// '0', '0X456' with 10 points adds 110 to '456'.
							if (resultSet.getString(3).equals("OPEN-JACKPOT"))
							{
								openBetDigit = resultSet.getString(1).split("X")[0];
								closePattiDigit = resultSet.getString(1).split("X")[1];

								if (openDigit.equals(openBetDigit))
								{
									if (digitLoading.get(closePattiDigit) != null)
									{
										newPoints = digitLoading.get(closePattiDigit).floatValue() + resultSet.getFloat(2) * 11f;
										digitLoading.replace(closePattiDigit, newPoints);
									}
									else
									{
										digitLoading.put(closePattiDigit, resultSet.getFloat(2) * 11f);
									}
								}
							}
							else if (resultSet.getString(3).equals("SANGAM"))
							{
								openPattiDigit = resultSet.getString(1).split("X")[0];
								closePattiDigit = resultSet.getString(1).split("X")[1];

								// The whole left part must equal openResult as a string, so the
								// leading zero in '089' must match too. A match adds 75 times the
								// points to the right part: 4 points add 300.
								if (openResult.equals(openPattiDigit))
								{
									if (digitLoading.get(closePattiDigit) != null)
									{
										newPoints = digitLoading.get(closePattiDigit).floatValue() + resultSet.getFloat(2) * 75f;
										digitLoading.replace(closePattiDigit, newPoints);
									}
									else
									{
										digitLoading.put(closePattiDigit, resultSet.getFloat(2) * 75f);
									}
								}
							}
						}
					}
				}

				LoadingDetailsDAO loadingDetails;
				// HashMap iteration order is unspecified, so the list order means nothing until
				// the sort below.
				Iterator<String> iterator = digitLoading.keySet().iterator();
				while (iterator.hasNext())
				{
					String i = iterator.next();
					loadingDetails = new LoadingDetailsDAO();
					loadingDetails.setDigit(i);
					loadingDetails.setPoints(digitLoading.get(i));
					getLoadingList().add(loadingDetails);
				}

				// An empty map still ends in success, carrying this action error for the page.
				if (getLoadingList().size() == 0)
				{
					addActionError("No Loading!");
				}
				else
				{
					Collections.sort(getLoadingList(), new Comparator<LoadingDetailsDAO>()
					{
						@Override
						public int compare(LoadingDetailsDAO o1, LoadingDetailsDAO o2)
						{
							// Sorts by points in descending order. If either value is null, the
							// pair counts as equal and keeps its order, since Collections.sort is
							// stable.
							if (o1.getPoints() != null && o2.getPoints() != null)
							{
								return o2.getPoints().compareTo(o1.getPoints());
							}
							else
							{
								return 0;
							}
						}
					});
				}
				result = "success";
			}
			catch (SQLException e)
			{
				// Both catch blocks return error and record the message as an action error.
				result = "error";
				e.printStackTrace();
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Something went wrong 1!");
			}
			catch (Exception e)
			{
				result = "error";
				e.printStackTrace();
				addActionError(e.getMessage() + " || Something went wrong 2!");
			}
			finally
			{
				// Each close is tried on its own and a failed close is ignored, so one failure
				// does not stop the remaining closes.
				if (resultSet != null)
				{
					try
					{
						resultSet.close();
						resultSet = null;
					}
					catch (SQLException e)
					{
					}
				}

				if (preparedStatement != null)
				{
					try
					{
						preparedStatement.close();
						preparedStatement = null;
					}
					catch (SQLException e)
					{
					}
				}

				if (con != null)
				{
					try
					{
						con.close();
						con = null;
					}
					catch (SQLException e)
					{
					}
				}
			}
		}
		return result;
	}

	@Override
	public void validate()
	{
		// Runs before execute in the Struts validation workflow and sets the flag to FALSE on
		// every request; nothing else in this class changes it.
		setAddSideBarJs("FALSE");
	}

	public String getGameDate()
	{
		return gameDate;
	}

	public void setGameDate(String gameDate)
	{
		this.gameDate = gameDate;
	}

	public HashMap<String, String> getGameList()
	{
		return gameList;
	}

	public void setGameList(HashMap<String, String> gameList)
	{
		this.gameList = gameList;
	}

	public ArrayList<String> getGameTypeList()
	{
		return gameTypeList;
	}

	public void setGameTypeList(ArrayList<String> gameTypeList)
	{
		this.gameTypeList = gameTypeList;
	}

	public String getAddSideBarJs()
	{
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs)
	{
		this.addSideBarJs = addSideBarJs;
	}

	public String getGameId()
	{
		return gameId;
	}

	public void setGameId(String gameId)
	{
		this.gameId = gameId;
	}

	public String getGameType()
	{
		return gameType;
	}

	public void setGameType(String gameType)
	{
		this.gameType = gameType;
	}

	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public ArrayList<LoadingDetailsDAO> getLoadingList()
	{
		return loadingList;
	}

	public void setLoadingList(ArrayList<LoadingDetailsDAO> loadingList)
	{
		this.loadingList = loadingList;
	}

	public SessionMap<String, Object> getSessionMap()
	{
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap)
	{
		this.sessionMap = sessionMap;
	}

	/**
	 * The cast throws ClassCastException if the supplied Map is not a SessionMap.
	 */
	public void setSession(Map<String, Object> map)
	{
		this.sessionMap = (SessionMap<String, Object>) map;

	}

	/**
	 * Adds the decimal digits: 389 gives 3+8+9 = 20, and 0 gives 0. For a negative n, Java's
	 * remainder keeps the sign, so each digit is counted as negative.
	 */
	static int getSum(int n)
	{
		int sum = 0;
		while (n != 0)
		{
			sum = sum + n % 10;
			n = n / 10;
		}
		return sum;
	}
}
