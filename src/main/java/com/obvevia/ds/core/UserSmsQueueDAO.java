/*
 * Reads and writes rows of the fnbl_user_sms_queue table, where each row is a queued SMS belonging
 * to a username. Every public method validates its arguments, borrows a connection from the data
 * source, runs one statement and closes the connection and statement in a finally block. The data
 * source is either injected through the constructor or setter, or looked up by JNDI name when none
 * was set. All reads go through one shared query helper that maps each row to a UserSmsQueueItem.
 * Times are stored as epoch milliseconds in numeric columns. Every failure surfaces as a
 * DSException.
 */
package com.obvevia.ds.core;

import com.funambol.framework.tools.DBTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;

public class UserSmsQueueDAO {
	/**
	 * JNDI name used when no data source was injected; the fallback lookup below may rewrite it,
	 * and the rewrite persists for later calls on this instance.
	 */
	private String jndiDataSourceName = "jdbc/fnblds";
	private DataSource dataSource = null;

	/**
	 * Returns the injected data source if one is set; otherwise it performs a JNDI lookup on every
	 * call, because the result is not stored in the field. If the plain name is not bound, a
	 * leading "java:/" is stripped (only when something follows it) and the name is retried under
	 * java:/comp/env/. For example, an unbound "jdbc/fnblds" is retried as
	 * "java:/comp/env/jdbc/fnblds", and "java:/jdbc/x" becomes "java:/comp/env/jdbc/x".
	 */
	private DataSource getDataSource() throws DSException {
		
		if (dataSource != null) {
			return dataSource;
		}
		
		try {
			InitialContext ctx = new InitialContext();
			DataSource ds = null;
			try {
	        	ds = (DataSource) ctx.lookup(this.jndiDataSourceName);
			} catch (NameNotFoundException ex) {
	        	if (this.jndiDataSourceName.startsWith("java:/")) {
	        		jndiDataSourceName = jndiDataSourceName.length() > 6 ? jndiDataSourceName.substring(6) : jndiDataSourceName;
	        	}
	        	ds = (DataSource)ctx.lookup("java:/comp/env/" + jndiDataSourceName);
	        }
			return ds;
		} catch (NamingException ne) {
            // Covers both the first lookup failing with a naming error other than
            // NameNotFoundException and the fallback lookup failing.
            throw new DSException(
                    "Data source " + jndiDataSourceName + " not found" ,
                    ne);
        }
	}
	
