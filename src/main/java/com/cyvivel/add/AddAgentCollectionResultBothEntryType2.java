/*
 * Records one agent's daily collection and the result payout against it as a single database
 * transaction, driven by a Struts form. Struts runs validate first, which checks the submitted
 * amounts in a fixed order. execute then rounds total, commission and net, inserts the collection
 * row and reads it back. It works out today's yene or dene from the payout, merges it with the
 * carried balance and with pending received and paid amounts, and inserts the result row. Last, it
 * marks those payments as calculated, batch-inserts the session's serial details and commits, or
 * rolls everything back. The session must hold "login", "db" and "serialdetails".
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.SerialDetailsDAO;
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
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddAgentCollectionResultBothEntryType2 extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = -9124214450093715415L;
	/**
	 * Filled by setSession; supplies the login flag, database name, serial details list and the
	 * working date and type written back on completion.
	 */
	private SessionMap<String, Object> sessionMap;
	/**
	 * Expected as day-month-year with dashes, since both the SQL STR_TO_DATE pattern and the
	 * SimpleDateFormat in execute parse it that way.
	 */
	private String collectionEntryDate;
	/**
	 * Split on "-": the first piece is stored as agent_code, the second as agent_name. With more
	 * dashes, only the second piece is kept as the name.
	 */
	private String agentCodeName;
	private Float openCollection;
	private Float closeCollection;
	/**
	 * Submitted by the form but overwritten in execute with the rounded sum of open and close
	 * collection.
	 */
	private Float totalCollection;
	private Float agentCommission;
	/**
	 * validate rejects zero here, though execute replaces it with its own recomputed net before
	 * storing it.
	 */
	private Float netCollection;
	private String resultType;
	/**
	 * Starts empty and is replaced on every validate call with the active game list, keyed and
	 * valued as that helper returns it.
	 */
	private Map<String, String> resultTypeList = new HashMap<String, String>();
	private Float jodResultAmount;
	private Float spResultAmount;
	private Float openResultAmount;
	private Float dpResultAmount;
	private Float closeResultAmount;
	private Float tpResultAmount;
	private Float jakpotResultAmount;
	private Float gameResultAmount;
	private Float sangamResultAmount;
	private Float farakResultAmount;
	/**
	 * Recomputed in execute as the ten result amounts plus the mistake amount; the submitted value
	 * only has to pass validate's null check.
	 */
	private Float totalResultPayment;
	private Float mistakeAmount;

	/**
	 * Returns "success" only after the commit. Every other path, including a missing login, an
	 * insert that changes no rows, a failed status update or any exception, returns "error" with a
	 * message and rolls back whatever was written.
	 */
	public String execute() {

		String result = "login";

		if((getSessionMap()!=null) && (getSessionMap().get("login")!=null)){

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql="";
			String db = (String) getSessionMap().get("db");
			Date date = new Date();
			long t = date.getTime();
			Time time = new Time(t);

			try{

				// Unboxing these Float fields throws on null. validate rejects null values, so
				// this step relies on validation having passed.
				float openColl = getOpenCollection();
				float closeColl = getCloseCollection();
				float totalColl = 0.0f;
				float agentCommPercent = 0.0f;
				float agentComm = 0.0f;
				float netColl = 0.0f;

				// The agent's rate type selects which settings list is read. A missing
				// "agent_commission" key makes parseFloat fail, and the generic catch turns that
				// into an error result.
				String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(getAgentCodeName().split("-")[0], getSessionMap());

				HashMap<String, String> settingsMap = GetSettingListBySettingType.getSettingList(getSessionMap(), agentRateType);

				String agentCommStr = settingsMap.get("agent_commission");
				agentCommPercent = Float.parseFloat(agentCommStr);

				// Example: open 1000, close 500, commission 5.5 gives total 1500, commission 82.5
				// and net 1417.5, before rounding.
				totalColl = openColl + closeColl;
				agentComm = totalColl * (agentCommPercent/100.0f);
				netColl = totalColl - agentComm;

				// The "##" pattern keeps no decimals and rounds half-even. In the example, 82.5
				// becomes 82 and 1417.5 becomes 1418, so the stored net (1418) is not exactly
				// total minus stored commission.
				DecimalFormat df = new DecimalFormat("##");
				setTotalCollection(Float.valueOf(df.format(totalColl)));
				setAgentCommission(Float.valueOf(df.format(agentComm)));
				setNetCollection(Float.valueOf(df.format(netColl)));

				float totalPay = getJodResultAmount() + getSpResultAmount() + getOpenResultAmount() +
						getDpResultAmount() + getCloseResultAmount() + getTpResultAmount() +
						getJakpotResultAmount() + getGameResultAmount() + getSangamResultAmount() +
						getFarakResultAmount();

				// The mistake amount is added after the ten game amounts. For example, results
				// totalling 2000 with a mistake of 50 store 2050.
				setTotalResultPayment(totalPay + getMistakeAmount());

				// A name with no dash leaves only one element, so agentData[1] below throws. The
				// generic catch then rolls back and reports an error.
				String agentData[] = getAgentCodeName().split("-");

				connection = GetDBConnection.getDBConnection(db);
				// With auto-commit off, the collection row, the result row and the serial rows
				// become visible together at the commit, or are all discarded by a rollback.
				connection.setAutoCommit(false);

				// Stays 1 when the table is empty or the highest id is NULL; otherwise the new id
				// is the highest existing id plus one.
				int collectionEntryId = 1;

				// Called on the same transactional connection before the highest id is read, so
				// the id read and the insert that uses it share one transaction.
				GetDBConnection.lockNextId(connection, "agent_collection_master");
				sql = "SELECT collection_entry_id FROM agent_collection_master "
							+ "ORDER BY collection_entry_id DESC LIMIT 1";

				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();

				if(resultSet.next()){

					if(resultSet.getString(1)!=null){

						collectionEntryId = resultSet.getInt(1);
						collectionEntryId = collectionEntryId + 1;
					}
				}

				if(resultSet!=null){
					resultSet.close();
					resultSet = null;
				}

				if(preparedStatement!=null){
					preparedStatement.close();
					preparedStatement = null;
				}

				// The date goes in as text and is converted by STR_TO_DATE. The entry time is the
				// clock time captured when execute started.
				sql = "INSERT INTO agent_collection_master (collection_entry_id,collection_entry_date,"
						+ "collection_entry_time,result_type,agent_code,agent_name,open_collection,"
						+ "close_collection,total_collection,agent_commission,net_collection) "
						+ "VALUES (?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?)";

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

				int rowCount = preparedStatement.executeUpdate();

				preparedStatement.close();
				preparedStatement = null;

				// Zero inserted rows means nothing was stored, so the transaction is rolled back
				// with the add-collection error.
				if(rowCount > 0){

					long t2 = date.getTime();
					Time time2 = new Time(t2);

					// A date that does not parse throws ParseException, which the generic catch
					// turns into an error and a rollback.
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
					Date date2 = sdf.parse(getCollectionEntryDate());
					// The short English day name picks between the Monday and non-Monday balance
					// rules below.
					SimpleDateFormat simpleDateformat = new SimpleDateFormat("EE", Locale.ENGLISH);
					String dayOfWeek = simpleDateformat.format(date2);

					int resultEntryId = 1;

					// Same id scheme as the collection table: highest result_entry_id plus one, or
					// 1 if the table is empty.
					GetDBConnection.lockNextId(connection, "agent_collection_result_master");
					sql = "SELECT result_entry_id FROM agent_collection_result_master "
								+ "ORDER BY result_entry_id DESC LIMIT 1";

					preparedStatement = connection.prepareStatement(sql);
					resultSet = preparedStatement.executeQuery();

					if(resultSet.next()){

						if(resultSet.getString(1)!=null){

							resultEntryId = resultSet.getInt(1);
							resultEntryId = resultEntryId + 1;
						}
					}

					if(resultSet!=null){
						resultSet.close();
						resultSet = null;
					}

					if(preparedStatement!=null){
						preparedStatement.close();
						preparedStatement = null;
					}

					// Reads back the row inserted above. The same connection sees its own
					// uncommitted insert, and because the new id is the highest, the descending
					// order returns that row first.
					sql = "SELECT collection_entry_id,net_collection FROM agent_collection_master "
							+ "WHERE collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND "
							+ "agent_code = ? AND result_type = ? ORDER BY collection_entry_id DESC";

					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getCollectionEntryDate());
					preparedStatement.setString(2, agentData[0]);
					preparedStatement.setString(3, getResultType());

					resultSet = preparedStatement.executeQuery();

					boolean collectionEntryFound = false;
					int collectionId = 0;
					float netCollection = 0.0f;

					if(resultSet.next()){

						collectionEntryFound = true;
						collectionId = resultSet.getInt(1);
						// This rounded net collection, not the unrounded float, is used for the
						// payout comparison and stored as total_collection_payment.
						netCollection = resultSet.getFloat(2);
					}

					if(resultSet!=null){
						resultSet.close();
						resultSet = null;
					}

					if(preparedStatement!=null){
						preparedStatement.close();
						preparedStatement = null;
					}

					if(collectionEntryFound){

						float agentTodaysYeneAmount = 0.0f;
						float agentTodaysDeneAmount = 0.0f;
						float magilYeneAmt = 0.0f;
						float magilDeneAmt = 0.0f;
						float agentTotalYeneAmount = 0.0f;
						float agentTotalDeneAmount = 0.0f;

						// Only one side is set. For example, net 1418 with payout 2050 gives dene
						// 632. Payout 1000 gives yene 418. Equal amounts leave both at zero.
						float agentPayment = getTotalResultPayment() - netCollection;

						if(agentPayment < 0){

							agentTodaysYeneAmount = netCollection - getTotalResultPayment();
						}
						else{

							agentTodaysDeneAmount = agentPayment;
						}

						// "EE" gives English short day names; any other day takes the non-Monday branch.
						if(!dayOfWeek.equalsIgnoreCase("Mon")){

							String getMagilYeneDeneSQL = "";
							PreparedStatement getMagilYeneDenePSMT = null;
							ResultSet getMagilYeneDeneRS = null;

							// Asks through the session, not through this connection, whether the
							// agent already has a result entry on the same date.
							boolean isTodaysOtherEntryDone = GetSameDayResultEntryStatus.isSameDayResultEntryDone(getSessionMap(),
									agentData[0], getCollectionEntryDate());

							// Previous balance comes from today's earlier entry if one exists, otherwise from the last earlier day
							if(isTodaysOtherEntryDone){

								getMagilYeneDeneSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master "
										+ "WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')"
										+ "ORDER BY result_entry_id DESC LIMIT 1";
							}
							else{
								
								getMagilYeneDeneSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master "
										+ "WHERE agent_code = ? AND result_date < STR_TO_DATE(?,'%d-%m-%Y') "
										+ "ORDER BY result_entry_id DESC LIMIT 1";
							}

							getMagilYeneDenePSMT = connection.prepareStatement(getMagilYeneDeneSQL);
							getMagilYeneDenePSMT.setString(1, agentData[0]);
							getMagilYeneDenePSMT.setString(2, getCollectionEntryDate());

							getMagilYeneDeneRS = getMagilYeneDenePSMT.executeQuery();

							if(getMagilYeneDeneRS.next()){

								// A failed read leaves both previous amounts at zero, so the entry
								// is built as if there were no carried balance.
								try{

									magilYeneAmt = getMagilYeneDeneRS.getFloat(1);
									magilDeneAmt = getMagilYeneDeneRS.getFloat(2);
								}
								catch(Exception e1){
								}
							}

							if(getMagilYeneDeneRS!=null){

								getMagilYeneDeneRS.close();
								getMagilYeneDeneRS = null;
							}

							if(getMagilYeneDenePSMT!=null){

								getMagilYeneDenePSMT.close();
								getMagilYeneDenePSMT = null;
							}

							// The blocks below run in order, and a later block overwrites what an
							// earlier one set. With no movement today, both previous totals carry
							// over unchanged.
							if((agentTodaysYeneAmount == 0) && (agentTodaysDeneAmount == 0)){

								agentTotalYeneAmount = magilYeneAmt;
								agentTotalDeneAmount = magilDeneAmt;
							}

							if((agentTodaysYeneAmount > 0) && (magilYeneAmt >= 0)){

								agentTotalYeneAmount = agentTodaysYeneAmount + magilYeneAmt;
								agentTotalDeneAmount = 0.0f;
							}

							// Trace with today's dene 650 and previous yene 200: this block sets
							// yene 450. The next block then replaces it with dene 450 and yene 0.
							// With dene 150, yene 50 stands.
							if((agentTodaysDeneAmount > 0) && (magilYeneAmt >= 0)){

								if(magilYeneAmt > agentTodaysDeneAmount){

									agentTotalYeneAmount = magilYeneAmt - agentTodaysDeneAmount;
									agentTotalDeneAmount = 0.0f;
								}
								else{

									agentTotalYeneAmount = agentTodaysDeneAmount - magilYeneAmt;
									agentTotalDeneAmount = 0.0f;
								}
							}

							if(agentTodaysDeneAmount > magilYeneAmt){

								agentTotalDeneAmount = agentTodaysDeneAmount - magilYeneAmt;
								agentTotalYeneAmount = 0.0f;
							}

							// Example: today's yene 350 against previous dene 500 gives dene 150.
							// Today's yene 600 against dene 500 gives yene 100.
							if((agentTodaysYeneAmount > 0) && (magilDeneAmt > 0)){

								if(agentTodaysYeneAmount > magilDeneAmt){

									agentTotalYeneAmount = agentTotalYeneAmount - magilDeneAmt;
									agentTotalDeneAmount = 0.0f;
								}
								else{

									agentTotalDeneAmount = magilDeneAmt - agentTodaysYeneAmount;
									agentTotalYeneAmount = 0.0f;
								}
							}

							// Dene accumulates. Today's dene 650 with previous yene 0 and dene 300
							// ends at 950.
							if((agentTodaysDeneAmount > 0) && (magilDeneAmt > 0)){

								agentTotalDeneAmount = agentTotalDeneAmount + magilDeneAmt;
								agentTotalYeneAmount = 0.0f;
							}
						}
						else if(dayOfWeek.equalsIgnoreCase("Mon")){

							boolean isTodaysOtherEntryDone = GetSameDayResultEntryStatus.isSameDayResultEntryDone(getSessionMap(),
									agentData[0], getCollectionEntryDate());

							float lastWeekYene = 0.0f;
							float lastWeekDene = 0.0f;

							// On Mondays the carried balance is taken from the weekly balance entry
							if(!isTodaysOtherEntryDone){

								// Reads the balance row whose date equals the collection date
								// itself. With no row, both weekly amounts stay zero.
								String getLastWeekYeneDeneBakiSQL = "SELECT agent_yene_baki_amount,agent_dene_baki_amount FROM "
										+ "agent_balance_entry_master WHERE agent_balance_date = STR_TO_DATE(?,'%d-%m-%Y') AND "
										+ "agent_code = ?";

								PreparedStatement getLastWeekYeneDenePSMT = connection.prepareStatement(getLastWeekYeneDeneBakiSQL);
								getLastWeekYeneDenePSMT.setString(1, getCollectionEntryDate());
								getLastWeekYeneDenePSMT.setString(2, agentData[0]);

								ResultSet getLastWeekYeneDeneRS = getLastWeekYeneDenePSMT.executeQuery();

								if(getLastWeekYeneDeneRS.next()){

									lastWeekYene = getLastWeekYeneDeneRS.getFloat(1);
									lastWeekDene = getLastWeekYeneDeneRS.getFloat(2);
								}

								if(getLastWeekYeneDeneRS!=null){

									getLastWeekYeneDeneRS.close();
									getLastWeekYeneDeneRS = null;
								}

								if(getLastWeekYeneDenePSMT!=null){

									getLastWeekYeneDenePSMT.close();
									getLastWeekYeneDenePSMT = null;
								}
							}

							// With several entries today, the latest row is added to the weekly balance.
							String getMondaysDeatilsSQL = "SELECT agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master "
									+ "WHERE result_date = STR_TO_DATE(?,'%d-%m-%Y') AND agent_code = ? ORDER BY result_entry_id DESC LIMIT 1";

							PreparedStatement getMondayDetailsPSMT = connection.prepareStatement(getMondaysDeatilsSQL);
							getMondayDetailsPSMT.setString(1, getCollectionEntryDate());
							getMondayDetailsPSMT.setString(2, agentData[0]);

							ResultSet getMondayDetailsRS = getMondayDetailsPSMT.executeQuery();

							// When an entry already exists today, the weekly amounts stay zero and
							// the latest row for today supplies the carried balance alone.
							if(getMondayDetailsRS.next()){

								magilYeneAmt = lastWeekYene + getMondayDetailsRS.getFloat(1);
								magilDeneAmt = lastWeekDene + getMondayDetailsRS.getFloat(2);
							}
							else{

								magilYeneAmt = lastWeekYene;
								magilDeneAmt = lastWeekDene;
							}

							if((agentTodaysYeneAmount == 0) && (agentTodaysDeneAmount == 0)){

								agentTotalYeneAmount = magilYeneAmt;
								agentTotalDeneAmount = magilDeneAmt;
							}

							if((agentTodaysYeneAmount > 0) && (magilYeneAmt >= 0)){

								agentTotalYeneAmount = agentTodaysYeneAmount + magilYeneAmt;
								agentTotalDeneAmount = 0.0f;
							}

							if((agentTodaysDeneAmount > 0) && (magilYeneAmt > 0)){

								if(magilYeneAmt > agentTodaysDeneAmount){

									agentTotalYeneAmount = magilYeneAmt - agentTodaysDeneAmount;
									agentTotalDeneAmount = 0.0f;
								}
								else{

									agentTotalYeneAmount = agentTodaysDeneAmount - magilYeneAmt;
									agentTotalDeneAmount = 0.0f;
								}
							}

							if(agentTodaysDeneAmount > magilYeneAmt){

								agentTotalDeneAmount = agentTodaysDeneAmount - magilYeneAmt;
								agentTotalYeneAmount = 0.0f;
							}

							if((agentTodaysYeneAmount > 0) && (magilDeneAmt > 0)){

								if(agentTodaysYeneAmount > magilDeneAmt){

									agentTotalYeneAmount = agentTotalYeneAmount - magilDeneAmt;
									agentTotalDeneAmount = 0.0f;
								}
								else{

									agentTotalDeneAmount = magilDeneAmt - agentTodaysYeneAmount;
									agentTotalYeneAmount = 0.0f;
								}
							}

							if((agentTodaysDeneAmount > 0) && (magilDeneAmt > 0)){

								agentTotalDeneAmount = agentTotalDeneAmount + magilDeneAmt;
								agentTotalYeneAmount = 0.0f;
							}

							if(getMondayDetailsRS!=null){

								getMondayDetailsRS.close();
								getMondayDetailsRS = null;
							}

							if(getMondayDetailsPSMT!=null){

								getMondayDetailsPSMT.close();
								getMondayDetailsPSMT = null;
							}
						}

						// Only one branch below applies. They net the received and paid amounts
						// into the totals, or offset yene against dene when both totals are
						// positive.
						float agentAmountJama = GetAgentPaymentReceivedAmount.getAgentPaymentReceivedAmt(agentData[0], getSessionMap());
						float agentAmountPaid = GetAgentPaymentPaidAmount.getAgentPaymentPaidAmt(agentData[0], getSessionMap());

						if((agentTotalYeneAmount >= 0) && (agentTotalDeneAmount == 0) && (agentAmountJama > 0) && (agentAmountPaid == 0)){

							// Example: yene 450 with 500 received gives dene 50. With 300
							// received, the result is yene 150.
							if(agentTotalYeneAmount < agentAmountJama){

								agentTotalDeneAmount = agentAmountJama - agentTotalYeneAmount;
								agentTotalYeneAmount = 0.0f;
							}
							else{

								agentTotalYeneAmount = agentTotalYeneAmount - agentAmountJama;
								agentTotalDeneAmount = 0.0f;
							}
						}
						else if((agentTotalYeneAmount >= 0) && (agentTotalDeneAmount == 0) && (agentAmountJama == 0) && (agentAmountPaid > 0)){

							// Example: yene 450 with 200 paid and nothing received gives yene 650.
							agentTotalYeneAmount = agentTotalYeneAmount + agentAmountPaid; 
						}
						else if((agentTotalYeneAmount == 0) && (agentTotalDeneAmount > 0) && (agentAmountJama > 0) && (agentAmountPaid == 0)){

							agentTotalDeneAmount = agentTotalDeneAmount + agentAmountJama; 
						}
						else if((agentTotalYeneAmount == 0) && (agentTotalDeneAmount > 0) && (agentAmountJama == 0) && (agentAmountPaid > 0)){

							// Example: dene 300 with 100 paid leaves dene 200. With 400 paid, the
							// result is yene 100.
							if(agentTotalDeneAmount > agentAmountPaid){

								agentTotalDeneAmount = agentTotalDeneAmount - agentAmountPaid;
								agentTotalYeneAmount = 0.0f;
							}
							else{

								agentTotalYeneAmount = agentAmountPaid - agentTotalDeneAmount;
								agentTotalDeneAmount = 0.0f;
							}
						}
						else if((agentAmountJama > 0) && (agentAmountPaid > 0)){

							// Both pending: jama lowers and paid raises the yene side.
							float balance = agentTotalYeneAmount - agentTotalDeneAmount - agentAmountJama + agentAmountPaid;
							// Example: yene 450, dene 0, received 500, paid 200 gives balance 150,
							// so yene 150. A balance of exactly zero takes the else branch and
							// stores dene as the negated zero.
							if(balance > 0){

								agentTotalYeneAmount = balance;
								agentTotalDeneAmount = 0.0f;
							}
							else{

								agentTotalDeneAmount = -balance;
								agentTotalYeneAmount = 0.0f;
							}
						}
						else if((agentTotalYeneAmount > 0) && (agentTotalDeneAmount > 0)){

							if(agentTotalYeneAmount > agentTotalDeneAmount){

								agentTotalYeneAmount = agentTotalYeneAmount - agentTotalDeneAmount;
								agentTotalDeneAmount = 0.0f;
							}
							else if(agentTotalYeneAmount < agentTotalDeneAmount){

								agentTotalDeneAmount = agentTotalYeneAmount - agentTotalDeneAmount;
								agentTotalYeneAmount = 0.0f;
							}
						}

						// The record holds today's side (columns 21 and 22), the carried balance
						// (23 and 24), the raw received and paid amounts (25 and 26), and the
						// final merged totals (27 and 28). The next entry reads its carried
						// balance from the final totals.
						sql = "INSERT INTO agent_collection_result_master (result_entry_id,collection_entry_id,result_date,"
								+ "result_entry_time,result_type,agent_code,agent_name,jod_result,open_result,close_result,"
								+ "jakpot_result,sangam_result,sp_result,dp_result,tp_result,game_result,farak_result,"
								+ "total_result_payment,total_collection_payment,mistake_payment,"
								+ "agent_credit_yene_payment,agent_debit_dene_payment,agent_magil_yene_payment,"
								+ "agent_magil_dene_payment,agent_amount_jama_received,agent_amount_dile_paid,"
								+ "agent_total_yene_payment,agent_total_dene_payment) VALUES (?,?,STR_TO_DATE(?,'%d-%m-%Y'),"
								+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setInt(1, resultEntryId);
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

						int rowCountResult = preparedStatement.executeUpdate();

						// A result row that is not inserted rolls back the collection row as well,
						// so no collection is left without its result.
						if(rowCountResult > 0){

							boolean jamaEntriesCalculatedUpdated = false;
							boolean paidEntriesCalculatedUpdated = false;

							// The calculated status is updated for each of received and paid that
							// is non-zero. Both zero needs no update. When an update fails, the
							// whole entry is rolled back below.
							if((agentAmountJama > 0) && (agentAmountPaid == 0)){

								jamaEntriesCalculatedUpdated = UpdateAgentJamaPaidEntryCalculatedStatus.updateAgentJamaEntryCalculated(agentData[0], getSessionMap());
							}
							else if((agentAmountPaid > 0) && (agentAmountJama == 0)){

								paidEntriesCalculatedUpdated = UpdateAgentJamaPaidEntryCalculatedStatus.updateAgentPaidEntryCalculated(agentData[0], getSessionMap());
							}
							else if((agentAmountJama == 0) && (agentAmountPaid == 0)){

								jamaEntriesCalculatedUpdated = true;
								paidEntriesCalculatedUpdated = true;
							}
							else if((agentAmountJama > 0) && (agentAmountPaid > 0)){

								// Both updates feed one flag. The && skips the paid update when
								// the received update returns false.
								jamaEntriesCalculatedUpdated = UpdateAgentJamaPaidEntryCalculatedStatus.updateAgentJamaEntryCalculated(agentData[0], getSessionMap())
										&& UpdateAgentJamaPaidEntryCalculatedStatus.updateAgentPaidEntryCalculated(agentData[0], getSessionMap());
							}

							// Either flag being true is enough to go on to the serial insert.
							if((jamaEntriesCalculatedUpdated) || (paidEntriesCalculatedUpdated)){

								// Adding serial details into database!

								PreparedStatement insertSerialDetailsPSMT = null;
								int numArrayBatch[] = null;

								String insertSerialDetailsSQL = "INSERT INTO agent_serial_details_master (agent_code,agent_name,"
										+ "result_date,result_type,serial_number,bet_type,bet_amount,result_amount) "
										+ "VALUES(?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?)";

								insertSerialDetailsPSMT = connection.prepareStatement(insertSerialDetailsSQL);

								// Filled earlier in the session under "serialdetails". If it is
								// absent, the iterator call throws, and the generic catch rolls
								// back.
								ArrayList<SerialDetailsDAO> serialDetailsList = (ArrayList<SerialDetailsDAO>) getSessionMap().get("serialdetails");

								Iterator serialDetailsItr = serialDetailsList.iterator();

								SerialDetailsDAO serialDetailsDAO = null;

								while(serialDetailsItr.hasNext()){

									serialDetailsDAO = (SerialDetailsDAO) serialDetailsItr.next();

									insertSerialDetailsPSMT.setString(1, agentData[0]);
									insertSerialDetailsPSMT.setString(2, agentData[1]);
									insertSerialDetailsPSMT.setString(3, getCollectionEntryDate());
									insertSerialDetailsPSMT.setString(4, getResultType());
									insertSerialDetailsPSMT.setString(5, serialDetailsDAO.getSerialNumber());
									insertSerialDetailsPSMT.setString(6, serialDetailsDAO.getBetType());
									insertSerialDetailsPSMT.setFloat(7, serialDetailsDAO.getBetAmount());
									insertSerialDetailsPSMT.setFloat(8, serialDetailsDAO.getBetResultAmount());

									insertSerialDetailsPSMT.addBatch();
								}

								// executeBatch returns one update count per added row. An empty
								// list gives an empty array, which matches a size of zero and
								// counts as success.
								numArrayBatch = insertSerialDetailsPSMT.executeBatch();

								if(insertSerialDetailsPSMT!=null){

									insertSerialDetailsPSMT.close();
									insertSerialDetailsPSMT = null;
								}

								if(numArrayBatch.length == serialDetailsList.size()){

									// The date and result type are put back into the session on
									// both outcomes, so the next form opens on the same working
									// date and game.
									getSessionMap().put("resultworkingdate", getCollectionEntryDate());
									getSessionMap().put("sessionResultType", getResultType());

									result = "success";
									// Removing "serialdetails" only after the commit means a
									// failed attempt keeps the list available for a retry.
									connection.commit();
									getSessionMap().remove("serialdetails");
									addActionMessage(getText("message.resultentrysuccess") + " " + agentData[1]);
								}
								else{

									getSessionMap().put("resultworkingdate", getCollectionEntryDate());
									getSessionMap().put("sessionResultType", getResultType());

									result = "error";
									addActionError(getText("message.ressultentryerror")+ " " + agentData[1] + " " + getText("message.tryagain") + "-Jama and Paid entry not updated!");
									// Rolling back here also discards the collection and result
									// rows written in this transaction.
									connection.rollback();
								}
							}
							else{

								connection.rollback();
								result = "error";
								addActionError(getText("message.ressultentryerror") + " " + agentData[1] + " " + getText("message.tryagain") +"-Jama and Paid entry not updated!");
							}
						}
						else{

							connection.rollback();
							result = "error";
							addActionError(getText("message.ressultentryerror") + " " + agentData[1] + " " + getText("message.tryagain"));
						}
					}
					else{

						connection.rollback();
						result = "error";
						// Reached when the just-inserted collection row cannot be read back by
						// date, agent code and result type.
						addActionError(getText("message.collectionEntryNotFound") + " " + agentData[1] + " " + getText("message.tryagain"));
					}
				}
				else{

					connection.rollback();
					result = "error";
					addActionError(getText("message.addCollEntry.error") + " " + agentData[1] + "! " + getText("message.tryagain"));
				}
			}
			catch(SQLException sqle){

				// The rollback is attempted before the error message is built, and any failure of
				// the rollback itself is ignored. The message shows the SQL error code and text.
				result = "error";

				try {
					if(connection!=null){
						connection.rollback();
					}
				} catch (SQLException e) {
				}
				addActionError(sqle.getErrorCode()+" || "+sqle.getMessage() +" || " + getText("message.addCollEntry.error") + "! Please try again!");
			}
			catch(Exception e){

				result = "error";

				try {
					if(connection!=null){
						connection.rollback();
					}

				} catch (SQLException s) {
				}

				addActionError(e.getMessage()+" || " + getText("message.addCollEntry.error") + "! Please try again!");
			}
			finally{

				// Closes only the shared result set, the statement and the connection. The
				// statements opened inside the balance branches are closed where they are used.
				if(resultSet!=null){
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				}
				if(preparedStatement!=null){
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
					}
				}
				if(connection!=null){
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
				}
			}
		}
		else{

			// Reached when the session is missing or has no "login" entry; no database work is
			// done.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}

		return result;
	}

	/**
	 * Stops at the first problem, because each check runs only while no action error is recorded,
	 * so the user sees one message at a time. Struts skips execute when any error is recorded.
	 */
	@Override
	public void validate() {

		if(getAgentCodeName()==null || getAgentCodeName().equals("")){

			addActionError(getText("message.error.correctagentname"));
		}
		else{

			try{

				// Without a limit argument, split with a plain string returns at least one
				// element. It does not check that a name part follows the dash.
				getAgentCodeName().split("-");
			}
			catch(Exception e){

				addActionError(getText("message.error.correctagentname"));
			}
		}
		if(!hasActionErrors()){

			if(getCollectionEntryDate()==null || getCollectionEntryDate().equals("")){

				addActionError(getText("message.error.correctCollEntryDate"));
			}
		}
		if(!hasActionErrors()){

			if(getOpenCollection()==null || getOpenCollection().equals("")){

				addActionError(getText("message.error.correctopenColl"));
			}
		}
		if(!hasActionErrors()){

			if(getCloseCollection()==null || getCloseCollection().equals("")){

				addActionError(getText("message.error.correctCloseColl"));
			}
		}
		if(!hasActionErrors()){

			if(getTotalCollection()==null || getTotalCollection().equals("")){

				addActionError(getText("message.error.correctTotalColl"));
			}
		}
		if(!hasActionErrors()){

			if(getAgentCommission()==null || getAgentCommission().equals("")){

				addActionError(getText("message.error.correctAgentComm"));
			}
		}
		if(!hasActionErrors()){

			// A net collection of exactly zero counts as missing, as does null.
			if(getNetCollection()==null || getNetCollection().equals("") || getNetCollection().floatValue()==0.0f){

				addActionError(getText("message.error.correctnetColl"));
			}
		}
		if(!hasActionErrors()){

			if(getJodResultAmount()==null || getJodResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidecorrectjodamt"));
			}
		}
		if(!hasActionErrors()){

			if(getSpResultAmount()==null || getSpResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidespamt"));
			}
		}
		if(!hasActionErrors()){

			if(getOpenResultAmount()==null || getOpenResultAmount().equals("")){

				addActionError(getText("message.pleaseprovideopenamt"));
			}
		}
		if(!hasActionErrors()){

			if(getDpResultAmount()==null || getDpResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidedpamt"));
			}
		}
		if(!hasActionErrors()){

			if(getCloseResultAmount()==null || getCloseResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidecloseamt"));
			}
		}
		if(!hasActionErrors()){

			if(getTpResultAmount()==null || getTpResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidetpamt"));
			}
		}
		if(!hasActionErrors()){

			if(getJakpotResultAmount()==null || getJakpotResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidejakpotamt"));
			}
		}
		if(!hasActionErrors()){

			if(getGameResultAmount()==null || getGameResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidegameamt"));
			}
		}
		if(!hasActionErrors()){

			if(getSangamResultAmount()==null || getSangamResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidesangamamt"));
			}
		}
		if(!hasActionErrors()){

			if(getFarakResultAmount()==null || getFarakResultAmount().equals("")){

				addActionError(getText("message.pleaseprovidefarakamt"));
			}
		}
		if(!hasActionErrors()){

			if(getTotalResultPayment()==null || getTotalResultPayment().equals("")){

				addActionError(getText("message.pleaseprovidetotalamt"));
			}
		}
		if(!hasActionErrors()){

			if(getMistakeAmount()==null || getMistakeAmount().equals("")){

				addActionError(getText("message.pleaseprovidecorrectmistakeamt"));
			}
		}

		// Filled on every validation so the form's game names are present whenever the form is
		// shown again.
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

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * The framework passes the session here. The cast assumes the map is a SessionMap, which is
	 * the type the rest of the action reads through getSessionMap.
	 */
	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}
}
