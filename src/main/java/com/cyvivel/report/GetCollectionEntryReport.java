/*
 * Builds the agent collection report for one date, listing each collection entry with its agent's
 * names and totalling the amounts. execute runs only when the session holds "login". It opens the
 * database named by the session's "db" entry and joins collection rows to agent details. For each
 * row it fills a CollectionEntryDAO, including an encrypted key, and adds its five amounts to
 * running float totals. The totals are formatted as whole numbers for the view. An empty result,
 * or any exception, yields "error" with an action error.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.CollectionEntryDAO;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetCollectionEntryReport extends ActionSupport implements SessionAware {
	
	private static final long serialVersionUID = 6208411094853732491L;
	
	private SessionMap<String, Object> sessionMap;
	private String collectionDate;
	private String addSideBarJs;
	/**
	 * Filled in query order by execute and read by the view through its getter.
	 */
	private List<CollectionEntryDAO> collectionEntryList=new ArrayList<CollectionEntryDAO>();
	/**
	 * The five totals are strings holding whole numbers, set only when at least one entry is
	 * found.
	 */
	private String totalOpenCollection;
	private String totalCloseCollection;
	private String totalCollection;
	private String totalAgentCommistion;
	private String totalNetCollection;

	public String execute(){
		String result="login";
		if(getSessionMap()!=null && getSessionMap().get("login")!=null){
			// Set only for a logged-in session; the not-logged-in path leaves it null.
			this.setAddSideBarJs("FALSE");
			Connection con=null;
			PreparedStatement ps=null;
			ResultSet rs=null;
			int rowCount=0;
			DecimalFormat df;
			String sql="";
			float totOpenColl=0;
			float totCloseColl=0;
			float totColl=0;
			float totAgentComm=0;
			float totNetColl=0;
			String db=(String) getSessionMap().get("db");
			try {
				con=GetDBConnection.getDBConnection(db);
				
				// The inner join leaves out any collection row whose agent_code has no matching
				// row in agent_details_master.
				sql="SELECT coll.collection_entry_id,DATE_FORMAT(coll.collection_entry_date,'%d-%m-%Y'),coll.collection_entry_time,result_type,coll.agent_code,coll.agent_name,agent.agent_name_mr,coll.open_collection,coll.close_collection,"
						+ "coll.total_collection,coll.agent_commission,coll.net_collection "
						+ "FROM agent_collection_master AS coll "
						+ "INNER JOIN agent_details_master AS agent ON agent.agent_code = coll.agent_code "
						+ "WHERE collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y')";
				ps=con.prepareStatement(sql);
				ps.setString(1, getCollectionDate());
				rs=ps.executeQuery();
				// The row count is read by moving to the last row and then rewinding, so the loop
				// still starts at the first row.
				rs.last();
				rowCount=rs.getRow();
				rs.beforeFirst();
				if (rowCount>0) {
					while (rs.next()) {
						CollectionEntryDAO dao=new CollectionEntryDAO();
						dao.setCollectionEntryId(rs.getString(1));
						dao.setCollectionEntryDate(rs.getString(2));
						dao.setCollectiontime(rs.getString(3));
						dao.setRerultType(rs.getString(4));
						dao.setAgentCode(rs.getString(5));
						dao.setAgentNameEng(rs.getString(6));
						dao.setAgentNameMr(rs.getString(7));
						dao.setOpenCollection(rs.getFloat(8));
						dao.setCloseCollection(rs.getFloat(9));
						dao.setTotalCollection(rs.getFloat(10));
						dao.setAgentCommission(rs.getFloat(11));
						dao.setNetCollection(rs.getFloat(12));
						// The key joins entry id, formatted date, result type and agent code with
						// '#' and encrypts the result through EncryptionDecryption.
						dao.setKey(EncryptionDecryption.encrypt(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(4)+"#"+rs.getString(5)));
						this.getCollectionEntryList().add(dao);
						
						// The totals read the same columns as the DAO fields, so each total equals
						// the sum of the listed entries before rounding.
						totOpenColl=totOpenColl+rs.getFloat(8);
						totCloseColl=totCloseColl+rs.getFloat(9);
						totColl=totColl+rs.getFloat(10);
						totAgentComm=totAgentComm+rs.getFloat(11);
						totNetColl=totNetColl+rs.getFloat(12);
					}
					// The "##" pattern keeps no fraction digits and rounds half-even; for example,
					// entries of 10.25 and 20.5 give a total of 30.75, shown as "31".
					df=new DecimalFormat("##");
					this.setTotalOpenCollection(df.format(totOpenColl));
					this.setTotalCloseCollection(df.format(totCloseColl));
					this.setTotalCollection(df.format(totColl));
					this.setTotalAgentCommistion(df.format(totAgentComm));
					this.setTotalNetCollection(df.format(totNetColl));
					result="success";
				}else{
					result="error";
					addActionError("Collection entry not found!");
				}
			} catch (SQLException e) {
				result="error";
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" || Collection details not found !");
			} catch (Exception e) {
				result="error";
				addActionError(e.getMessage()+" || Collection details not found !");
			}finally{
				// Resources are closed in reverse order of opening, and any failure while closing
				// is ignored.
				if (rs!=null) {
	                 try {
						rs.close();
						rs=null;
					} catch (SQLException e) {}
	            }
	            if (ps!=null) {
	                 try {
						ps.close();
						ps=null;
					} catch (SQLException e) {}
	            }
	            if (con!=null) {
	                 try {
						con.close();
						con=null;
					} catch (SQLException e) {}
	            }
			}
		}else{
			addActionMessage("Please Logout and Login again !");
			result="error";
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

	public void setCollectionEntryList(List<CollectionEntryDAO> collectionEntryList) {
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
	 * The cast assumes Struts hands over a SessionMap; any other Map implementation throws
	 * ClassCastException here.
	 */
	@SuppressWarnings("unchecked")
	public void setSession(Map<String, Object> map) {
		
		sessionMap=(SessionMap<String, Object>) map;
	}

}
