/*
 * Decides whether a reminder SMS for one user SMS queue item is due and sends it. sendAwakeSms
 * loads the user and the queued contact, checkbirthday compares the contact's birthday and the
 * item's last send time with currentdate, and send builds the text, picks the target numbers,
 * schedules the message at a configured hour and minute of currentdate, then records the send time
 * through UserSmsQueueBean. currentdate and the cached awakeSendContent are shared by every item
 * one instance handles. setResources must be called before a send that has to build its text.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.UserSmsQueueItem;
import com.obvevia.ds.sms.PIMSmsBuilder;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.MessageResources;

/**
 * <p>
 * Checks whether the current date meets, for a given User Sms Queue Item, the requirement of sending an Awake SMS.
 * If so, the Awake SMS is sent and the last send time of the item is updated.
 * </p>
 *
 */
public class CheckSendAwakeSmsBean {

    /**
     * Logger for this class.
     */
    private static Log log =LogFactory.getLog(CheckSendAwakeSmsBean.class);

	private MessageResources resources = null;

	/**
	 * Defaults to the moment the bean is created; every date check and the scheduled send time
	 * derive from it, so setCurrentdate lets a caller evaluate a different day.
	 */
	private Date currentdate = new Date();

	/**
	 * Filled on the first send that finds it empty and reused after that, so one instance sends
	 * the same text for every later item unless it is reset.
	 */
	private String awakeSendContent;

	/**
	 * When this stays null, send records the send time through UserSmsQueueBean's no-argument
	 * constructor instead of this data source.
	 */
	private DataSource dataSource = null;

	private SmsSender smsSender = null;

	/**
	 * Leaves the SmsSender constructor as the only public way to create an instance.
	 */
	private CheckSendAwakeSmsBean() {
	}

	/**
	 * Creates the bean with the given SMS sender.
	 * @param smsSender Sms Sender.
     */
	public CheckSendAwakeSmsBean(SmsSender smsSender) {
		this.setSmsSender(smsSender);
	}

    /**
     * Main method for the Sending Awake SMS.
     * @return  true / false.
     * @param userSmsQueueItem User SMS Queue.
     * @throws Exception
     */
	public boolean sendAwakeSms(UserSmsQueueItem userSmsQueueItem) throws Exception {
		
		if (userSmsQueueItem==null) {
            throw new DSException("The User SMS Queue Item is null!");
        }
        DSAdminDAO adminDao = ActionHelper.getDSAdminDAO();
        Sync4jUser user = adminDao.getUser(userSmsQueueItem.getUsername());
        ContactDAO contactDAO = ActionHelper.getContactDAO(userSmsQueueItem.getUsername());
		ContactItem contact = contactDAO.getContactByKey(userSmsQueueItem.getContactid());
		// A missing contact or an empty birthday yields false without an exception, so the caller
		// cannot tell it apart from "not due today".
		if (contact!=null && StringUtils.isNotEmpty(contact.getSifcBirthday())) {
			boolean isPermit = this.checkbirthday(contact.getSifcBirthday(),
					userSmsQueueItem);
			if (isPermit) {
				// The account owner's msisdn is passed as the sender number.
				return this.send(userSmsQueueItem, contact, user.getMsisdn());
			}
		}

		return false;
	}

