/*
 * Declares the contact store contract: configuration (charset, timezone, locale, SyncDAOManager),
 * per-key reads and writes, item factories, and queries built with ContactCriteria. Loading all
 * contacts is not part of this interface, so ContactCriteria.list also requires the implementation
 * to extend AbstractContactDAO.
 */
package com.obvevia.ds.core;

import com.funambol.foundation.pdi.contact.Contact;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public interface ContactDAO {

    public String getCharset();

    public void setCharset(String charset);

    public TimeZone getTimezone();

    public void setTimezone(TimeZone timezone);

    public Locale getLocale();

    public void setLocale(Locale locale);

    public void setSyncDAOManager(SyncDAOManager manager);

    public SyncDAOManager getSyncDAOManager();

    public ContactCriteria createCriteria();

    public ContactItem newContactItemInstance(String key, Contact contact) throws DSException;

    public ContactItem newContactItemInstance() throws DSException;

    /**
     * In AbstractContactDAO this runs the criteria against the DAO the criteria is bound to, not
     * the receiver.
     */
    public List<ContactItem> findContacts(ContactCriteria criteria) throws DSException;


    /**
     * Load all contacts in store
     *
     * @return a list of contacts
     * @throws Exception
     */
    public List<ContactItem> findAllContacts()
    throws Exception;

    /**
     * Query contact by key
     *
     * @param key
     * @throws Exception
     */
    public ContactItem getContactByKey(String key)
        throws Exception;

    public void updateContact(ContactItem contact)
        throws Exception;

    public void addContact(ContactItem contact)
        throws Exception;

    public void removeContact(String key)
        throws Exception;

}