	// Runs the query, binding the given values to its '?' placeholders in order
	private List<UserSmsQueueItem> getQueryList(String sql, String... params) throws DSException {
		List<UserSmsQueueItem> smsSends = new ArrayList<>();
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
        	DataSource ds = this.getDataSource();
        	conn = ds.getConnection();
        	stmt = conn.prepareStatement(sql);
        	// JDBC parameter indexes are 1-based, so params[0] binds to the first '?'.
        	for (int i = 0; i < params.length; i++) {
        		stmt.setString(i + 1, params[i]);
        	}
        	ResultSet rs = stmt.executeQuery();
			while(rs.next()){
				UserSmsQueueItem smsSend = new UserSmsQueueItem();
				// getLong returns 0 for SQL NULL, so a zero or missing timestamp leaves the date
				// unset (null) on the item rather than producing the 1970 epoch.
				long createdTime = rs.getLong("addtime");
				if(createdTime!=0){
					smsSend.setCreatedTime(new Date(createdTime));
				}
				smsSend.setContent(rs.getString("content")); 
				smsSend.setId(rs.getString("id")); 
				smsSend.setPhonenumbers(rs.getString("phonenumbers")); 
				smsSend.setPolicyOfSendTime(rs.getString("sendtime")); 
				smsSend.setState(rs.getString("state")); 
				smsSend.setType(rs.getString("type")); 
				long updateTime = rs.getLong("updatetime");
				if(updateTime!=0){
					smsSend.setUpdatedTime(new Date(updateTime));
				} 
				smsSend.setUsername(rs.getString("username"));
				smsSend.setContactid(rs.getString("contactid"));
				long lastSentTime = rs.getLong("lastsendtime");
				if(lastSentTime!=0){
					smsSend.setLastSentTime(new Date(lastSentTime));
				}
				smsSends.add(smsSend);
			}
        } catch (SQLException e) {
            throw new DSException("Query user sms queue item item Error ", e);
        } catch (Exception ex) {
            throw new DSException("Query user sms queue item item Error ", ex);
        } finally {
            DBTools.close(conn, stmt, null);
        }
        return smsSends;
	}
	
	/**
	 * Builds a row id from the username, the current epoch milliseconds and a number between 1000
	 * and 1099. For example, "bob" at 1700000000000 with a random value of 42 gives
	 * "bob17000000000001042". The result is cut to the first 128 characters.
	 */
	private String getOnlyId(String username){
		String str = username;
		java.util.Date d=new java.util.Date();
		java.lang.Long time=d.getTime();
		// Math.random() is below 1, so this yields 0 to 99; the branch below then adds 1000.
		int rand = (int)(Math.random() * 100);
		if(rand<1000000){
			rand = rand+1000;
		}
		str = username + time.toString()+ rand;
		if(str.length()>128){
			str = str.substring(0,128);
		}
		return str;
	}
	
	/**
	 * With this constructor the data source comes from JNDI unless setDataSource is called later.
	 */
	public UserSmsQueueDAO(){
	
	}
	public UserSmsQueueDAO(DataSource dataSource){
		this.setDataSource(dataSource);
	}
	
	/**
	 * Returns every row of the user whose phonenumbers column contains the given text anywhere.
	 * The value is wrapped in % wildcards, so "555" matches a stored "0123555,0777". Any state is
	 * matched, and the result is an empty list, not null, when nothing matches.
	 */
	public List<UserSmsQueueItem> findByPhoneNumber(String username,String phoneNumber) throws DSException{
		if(StringUtils.isEmpty(username)){
			throw new DSException("the username is null!");
		}
		if(StringUtils.isEmpty(phoneNumber)){
			throw new DSException("the phoneNumber is null!");
		}
		List<UserSmsQueueItem> smsSends = null;
		String sql = "select * from fnbl_user_sms_queue where username=? and phonenumbers like ?";
		try{
			smsSends = getQueryList( sql, username, "%"+phoneNumber+"%");
		}catch(DSException ex){
			throw new DSException("find send user sms queue by phone number Error!",ex);
		}
		return smsSends;
	}
	
	/**
	 * Returns all rows for the user regardless of state or type; the list is empty when there are
	 * none.
	 */
	public List<UserSmsQueueItem> findAll(String username) throws DSException{
		if(StringUtils.isEmpty(username)){
			throw new DSException("the username is null!");
		}
		List<UserSmsQueueItem> smsSends = null;
		String sql = "select * from fnbl_user_sms_queue where username=?";
		try{
			smsSends = getQueryList( sql, username);
		}catch(DSException ex){
			throw new DSException("find all user sms queue data Error!",ex);
		}
		return smsSends;
	}
	
	/**
	 * Returns only rows whose state column is '0' for the user.
	 */
	public List<UserSmsQueueItem> find(String username) throws DSException{
		if(StringUtils.isEmpty(username)){
			throw new DSException("the username is null!");
		}
		List<UserSmsQueueItem> smsSends = null;
		String sql = "select * from fnbl_user_sms_queue where username=? and state='0'";
		try{
			smsSends = getQueryList( sql, username);
		}catch(DSException ex){
			throw new DSException("find user sms Queue data by username Error!",ex);
		}
		return smsSends;
	}
	
	/**
	 * Returns the first state '0' row for the given user and contact, or null if none exists. When
	 * several rows match, which one comes first depends on the database, since the query has no
	 * ORDER BY.
	 */
	public UserSmsQueueItem findAwakesByContactid(String username,String contactid) throws DSException{
		if(StringUtils.isEmpty(username)){
			throw new DSException("session Expired");
		}
		if(StringUtils.isEmpty(contactid)){
			throw new DSException("contact ID is null");
		}
		List<UserSmsQueueItem> smsSends = null;
		String sql = "select * from fnbl_user_sms_queue where username=? and contactid = ? and state='0'";
		try{
			smsSends = getQueryList( sql, username, contactid);
			if(smsSends==null||smsSends.size()==0){
				return null;
			}else{
				return smsSends.get(0);
			}
		}catch(DSException ex){
			throw new DSException("find user sms queue data by username Error!",ex);
		}
	}
	
	/**
	 * Returns state '0' rows whose type contains "awake". Unlike findAll, it returns null instead
	 * of an empty list when nothing matches, so callers must check for null.
	 */
	public List<UserSmsQueueItem> findAwakes(String username) throws DSException{
		if(StringUtils.isEmpty(username)){
			throw new DSException("the username is null!");
		}
		List<UserSmsQueueItem> smsSends = null;
		String sql = "select * from fnbl_user_sms_queue where username=? and type like '%awake%'" +"  and state='0'";
		try{
			smsSends = getQueryList( sql, username);
			if(smsSends.size()!=0){
				return smsSends;
			}else{
				return null;
			}
		}catch(DSException ex){
			throw new DSException("find user sms queue data by username and phoneNumber Error!",ex);
		}
	}
	
	/**
	 * Same as findAwakes but without the state filter, so already processed awake rows are
	 * included; also returns null when there are none.
	 */
	public List<UserSmsQueueItem> findAllAwakes(String username) throws DSException{
		if(StringUtils.isEmpty(username)){
			throw new DSException("the username is null!");
		}
		List<UserSmsQueueItem> smsSends = null;
		String sql = "select * from fnbl_user_sms_queue where username=? and type like '%awake%'";
		try{
			smsSends = getQueryList( sql, username);
			if(smsSends.size()!=0){
				return smsSends;
			}else{
				return null;
			}
		}catch(DSException ex){
			throw new DSException("find user sms queue data by username and phoneNumber Error!",ex);
		}
	}
	
	/**
	 * Looks up one row by its id and returns null when no row has it.
	 */
	public UserSmsQueueItem getUserSmsQueue(String id) throws DSException{
		if(StringUtils.isEmpty(id)){
			throw new DSException("The Send Id is null!");
		}
		List<UserSmsQueueItem> smsSends = null;
		String sql = "select * from fnbl_user_sms_queue where id=?";
		try{
			smsSends = getQueryList( sql, id);
			if(smsSends.size()==0){
				return null;
			}else{
				return smsSends.get(0);
			}
		}catch(DSException ex){
			throw new DSException("find the user sms queue data Error!",ex);
		}
	}
	
	/**
	 * Overwrites the editable columns of the row whose id matches item.getId(); username, addtime
	 * and lastsendtime are left untouched. updatetime is set to the current time, not taken from
	 * the item. It returns true whenever no exception is thrown, even if no row matched.
	 */
	public boolean update(UserSmsQueueItem item) throws DSException{
		String sql = "update fnbl_user_sms_queue set PHONENUMBERS=?,content=?,sendtime=?,updatetime=?,state=?,type=?,contactid=? where id=?";
            Connection conn = null;
            PreparedStatement stmt = null;
            try {
            	DataSource ds = this.getDataSource();
            	conn = ds.getConnection();
            	stmt = conn.prepareStatement(sql);
            	stmt.setString(1,item.getPhonenumbers()); 
            	stmt.setString(2,item.getContent()); 
            	stmt.setString(3,item.getPolicyOfSendTime());  
            	stmt.setLong(4,System.currentTimeMillis());  
            	stmt.setString(5,item.getState());
            	stmt.setString(6,item.getType()); 
            	stmt.setString(7,item.getContactid()); 
            	stmt.setString(8,item.getId()); 
            	stmt.executeUpdate();    
            }catch (SQLException e) {
            	throw new DSException("Error update user sms queue item ", e);
        	} catch (Exception ex) {
            	throw new DSException("Error update user sms queue item ", ex);
        	} finally {
            	DBTools.close(conn, stmt, null);
        	}
		return true;
	}
	
	/**
	 * Inserts a new row under an id generated by getOnlyId; any id already on the item is ignored,
	 * and the generated id is not written back to it. lastsendtime is not set by the insert.
	 */
	public boolean add(UserSmsQueueItem item) throws DSException{
		String sql = "insert into fnbl_user_sms_queue(ID,USERNAME,contactid,PHONENUMBERS,CONTENT,SENDTIME,UPDATETIME,ADDTIME,STATE,TYPE) values(?,?,?,?,?,?,?,?,?,?)";
		String id = getOnlyId(item.getUsername());
            Connection conn = null;
            PreparedStatement stmt = null;
            try {
            	DataSource ds = this.getDataSource();
            	conn = ds.getConnection();
            	stmt = conn.prepareStatement(sql);
            	stmt.setString(1,id);
            	stmt.setString(2,item.getUsername());
            	stmt.setString(3,item.getContactid()); 
            	stmt.setString(4,item.getPhonenumbers()); 
            	stmt.setString(5,item.getContent()); 
            	stmt.setString(6,item.getPolicyOfSendTime());  
            	// The same instant is stored as both updatetime and addtime, so a new row shows
            	// equal created and updated times until its first update.
            	long createdTime = System.currentTimeMillis(); 
            	stmt.setLong(7,createdTime); 
            	stmt.setLong(8,createdTime);  
            	stmt.setString(9,item.getState());
            	stmt.setString(10,item.getType()); 
            	stmt.executeUpdate();    
            }catch(SQLException e){
            	throw new DSException("Error add user sms queue item ", e);
        	}catch (Exception ex) {
            	throw new DSException("Error add user sms queue item ", ex);
        	} finally {
            	DBTools.close(conn, stmt, null);
        	}
		return true;
	}
	
	/**
	 * Changes only the state and stamps updatetime with the current time. Both arguments must be
	 * non-empty. It returns true even when no row has the id.
	 */
	public boolean updateState(String id,String state) throws DSException{
		if(StringUtils.isEmpty(id)){
			throw new DSException("id is null!");
		}
		if(StringUtils.isEmpty(state)){
			throw new DSException("The state is null!");
		}
		String sql = "update fnbl_user_sms_queue set state=?, updatetime=? where id=?";
           	 Connection conn = null;
           	 PreparedStatement stmt = null;
           	 try {
           		 DataSource ds = this.getDataSource();
            	 conn = ds.getConnection();
            	 stmt = conn.prepareStatement(sql);
            	 stmt.setString(1,state); 
            	 stmt.setLong(2,System.currentTimeMillis()); 
            	 stmt.setString(3,id); 
            	 stmt.executeUpdate();    
           	 }catch(SQLException e){
           		 throw new DSException("Error update user sms queue's State  ", e);
        	}catch(Exception ex){
            		throw new DSException("Error update user sms queue's State  ", ex);
        	}finally{
           		 DBTools.close(conn, stmt, null);
        	}
		return true;
	}
	
	/**
	 * Stamps lastsendtime with the current epoch milliseconds without touching updatetime. This is
	 * the only write that sets the column, so rows never passed here read back with a null
	 * last-sent time.
	 */
	public boolean updateLastSendTime(String id) throws DSException{
		if(StringUtils.isEmpty(id)){
			throw new DSException("id is null!");
		}
		String sql = "update fnbl_user_sms_queue set lastsendtime=? where id=?";
           	 Connection conn = null;
           	 PreparedStatement stmt = null;
           	 try {
           		 DataSource ds = this.getDataSource();
            	 conn = ds.getConnection();
            	 stmt = conn.prepareStatement(sql);
            	 stmt.setLong(1,System.currentTimeMillis()); 
            	 stmt.setString(2,id); 
            	 stmt.executeUpdate();    
           	 }catch(SQLException e){
           		 throw new DSException("Error update user sms queue's LastSendTime  ", e);
        	}catch(Exception ex){
            		throw new DSException("Error update user sms queue's LastSendTime  ", ex);
        	}finally{
           		 DBTools.close(conn, stmt, null);
        	}
		return true;
	}
	
	/**
	 * Removes the row with the given id. It returns true whether or not a row existed.
	 */
	public boolean delete(String id) throws DSException{
		if(StringUtils.isEmpty(id)){
			throw new DSException("id is null!");
		}
		String sql = "delete from fnbl_user_sms_queue where id=?";
            Connection conn = null;
            PreparedStatement stmt = null;
            try {
           		 DataSource ds = this.getDataSource();
            	 conn = ds.getConnection();
            	 stmt = conn.prepareStatement(sql);
            	 stmt.setString(1,id);             
            	 stmt.executeUpdate();    
            }catch(SQLException e){
            	throw new DSException("Error removeContact the user sms queue item ", e);
        	}catch(Exception ex){
            	throw new DSException("Error removeContact the user sms queue item ", ex);
        	}finally{
            	DBTools.close(conn, stmt, null);
        	}
		return true;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
