/*
 * Looks up the users registered under a service provider and turns each into a view object with
 * its phone number, one linked device's manufacturer and model, and its contacts' names and mobile
 * numbers. getUsers authenticates the provider first and records the outcome in spidStatus and
 * statusMessage, which callers read afterwards. Both DAOs must be injected before getUsers runs.
 * Data-access failures at every step are wrapped in DSException.
 */
package com.obvevia.ds.action.service;

import com.funambol.admin.util.ClauseTools;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.ServiceProviderDAO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UsersBean {

    /**
     * Empty until getUsers runs and never reset, so a reused bean reports the latest outcome.
     */
    private String spidStatus = "";  //403, 200

    private String statusMessage = "";  //Login Failure!, Login Success!

    private DSAdminDAO   adminDAO         = null;
    
    private ServiceProviderDAO serviceProviderDAO = null;

    /**
     * Display name and mobile number of one entry in a user's contacts, filled in by getContacts.
     */
    public class Contact {
        private String name;

        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * phoneNumber holds the Sync4j username; model and manufacturer stay null when getDevice finds
     * no device.
     */
    public class User {
        private String phoneNumber;

        private String model;

        private String manufacturer;

        private List<Contact> contacts = new ArrayList<Contact>();

        public List<Contact> getContacts() {
            return contacts;
        }

        public void setContacts(List<Contact> contacts) {
            this.contacts = contacts;
        }

        public void addContact(Contact contact) {
            this.contacts.add(contact);
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }
    }

    /**
     * Empty credentials fail before the DAO null checks, so even a bean without DAOs returns null
     * with "403" for them. A rejected login also returns null; only a success reaches the query,
     * which selects users whose spid equals the trimmed spid.
     */
    public List<User> getUsers(String spid, String pwd, String remoteAddr) throws DSException {
        if (StringUtils.isEmpty(spid) || StringUtils.isEmpty(pwd)) {
            spidStatus = "403";
            this.statusMessage = "Login Failure!";
            return null;
        }
        
        spid = spid.trim();
        pwd = pwd.trim();
        if (this.adminDAO == null) {
            throw new DSException("adminDAO is null!");
        } else if (this.serviceProviderDAO == null) {
            throw new DSException("serviceProviderDAO is null!");
        }
        boolean stauts = this.serviceProviderDAO.authenticate(spid, pwd, remoteAddr);
        if (!stauts) {
            this.spidStatus = "403";
            this.statusMessage  = "Login Failure!";
            return null;
        }
        try {
            // The three arrays are parallel: field i is compared with value i using operator i,
            // here spid EQ the provider's id.
            String []fields = {"spid"};
            String []operator = {"EQ"};
            String []values = {spid};
            Sync4jUser[] sync4jUsers = this.adminDAO.getUsers(ClauseTools.createClause(fields, operator, values));
            List<User> users = copy(sync4jUsers);
            this.spidStatus = "200";
            this.statusMessage = "Login Success!";
            return users;
        } catch (Exception e) {
            // This also wraps a DSException from copy; the status fields are not updated on this
            // path.
            throw new DSException("get users Error ", e);
        }

    }

    /**
     * Builds one User per Sync4jUser in array order. Each user costs a principal query, possibly a
     * device query, a contact listing and one fetch per contact.
     */
    private List<User> copy(Sync4jUser[] sync4jUsers) throws DSException {
        List<User> users = new ArrayList<User>();
        try {
            User user = null;
            for (Sync4jUser sync4jUser : sync4jUsers) {
                user = new User();
                user.setPhoneNumber(sync4jUser.getUsername());
                Sync4jDevice device = getDevice(sync4jUser);
                if (device != null) {
                    user.setModel(device.getModel());
                    user.setManufacturer(device.getManufacturer());
                }
                user.setContacts(getContacts(sync4jUser));
                users.add(user);
            }
        } catch (Exception e) {
            throw new DSException("copy from sync4jUsers Error ", e);
        }
        return users;
    }

    private List<Contact> getContacts(Sync4jUser sync4jUser) throws DSException {
        List<Contact> contacts = new ArrayList<Contact>();
        // Each user has its own ContactDAO keyed by username. Every listed item is fetched again
        // by key, and the name and mobile number are read from that fetched copy.
        ContactDAO contactDAO = ActionHelper.getContactDAO(sync4jUser.getUsername());
        try {
            List<ContactItem> result = contactDAO.findAllContacts();
            Contact contact = null;
            for (ContactItem item : result) {
                contact = new Contact();
                ContactItem other = contactDAO.getContactByKey(item.getKey());
                contact.setName(other.getContact().getName().getDisplayNameAsString());
                contact.setPhone(other.getMobilePhoneNumber());
                contacts.add(contact);
            }
        } catch (Exception e) {
            throw new DSException("get Contacts by Sync4jUser Error", e);
        }
        return contacts;
    }
    /**
     * Walks the user's principals in returned order. For the first one whose device ID does not
     * start with "syncml-phone", it queries that device by id and returns the first result. It
     * returns null when there are no principals or every device ID has that prefix, e.g. a user
     * whose only device is "syncml-phone-13812345678".
     */
    private Sync4jDevice getDevice(Sync4jUser sync4jUser) throws DSException {
        try {
            String []fields = {"username"};
            String []operator = {"EQ"};
            String []values = {sync4jUser.getUsername()};
            Sync4jPrincipal [] principals = this.adminDAO.getPrincipals(ClauseTools.createClause(fields, operator, values));
            
            for (Sync4jPrincipal principal : principals) {
                if (!principal.getDevice().getDeviceId().startsWith("syncml-phone")) {
                    String []fields2 = {"id"};
                    String []operator2 = {"EQ"};
                    String []values2 = {principal.getDevice().getDeviceId()};
                    Sync4jDevice[] devices = this.adminDAO.getDevices(ClauseTools.createClause(fields2, operator2, values2));
                    return devices[0];
                }
            }
        } catch (Exception e) {
           throw new DSException("get device by Sync4jUser Error", e); 
        }
        return null;
    }

    /**
     * Meaningful only after getUsers: "200" after a successful lookup, "403" after a rejected one.
     */
    public String getSpidStatus() {
        return spidStatus;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * @param adminDAO the adminDAO to set
     */
    public void setAdminDAO(DSAdminDAO adminDAO) {
        this.adminDAO = adminDAO;
    }

    /**
     * @param serviceProviderDAO the serviceProviderDAO to set
     */
    public void setServiceProviderDAO(ServiceProviderDAO serviceProviderDAO) {
        this.serviceProviderDAO = serviceProviderDAO;
    }
}
