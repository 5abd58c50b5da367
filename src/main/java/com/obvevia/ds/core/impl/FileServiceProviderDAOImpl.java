/*
 * Keeps the service-provider user list in memory and checks logins against it. The list is read
 * from and written to an XML file with the java.beans XMLDecoder and XMLEncoder. initialize fills
 * in a default file path if none was set, then loads the list. Until a load succeeds the list is
 * empty, so every authenticate call returns false. authenticate matches the user name ignoring
 * case and the password exactly. It can also limit the login to a comma-separated list of source
 * addresses.
 */
package com.obvevia.ds.core.impl;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.SPUser;
import com.obvevia.ds.core.ServiceProviderDAO;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A file based implementation for ServiceProviderDAO
 */
public class FileServiceProviderDAOImpl implements ServiceProviderDAO {
    
    /**
     * One logger shared by all instances and by main.
     */
    private static Log log = LogFactory.getLog(FileServiceProviderDAOImpl.class);
    
    /**
     * Stays null until setDbFile or initialize sets it; save and load throw DSException while it
     * is null or empty.
     */
    private String dbFile = null;
    /**
     * load replaces this reference with the decoded list rather than filling it, and save writes
     * it out whole.
     */
    private List<SPUser> users = new ArrayList<SPUser>();
    
    /**
     * Getter for property 'dbFile'.
     *
     * @return Value for property 'dbFile'.
     */
    public String getDbFile() throws DSException {
        return dbFile;
    }

    /**
     * Setter for property 'dbFile'.
     *
     * @param dbFile Value to set for property 'dbFile'.
     */
    public void setDbFile(String dbFile) {
        this.dbFile = dbFile;
    }
    

    /**
     * Writes the whole user list as a single XML object, replacing what the file held before. Any
     * failure, including a missing parent directory, reaches the caller as a DSException.
     */
    protected void save() throws DSException {
        if (StringUtils.isEmpty(this.dbFile)) {
            throw new DSException("Missing UserDB file, please set dbFile for FileServiceProviderDAOImpl.");
        }
        File userFile = new File(this.dbFile);
        try {
            XMLEncoder encoder = null;
            try {
                // Opening the FileOutputStream truncates an existing file, and closing the encoder
                // also closes that stream.
                encoder = new XMLEncoder(new FileOutputStream(userFile));
                encoder.writeObject(this.users);
                encoder.flush();
            } catch (IOException e) {
                String msg = "Bean saving (" + userFile + ") failed: " + e.getMessage();
                throw new DSException(msg, e);
            } finally {
                if (encoder != null) {
                    encoder.close();
                }
            }
        } catch (Exception e) {
            throw new DSException(e.getMessage(), e);
        }
    }

    /**
     * Replaces the in-memory list with the file content. A missing file or a failure while
     * decoding it is turned into DSException, and the decoder is closed in either case.
     */
    protected void load() throws DSException {
        if (StringUtils.isEmpty(this.dbFile)) {
            throw new DSException("Missing UserDB file, please set dbFile for FileServiceProviderDAOImpl.");
        }
        File userFile = new File(this.dbFile);
        log.info("Loading SP user db from file: " + userFile.getAbsolutePath());
        XMLDecoder xmlDecoder = null;
        try {
            xmlDecoder = new XMLDecoder(new FileInputStream(userFile));
            // Only the first object in the file is read; a null result becomes an empty list,
            // giving zero users.
            Object bean = xmlDecoder.readObject();
            if (bean == null) {
                this.users = new ArrayList<SPUser>();
            } else {
                // If the object is not a List the cast fails and the catch below turns it into a
                // DSException. The element types are not checked here, so a list of other objects
                // fails only when authenticate iterates it.
                this.users = (List<SPUser>) bean;
            }
        } catch (Exception e) {
            throw new DSException(e.getMessage(), e);
        } finally {
            if (xmlDecoder != null) {
                xmlDecoder.close();
            }
        }
    }

    public boolean authenticate(String username, String password, String requestIPAddress) throws DSException {
        if (StringUtils.isEmpty(username)) {
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            return false;
        }
        for (SPUser user : this.users) {
            if (username.equalsIgnoreCase(user.getUsername())) {
                if (password.equals(user.getPassword())) {
                    // Authenticated
                    if (StringUtils.isNotEmpty(user.getAllowedIPAddress())) {
                        if (isAllowedIPAddress(user.getAllowedIPAddress(), requestIPAddress)) {
                            return true;
                        } else {
                            // Not a valid source ip address
                            log.info("SPUser login failued, source ip: " + requestIPAddress + " not permmitted.");
                            return false;
                        }
                    } else {
                        // An empty allowed-address list accepts any source address, even a null
                        // one.
                        return true;
                    }
                }
            }
        }
        
        // Reached only when no entry matched both name and password.
        log.info("SPUser login failued, invalidate user: " + username);
        return false;
    }

    private boolean isAllowedIPAddress(String allowedIPAddresses, String requestIPAddress) {
        if (StringUtils.isEmpty(requestIPAddress)) {
            return false;
        }
        String[] entries = StringUtils.split(allowedIPAddresses, ',');
        for (String entry : entries) {
            if (requestIPAddress.trim().equals(entry.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The default path, config/spusers.db.xml under the DS home directory, is used only when no
     * dbFile was set. A missing or unreadable file makes initialization fail with DSException.
     */
    public void initialize() throws DSException {
        if (StringUtils.isEmpty(this.dbFile)) {
            File file = new File(ActionHelper.getDSHomeDirectory(), "config/spusers.db.xml");
            this.dbFile = file.getAbsolutePath();
        }
        load();
        log.info("SPUser DB initilized, total user: " + this.users.size());
    }

    
    /**
     * Builds one sample user with two allowed addresses and saves it to a fixed path. A
     * DSException is logged, not rethrown.
     */
    public static void main(String[] args) {
        try {
            FileServiceProviderDAOImpl service = new FileServiceProviderDAOImpl();
            service.setDbFile("c:/temp/spusers.db.xml");
            SPUser user = new SPUser();
            user.setUsername("demo-sp");
            user.setPassword("<password>");
            user.setAllowedIPAddress("10.1.2.3,10.3.4.5");
            // Adds straight to the in-memory list, which save then writes out.
            service.users.add(user);
            
            service.save();
        } catch (DSException e) {
            log.error("Error in FileServiceProviderDAOImpl", e);
        }

    }


}
