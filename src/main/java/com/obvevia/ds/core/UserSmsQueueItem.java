/*
 * Holds one queued SMS of a user: its recipients, text, send-time policy, state, type and
 * timestamps, all set through plain setters. The contact name is the exception. getContactName
 * fetches it lazily from the user's contacts through ActionHelper and caches it in a field, and
 * setContactid clears that cache so that a later read looks up the new contact.
 */
package com.obvevia.ds.core;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.obvevia.ds.action.ActionHelper;

/**
 * One row of fnbl_user_sms_queue: an SMS of a user, sent by the policy of its send time.
 */
public class UserSmsQueueItem {

    private static Log log = LogFactory.getLog(UserSmsQueueItem.class);

    private String id;
    private String username;
    private String contactid;
    private String contactName;
    private String phonenumbers;
    private String content;
    private String policyOfSendTime;
    private String state;
    private String type;
    /**
     * createdTime, updatedTime and lastSentTime are stored as given; nothing here sets or compares
     * them.
     */
    private Date createdTime;
    private Date updatedTime;
    private Date lastSentTime;

    public UserSmsQueueItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
        // Clears the cached name, which belonged to the previous contact.
        this.contactName = null;
    }

    /**
     * The name of the contact the row belongs to, read from the user's contacts; null when the
     * row has no contact or the contact is gone.
     */
    public String getContactName() {
        // Looks up the name only when nothing is cached and both username and contactid are set. A
        // missing contact or a failed lookup leaves the cache null, so each later call tries
        // again.
        if (contactName == null && username != null && contactid != null) {
            // Any exception is logged and swallowed, so callers get null rather than an error.
            // This includes a NullPointerException from a contact whose getName returns null.
            try {
                ContactItem contact = ActionHelper.getContactDAO(username).getContactByKey(contactid);
                if (contact != null) {
                    // As CheckSendAwakeSmsBean names the contact in the reminder text.
                    contactName = contact.getContact().getName().getDisplayNameAsString();
                }
            } catch (Exception e) {
                log.warn("Could not read contact " + contactid + " of " + username, e);
            }
        }
        return contactName;
    }

    public String getPhonenumbers() {
        return phonenumbers;
    }

    public void setPhonenumbers(String phonenumbers) {
        this.phonenumbers = phonenumbers;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPolicyOfSendTime() {
        return policyOfSendTime;
    }

    public void setPolicyOfSendTime(String policyOfSendTime) {
        this.policyOfSendTime = policyOfSendTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    public Date getLastSentTime() {
        return lastSentTime;
    }

    public void setLastSentTime(Date lastSentTime) {
        this.lastSentTime = lastSentTime;
    }

}
