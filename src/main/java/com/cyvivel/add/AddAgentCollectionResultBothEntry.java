/*
 * Records one agent's daily collection and its result payout as a pair of rows in one database
 * transaction, then folds the day's difference into the agent's running yene/dene balance. The
 * Struts form fills the fields, and validate requires each amount field. execute recomputes total,
 * commission and net collection from the agent's rate settings and inserts the collection row. It
 * then reads that row back, works out today's yene or dene, takes the carried balance from earlier
 * result rows (or, on Mondays, from the balance table plus same-day rows), applies received and
 * paid amounts, and inserts the result row. The connection commits only when the result is
 * SUCCESS.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetActiveGameListWithOutAll;
import com.cyvivel.utils.GetAgentPaymentPaidAmount;
import com.cyvivel.utils.GetAgentPaymentReceivedAmount;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetSameDayResultEntryStatus;
import com.cyvivel.utils.GetSettingListBySettingType;
import com.cyvivel.utils.UpdateAgentJamaPaidEntryCalculatedStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Session state comes in through setSession. execute reads the "login" and "db" keys from it and
 * writes the working date and result type back on success.
 */
public class AddAgentCollectionResultBothEntry extends ActionSupport implements SessionAware
{
	private static final long serialVersionUID = 2926527857606921566L;

	private SessionMap<String,Object> sessionMap;
	
	private String collectionEntryDate;
	private String agentCodeName;
	/**
	 * openCollection and closeCollection are inputs. totalCollection, agentCommission and
	 * netCollection are overwritten in execute with rounded values from the agent's commission
	 * rate, so only validate sees what the form sent for them.
	 */
	private Float openCollection,closeCollection,totalCollection,agentCommission,netCollection;
	
	private String resultType;
	/**
	 * Map of active games for the result type select, replaced on each validate call.
	 */
	private Map<String,String> resultTypeList = new HashMap<String,String>();
	/**
	 * Per-game result amounts. Each is multiplied by its matching rate setting in execute and is
	 * stored unchanged in the result row.
	 */
	private Float jodResultAmount,spResultAmount,openResultAmount,dpResultAmount,closeResultAmount,tpResultAmount;
	private Float jakpotResultAmount,gameResultAmount,sangamResultAmount,farakResultAmount;
	/**
	 * Overwritten in execute with the rate-weighted sum of the ten result amounts plus
	 * mistakeAmount.
	 */
	private Float totalResultPayment;
	private Float mistakeAmount;
	