    /**
     * Send the Awake SMS and record its last send time.
     * @param userSmsQueueItem a given User Sms Queue Item
     * @param contact ContactItem.
     * @param fromMsisdn sender phone number.
     * @return true / false.
     * @throws DSException Exception.
     */
	private boolean send(UserSmsQueueItem userSmsQueueItem,
			ContactItem contact, String fromMsisdn) throws DSException {
		String contactname = contact.getContact().getName().getDisplayNameAsString();
		// The text comes from the birthday and display name of the first contact handled while
		// this is empty.
		if (StringUtils.isEmpty(this.getAwakeSendContent())) {
			this.setAwakeSendContent(this.getAwakeSendContent(contact
					.getSifcBirthday(), contactname));
		}
		String phonenumbers;
		// Numbers stored on the queue item take precedence; the contact's own numbers are only
		// consulted when the item has none.
		if (StringUtils.isNotEmpty(userSmsQueueItem
				.getPhonenumbers())) {
			phonenumbers = userSmsQueueItem
					.getPhonenumbers();
		} else {
			phonenumbers = this
					.guestPhoneNumber(contact);
		}
		// Computed before the emptiness check below, so a configuration error still throws even
		// when nothing would be sent.
		Long sendtime = this.getSendtime();
		// Covers the case where guestPhoneNumber found no acceptable number and returned null.
		if (StringUtils.isEmpty(phonenumbers) || StringUtils.isEmpty(this.getAwakeSendContent())) {
			return false;
		}
		log.info( "Auto Send Awake SMS has been entered the formation: send msisn=" + phonenumbers
                    +"sendtime="+sendtime+"  content="+
                    this.getAwakeSendContent());
	
		SmsSender sender = this.getSmsSender();
		
		PIMSmsBuilder builder = ActionHelper.getPimSmsBuilder();
		SmsMessage message = builder.buildSmsMessage(this.getAwakeSendContent());
		try {
			// The last send time is updated only after the sender returns normally; an
			// SmsException or IOException skips the update and is wrapped in a DSException.
			sender.send(message,phonenumbers,fromMsisdn,sendtime.longValue());
			UserSmsQueueBean userSmsQueueBean = null;
			if(this.getDataSource()==null){
				userSmsQueueBean = new UserSmsQueueBean();
			}else{
				userSmsQueueBean = new UserSmsQueueBean(this.getDataSource());
			}
			userSmsQueueBean.updateAwakeLastSendTime(userSmsQueueItem.getId());
		} catch (SmsException e) {
            throw new DSException("Send SMS error", e);
		} catch (IOException e) {
            throw new DSException("Send SMS error", e);
		}
		return true;
	}

    /**
     * Send Time.
     * @return Calendar Time Long.
     * @throws DSException Exception
     */
	private Long getSendtime() throws  DSException {
        try {
            Properties props = ActionHelper.getGlobalProperties();
            // A missing or non-numeric value makes Integer.valueOf throw NumberFormatException,
            // which is not among the caught types.
            String hour = props.getProperty("com.obvevia.ds.action.myaccount.sms.ActoSendAwake.hour");
            String minute = props.getProperty("com.obvevia.ds.action.myaccount.sms.ActoSendAwake.minute");
            // Only the hour and minute are replaced. With hour 9 and minute 30, a currentdate at
            // 15:42:07 gives 09:30:07 on the same day, and the seconds and milliseconds are kept
            // from currentdate.
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(currentdate);
            cal.set(GregorianCalendar.HOUR_OF_DAY,
                    Integer.valueOf(hour).intValue());
            cal.set(GregorianCalendar.MINUTE,
                    Integer.valueOf(minute).intValue());
            return cal.getTimeInMillis();
        } catch (FileNotFoundException e) {
            throw new DSException(
                    "Turn Send Time :Send Properties not finds",
                    e);
        } catch (DSException e) {
            throw new DSException(e);
        } catch (IOException e) {
            throw new DSException(e);
        }
	}

    /**
     * Get Send Phone Number.
     * @param contact ContactItem.
     * @return Phone Number.
     */
	private String guestPhoneNumber(ContactItem contact) {
		// Fields are tried in this fixed order, and the first one that passes checkPhoneNumber
		// wins. The result is null if none passes.
		if (this.checkPhoneNumber(contact.getSifcMobileTelephoneNumber())) {
			return contact.getSifcMobileTelephoneNumber();
		} else if (this.checkPhoneNumber(contact.getSifcOtherTelephoneNumber())) {
			return contact.getSifcOtherTelephoneNumber();
		} else if (this.checkPhoneNumber(contact
				.getSifcBusinessTelephoneNumber())) {
			return contact.getSifcBusinessTelephoneNumber();
		} else if (this.checkPhoneNumber(contact.getSifcHomeTelephoneNumber())) {
			return contact.getSifcHomeTelephoneNumber();
		} else if (this.checkPhoneNumber(contact
				.getSifcAssistantTelephoneNumber())) {
			return contact.getSifcAssistantTelephoneNumber();
		} else if (this.checkPhoneNumber(contact.getSifcBusinessFaxNumber())) {
			return contact.getSifcBusinessFaxNumber();
		} else if (this.checkPhoneNumber(contact
				.getSifcCompanyMainTelephoneNumber())) {
			return contact.getSifcCompanyMainTelephoneNumber();
		} else if (this.checkPhoneNumber(contact.getSifcHomeFaxNumber())) {
			return contact.getSifcHomeFaxNumber();
		} else if (this.checkPhoneNumber(contact
				.getSifcMobileBusinessTelephoneNumber())) {
			return contact.getSifcMobileBusinessTelephoneNumber();
		} else if (this.checkPhoneNumber(contact
				.getSifcMobileHomeTelephoneNumber())) {
			return contact.getSifcMobileHomeTelephoneNumber();
		} else if (this.checkPhoneNumber(contact.getSifcOtherFaxNumber())) {
			return contact.getSifcOtherFaxNumber();
		} else if (this.checkPhoneNumber(contact.getSifcRadioTelephoneNumber())) {
			return contact.getSifcRadioTelephoneNumber();
		} else if (this.checkPhoneNumber(contact.getSifcTelexNumber())) {
			return contact.getSifcTelexNumber();
		}
		return null;
	}

