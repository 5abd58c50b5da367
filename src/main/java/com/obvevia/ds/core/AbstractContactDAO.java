/*
 * Provides the shared state of a contact store and leaves loading and per-key changes to
 * subclasses. That state is a locale taken from the JVM default, charset "UTF-8", an unset
 * timezone and a SyncDAOManager. Queries run through ContactCriteria: createCriteria and
 * findAllContacts bind a fresh criteria to this DAO, and its list() calls back into
 * loadAllContacts, then filters and sorts the result.
 */
package com.obvevia.ds.core;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AbstractContactDAO implements ContactDAO {

    private Locale locale = Locale.getDefault();

    private String charset = "UTF-8";

    private TimeZone timezone = null;

    private SyncDAOManager manager;

    protected AbstractContactDAO() {
        super();
    }

    /**
     * @return Returns the charset.
     */
    public String getCharset() {
        return charset;
    }
    /**
     * @param charset The charset to set.
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }
    /**
     * @return Returns the timezone.
     */
    public TimeZone getTimezone() {
        return timezone;
    }

    /**
     * @param timezone The timezone to set.
     */
    public void setTimezone(TimeZone timezone) {
        this.timezone = timezone;
    }

    /**
     * @return Returns the locale.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale The locale to set.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ContactDAO#setSyncDAOManager(com.obvevia.ds.core.SyncDAOManager)
     */
    public void setSyncDAOManager(SyncDAOManager manager) {
        this.manager = manager;
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ContactDAO#getSyncDAOManager()
     */
    public SyncDAOManager getSyncDAOManager() {
        return this.manager;
    }

    /**
     * ContactCriteria.list casts its DAO to this class and calls this method, so the returned list
     * feeds every query. That list is filtered in place, so it must allow removal.
     */
    public abstract List<ContactItem> loadAllContacts() throws Exception;

    /**
     * The criteria's own bound DAO supplies the contacts, not this instance, so a criteria bound
     * to another store queries that store.
     */
    public List<ContactItem> findContacts(ContactCriteria criteria) throws DSException {
    	return criteria.list();
    }

    /**
     * No criterion or ordering is added, so the filter and sort inside ContactCriteria.list run
     * with empty lists.
     */
    public List<ContactItem> findAllContacts() throws Exception {
    	ContactCriteria criteria = new ContactCriteria();
    	criteria.setContactDAO(this);
    	return criteria.list();
    }

    /**
     * Binding here gives list() a DAO to load from; callers add criteria and orders, then call
     * list() or pass the object to findContacts.
     */
    public ContactCriteria createCriteria() {
    	ContactCriteria criteria = new ContactCriteria();
    	criteria.setContactDAO(this);
    	return criteria;
    }

    public abstract ContactItem getContactByKey(String key)
        throws Exception;

    public abstract void updateContact(ContactItem contact)
        throws Exception;

    public abstract void addContact(ContactItem contact)
        throws Exception;

    public abstract void removeContact(String key)
        throws Exception;

}