	@Override
	public String execute()
	{
		String result = LOGIN;
		
		// Without a "login" entry nothing is read or written, and the action returns ERROR with a
		// logout message. The "db" entry selects which database GetDBConnection opens.
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			
			String sql = "";
			String db = (String)getSessionMap().get("db");
			
			// One clock reading, taken at request start, supplies the entry time of both inserted
			// rows.
			java.util.Date date = new java.util.Date();
			long t = date.getTime();
			java.sql.Time time = new java.sql.Time(t);
			
			try
			{
				// Unboxing a null Float throws NullPointerException, which the generic catch turns
				// into ERROR. validate is what keeps these values non-null.
				float openColl = getOpenCollection();
				float closeColl = getCloseCollection();
				float totalColl = 0F,agentCommPercent=0F,agentComm=0F,netColl=0F;
				
				// The agent code is the text before the first "-" of agentCodeName. Its rate type
				// selects which settings list supplies the commission and the ten payout rates.
				String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(getAgentCodeName().split("-")[0],getSessionMap());
				HashMap<String,String> settingsMap = GetSettingListBySettingType.getSettingList(getSessionMap(), agentRateType);
				
				String agentCommStr = settingsMap.get("agent_commission");
				// A missing "agent_commission" key passes null to parseFloat, which throws and
				// ends the request as ERROR before any row is written. The same holds for each
				// rate key read below.
				agentCommPercent = Float.parseFloat(agentCommStr);
				
				// Example: open 1000 and close 500 give a total of 1500. At 10 percent the
				// commission is 150 and the net is 1350.
				totalColl = openColl + closeColl;
				agentComm = totalColl * (agentCommPercent/100);
				netColl = totalColl - agentComm;
				
				// Pattern "##" prints no fraction digits and rounds with DecimalFormat's default
				// half-even mode, so 1234.5 becomes 1234 and 1235.5 becomes 1236.
				DecimalFormat df = new DecimalFormat("##");
				
				// Float.valueOf parses the formatted text, so these fields and the collection row
				// hold whole numbers.
				setTotalCollection(Float.valueOf((df.format(totalColl))));
				setAgentCommission(Float.valueOf((df.format(agentComm))));
				setNetCollection(Float.valueOf((df.format(netColl))));
				
				float totalPay=0F;
				
				// Example: jod 10 at jod_rate 90 and open 20 at open_rate 9, with every other
				// amount 0, give 900 + 180 = 1080.
				totalPay = 	(getJodResultAmount() * Float.parseFloat(settingsMap.get("jod_rate"))) +
							(getSpResultAmount() * Float.parseFloat(settingsMap.get("sp_rate"))) +
							(getOpenResultAmount() * Float.parseFloat(settingsMap.get("open_rate"))) +
							(getDpResultAmount() * Float.parseFloat(settingsMap.get("dp_rate"))) +
							(getCloseResultAmount() * Float.parseFloat(settingsMap.get("close_rate"))) +
							(getTpResultAmount() * Float.parseFloat(settingsMap.get("tp_rate"))) +
							(getJakpotResultAmount() * Float.parseFloat(settingsMap.get("jakpot_rate"))) +
							(getGameResultAmount() * Float.parseFloat(settingsMap.get("game_rate"))) +
							(getSangamResultAmount() * Float.parseFloat(settingsMap.get("sangam_rate"))) +
							(getFarakResultAmount() * Float.parseFloat(settingsMap.get("farak_rate")));
				
				// mistakeAmount is added as is, with no rate applied. With the example above, a
				// mistake amount of 20 makes the total result payment 1100.
				setTotalResultPayment(totalPay + getMistakeAmount());
				
				// Index 0 is the agent code and index 1 the agent name. Input without a "-" makes
				// the later agentData[1] read throw, and the request ends as ERROR.
				String[] agentData = getAgentCodeName().split("-");
				connection = GetDBConnection.getDBConnection(db);
				// With auto-commit off, both inserts and the balance reads share one transaction,
				// which the finally block rolls back unless the result is SUCCESS.
				connection.setAutoCommit(false);
				
				// Ids are the current maximum plus one, or 1 when the table has no rows.
				// lockNextId is called on this same connection before the maximum is read.
				int collectionEntryId = 1;
				GetDBConnection.lockNextId(connection, "agent_collection_master");
				sql = "SELECT collection_entry_id FROM agent_collection_master ORDER BY collection_entry_id DESC LIMIT 1";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				if(resultSet.next())
				{
					// getString is checked first because getInt reads SQL NULL as 0. On NULL the
					// id stays 1.
					if(resultSet.getString(1)!=null)
					{
						collectionEntryId = resultSet.getInt(1);
						collectionEntryId = collectionEntryId+1;
					}
				}
				
				// The shared statement and result set are closed and nulled before reuse, so the
				// finally block only closes what is still open.
				if(resultSet!=null)
				{
					resultSet.close();
					resultSet = null;
				}
				if(preparedStatement!=null)
				{
					preparedStatement.close();
					preparedStatement = null;
				}
				
				// The collection row is written before any result work and is committed only
				// together with the result row.
				sql = "INSERT INTO agent_collection_master (collection_entry_id,collection_entry_date,collection_entry_time," +
						"result_type,agent_code,agent_name,open_collection,close_collection,total_collection,agent_commission,net_collection) " +
						"VALUES (?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?)";
				
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setInt(1, collectionEntryId);
				preparedStatement.setString(2, getCollectionEntryDate());
				preparedStatement.setTime(3, time);
				preparedStatement.setString(4, getResultType());
				preparedStatement.setString(5, agentData[0]);
				preparedStatement.setString(6, agentData[1]);
				preparedStatement.setFloat(7, getOpenCollection());
				preparedStatement.setFloat(8, getCloseCollection());
				preparedStatement.setFloat(9, getTotalCollection());
				preparedStatement.setFloat(10, getAgentCommission());
				preparedStatement.setFloat(11, getNetCollection());
				
				// Zero affected rows skips all result work and reports the add-collection error.
				int rowCount = preparedStatement.executeUpdate();
				if(rowCount>0)
				{
					preparedStatement.close();
					preparedStatement = null;
					long t2 = date.getTime();
					java.sql.Time time2 = new java.sql.Time(t2);
					
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
					// A date not in dd-MM-yyyy form throws ParseException here. The generic
					// handler turns it into ERROR, and the collection insert is rolled back.
					java.util.Date date2 = sdf.parse(getCollectionEntryDate());
					SimpleDateFormat _sdf = new SimpleDateFormat("EE", Locale.ENGLISH);
					// "EE" gives the short English day name that the "Mon" checks below match.
					String dayOfWeek = _sdf.format(date2);
					
					// Same max-plus-one id scheme as the collection id, applied to the result
					// table.
					int resultEntryId = 1;
					GetDBConnection.lockNextId(connection, "agent_collection_result_master");
					sql = "SELECT result_entry_id FROM agent_collection_result_master ORDER BY result_entry_id DESC LIMIT 1";
					preparedStatement = connection.prepareStatement(sql);
					resultSet = preparedStatement.executeQuery();
					if(resultSet.next())
					{
						if(resultSet.getString(1)!=null)
						{
							resultEntryId = resultSet.getInt(1);
							resultEntryId = resultEntryId+1;
						}
					}
					
					if(resultSet!=null)
					{
						resultSet.close();
						resultSet = null;
					}
					if(preparedStatement!=null)
					{
						preparedStatement.close();
						preparedStatement = null;
					}
					
					// This selects the collection row just inserted by date, agent code and result
					// type. If several match, the latest is used.
					sql = "SELECT collection_entry_id,net_collection FROM agent_collection_master WHERE " +
							"collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND agent_code = ? AND result_type = ? ORDER BY collection_entry_id DESC";
					
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getCollectionEntryDate());
					preparedStatement.setString(2, agentData[0]);
					preparedStatement.setString(3, getResultType());
					resultSet = preparedStatement.executeQuery();
					
					// This local netCollection shadows the field and holds the stored, rounded net
					// value that the balance maths below uses.
					boolean collectionEntryFound = false;
					int collectionId = 0;
					float netCollection = 0F;
					
					if(resultSet.next())
					{
						collectionEntryFound = true;
						collectionId = resultSet.getInt(1);
						netCollection = resultSet.getFloat(2);
					}
					
					if(resultSet!=null)
					{
						resultSet.close();
						resultSet = null;
					}
					if(preparedStatement!=null)
					{
						preparedStatement.close();
						preparedStatement = null;
					}
					
					// When the lookup finds no row, the result insert is skipped and the
					// collection-not-found error is reported.
					if(collectionEntryFound)
					{
						// Today's yene and dene are the one-sided difference for this entry. The
						// magil amounts hold the carried balance read from earlier rows. The two
						// totals become the new running balance written to the result row.
						float agentTodaysYeneAmount=0F,agentTodaysDeneAmount=0F,magilYeneAmt=0F,magilDeneAmt=0F,agentTotalYeneAmount=0F,agentTotalDeneAmount=0F;
						
						// Example: net 1350 against a total result payment of 900 gives -450, so
						// today's yene is 450. A payment of 2000 gives today's dene of 650. At
						// most one of the two is nonzero, and both are 0 when the amounts are
						// equal.
						float agentPayment = getTotalResultPayment() - netCollection;
						if(agentPayment<0)
						{
							agentTodaysYeneAmount = netCollection - getTotalResultPayment();
						}
						else
						{
							agentTodaysDeneAmount = agentPayment;
						}
						
						
						// On other days the carried balance is the agent's latest result row of
						// the same date if the helper reports an entry already done for that date.
						// Otherwise it is the latest row dated before it.
						if(!dayOfWeek.equalsIgnoreCase("Mon"))
						{
							String getMagilYeneDeneSQL = "";
							PreparedStatement getMagilYeneDenePSMT = null;
							ResultSet getMagilYeneDeneRS = null;
							
							boolean isTodaysOtherEntryDone = GetSameDayResultEntryStatus.isSameDayResultEntryDone(getSessionMap(), agentData[0], getCollectionEntryDate());
							
							if(isTodaysOtherEntryDone)
							{
								getMagilYeneDeneSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master " +
										"WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')" +
										"ORDER BY result_entry_id DESC LIMIT 1";
							}
							else
							{
								getMagilYeneDeneSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master " +
										"WHERE agent_code = ? AND result_date < STR_TO_DATE(?,'%d-%m-%Y') ORDER BY result_entry_id DESC LIMIT 1";
							}
							
							getMagilYeneDenePSMT = connection.prepareStatement(getMagilYeneDeneSQL);
							getMagilYeneDenePSMT.setString(1, agentData[0]);
							getMagilYeneDenePSMT.setString(2, getCollectionEntryDate());
							
							getMagilYeneDeneRS = getMagilYeneDenePSMT.executeQuery();
							if(getMagilYeneDeneRS.next())
							{
								// A failure reading either column is swallowed. Both carried
								// amounts then stay at 0, or at whatever was read before the
								// failure.
								try 
								{
									magilYeneAmt = getMagilYeneDeneRS.getFloat(1);
									magilDeneAmt = getMagilYeneDeneRS.getFloat(2);
								} 
								catch (Exception e) {}
							}
							
							if(getMagilYeneDeneRS!=null)
							{
								getMagilYeneDeneRS.close();
								getMagilYeneDeneRS = null;
							}
							if(getMagilYeneDenePSMT!=null)
							{
								getMagilYeneDenePSMT.close();
								getMagilYeneDenePSMT = null;
							}
							
							// The blocks below run in sequence, and later ones can overwrite
							// earlier results. Example: today's yene 450 with carried yene 100
							// ends as yene 550. Today's yene 450 with carried dene 200 ends as
							// yene 250.
							agentTotalYeneAmount = magilYeneAmt;
							agentTotalDeneAmount = magilDeneAmt;
							if(agentTodaysYeneAmount>0F && magilYeneAmt>=0F)
							{
								agentTotalYeneAmount = agentTodaysYeneAmount + magilYeneAmt;
								agentTotalDeneAmount = 0F;
							}
							if(agentTodaysDeneAmount>0F && magilYeneAmt>=0F)
							{
								if(magilYeneAmt>agentTodaysDeneAmount)
								{
									agentTotalYeneAmount = magilYeneAmt - agentTodaysDeneAmount;
									agentTotalDeneAmount = 0F;
								}
								else
								{
									agentTotalYeneAmount = agentTodaysDeneAmount - magilYeneAmt;
									agentTotalDeneAmount = 0F;
								}
							}
							
							// This block runs after the previous one and overrides it whenever
							// today's dene exceeds carried yene. Example: today's dene 650 with
							// carried yene 100 first sets yene 550 above, then here sets dene 550
							// and yene 0.
							if(agentTodaysDeneAmount>magilYeneAmt)
							{
								agentTotalDeneAmount = agentTodaysDeneAmount - magilYeneAmt;
								agentTotalYeneAmount = 0F;
							}
							
							if(agentTodaysYeneAmount>0F && magilDeneAmt>0F)
							{
								if(agentTodaysYeneAmount>magilDeneAmt)
								{
									agentTotalYeneAmount = agentTotalYeneAmount - magilDeneAmt;
									agentTotalDeneAmount = 0F;
								}
								else
								{
									agentTotalDeneAmount = magilDeneAmt - agentTodaysYeneAmount;
									agentTotalYeneAmount = 0F;
								}
							}
							
							// Example: today's dene 650 with carried dene 200 and no carried yene
							// gives dene 650 from the blocks above, plus 200, for 850.
							if(agentTodaysDeneAmount>0F && magilDeneAmt>0F)
							{
								agentTotalDeneAmount = agentTotalDeneAmount + magilDeneAmt;
								agentTotalYeneAmount = 0F;
							}
						}
						else if(dayOfWeek.equalsIgnoreCase("Mon"))
						{
								// On Mondays the carried balance starts from the
								// agent_balance_entry_master row dated this day. That row is read
								// only when the agent has no other result entry for the date. The
								// latest result row of the same date is then added if one exists.
								boolean isTodaysOtherEntryDone = GetSameDayResultEntryStatus.isSameDayResultEntryDone(getSessionMap(), agentData[0], getCollectionEntryDate());
								
								float lastWeekYene = 0F,lastWeekDene = 0F;
								
								if(!isTodaysOtherEntryDone)
								{
									String getLastWeekYeneDeneBakiSQL = "SELECT agent_yene_baki_amount,agent_dene_baki_amount " +
											"FROM agent_balance_entry_master WHERE agent_balance_date = STR_TO_DATE(?,'%d-%m-%Y') AND agent_code = ?";
									PreparedStatement getLastWeekYeneDenePSMT = connection.prepareStatement(getLastWeekYeneDeneBakiSQL);
									getLastWeekYeneDenePSMT.setString(1, getCollectionEntryDate());
									getLastWeekYeneDenePSMT.setString(2, agentData[0]);
									
									ResultSet getLastWeekYeneDeneRS = getLastWeekYeneDenePSMT.executeQuery();
									
									// With no balance row, the last-week amounts stay 0.
									if(getLastWeekYeneDeneRS.next())
									{
										lastWeekYene = getLastWeekYeneDeneRS.getFloat(1);
										lastWeekDene = getLastWeekYeneDeneRS.getFloat(2);
									}
									if(getLastWeekYeneDeneRS!=null)
									{
										getLastWeekYeneDeneRS.close();
										getLastWeekYeneDeneRS = null;
									}
									if(getLastWeekYeneDenePSMT!=null)
									{
										getLastWeekYeneDenePSMT.close();
										getLastWeekYeneDenePSMT = null;
									}
								}
								
								String getMondaysDeatilsSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment " +
										"FROM agent_collection_result_master " +
										"WHERE result_date = STR_TO_DATE(?,'%d-%m-%Y') AND agent_code = ? ORDER BY result_entry_id DESC LIMIT 1";
								
								PreparedStatement getMondayDetailsPSMT = connection.prepareStatement(getMondaysDeatilsSQL);
								getMondayDetailsPSMT.setString(1, getCollectionEntryDate());
								getMondayDetailsPSMT.setString(2, agentData[0]);
								
								ResultSet getMondayDetailsRS = getMondayDetailsPSMT.executeQuery();
								
								// With several result rows for this date and agent the latest is used.
								if(getMondayDetailsRS.next())
								{
									// Monday's carried amounts add the balance row's figures to
									// the latest same-day result row. With no same-day row, only
									// the balance row counts.
									magilYeneAmt = lastWeekYene + getMondayDetailsRS.getFloat(1);
									magilDeneAmt = lastWeekDene + getMondayDetailsRS.getFloat(2);
								}
								else
								{
									magilYeneAmt = lastWeekYene;
									magilDeneAmt = lastWeekDene;
								}
								
								agentTotalYeneAmount = magilYeneAmt;
								agentTotalDeneAmount = magilDeneAmt;
								// These blocks repeat the other-day rules in the same override
								// order, except that the next block needs carried yene above 0
								// rather than at least 0.
								if(agentTodaysYeneAmount>0F && magilYeneAmt>=0F)
								{
									agentTotalYeneAmount = agentTodaysYeneAmount + magilYeneAmt;
									agentTotalDeneAmount = 0F;
								}
								
								if(agentTodaysDeneAmount>0F && magilYeneAmt>0F)
								{
									if(magilYeneAmt>agentTodaysDeneAmount)
									{
										agentTotalYeneAmount = magilYeneAmt - agentTodaysDeneAmount;
										agentTotalDeneAmount = 0F;
									}
									else
									{
										agentTotalYeneAmount = agentTodaysDeneAmount - magilYeneAmt;
										agentTotalDeneAmount = 0F;
									}
								}
								
								if(agentTodaysDeneAmount>magilYeneAmt)
								{
									agentTotalDeneAmount = agentTodaysDeneAmount - magilYeneAmt;
									agentTotalYeneAmount = 0F;
								}
								
								if(agentTodaysYeneAmount>0F && magilDeneAmt>0F)
								{
									if(agentTodaysYeneAmount>magilDeneAmt)
									{
										agentTotalYeneAmount = agentTotalYeneAmount - magilDeneAmt;
										agentTotalDeneAmount = 0F;
									}
									else
									{
										agentTotalDeneAmount = magilDeneAmt - agentTodaysYeneAmount;
										agentTotalYeneAmount = 0F;
									}
								}

								if(agentTodaysDeneAmount>0F && magilDeneAmt>0F)
								{
									agentTotalDeneAmount = agentTotalDeneAmount + magilDeneAmt;
									agentTotalYeneAmount = 0F;
								}
				
								if(getMondayDetailsRS!=null)
								{
										getMondayDetailsRS.close();
										getMondayDetailsRS = null;
								}
								if(getMondayDetailsPSMT!=null)
								{
										getMondayDetailsPSMT.close();
										getMondayDetailsPSMT = null;
								}
						}	
						
						// Jama lowers and paid raises the agent's yene side. When both are nonzero
						// they are applied together in the fifth branch.
						float agentAmountJama = GetAgentPaymentReceivedAmount.getAgentPaymentReceivedAmt(agentData[0], getSessionMap());
						// Both amounts are fetched for the agent code through session-based
						// helpers and are stored in the result row as received and paid. They also
						// decide which entries are marked calculated after the insert.
						float agentAmountPaid = GetAgentPaymentPaidAmount.getAgentPaymentPaidAmt(agentData[0], getSessionMap());
						
						// Only the first matching branch runs. Examples: yene 300 with jama 500
						// and no paid gives dene 200, and yene 300 with jama 100 gives yene 200.
						// With no jama, no paid and a balance on only one side, nothing changes.
						if(agentTotalYeneAmount>=0 && agentTotalDeneAmount==0 && agentAmountJama>0 && agentAmountPaid==0)
						{
							if(agentTotalYeneAmount<agentAmountJama)
							{
								agentTotalDeneAmount = agentAmountJama - agentTotalYeneAmount;
								agentTotalYeneAmount = 0F;
							}
							else
							{
								agentTotalYeneAmount = agentTotalYeneAmount - agentAmountJama;
								agentTotalDeneAmount = 0F;
							}
						}
						else if(agentTotalYeneAmount>=0 && agentTotalDeneAmount==0 && agentAmountJama==0 && agentAmountPaid>0)
						{
							// Example: yene 300 with paid 100 gives yene 400.
							agentTotalYeneAmount = agentTotalYeneAmount + agentAmountPaid;
						}
						else if(agentTotalYeneAmount==0 && agentTotalDeneAmount>0 && agentAmountJama>0 && agentAmountPaid==0)
						{
							// Example: dene 200 with jama 100 gives dene 300.
							agentTotalDeneAmount = agentTotalDeneAmount + agentAmountJama;
						}
						else if(agentTotalYeneAmount==0 && agentTotalDeneAmount>0 && agentAmountJama==0 && agentAmountPaid>0)
						{
							// Example: dene 200 with paid 500 gives yene 300, while paid 150
							// leaves dene 50.
							if(agentTotalDeneAmount>agentAmountPaid)
							{
								agentTotalDeneAmount = agentTotalDeneAmount - agentAmountPaid;
								agentTotalYeneAmount = 0F;
							}
							else
							{
								agentTotalYeneAmount = agentAmountPaid - agentTotalDeneAmount;
								agentTotalDeneAmount = 0F;
							}
						}
						else if(agentAmountJama>0 && agentAmountPaid>0)
						{
							// Example: total yene 425, jama 500 and paid 200 end as yene 125.
							float balance = agentTotalYeneAmount - agentTotalDeneAmount - agentAmountJama + agentAmountPaid;
							if(balance>0)
							{
								agentTotalYeneAmount = balance;
								agentTotalDeneAmount = 0F;
							}
							else
							{
								agentTotalDeneAmount = -balance;
								agentTotalYeneAmount = 0F;
							}
						}
						else if(agentTotalYeneAmount>0 && agentTotalDeneAmount>0)
						{
							if(agentTotalYeneAmount>agentTotalDeneAmount)
							{
								agentTotalYeneAmount = agentTotalYeneAmount - agentTotalDeneAmount;
								agentTotalDeneAmount = 0F;
							}
							else if(agentTotalYeneAmount<agentTotalDeneAmount)
							{
								agentTotalDeneAmount = agentTotalYeneAmount - agentTotalDeneAmount;
								agentTotalYeneAmount = 0F;
							}
						}
						
						// The result row links to the collection row through collectionId. It
						// records today's difference, the carried amounts, jama and paid alongside
						// the final balance, and the next entry's carried-balance queries read
						// that final balance back.
						sql = "INSERT INTO agent_collection_result_master (result_entry_id,collection_entry_id,result_date,result_entry_time," +
								"result_type,agent_code,agent_name,jod_result,open_result,close_result,jakpot_result,sangam_result,sp_result," +
								"dp_result,tp_result,game_result,farak_result,total_result_payment,total_collection_payment," +
								"mistake_payment,agent_credit_yene_payment,agent_debit_dene_payment,agent_magil_yene_payment," +
								"agent_magil_dene_payment,agent_amount_jama_received,agent_amount_dile_paid,agent_total_yene_payment," +
								"agent_total_dene_payment) VALUES (?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
						
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setInt(1, resultEntryId);
						// collectionId comes from the read-back lookup, not from
						// collectionEntryId.
						preparedStatement.setInt(2, collectionId);
						preparedStatement.setString(3, getCollectionEntryDate());
						preparedStatement.setTime(4, time);
						preparedStatement.setString(5, getResultType());
						preparedStatement.setString(6, agentData[0]);
						preparedStatement.setString(7, agentData[1]);
						preparedStatement.setFloat(8, getJodResultAmount());
						preparedStatement.setFloat(9, getOpenResultAmount());
						preparedStatement.setFloat(10, getCloseResultAmount());
						preparedStatement.setFloat(11, getJakpotResultAmount());
						preparedStatement.setFloat(12, getSangamResultAmount());
						preparedStatement.setFloat(13, getSpResultAmount());
						preparedStatement.setFloat(14, getDpResultAmount());
						preparedStatement.setFloat(15, getTpResultAmount());
						preparedStatement.setFloat(16, getGameResultAmount());
						preparedStatement.setFloat(17, getFarakResultAmount());
						preparedStatement.setFloat(18, getTotalResultPayment());
						// This is the stored net value from the lookup, not the field.
						preparedStatement.setFloat(19, netCollection);
						preparedStatement.setFloat(20, getMistakeAmount());
						preparedStatement.setFloat(21, agentTodaysYeneAmount);
						preparedStatement.setFloat(22, agentTodaysDeneAmount);
						preparedStatement.setFloat(23, magilYeneAmt);
						preparedStatement.setFloat(24, magilDeneAmt);
						preparedStatement.setFloat(25, agentAmountJama);
						preparedStatement.setFloat(26, agentAmountPaid);
						preparedStatement.setFloat(27, agentTotalYeneAmount);
						preparedStatement.setFloat(28, agentTotalDeneAmount);
						
						// Zero affected rows reports the result-entry error, and the collection
						// insert is then rolled back.
						int rowCountResult = preparedStatement.executeUpdate();
						if(rowCountResult>0)
						{
							boolean jamaEntriesCalculatedUpdated = false,paidEntriesCalculatedUpdated=false;
							// Only the sides that were applied are marked calculated. When marking
							// fails the action returns ERROR and the inserted rows are rolled back.
							if(agentAmountJama>0 && agentAmountPaid==0)
							{
								jamaEntriesCalculatedUpdated = UpdateAgentJamaPaidEntryCalculatedStatus.updateAgentJamaEntryCalculated(agentData[0], getSessionMap());
							}
							else if(agentAmountPaid>0 && agentAmountJama==0)
							{
								paidEntriesCalculatedUpdated = UpdateAgentJamaPaidEntryCalculatedStatus.updateAgentPaidEntryCalculated(agentData[0], getSessionMap());
							}
							else if(agentAmountJama==0 && agentAmountPaid==0)
							{
								jamaEntriesCalculatedUpdated = true;
								paidEntriesCalculatedUpdated = true;
							}
							else if(agentAmountJama>0 && agentAmountPaid>0)
							{
								jamaEntriesCalculatedUpdated = UpdateAgentJamaPaidEntryCalculatedStatus.updateAgentJamaEntryCalculated(agentData[0], getSessionMap())
										&& UpdateAgentJamaPaidEntryCalculatedStatus.updateAgentPaidEntryCalculated(agentData[0], getSessionMap());
							}
							
							// Either flag being true counts as success. In the both-sides case,
							// only the jama flag carries the combined outcome.
							if(jamaEntriesCalculatedUpdated || paidEntriesCalculatedUpdated)
							{
								// The date and game are kept in the session on success only.
								getSessionMap().put("resultworkingdate", getCollectionEntryDate());
								getSessionMap().put("sessionResultType", getResultType());
								
								result = SUCCESS;
								addActionMessage(getText("message.resultentrysuccess")+" "+ agentData[1]);
							}
							else
							{
								result = ERROR;
								addActionError(getText("message.ressultentryerror")+" "+agentData[1]+" "+getText("message.tryagain")+"-Jama and Paid entry not updated!");
							}
						}
						else
						{
							result = ERROR;
							addActionError(getText("message.ressultentryerror")+" "+agentData[1]+" "+getText("message.tryagain"));
						}
					}
					else
					{
						result = ERROR;
						addActionError(getText("message.collectionEntryNotFound")+" "+agentData[1]+" "+getText("message.tryagain"));
					}
				}						
				else
				{
					result = ERROR;
					addActionError(getText("message.addCollEntry.error")+" "+agentData[1]+"! "+getText("message.tryagain"));
				}
				
				// Commit happens only here. Every other outcome leaves the work to the finally
				// block's rollback.
				if(SUCCESS.equals(result))
				{
					connection.commit();
				}
			}
			catch(SQLException e)
			{
				// Database failures report the driver's error code and message.
				result = ERROR;
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" || "+getText("message.addCollEntry.error")+"! Please try again!");
			}
			catch(Exception e)
			{
				// Other failures end here, such as a bad number in the settings, an unparseable
				// date or a missing agent name part.
				result = ERROR;
				addActionError(e.getMessage()+" || "+getText("message.addCollEntry.error")+"! Please try again!");
			}
			finally
			{
				// Unless the request succeeded its inserts are rolled back. This closes only the
				// shared statement, result set and connection. The other statements are closed
				// inline on the normal path.
				if(resultSet!=null)
				{
					try{resultSet.close();resultSet = null;}catch(SQLException s) {}
				}
				
				if(preparedStatement!=null)
				{
					try{preparedStatement.close();preparedStatement = null;}catch(SQLException s) {}
				}
				
				if(connection!=null)
				{
					// Auto-commit is switched back on before the connection is closed. Exceptions
					// here are ignored, so the action's result is unchanged.
					try{if(!SUCCESS.equals(result)){connection.rollback();}connection.setAutoCommit(true);}catch(SQLException s) {}
					try{connection.close();connection = null;}catch(SQLException s) {}
				}
			}
		}
		else
		{
			addActionMessage("Please Logout and Login again !");
			result = ERROR;
		}
		
		return result;
	}
	
	/**
	 * Each check after the agent check runs only while no error is recorded, so at most one
	 * message is added per request. The computed totals must also be present, even though execute
	 * replaces them.
	 */
	public void validate()
	{
		if(getAgentCodeName()==null || getAgentCodeName().equals(""))
		{
			addActionError(getText("message.error.correctagentname"));
		}
		else
		{
			try
			{
				// split throws nothing for a non-null string, so any non-empty value passes. The
				// code-name form is only relied on in execute.
				getAgentCodeName().split("-");
			}
			catch(Exception e)
			{
				addActionError(getText("message.error.correctagentname"));
			}
		}
		
		if(!hasActionErrors() && (getCollectionEntryDate()==null || getCollectionEntryDate().equals("")))
		{
			addActionError(getText("message.error.correctCollEntryDate"));
		}
		
		if(!hasActionErrors() && (getOpenCollection()==null || getOpenCollection().equals("")))
		{
			addActionError(getText("message.error.correctopenColl"));
		}
		
		if(!hasActionErrors() && (getCloseCollection()==null || getCloseCollection().equals("")))
		{
			addActionError(getText("message.error.correctCloseColl"));
		}
		
		if(!hasActionErrors() && (getTotalCollection()==null || getTotalCollection().equals("")))
		{
			addActionError(getText("message.error.correctTotalColl"));
		}
		
		if(!hasActionErrors() && (getAgentCommission()==null || getAgentCommission().equals("")))
		{
			addActionError(getText("message.error.correctAgentComm"));
		}
		
		// Net collection must also be nonzero. A Float of 0 unboxes and fails this check.
		if(!hasActionErrors() && (getNetCollection()==null || getNetCollection().equals("") || getNetCollection()==0))
		{
			addActionError(getText("message.error.correctnetColl"));
		}
		
		if(!hasActionErrors() && (getJodResultAmount()==null || getJodResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidecorrectjodamt"));
		}
		
		if(!hasActionErrors() && (getSpResultAmount()==null || getSpResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidespamt"));
		}
		
		if(!hasActionErrors() && (getOpenResultAmount()==null || getOpenResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovideopenamt"));
		}
		
		if(!hasActionErrors() && (getDpResultAmount()==null || getDpResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidedpamt"));
		}
		
		if(!hasActionErrors() && (getCloseResultAmount()==null || getCloseResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidecloseamt"));
		}
		
		if(!hasActionErrors() && (getTpResultAmount()==null || getTpResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidetpamt"));
		}
		
		if(!hasActionErrors() && (getJakpotResultAmount()==null || getJakpotResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidejakpotamt"));
		}
		
		if(!hasActionErrors() && (getGameResultAmount()==null || getGameResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidegameamt"));
		}
		
		if(!hasActionErrors() && (getSangamResultAmount()==null || getSangamResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidesangamamt"));
		}
		
		if(!hasActionErrors() && (getFarakResultAmount()==null || getFarakResultAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidefarakamt"));
		}
		
		// totalResultPayment must arrive from the form here, even though execute recomputes it.
		if(!hasActionErrors() && (getTotalResultPayment()==null || getTotalResultPayment().equals("")))
		{
			addActionError(getText("message.pleaseprovidetotalamt"));
		}
		
		if(!hasActionErrors() && (getMistakeAmount()==null || getMistakeAmount().equals("")))
		{
			addActionError(getText("message.pleaseprovidecorrectmistakeamt"));
		}
		
		// The list is filled on every validation pass, so the select has the form's game names
		// when the form is shown again.
		setResultTypeList(GetActiveGameListWithOutAll.getList(getSessionMap()));
	}
	
	public String getCollectionEntryDate() {
		return collectionEntryDate;
	}
	public void setCollectionEntryDate(String collectionEntryDate) {
		this.collectionEntryDate = collectionEntryDate;
	}
	public String getAgentCodeName() {
		return agentCodeName;
	}
	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}
	public Float getOpenCollection() {
		return openCollection;
	}
	public void setOpenCollection(Float openCollection) {
		this.openCollection = openCollection;
	}
	public Float getCloseCollection() {
		return closeCollection;
	}
	public void setCloseCollection(Float closeCollection) {
		this.closeCollection = closeCollection;
	}
	public Float getTotalCollection() {
		return totalCollection;
	}
	public void setTotalCollection(Float totalCollection) {
		this.totalCollection = totalCollection;
	}
	public Float getAgentCommission() {
		return agentCommission;
	}
	public void setAgentCommission(Float agentCommission) {
		this.agentCommission = agentCommission;
	}
	public Float getNetCollection() {
		return netCollection;
	}
	public void setNetCollection(Float netCollection) {
		this.netCollection = netCollection;
	}
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	public Map<String, String> getResultTypeList() {
		return resultTypeList;
	}
	public void setResultTypeList(Map<String, String> resultTypeList) {
		this.resultTypeList = resultTypeList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Float getJodResultAmount() {
		return jodResultAmount;
	}

	public void setJodResultAmount(Float jodResultAmount) {
		this.jodResultAmount = jodResultAmount;
	}

	public Float getSpResultAmount() {
		return spResultAmount;
	}

	public void setSpResultAmount(Float spResultAmount) {
		this.spResultAmount = spResultAmount;
	}

	public Float getOpenResultAmount() {
		return openResultAmount;
	}

	public void setOpenResultAmount(Float openResultAmount) {
		this.openResultAmount = openResultAmount;
	}

	public Float getDpResultAmount() {
		return dpResultAmount;
	}

	public void setDpResultAmount(Float dpResultAmount) {
		this.dpResultAmount = dpResultAmount;
	}

	public Float getCloseResultAmount() {
		return closeResultAmount;
	}

	public void setCloseResultAmount(Float closeResultAmount) {
		this.closeResultAmount = closeResultAmount;
	}

	public Float getTpResultAmount() {
		return tpResultAmount;
	}

	public void setTpResultAmount(Float tpResultAmount) {
		this.tpResultAmount = tpResultAmount;
	}

	public Float getJakpotResultAmount() {
		return jakpotResultAmount;
	}

	public void setJakpotResultAmount(Float jakpotResultAmount) {
		this.jakpotResultAmount = jakpotResultAmount;
	}

	public Float getGameResultAmount() {
		return gameResultAmount;
	}

	public void setGameResultAmount(Float gameResultAmount) {
		this.gameResultAmount = gameResultAmount;
	}

	public Float getSangamResultAmount() {
		return sangamResultAmount;
	}

	public void setSangamResultAmount(Float sangamResultAmount) {
		this.sangamResultAmount = sangamResultAmount;
	}

	public Float getFarakResultAmount() {
		return farakResultAmount;
	}

	public void setFarakResultAmount(Float farakResultAmount) {
		this.farakResultAmount = farakResultAmount;
	}

	public Float getTotalResultPayment() {
		return totalResultPayment;
	}

	public void setTotalResultPayment(Float totalResultPayment) {
		this.totalResultPayment = totalResultPayment;
	}

	public Float getMistakeAmount() {
		return mistakeAmount;
	}

	public void setMistakeAmount(Float mistakeAmount) {
		this.mistakeAmount = mistakeAmount;
	}

	/**
	 * Used by execute and validate. It is null until setSession or setSessionMap assigns it, in
	 * which case execute returns ERROR.
	 */
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts passes the session through SessionAware. The cast throws ClassCastException if the
	 * session is not a SessionMap.
	 */
	@Override
	public void setSession(Map<String, Object> session) {
		sessionMap = (SessionMap)session;
	}
}
