package com.obvevia.ds.core;

import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.source.SyncSource;
import com.funambol.framework.engine.source.SyncSourceException;
import com.funambol.framework.engine.transformer.TransformerException;

import java.io.IOException;
import java.security.Principal;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Connects notes to the sync store for one owner and device through the given SyncSource.
 */
public interface SyncDAOManager   {
    
    /**
     * Owner, device and sync source describe whose records the calls below read and write.
     */
    public void setOwner(Principal principal);
    
    public Principal getOwner();
    
    public void setDevice(String device);
    
    public String getDevice();
    
    public void setSyncSource(SyncSource syncSource);
    
    /**
     * The item methods below read and write SyncItem records in the sync database and report
     * failures as SyncSourceException; getAllSyncItems can also raise IO, parsing and transform
     * errors.
     */
    public SyncSource getSyncSource();

    
    /**
     * Find all records from sync database
     * 
     * @throws SyncSourceException
     * @throws IOException
     * @throws SAXException
     * @throws TransformerException
     */
    public List<SyncItem> getAllSyncItems() throws SyncSourceException,
        IOException, SAXException, TransformerException;
    


    /**
     * Get SyncItem from sync database by key
     * 
     * @param key
     * @throws SyncSourceException
     */
    public SyncItem getSyncItem(String key) throws SyncSourceException;


    /**
     * update a SyncItem
     * 
     * @param item
     * @throws SyncSourceException
     */
    public void updateSyncItem(SyncItem item) throws SyncSourceException;


    /**
     * add a SyncItem
     * 
     * @param item
     * @throws SyncSourceException
     */
    public void addSyncItem(SyncItem item) throws SyncSourceException;


    /**
     * Delete a record in sync database
     * 
     * @param item
     * @throws SyncSourceException
     */
    public void removeSyncItem(SyncItem item) throws SyncSourceException;

}
