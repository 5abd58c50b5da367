/*
 * Keeps each user's queued SMS records, which are either birthday or "awake" reminders, and opens,
 * closes, lists and deletes them through UserSmsQueueDAO. Awake records are keyed by user and
 * contact: addAwakeRecord creates one through updateAwake, while clearAwakeRecord and closeState
 * switch the state flag between STATE_OPEN and STATE_CLOSE rather than removing rows. The DAO is
 * created once in the constructor and shared by every method, so one bean's calls all go to the
 * same data source.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactCriteria;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.UserSmsQueueDAO;
import com.obvevia.ds.core.UserSmsQueueItem;
import com.obvevia.ds.expression.ContactExpression;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;

public class UserSmsQueueBean {
	
	/**
	 * State flag for a record that is switched off; clearAwakeRecord and closeState write it.
	 */
	private static final String STATE_CLOSE = "1";
	private static final String STATE_OPEN = "0";
	/**
	 * Default send-time policy given to newly created awake records.
	 */
	private static final String AWAKE_SMS_SENDTIME = "before,11:00";
	private static final String AWAKE_SMS_TYPE_NAME = "awake";
	private static final String BIRTHDAY_SMS_TYPE_NAME = "birthday";

	private UserSmsQueueDAO userSmsQueueDAO = null;
	
	public UserSmsQueueBean() {
		this.userSmsQueueDAO = new UserSmsQueueDAO();
	}

	public UserSmsQueueBean(DataSource dataSource) {
		this.userSmsQueueDAO = new UserSmsQueueDAO(dataSource);
	}

	public void test() {

	}

	/**
	 * Stamps the item as a birthday SMS, then inserts it when it has no id yet and updates it
	 * otherwise.
	 */
	public void updateBirthday(UserSmsQueueItem item) throws DSException {
		item.setType(BIRTHDAY_SMS_TYPE_NAME);
		if (StringUtils.isEmpty(item.getId())) {
			this.userSmsQueueDAO.add(item);
		} else {
			this.userSmsQueueDAO.update(item);
		}
	}

	/**
	 * Same insert-or-update rule as updateBirthday, but the updated time is set only on the update
	 * path, so a new record keeps whatever the item already held.
	 */
	public void updateAwake(UserSmsQueueItem item) throws DSException {
		Date nowDate = new Date();
		
		item.setType(AWAKE_SMS_TYPE_NAME);
		if (StringUtils.isEmpty(item.getId())) {
			this.userSmsQueueDAO.add(item);
		} else {
			item.setUpdatedTime(nowDate);
			this.userSmsQueueDAO.update(item);
		}
	}

	public List<UserSmsQueueItem> queryAll(String username) throws DSException {
		return this.userSmsQueueDAO.findAll(username);
	}

	public List<UserSmsQueueItem> queryAwakes(String username) throws DSException {
		return this.userSmsQueueDAO.findAwakes(username);
	}
	
	/**
	 * Filters the user's contacts by name, then does one DAO lookup per matching contact; contacts
	 * without an awake record are skipped, and the result follows the contact list's order. An
	 * empty filter matches every contact.
	 */
	public List<UserSmsQueueItem> queryAwakes(String username, String queryContactNameValue) throws DSException {
		List<UserSmsQueueItem> smsSends = new ArrayList<UserSmsQueueItem>();
		ContactDAO dao = ActionHelper.getContactDAO(username);
		ContactCriteria criteria = dao.createCriteria();
		if(StringUtils.isNotEmpty(queryContactNameValue)){
			criteria.add(ContactExpression.nameLike(queryContactNameValue));
		}
		List<ContactItem> contactItemList = dao.findContacts(criteria);
		UserSmsQueueItem smsSenditem = null;
		for(ContactItem item : contactItemList){
			smsSenditem = this.userSmsQueueDAO.findAwakesByContactid(username, item.getKey());
			if(smsSenditem!=null){
				smsSends.add(smsSenditem);
			}
		}
		return smsSends;
	}

	public UserSmsQueueItem getSmsQueue(String id) throws DSException {
		return this.userSmsQueueDAO.getUserSmsQueue(id);
	}
	
	public UserSmsQueueItem getSmsQueue(String username, String contactid) throws DSException {
		return this.userSmsQueueDAO.findAwakesByContactid(username, contactid);
	}

	/**
	 * A contact that already has an awake record is returned from without changes; otherwise a new
	 * open record is built with the default send time and stored through updateAwake.
	 */
	public void addAwakeRecord(String username, String contactid) throws DSException {
		boolean flag = this.isHaveContacctID(username, contactid);
		if(flag){
			return ;
		}
		
		if(StringUtils.isEmpty(username)){
			throw new DSException("session Expired");
		}
		if (StringUtils.isEmpty(contactid)) {
			throw new DSException("contact ID is null");
		}
		
		UserSmsQueueItem item = this.userSmsQueueDAO.findAwakesByContactid(username, contactid);
		if (item == null) {
			item = new UserSmsQueueItem();
			item.setUsername(username);
			item.setContactid(contactid);
			item.setState(STATE_OPEN);
			item.setPolicyOfSendTime(AWAKE_SMS_SENDTIME);
			this.updateAwake(item);
		} else {
			this.userSmsQueueDAO.updateState(item.getId(), STATE_OPEN);
		}
	}

	/**
	 * Does nothing when the contact has no awake record.
	 */
	public void clearAwakeRecord(String username, String contactid) throws DSException {
		UserSmsQueueItem item = this.userSmsQueueDAO.findAwakesByContactid(username, contactid);
		if (item != null) {
			this.userSmsQueueDAO.updateState(item.getId(), STATE_CLOSE);
		}
	}

	public boolean isHaveContacctID(String username, String contactid) throws DSException {
		UserSmsQueueItem item = this.userSmsQueueDAO.findAwakesByContactid(username, contactid);
		if(item == null){
			return false;
		}
		return true;
	}
	
	public void updateAwakeLastSendTime(String id) throws DSException {
		this.userSmsQueueDAO.updateLastSendTime(id);
	}

	/**
	 * An empty array is rejected; otherwise each id is closed one by one, so a failure part way
	 * leaves earlier ids already closed.
	 */
	public void closeState(String[] userSmsQueueIds) throws DSException {
		if (userSmsQueueIds.length == 0)
			throw new DSException("Remove List is null!");

		for (String id : userSmsQueueIds) {
			this.userSmsQueueDAO.updateState(id, UserSmsQueueBean.STATE_CLOSE);
		}
	}

	/**
	 * An empty list is rejected; deletion goes item by item by id, so items before a failing one
	 * stay deleted.
	 */
	public void delete(List<UserSmsQueueItem> removelist) throws DSException {
		if (removelist.size() == 0)
			throw new DSException("Remove List is null!");

		for (UserSmsQueueItem item : removelist) {
			this.userSmsQueueDAO.delete(item.getId());
		}
	}

}