    /**
     * Check on the Correctness of the phone number.
     * @param number Phone Number.
     * @return Validity.
     */
	private boolean checkPhoneNumber(String number) {
		// Only 11-character all-digit strings starting with 13 or 15 pass. For example,
		// "13812345678" passes, "18812345678" fails on its prefix and "1381234567" fails on its
		// length.
		if(StringUtils.isEmpty(number)){
			return false;
		}
		if (number.length() != 11) {
			return false;
		}
		if (!StringUtils.isNumeric(number)) {
			return false;
		}
		String temp = number.substring(0, 2);
		boolean flag = (StringUtils.equals(temp, "13") || StringUtils.equals(
				temp, "15")) ? true : false;
		if (!flag) {
			return false;
		}
		return true;
	}

    /**
     * Gets text contents, subtitution parameters there are obtained.
     * @param birthday :user birthday.
     * @param contactname :contact name.
     * @return Send text contents.
     */
	private String getAwakeSendContent(String birthday, String contactname) {
		// The message key receives contactname as argument {0} and birthday as {1}, and is
		// resolved in the JVM's default locale.
		String text = this.getResources().getMessage(Locale.getDefault(),
                "Send.Sms.Awake.Content",contactname,birthday);
		return text;
	}

    /**
     * Check whether send condition is satisfied
     * @param birthday String of Birthday.
     * @param smsSendItem User Sms Queue Item.
     * @return true / false.
     * @throws DSException Exception.
     */
	private boolean checkbirthday(String birthday, UserSmsQueueItem smsSendItem)
			throws DSException {

		SimpleDateFormat bartDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		String currentstr = bartDateFormat.format(this.currentdate);
		// "yyyy-MM-dd" this.currentdate → String
		// Check lastdate & this.currentdate
		if (smsSendItem.getLastSentTime()!=null) {
			Date lastdate = smsSendItem.getLastSentTime();
			String laststr = bartDateFormat.format(lastdate);
			if (StringUtils.equals(currentstr.trim(), laststr.trim())) {
				return false;
			}
		}
		// The birthday is assumed to be in yyyy-MM-dd form. Its first four characters are used as
		// a regex and every match is replaced by the current year, so with the current year 2010,
		// "1980-07-21" becomes "2010-07-21".
		birthday = birthday.replaceAll(birthday.substring(0, 4), currentstr.substring(0,
						4));
		
		// The policy strings are checked independently, so a policy holding both "birthday" and
		// "before" is due on either day.
		if (StringUtils.indexOf(smsSendItem.getPolicyOfSendTime(),
				"birthday") != -1) {
			if (StringUtils.equals(currentstr.trim(), birthday.trim())) {
				 return true;
			}
		}
		if (StringUtils
				.indexOf(smsSendItem.getPolicyOfSendTime(),
						"before") != -1) {
			// One day is 86,400,000 ms, which fits in an int. Comparing from index 4 ("-MM-dd")
			// ignores the year, so a birthday of "-07-21" matches when currentdate falls on
			// "-07-20".
			Date next=new Date(this.currentdate.getTime()+1000*60*60*24);
			String nextstr = bartDateFormat.format(next);
			if (StringUtils.equals(nextstr.trim().substring(4), birthday.trim().substring(4))) {
				return true;
			}
		}
		return false;
	}

	public Date getCurrentdate() {
		return currentdate;
	}

	public void setCurrentdate(Date currentdate) {
		this.currentdate = currentdate;
	}

	public MessageResources getResources() {
		return resources;
	}

	public void setResources(MessageResources resources) {
		this.resources = resources;
	}

	public String getAwakeSendContent() {
		return awakeSendContent;
	}

	public void setAwakeSendContent(String awakeSendContent) {
		this.awakeSendContent = awakeSendContent;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public SmsSender getSmsSender() {
		return smsSender;
	}

	public void setSmsSender(SmsSender smsSender) {
		this.smsSender = smsSender;
	}
}
