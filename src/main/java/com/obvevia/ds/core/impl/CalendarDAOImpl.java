/*
 * Stores calendar events as sync items through the SyncDAOManager supplied by the parent class,
 * converting between each SyncItem's XML event content and a Calendar object. Reads go through
 * convert, which base64-decodes content whose format is "b64" before parsing it. Writes use a
 * Converter built from the inherited timezone and charset to render the Calendar back to XML
 * bytes. Update and remove first look the item up by key and throw DSException when it is absent,
 * then stamp the current time and a state character before handing the item to the manager. Query
 * methods build a CalendarCriteria bound to this DAO and leave the listing to it.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.converter.Converter;
import com.funambol.foundation.pdi.converter.ConverterException;
import com.funambol.foundation.pdi.event.Calendar;
import com.funambol.foundation.pdi.parser.XMLEventParser;
import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.SyncItemImpl;
import com.funambol.framework.engine.source.SyncSource;
import com.funambol.framework.engine.transformer.TransformerException;
import com.funambol.server.engine.transformer.B64Decoder;
import com.obvevia.ds.core.AbstractCalendarDAO;
import com.obvevia.ds.core.CalendarCriteria;
import com.obvevia.ds.core.CalendarItem;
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

public class CalendarDAOImpl extends AbstractCalendarDAO {
	
	/**
	 * Turns a stored SyncItem's content into a Calendar; the format check ignores case, and
	 * content in any other format is parsed as raw bytes.
	 */
	private Calendar convert(SyncItem item) throws TransformerException, SAXException, IOException {
		// Parse the XML event content
		byte[] data = item.getContent();
		if ("b64".equalsIgnoreCase(item.getFormat())) {
			B64Decoder decoder = new B64Decoder(); // Decode B64
			data = decoder.transform(data, null);
		} 
		XMLEventParser xmlCalendarParser = new XMLEventParser(new ByteArrayInputStream(data));
		Calendar calendar = xmlCalendarParser.parse();
		return calendar;
	}
	
	/**
	 * According to calendar ID, returns the unique calendar 
	 */
	@Override
	public CalendarItem getCalendarByKey(String key) throws Exception {
		// A null key returns null without querying the manager, and an unknown key also returns
		// null rather than throwing.
		if (key == null) {
			return null;
		}
		
		SyncDAOManager manager = this.getSyncDAOManager();
		SyncItem item = manager.getSyncItem(key);
		if (item == null) {
			return null;
		}
		Calendar calendar = convert(item);
		CalendarItem cItem = new CalendarItemImpl(key, calendar);
		// The dtStamp on the returned item is the time of this read, not a value taken from the
		// stored item.
		cItem.setDtStamp(new Timestamp(System.currentTimeMillis()).toString());
		return cItem;
	}

	/**
	 * According to calendar ID, update an existence calendar item
	 */
	@Override
	public void updateCalendar(CalendarItem calendar) throws Exception {
		// An item without a Calendar payload is ignored, so nothing is written or thrown.
		if (calendar == null || calendar.getCalendar() == null) {
			return;
		}
		SyncDAOManager manager = this.getSyncDAOManager();
		SyncItem item = manager.getSyncItem(calendar.getKey());
		if (item == null) {
			throw new DSException("Could no found the SyncItem by its ID: " + calendar.getKey());
		}
		
		// The timestamp and state are set on the fetched item before conversion, so a
		// ConverterException leaves that object changed but never passed to updateSyncItem.
		item.setTimestamp(new Timestamp(System.currentTimeMillis()));
		item.setState('U');

        try {
            Converter converterToXML = new Converter(this.getTimezone(),this.getCharset());
            String data = converterToXML.calendarToXML(calendar.getCalendar());
            // The XML string is encoded with the same charset that was given to the Converter.
            item.setContent(data.getBytes(this.getCharset())); 
            manager.updateSyncItem(item);
            // dtStamp is refreshed only after updateSyncItem returns, so a failed update leaves
            // the caller's stamp unchanged.
            calendar.setDtStamp(new Timestamp(System.currentTimeMillis()).toString());
        } catch (ConverterException e) { 
            throw e;
        }
	}

	/**
	 * Add a new calendar item
	 */
	@Override
	public void addCalendar(CalendarItem calendar) throws Exception {
        if (calendar == null || calendar.getCalendar() == null) {
            return;
        }
        SyncDAOManager manager = this.getSyncDAOManager();

        String syncID = null;
        // A blank or whitespace-only key counts as absent, and a new ID is generated instead.
        if (calendar.getKey() != null && calendar.getKey().trim().length() != 0) {
            syncID = calendar.getKey();
        } else {
            //Generate a new unique ID
            UniqueKeyGenerator keyGen = new UniqueKeyGenerator(System.currentTimeMillis());
            syncID = keyGen.getUniqueID();
        }
        SyncSource syncSource = manager.getSyncSource();
        SyncItem item = new SyncItemImpl(syncSource, syncID);
        item.setTimestamp(new Timestamp(System.currentTimeMillis()));
        item.setState('N');

        try {
            Converter converterToXML = new Converter(this.getTimezone(),this.getCharset());
            String data = converterToXML.calendarToXML(calendar.getCalendar());

            item.setContent(data.getBytes(this.getCharset()));
            manager.addSyncItem(item);
            // Refresh the calendar item.
            calendar.setKey(syncID);
            calendar.setDtStamp(new Timestamp(System.currentTimeMillis()).toString());
        } catch (ConverterException e) { 
            throw e;
        }
   
	} 

	/**
	 * Remove a calendar by its ID
	 */
	@Override
	public void removeCalendar(String key) throws Exception {
		// A null key is ignored, but an unknown key throws, unlike getCalendarByKey, which returns
		// null.
		if (key == null) {
			return;
		}
		
		SyncDAOManager manager = this.getSyncDAOManager();
		SyncItem item = manager.getSyncItem(key);
		if (item == null) {
			throw new DSException("Could no found the SyncItem by its ID: " + key);
		}
		
		item.setTimestamp(new Timestamp(System.currentTimeMillis()));
		item.setState('D');
		manager.removeSyncItem(item);
	}

	/**
	 * Lists through a criteria with no expressions added, whereas loadAllCalendars reads every
	 * stored item directly.
	 */
	public List<CalendarItem> findAllCalendars() throws Exception {
		CalendarCriteria criteria = new CalendarCriteria();
		criteria.setCalendarDAO(this);
		return criteria.list();
	}
	
	public List<CalendarItem> loadAllCalendars() throws Exception {
		SyncDAOManager manager = this.getSyncDAOManager();
		List<SyncItem> items = manager.getAllSyncItems();
		List<CalendarItem> result = new ArrayList<>();
		for (SyncItem item : items) {
			// Every item is parsed, so one item that fails to parse aborts the whole load with
			// that exception.
			Calendar calendar = convert(item);
			CalendarItem cItem = new CalendarItemImpl(item.getKey().toString(), calendar);
			// No stamp is set here, so lastModified takes whatever dtStamp the CalendarItemImpl
			// constructor leaves.
			cItem.setLastModified(cItem.getDtStamp());
			result.add(cItem);
		}
		return result;
	}

	public CalendarItem newCalendarItemInstance(String keyID, Calendar calendar)
			throws DSException {
		CalendarItem cItem = new CalendarItemImpl(keyID, calendar); 
		// Date.toString gives a different text format from the Timestamp strings used for dtStamp
		// in this class.
		cItem.setLastModified(new Date().toString());
		return cItem;
	}

	/**
	 * Every criteria created in this class is bound to this DAO through setCalendarDAO before it
	 * is returned.
	 */
	public CalendarCriteria createCriteria() {
		CalendarCriteria criteria = new CalendarCriteria();
		criteria.setCalendarDAO(this);
		return criteria;
	}

	public List<CalendarItem> findCalendars(CalendarCriteria criteria) throws DSException {
		// The query is delegated entirely to the criteria, and this DAO adds no filter of its own.
		return criteria.list();
	}

}
