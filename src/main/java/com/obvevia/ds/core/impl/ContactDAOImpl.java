/*
 * Maps contacts to and from the sync items held by the SyncDAOManager, matching each ContactItem
 * to a SyncItem by its key string. Reads parse the item content as contact XML into a Contact and
 * copy the item's timestamp onto the ContactItemImpl. Writes turn the Contact into XML with a
 * Converter built from this DAO's timezone and charset. They stamp the current time and a state
 * ('U', 'N' or 'D') on the item, hand it to the manager, and on success copy the timestamp back to
 * the caller's ContactItem.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.foundation.pdi.converter.Converter;
import com.funambol.foundation.pdi.converter.ConverterException;
import com.funambol.foundation.pdi.parser.XMLContactParser;
import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.SyncItemImpl;
import com.funambol.framework.engine.transformer.TransformerException;
import com.funambol.server.engine.transformer.B64Decoder;
import com.obvevia.ds.core.AbstractContactDAO;
import com.obvevia.ds.core.ContactCriteria;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.SyncDAOManager;
import com.obvevia.ds.util.UniqueKeyGenerator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * A default implementation of ContactDAO.
 */
public class ContactDAOImpl extends AbstractContactDAO implements ContactDAO {

    /**
     * Gets the raw content, base64-decodes it when the format is "b64", then parses the bytes as
     * contact XML; decoding and parsing errors reach the caller unchanged.
     */
    private Contact convert(SyncItem item) throws TransformerException, SAXException, IOException {

        byte[] data = item.getContent();
        
        // The format check ignores case, so "B64" is decoded too; any other format, including
        // null, is parsed as it is.
        if ("b64".equalsIgnoreCase(item.getFormat())) {
            B64Decoder decoder = new B64Decoder();
            data = decoder.transform(data, null);
        }
        XMLContactParser xmlContactParser = new XMLContactParser(new ByteArrayInputStream(data));
        Contact contact = xmlContactParser.parse();
        return contact;
    }
    
    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ContactDAO#loadAllContacts()
     */
    @Override
    public List<ContactItem> loadAllContacts() throws Exception {
        SyncDAOManager manager = this.getSyncDAOManager();
        List<SyncItem> items = manager.getAllSyncItems();
        ContactItem cItem = null;
        Contact contact = null;
        List<ContactItem> result = new ArrayList<ContactItem>();
        // Since convert throws rather than skipping a bad item, one unparsable item makes the
        // whole load fail. An empty item list gives an empty result.
        for (SyncItem item: items) {
            contact = convert(item);
            cItem = new ContactItemImpl(item.getKey().getKeyAsString(), contact);
            cItem.setLastModifiedTime(item.getTimestamp());
            result.add(cItem);
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ContactDAO#findAllContacts()
     */
    @Override
    public List<ContactItem> findAllContacts() throws DSException {
        ContactCriteria criteria = new ContactCriteria();
        criteria.setContactDAO(this);
        // The criteria is given this DAO before list() is called, so what it returns depends on
        // ContactCriteria.
        return criteria.list();
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ContactDAO#getContactByKey(java.lang.String)
     */
    @Override
    public ContactItem getContactByKey(String key) throws Exception {
        // A null key or an unknown key both give null, whereas updateContact and removeContact
        // throw DSException for an unknown key.
        if (key == null) {
            return null;
        }
        SyncDAOManager manager = this.getSyncDAOManager();
        SyncItem item = manager.getSyncItem(key);
        if (item == null) {
            return null;
        }
        Contact contact = convert(item);
        ContactItem cItem = new ContactItemImpl(key, contact);
        cItem.setLastModifiedTime(item.getTimestamp());
        return cItem;
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ContactDAO#updateContact(com.obvevia.ds.core.ContactItem)
     */
    @Override
    public void updateContact(ContactItem contact) throws Exception {
        if (contact == null || contact.getContact() == null) {
            return;
        }
        SyncDAOManager manager = this.getSyncDAOManager();
        SyncItem item = manager.getSyncItem(contact.getKey());
        if (item == null) {
            throw new DSException("Could no found the SyncItem by its ID: " + contact.getKey());
        }
        // The timestamp and state change only the fetched item in memory; the manager sees them
        // when updateSyncItem is called.
        item.setTimestamp(new Timestamp(System.currentTimeMillis()));
        item.setState('U');
        try {
            Converter converterToXML = new Converter(this.getTimezone(), this.getCharset());
            String data = converterToXML.contactToXML(contact.getContact());
            // The XML is encoded with the same charset the Converter was built with. The item's
            // format is left unchanged.
            item.setContent(data.getBytes(this.getCharset()));
            manager.updateSyncItem(item);
            
            // This runs only after updateSyncItem returns, so a failed store leaves the caller's
            // time as it was.
            contact.setLastModifiedTime(item.getTimestamp());
            
        }catch (ConverterException e) {
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ContactDAO#addContact(com.obvevia.ds.core.ContactItem)
     */
    @Override
    public void addContact(ContactItem contact) throws Exception {
        if (contact == null || contact.getContact() == null) {
            return;
        }
        SyncDAOManager manager = this.getSyncDAOManager();
        
        String syncID = null;
        
        // A key that is null or only whitespace gets a new ID generated from the current time. Any
        // other key is used as given, without trimming.
        if (contact.getKey() == null || contact.getKey().trim().length() == 0) {
            // Generates the syncID for the new item.
            UniqueKeyGenerator keyGen = new UniqueKeyGenerator(System.currentTimeMillis());
            syncID = keyGen.getUniqueID();
        } else {
            syncID = contact.getKey();
        }
        SyncItem item = new SyncItemImpl(manager.getSyncSource(), syncID);
        
        item.setTimestamp(new Timestamp(System.currentTimeMillis()));
        item.setState('N');
        try {
            Converter converterToXML = new Converter(this.getTimezone(), this.getCharset());
            String data = converterToXML.contactToXML(contact.getContact());
            item.setContent(data.getBytes(this.getCharset()));
            
            manager.addSyncItem(item);
            
            // The key and time are written back only after addSyncItem succeeds; this is how the
            // caller learns a generated ID.
            contact.setKey(syncID);
            contact.setLastModifiedTime(item.getTimestamp());
        }catch (ConverterException e) {
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ContactDAO#removeContact(java.lang.String)
     */
    @Override
    public void removeContact(String key) throws Exception {
        // A null key is ignored without error, but an unknown key throws DSException.
        if (key == null) {
            return;
        }
        SyncDAOManager manager = this.getSyncDAOManager();
        SyncItem item = manager.getSyncItem(key);
        if (item == null) {
            throw new DSException("Could no found the SyncItem by its ID: " + key);
        }
        item.setTimestamp(new Timestamp(System.currentTimeMillis()));
        // The item is marked 'D' with the current time before it is passed to removeSyncItem.
        item.setState('D');
        manager.removeSyncItem(item);
    }

    public ContactItem newContactItemInstance() throws DSException {
        // The null key means addContact will generate an ID for this item when it is stored.
        ContactItem cItem = new ContactItemImpl(null, new Contact());
        cItem.setLastModifiedTime(new Date());
        return cItem;
    }

	/**
	 * The key is stored as given. The modified time is now, not any time recorded for the contact
	 * elsewhere.
	 */
	public ContactItem newContactItemInstance(String key, Contact contact) throws DSException {
        ContactItem cItem = new ContactItemImpl(key, contact);
        cItem.setLastModifiedTime(new Date());
        return cItem;
    }
}
