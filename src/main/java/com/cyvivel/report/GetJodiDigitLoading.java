/*
 * Builds a ranked list of the points staked on each two-digit jodi number for one game on one
 * date, for a logged-in session. execute reads the game list and the day's open result, then adds
 * the matching bet_details_master rows into one map. Grouped bets are split evenly over the
 * numbers that a GetListResourcePart2 helper expands them into, and plain jodi bets go in whole.
 * Single close bets and close-jackpot bets become jodi keys only in the gameType and open-result
 * cases noted below. gameType picks the view: OPEN, or CLOSE before an open result exists, counts
 * all numbers, while CLOSE with an open result keeps only numbers that begin with the open digit
 * worked out by getSum. gameDate, gameId and gameType must be set before execute, which fills
 * gameList, gameTypeList and loadingList for the view.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.LoadingDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.CheckCloseResultNextDay;
import com.cyvivel.utils.GetCloseDigitOpenLoadingNumbers;
import com.cyvivel.utils.GetListResourcePart2;
import com.cyvivel.utils.GetOpenCloseResult;
import com.cyvivel.utils.GetOpenDigitCloseLoadingNumbers;
import com.cyvivel.utils.GetResultAddedForDay;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetJodiDigitLoading extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 1790519445815647546L;
	private SessionMap<String, Object> sessionMap;
	private String gameDate;
	/**
	 * Maps game_id to game_name from game_details_master, filled by execute for the view.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();
	/**
	 * execute appends OPEN and CLOSE to this list on each call.
	 */
	private ArrayList<String> gameTypeList = new ArrayList<String>();
	private String addSideBarJs;
	private String gameId;
	private String gameType;
	/**
	 * Output of execute: one entry per jodi key with its summed points, sorted highest points
	 * first.
	 */
	private ArrayList<LoadingDetailsDAO> loadingList = new ArrayList<LoadingDetailsDAO>();

	@Override
	public String execute() {
		String result = "login";
		// Both the session and its "login" entry must be present. Otherwise the else branch
		// returns "error" with a logout message.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rset = null;
			String sql = "";

			// The session's "db" value is what GetDBConnection uses to choose the database for
			// every query below.
			String db = (String) getSessionMap().get("db");

			try {
				conn = GetDBConnection.getDBConnection(db);

				sql = "SELECT game_id,game_name FROM game_details_master";
				stmt = conn.prepareStatement(sql);
				rset = stmt.executeQuery();
				while (rset.next()) {
					getGameList().put(rset.getString(1), rset.getString(2));
				}
				rset.close();
				rset = null;
				stmt.close();
				stmt = null;

				getGameTypeList().add("OPEN");
				getGameTypeList().add("CLOSE");
				// Jodi number to accumulated points. Each branch below either inserts a first
				// value or replaces the key with old plus new, so repeated bets on one number add
				// up.
				HashMap<String, Float> digitLoading = new HashMap<String, Float>();

				// gameDate must be text in dd-MM-yyyy form, to match both '%d-%m-%Y' here and the
				// SimpleDateFormat below. This result set stays open while the open result is
				// looked up and is only read from the loop further down.
				sql = "SELECT bet_digit,bet_points FROM bet_details_master WHERE (bet_option_type = 'JODI' OR bet_option_type LIKE '%FARAK' OR bet_option_type LIKE '%GAME' OR bet_option_type LIKE '%HALF FAMILY' OR bet_option_type LIKE '%FULL FAMILY' OR bet_option_type LIKE '%RED') AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, getGameDate());
				stmt.setString(2, getGameId());
				rset = stmt.executeQuery();
					// When this is true and gameDate has no open result, the open result stored
					// for the day before gameDate is used instead.
					boolean closeReultNextDate = CheckCloseResultNextDay
							.checkCloseResultNextDay(getGameId(),
									getSessionMap());
					String openResult = "";
					if (!closeReultNextDate) {
						openResult = GetResultAddedForDay.getOpenResultForDay(
								getGameDate(), getGameId(), getSessionMap());

					} else {
						// A gameDate that does not parse throws ParseException, which the generic
						// catch turns into an "error" result. Calendar handles month and year
						// boundaries when stepping back one day.
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
						Date date = sdf.parse(getGameDate());
						// The previous day is taken from gameDate, not from the current clock.
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						cal.add(Calendar.DATE, -1);
						Date lastDate = cal.getTime();
						String lastDateString = sdf.format(lastDate);
						openResult = GetResultAddedForDay.getOpenResultForDay(
								getGameDate(), getGameId(), getSessionMap());
						if (openResult.equals("")) {
							openResult = GetOpenCloseResult.getOpenResult(
									getGameId(), lastDateString,
									getSessionMap());
						}

					}
					String openDigit = "";
					// openDigit stays empty unless gameType is CLOSE and an open result is known,
					// and every CLOSE filter below depends on it. A non-numeric openResult throws
					// NumberFormatException here and ends in "error". A null gameType throws
					// NullPointerException, which also ends in "error".
					if (getGameType().equals("CLOSE") && !openResult.equals("")) {

						// open digit is the last digit of the open result's digit sum
						int sumOfResultInt = getSum(Integer
								.parseInt(openResult));
						String sumOfResultString = sumOfResultInt + "";
						try {
							// For a two-digit sum the second character is its last digit, e.g.
							// openResult "578" gives 5+7+8=20 and openDigit "0", while "123" gives
							// 6 and openDigit "6".
							if (sumOfResultString.length() > 1) {
								openDigit = sumOfResultString.substring(1, 2);
							} else {
								openDigit = sumOfResultInt + "";
							}
						} catch (Exception e) {
							openDigit = sumOfResultInt + "";
						}
					}
					while (rset.next()) {
						// The branch is chosen from the text of bet_digit (column 1), not
						// bet_option_type. Rows whose bet_digit has none of these words count as a
						// single jodi number in the else branch. A row containing FAMILY that is
						// neither HALF FAMILY nor FULL FAMILY matches no inner branch and adds
						// nothing.
						if (rset.getString(1).contains("FARAK") || rset.getString(1).contains("GAME") ||
					rset.getString(1).contains("FAMILY") || rset.getString(1).contains("RED")) {
							
							if(rset.getString(1).contains("FARAK")){
								ArrayList<String> farakNumberList = GetListResourcePart2
										.getFarakNumberList(rset.getString(1));

								// Points are split evenly over the expanded numbers, e.g. 100
								// points over 10 numbers adds 10 to each. With an empty list the
								// loop runs zero times, so the quotient is never used.
								float eachDigitPoints = rset.getFloat(2)
										/ farakNumberList.size();

								for (String num : farakNumberList) {
									// Only one of this test and the CLOSE test below can hold for
									// a number, so no number is counted twice. OPEN, or CLOSE with
									// no open result yet, spreads the share onto every expanded
									// number.
									if(getGameType().equals("OPEN") || openResult.equals("")){
									if (digitLoading.get(num) != null) {
										float newPoints = digitLoading.get(num)
												+ eachDigitPoints;

										digitLoading.replace(num, newPoints);
									} else {

										digitLoading.put(num, eachDigitPoints);
									}
									} 
									// With an open result under CLOSE, only numbers whose first
									// character is openDigit and that appear in that digit's
									// close-loading list get the share. The others are dropped,
									// not redistributed.
									if(getGameType().equals("CLOSE") && !openResult.equals("") && num.substring(0, 1).equals(openDigit)){
									ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
											.getOpenDigitCloseLoadingNumberList(openDigit);
									if(closeLoadingList.contains(num)){
										float eachDigitPoint = rset.getFloat(2)
												/ farakNumberList.size();
										if (digitLoading.get(num) != null) {
											float newPoints = digitLoading.get(num)
													+ eachDigitPoint;

											digitLoading.replace(num, newPoints);
										} else {

											digitLoading.put(num, eachDigitPoint);
										}
									}
									}
								}
							}
								else if(rset.getString(1).contains("GAME")){
									// Same split and the same OPEN/CLOSE filtering as the FARAK
									// branch, over the GAME list.
									ArrayList<String> gameNumberList = GetListResourcePart2
											.getGameGameNumberList(rset.getString(1));

									float eachDigitPoints = rset.getFloat(2)
											/ gameNumberList.size();

									for (String num : gameNumberList) {
										if(getGameType().equals("OPEN") || openResult.equals("")){
										if (digitLoading.get(num) != null) {
											float newPoints = digitLoading.get(num)
													+ eachDigitPoints;

											digitLoading.replace(num, newPoints);
										} else {

											digitLoading.put(num, eachDigitPoints);
										}
										} 
										if(getGameType().equals("CLOSE") && !openResult.equals("") && num.substring(0, 1).equals(openDigit)){
										ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
												.getOpenDigitCloseLoadingNumberList(openDigit);
										if(closeLoadingList.contains(num)){
											float eachDigitPoint = rset.getFloat(2)
													/ gameNumberList.size();
											if (digitLoading.get(num) != null) {
												float newPoints = digitLoading.get(num)
														+ eachDigitPoint;

												digitLoading.replace(num, newPoints);
											} else {

												digitLoading.put(num, eachDigitPoint);
											}
										}
										}
									}
								}
								else if(rset.getString(1).contains("RED")){
							// Same split and filtering, over the RED list.
							ArrayList<String> redNumberList = GetListResourcePart2
									.getRedNumberList(rset.getString(1));

							float eachDigitPoints = rset.getFloat(2)
									/ redNumberList.size();

							for (String num : redNumberList) {
								if(getGameType().equals("OPEN") || openResult.equals("")){
								if (digitLoading.get(num) != null) {
									float newPoints = digitLoading.get(num)
											+ eachDigitPoints;

									digitLoading.replace(num, newPoints);
								} else {

									digitLoading.put(num, eachDigitPoints);
								}
								} 
								if(getGameType().equals("CLOSE") && !openResult.equals("") && num.substring(0, 1).equals(openDigit)){
								ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
										.getOpenDigitCloseLoadingNumberList(openDigit);
								if(closeLoadingList.contains(num)){
									float eachDigitPoint = rset.getFloat(2)
											/ redNumberList.size();
									if (digitLoading.get(num) != null) {
										float newPoints = digitLoading.get(num)
												+ eachDigitPoint;

										digitLoading.replace(num, newPoints);
									} else {

										digitLoading.put(num, eachDigitPoint);
									}
								}
								}
							}
								}
							else if(rset.getString(1).contains("HALF FAMILY")){
								// The text before the first "-" in bet_digit is the digit handed
								// to the half-family list helper. The split and filtering then
								// match the branches above.
								String digit = rset.getString(1).split("-")[0];
								ArrayList<String> halfFamilyNumberList = GetListResourcePart2
										.getHalfFamilyNumberList(digit);

								float eachDigitPoints = rset.getFloat(2)
										/ halfFamilyNumberList.size();

								for (String num : halfFamilyNumberList) {
									if(getGameType().equals("OPEN") || openResult.equals("")){
									if (digitLoading.get(num) != null) {
										float newPoints = digitLoading.get(num)
												+ eachDigitPoints;

										digitLoading.replace(num, newPoints);
									} else {

										digitLoading.put(num, eachDigitPoints);
									}
									} 
									if(getGameType().equals("CLOSE") && !openResult.equals("") && num.substring(0, 1).equals(openDigit)){
									ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
											.getOpenDigitCloseLoadingNumberList(openDigit);
									if(closeLoadingList.contains(num)){
										float eachDigitPoint = rset.getFloat(2)
												/ halfFamilyNumberList.size();
										if (digitLoading.get(num) != null) {
											float newPoints = digitLoading.get(num)
													+ eachDigitPoint;

											digitLoading.replace(num, newPoints);
										} else {

											digitLoading.put(num, eachDigitPoint);
										}
									}
									}
								}
							}
								else if(rset.getString(1).contains("FULL FAMILY")){
									// Same as the half-family branch, but with the full-family
									// list for the digit before the first "-".
									String digit = rset.getString(1).split("-")[0];
									ArrayList<String> fullFamilyNumberList = GetListResourcePart2
											.getFullFamilyNumberList(digit);

									float eachDigitPoints = rset.getFloat(2)
											/ fullFamilyNumberList.size();

									for (String num : fullFamilyNumberList) {
										if(getGameType().equals("OPEN") || openResult.equals("")){
										if (digitLoading.get(num) != null) {
											float newPoints = digitLoading.get(num)
													+ eachDigitPoints;

											digitLoading.replace(num, newPoints);
										} else {

											digitLoading.put(num, eachDigitPoints);
										}
										} 
										if(getGameType().equals("CLOSE") && !openResult.equals("") && num.substring(0, 1).equals(openDigit)){
										ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
												.getOpenDigitCloseLoadingNumberList(openDigit);
										if(closeLoadingList.contains(num)){
											float eachDigitPoint = rset.getFloat(2)
													/ fullFamilyNumberList.size();
											if (digitLoading.get(num) != null) {
												float newPoints = digitLoading.get(num)
														+ eachDigitPoint;

												digitLoading.replace(num, newPoints);
											} else {

												digitLoading.put(num, eachDigitPoint);
											}
										}
										}
									}
								}
						} else {
							// A plain jodi bet goes in whole to its own bet_digit key, using the
							// same OPEN/CLOSE conditions as the grouped branches.
							float newPoints = 0;
							if(getGameType().equals("OPEN") || openResult.equals("")){
							if (digitLoading.get(rset.getString(1)) != null) {
								newPoints = digitLoading.get(rset.getString(1))
										+ rset.getFloat(2);

								digitLoading.replace(rset.getString(1),
										newPoints);
							} else {

								digitLoading.put(rset.getString(1),
										rset.getFloat(2));
							}
							} 
							// The first character of bet_digit must equal openDigit and the number
							// must be in that digit's close-loading list. An empty bet_digit would
							// throw StringIndexOutOfBoundsException and end in "error".
							if(getGameType().equals("CLOSE") && !openResult.equals("") &&
									rset.getString(1).substring(0, 1).equals(
											openDigit)){
							
							ArrayList<String> closeLoadingList = GetOpenDigitCloseLoadingNumbers
									.getOpenDigitCloseLoadingNumberList(openDigit);
							if(closeLoadingList.contains(rset.getString(1))){
							if (digitLoading.get(rset.getString(1)) != null) {
								newPoints = digitLoading.get(rset.getString(1))
										+ rset.getFloat(2);

								digitLoading.replace(rset.getString(1),
										newPoints);
							} else {

								digitLoading.put(rset.getString(1),
										rset.getFloat(2));
							}
							}
							}
						}
					}
					// The first query is closed here because stmt and rset are reused for the
					// queries that follow.
					if(rset!=null){
						rset.close();
						rset = null;
					}
					if(stmt!=null){
						stmt.close();
						stmt=null;
					}
				
				
					// CLOSE with a known open result turns each single CLOSE bet into the jodi
					// openDigit followed by the bet digit. E.g. openDigit "0", bet digit "4" and
					// 100 points over a 10-number list add 10 to "04".
					if(getGameType().equals("CLOSE") && !openResult.equals("")){
						sql = "SELECT bet_digit,bet_points FROM bet_details_master WHERE bet_option_type = 'SINGLE' AND bet_type = 'CLOSE' AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";
						
					stmt = conn.prepareStatement(sql);
					stmt.setString(1,
							getGameDate());
					stmt.setString(2, getGameId());
					rset = stmt
							.executeQuery();
					while(rset.next()){


				    	ArrayList<String> openJodiLoadingNumberList = GetOpenDigitCloseLoadingNumbers
				    			.getOpenDigitCloseLoadingNumberList(openDigit);
				    	
				    	float eachDigitPoints = rset.getFloat(2)
				    			/ openJodiLoadingNumberList.size();
			
						String jodDigit = openDigit+rset.getString(1);
						
						if (digitLoading.get(jodDigit) != null) {
							float newPoints = digitLoading
									.get(jodDigit)
									+ eachDigitPoints;

							digitLoading.replace(jodDigit, newPoints);
						} else {

							digitLoading.put(jodDigit,
									eachDigitPoints);
						}
					}
					rset.close();
					rset=null;
					stmt.close();
					stmt=null;
				}
				
				// OPEN before any open result exists spreads each single CLOSE bet evenly over the
				// numbers GetCloseDigitOpenLoadingNumbers returns for that close digit.
				if(getGameType().equals("OPEN") && openResult.equals("")){
					sql = "SELECT bet_digit,bet_points FROM bet_details_master WHERE bet_option_type = 'SINGLE' AND bet_type = 'CLOSE' AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";
					stmt = conn.prepareStatement(sql);
					stmt.setString(1,
							getGameDate());
					stmt.setString(2, getGameId());
					rset = stmt
							.executeQuery();
					while(rset.next()){
				    	ArrayList<String> closeJodiLoadingNumberList = GetCloseDigitOpenLoadingNumbers
				    			.getCloseDigitOpenLoadingNumberList(rset
				    					.getString(1));
				    	
				    	float eachDigitPoints = rset.getFloat(2)
				    			/ closeJodiLoadingNumberList.size();
			
				    	for(String num : closeJodiLoadingNumberList){
						if (digitLoading.get(num) != null) {
							float newPoints = digitLoading
									.get(num)
									+ eachDigitPoints;

							digitLoading.replace(num, newPoints);
						} else {

							digitLoading.put(num,
									eachDigitPoints);
						}
					}
					}
					
					rset.close();
					rset = null;
					stmt.close();
					stmt = null;
				}
			
				// Under OPEN this query still runs, but no row passes the CLOSE test, so it adds
				// nothing.
				if(!openResult.equals("")){
					// The part of bet_digit before "X" is digit-summed and cut to its last digit,
					// then joined with the part after "X". Points are added times 11, and only for
					// CLOSE when that digit equals openDigit. The statement and
					// result set from this query are left for the finally block to close.
					sql = "SELECT bet_digit,bet_points FROM bet_details_master WHERE bet_option_type = 'CLOSE-JACKPOT' AND bet_type = 'OPEN' AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, getGameDate());
					stmt.setString(2, getGameId());
					rset = stmt.executeQuery();
					while(rset.next()){
						int jackPotOpenDigit = getSum(Integer
										.parseInt(rset
												.getString(1).split("X")[0]));
								
								String jackPotOpenDigitString = jackPotOpenDigit+""; 
								if(jackPotOpenDigitString.length()>1){
									jackPotOpenDigitString = jackPotOpenDigitString.substring(1, 2);
								}
						// E.g. bet_digit "127X5": 1+2+7=10 gives "0", so the key is "05", and 10
						// points add 110 when openDigit is "0".
						String jackPotJodDigit = jackPotOpenDigitString+rset.getString(1).split("X")[1];
						if(getGameType().equals("CLOSE") &&
								jackPotOpenDigitString.equals(openDigit)){
							if(digitLoading.get(jackPotJodDigit) != null){	
								float oldPoints = digitLoading.get(jackPotJodDigit);
								float newPoints = oldPoints+(rset.getFloat(2)*11);
								digitLoading.replace(jackPotJodDigit, newPoints);
							} else {
								digitLoading.put(jackPotJodDigit, rset.getFloat(2)*11);
							}
						}
					}
					
				}
				
				// HashMap iteration order is unspecified, so the sort below is what fixes the
				// order of loadingList.
				for (String i : digitLoading.keySet()) {
					LoadingDetailsDAO dao = new LoadingDetailsDAO();
					dao.setDigit(i);
					dao.setPoints(digitLoading.get(i));
					getLoadingList().add(dao);
				}
				// An empty result still returns "success". The message only tells the view there
				// is nothing to show.
				if (getLoadingList().size() == 0) {
					addActionError("No Loading!");
				}

				result = "success";

				// Sorts in descending order of points because o2 is compared to o1. A null on
				// either side counts as equal.
				Collections.sort(getLoadingList(),
						new Comparator<LoadingDetailsDAO>() {
							@Override
							public int compare(LoadingDetailsDAO o1,
									LoadingDetailsDAO o2) {

								if (o1.getPoints() == null
										|| o2.getPoints() == null)
									return 0;
								return o2.getPoints().compareTo(o1.getPoints());

							}
						});

			} catch (SQLException e) {
				// Database failures return "error" with the vendor code and message as an action
				// error.
				result = "error";
				addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Something went wrong 1!");
			} catch (Exception e) {
				// Any other failure also returns "error", such as a bad date, a non-numeric result
				// or jackpot part, or a null input.
				result = "error";
				addActionError(e.getMessage() + " || Something went wrong 2!");
			} finally {
				// Closes whatever the try block left open, including the jackpot query's statement
				// and result set, ignoring close failures. The connection is closed last.
				if (rset != null) {
					try {
						rset.close();
						rset = null;
					} catch (SQLException e) {
					}
				}
				if (stmt != null) {
					try {
						stmt.close();
						stmt = null;
					} catch (SQLException e) {
					}
				}
				if (conn != null) {
					try {
						conn.close();
						conn = null;
					} catch (SQLException e) {

					}
				}
			}
		} else {
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}

		return result;
	}

	/**
	 * Sets addSideBarJs to "FALSE" for the view, with no other input checks.
	 */
	@Override
	public void validate() {
		setAddSideBarJs("FALSE");
	}

	public String getGameDate() {
		return gameDate;
	}

	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}

	public HashMap<String, String> getGameList() {
		return gameList;
	}

	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}

	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}

	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<LoadingDetailsDAO> getLoadingList() {
		return loadingList;
	}

	public void setLoadingList(ArrayList<LoadingDetailsDAO> loadingList) {
		this.loadingList = loadingList;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The session map Struts passes in is cast to SessionMap, so any other Map implementation
		// would throw ClassCastException.
		this.sessionMap = (SessionMap) map;
	}

	/**
	 * Returns the sum of n's decimal digits, e.g. 578 gives 20 and 0 gives 0. For a negative n the
	 * remainders are negative, so the result is the negated sum.
	 */
	static int getSum(int n)
    {
		// sum of the decimal digits of n
	      int sum = 0; 
	      while (n != 0) { 
	        sum = sum + n % 10; 
	        n = n/10; 
	      } 
	      return sum; 
    }

}
