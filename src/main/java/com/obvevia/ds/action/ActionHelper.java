/*
 * Static helpers that the web actions use to reach back-end services. Most of them start from the
 * otas.ds.home JVM property. getGlobalProperties reads config/otasds.properties under that home,
 * and the file supplies the admin SOAP endpoint, the SMS sender settings and the class names that
 * are loaded by reflection for the SMS builder and the model inventory. The contact, calendar and
 * note DAOs instead point at their own folders under the db directory of that home. login stores a
 * DSUser in the HTTP session, and the request-based DAO getters and getStatusBar read it back, so
 * a login must succeed in that session before those calls work. Nothing is cached between calls:
 * each DAO, sender or inventory getter reads the configuration again or builds a fresh factory.
 */
package com.obvevia.ds.action;

import com.funambol.framework.filter.AllClause;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.dm.soap.common.ModelWS;
import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.action.howto.Model;
import com.obvevia.ds.core.CalendarDAO;
import com.obvevia.ds.core.CalendarDAOFactory;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactDAOFactory;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSAdminDAOFactory;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.ModelInventory;
import com.obvevia.ds.core.NoteDAO;
import com.obvevia.ds.core.NoteDAOFactory;
import com.obvevia.ds.core.ServiceProviderDAO;
import com.obvevia.ds.core.impl.FileServiceProviderDAOImpl;
import com.obvevia.ds.sms.PIMSmsBuilder;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.client.SmsSender;
import com.obvevia.sms.client.SmsSenderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.RequestUtils;

public class ActionHelper {
    
    /**
     * The filename for for the otas ds properties file.
     */
    private static final String FILENAME_DS_CONFIG = "otasds.properties";        
    
    /**
     * The JVM property name for the configure file of DS module.
     */
    public static final String PROPERTY_DS_HOME = "otas.ds.home";

    /**
     * Subdirectory of the DS home that holds the sync databases; the contact, calendar and note
     * getters append their own folder name to it, giving for example <home>/db/contact.
     */
    public static final String Sync_Source_DB_Directory = "db";             
    public static final String Sync_Contact_DB_Name     = "contact";
    public static final String Sync_Calendar_DB_Name    = "calendar";
    
    /**
     * The HttpSession attribute which contains the authenticated DSUser object.
     */
    public static final String SESSION_OTAS_DS_USER_NAME = "OTAS_SESSION_USER";
    
    /**
     * The role name of actions which need no authenticated user.
     */
    public static final String ROLE_ANONYMOUS = "anonymous";
    
    /**
     * Builds and connects an admin DAO from the admin.soap.* keys of the global properties, using
     * built-in defaults for any key that is absent. The port default here is 80, while the
     * request-based overload defaults to the port the request arrived on. Problems with the config
     * file are rethrown as DSException.
     */
    public static DSAdminDAO getDSAdminDAO() throws DSException {
        Properties props = null;
        try {
            props = ActionHelper.getGlobalProperties();
            Properties DSAdminProperties = new java.util.Properties(); 
            DSAdminProperties.setProperty("server", props.getProperty("admin.soap.server", "127.0.0.1"));
            DSAdminProperties.setProperty("port",   props.getProperty("admin.soap.port",   "80") );
            DSAdminProperties.setProperty("user",   props.getProperty("admin.soap.username", "admin"));
            DSAdminProperties.setProperty("password", props.getProperty("admin.soap.password", "sa"));
            DSAdminDAOFactory dsAdminFactory =  DSAdminDAOFactory.newInstance(DSAdminProperties);
            DSAdminDAO adminDAO = dsAdminFactory.getDSAdminDAO();
            // connect() runs before the DAO is handed out, so callers get either a live connection
            // or an exception.
            adminDAO.connect();
            return adminDAO;
        } catch (FileNotFoundException e) {
            throw new DSException("Could not found config file, cause: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new DSException("Failured to load config file, cause: " + e.getMessage(), e);
        }
    }

    
    /**
     * Creates and initializes a new file-based DAO on each call.
     */
    public static ServiceProviderDAO getServiceProviderDAO(HttpServletRequest request, HttpServletResponse response) throws DSException {
        ServiceProviderDAO spDAO = new FileServiceProviderDAOImpl();
        spDAO.initialize();
        return spDAO;
    }
    
    /**
     * Authenticates through the admin DAO. On success it loads the user record and puts a DSUser,
     * holding the username and the computed full name, into the session under
     * SESSION_OTAS_DS_USER_NAME, which getDSUserFromSession and SecurityRequestProcessor look for.
     * Rejected credentials return false and leave the session untouched.
     */
    public static boolean login(HttpServletRequest request, HttpServletResponse response, String username, String password) throws DSException {
        boolean ok = false;
        DSAdminDAO adminDAO = getDSAdminDAO(request, response);
        ok = adminDAO.authenticate(username, password);
        if (ok) {
            Sync4jUser sync4jUser = adminDAO.getUser(username);
            DSUser user = new DSUser(sync4jUser.getUsername());
            String fullName = calcuateFullname(sync4jUser);
            user.setFullname(fullName);
            // getSession() with no argument creates a session when none exists, so a first login
            // also starts the session.
            HttpSession session = request.getSession();
            if (session != null) {
                session.setAttribute(SESSION_OTAS_DS_USER_NAME, user);
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Calculate the fullname from the Firstname and Lastname.
     * Following the especially chinese culture. If the name start with a chinese character, it
     * is a chinese name, the lastname is the prefix.
     * 
     * If the name start with a english character, it is a english name, the firstname is the prefix.
     * 
     * @param sync4jUser
     * @return
     */
    private static String calcuateFullname(Sync4jUser sync4jUser) {
        StringBuffer result = new StringBuffer();
        result.append("");
        
        String firstName = sync4jUser.getFirstname();
        String lastName = sync4jUser.getLastname();
        boolean isChineseName = false;
        
        // The name is treated as Chinese if either part starts with a char above 0x9f. Only
        // non-blank parts are tested, which also keeps charAt(0) in isChineseString away from an
        // empty string.
        if (lastName != null && lastName.trim().length() > 0) {
            isChineseName  |= isChineseString(lastName);
        } 
        
        if (firstName != null && firstName.trim().length() > 0) {
            isChineseName  |= isChineseString(firstName);
        } 
        
        // Chinese order is last name then first name with no separator, so "王" and "小明" give
        // "王小明". Otherwise it is first name, a space, then last name, so "John" and "Smith" give
        // "John Smith".
        if (isChineseName) {
            if (lastName != null && lastName.trim().length() > 0) {
                result.append(lastName);
            }
            if (firstName != null && firstName.trim().length() > 0) {
                result.append(firstName);
            }
            
        } else {
            if (firstName != null && firstName.trim().length() > 0) {
                result.append(firstName);
                result.append(' ');
            }
            if (lastName != null && lastName.trim().length() > 0) {
                result.append(lastName);
            }
        }
        
        // The trim drops the trailing space left when only a first name is present, so "John "
        // becomes "John"; with both parts blank the result is an empty string.
        String fullName = result.toString().trim();
        return fullName;
    }

    /**
     * Tests only the first char against 0x9f. Callers pass untrimmed values, so a name with a
     * leading space counts as non-Chinese. A null gives false, but an empty string would make
     * charAt(0) throw, which the callers' blank checks prevent.
     */
    private static boolean isChineseString(String s) {
        if (s == null) {
            return false;
        }
        char firstChar = s.charAt(0);
        if ((int)firstChar > 0x9f) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Extract the DSUser object from HttpSession.
     *  
     * @param request
     * 
     * @return The DSUser object IF the user login already.
     * @throws DSException if there is no session or no logged-in user.
     */
    public static DSUser getDSUserFromSession(HttpServletRequest request) throws DSException {
        // getSession(false) avoids creating a session, so an anonymous visitor gets the login
        // DSException rather than an empty new session. A missing session and a session without
        // the user attribute raise the same exception, and the method never returns null.
        HttpSession session = request.getSession(false);
        if (session == null) {
            throw new DSException("Please login at first.");
        }
        DSUser user = (DSUser)session.getAttribute(ActionHelper.SESSION_OTAS_DS_USER_NAME);
        if (user == null) {
            throw new DSException("Please login at first.");
        }
        return user;
    }
    
    /**
     * Get the ContactDAO for current http-session.
     * 
     * @param request
     * @param response
     * @return
     * @throws DSException
     */
    public static ContactDAO getContactDAO(HttpServletRequest request, HttpServletResponse response) throws DSException {
        DSUser user = ActionHelper.getDSUserFromSession(request);
        String username = user.getUsername();
        ContactDAO dao = getContactDAO(username);
        return dao;
    }
    
    /**
     * Username-based variant for callers that have no request; the second factory argument is the
     * same fixed "syncml-phone" for contacts, calendars and notes.
     */
    public static ContactDAO getContactDAO(String username) throws DSException {
        ContactDAOFactory factory = getContactDAOFactory();
        ContactDAO dao = factory.getContactDAO(username, "syncml-phone");
        return dao;
    }
    
    /**
     * Points a new factory at <home>/db/contact. getDSHomeDirectory throws when the home property
     * is unset, so no factory is built in that case.
     */
    private static ContactDAOFactory getContactDAOFactory() throws DSException {
        java.util.Properties props = new Properties();
        String dsHome = ActionHelper.getDSHomeDirectory();
        File dbDir  = new File(dsHome, ActionHelper.Sync_Source_DB_Directory);
        File contactDBDir = new File(dbDir, ActionHelper.Sync_Contact_DB_Name);
        props.setProperty("sync.db.directory", contactDBDir.getAbsolutePath());
        ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
        return factory;
    }
    
    /**
     * Get the CalendarDAO for current http-session.
     * 
     * @param request
     * @param response
     * @return
     * @throws DSException
     */
    public static CalendarDAO getCalendarDAO(HttpServletRequest request, HttpServletResponse response) throws DSException {
        DSUser user = ActionHelper.getDSUserFromSession(request);
        String username = user.getUsername();
        CalendarDAO dao = getCalendarDAO(username);
        return dao;
    }
    
    public static CalendarDAO  getCalendarDAO(String username) throws DSException {
        CalendarDAOFactory factory = getCalendarDAOFactory();
        CalendarDAO dao = factory.getCalendarDAO(username, "syncml-phone");
        return dao;
    }
    
    /**
     * Same layout as the contact factory but with the calendar folder, for example
     * <home>/db/calendar.
     */
    private static CalendarDAOFactory getCalendarDAOFactory() throws DSException {

        java.util.Properties props = new Properties();
        String dsHome = ActionHelper.getDSHomeDirectory();
        File dbDir  = new File(dsHome, ActionHelper.Sync_Source_DB_Directory);
        File calendarDBDir = new File(dbDir, ActionHelper.Sync_Calendar_DB_Name);
        props.setProperty("sync.db.directory", calendarDBDir.getAbsolutePath());
        CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
        return factory;
    }
    
    
    /**
     * Unlike the contact and calendar names this one is private, so only getNoteDAOFactory uses
     * it.
     */
    private static final String Sync_Note_DB_Name       = "note";
    
    /**
     * Get the NoteDAO for current http-session.
     * 
     * @param request
     * @param response
     * @return
     * @throws DSException
     */
    public static NoteDAO getNoteDAO(HttpServletRequest request, HttpServletResponse response) throws DSException {
        DSUser user = ActionHelper.getDSUserFromSession(request);
        String username = user.getUsername();
        NoteDAO dao = getNoteDAO(username);
        return dao;
    }
    
    public static NoteDAO getNoteDAO(String username) throws DSException {
        NoteDAOFactory factory = getNoteDAOFactory();
        NoteDAO dao = factory.getNoteDAO(username, "syncml-phone");
        return dao;
    }
    
    /**
     * Same layout as the contact factory but with the note folder, for example <home>/db/note.
     */
    private static NoteDAOFactory getNoteDAOFactory() throws DSException {

        java.util.Properties props = new Properties();
        String dsHome = ActionHelper.getDSHomeDirectory();
        File dbDir  = new File(dsHome, ActionHelper.Sync_Source_DB_Directory);
        File noteDBDir = new File(dbDir, ActionHelper.Sync_Note_DB_Name);
        props.setProperty("sync.db.directory", noteDBDir.getAbsolutePath());
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        return factory;
    }
    

    /**
     * Get the configure file path from JVM properties.
     * PROPERTY_DS_HOME=otas.ds.home
     * @return
     */
    public static String getDSHomeDirectory() throws DSException {
        // The property is read on every call; null and "" both count as missing and raise
        // DSException.
        String dsHome = System.getProperty(PROPERTY_DS_HOME);
        if (StringUtils.isEmpty(dsHome)) {
            throw new DSException("Mssing " + PROPERTY_DS_HOME + " property in JVM Args.");
        }
        return dsHome;
    }
    
    /**
     * Works like the no-argument getDSAdminDAO, except that an absent admin.soap.port falls back
     * to request.getLocalPort(): a server reached on port 8080 talks SOAP to port 8080 by default.
     * login and getTotalRegisteredUsers use this variant.
     */
    public static DSAdminDAO getDSAdminDAO(HttpServletRequest request, HttpServletResponse response) throws DSException {
        int port = request.getLocalPort();
        try {
            Properties global = getGlobalProperties();
            java.util.Properties props = new java.util.Properties(); 
            props.setProperty("server", global.getProperty("admin.soap.server", "127.0.0.1"));
            props.setProperty("port",   global.getProperty("admin.soap.port",   Integer.toString(port)));
            props.setProperty("user",   global.getProperty("admin.soap.username", "admin"));
            props.setProperty("password", global.getProperty("admin.soap.password", "sa"));
            DSAdminDAOFactory factory =  DSAdminDAOFactory.newInstance(props);
            DSAdminDAO adminDAO = factory.getDSAdminDAO();
            adminDAO.connect();
            return adminDAO;
        } catch (FileNotFoundException e) {
            throw new DSException("Could not found config file, cause: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new DSException("Failured to load config file, cause: " + e.getMessage(), e);
        }
    }
    
    /**
     * Wraps every failure, including any Throwable from the factory, in SmsException, so callers
     * only have to handle that one type.
     */
    public static SmsSender getSmsSender() throws SmsException {
        SmsSender sender = null;
        try {
            java.util.Properties props = ActionHelper.getGlobalProperties();
            SmsSenderFactory factory = SmsSenderFactory.newInstance(props);
            sender = factory.getSmsSender();
        } catch (FileNotFoundException e) {
            throw new SmsException("Could not found config file, cause: " + e.getMessage(), e);
        } catch (DSException e) {
            throw new SmsException("Failured to load config file, cause: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new SmsException("Failured to load config file, cause: " + e.getMessage(), e);
        } catch (Throwable e) {
            throw new SmsException("Failured to load config file, cause: " + e.getMessage(), e);
        }
        return sender;
        
    }
    
    /**
     * Reads <home>/config/otasds.properties from disk on each call. A missing home directory and a
     * missing file both give DSException, while a read error propagates as IOException.
     */
    public static Properties getGlobalProperties() throws DSException, FileNotFoundException, IOException {
        Properties props = new Properties();
        String dsHome = ActionHelper.getDSHomeDirectory();
        File home = new File(dsHome);
        InputStream in = null;
        if (home.exists()) {
            File propertyFile = new File(new File(home, "config"), FILENAME_DS_CONFIG);
            if (propertyFile.exists()) {
               in = new FileInputStream(propertyFile);
            }
        }
        if(in == null) {
            throw new DSException("Missing config file: " + FILENAME_DS_CONFIG + " in DS Home");
        }
        // The finally closes the stream even when load fails.
        try {
            props.load(in);
        } finally {
            in.close();
        }
        return props;
    }

    /**
     * The implementation class is named by property com.obvevia.sms.builder.class and needs a
     * public no-argument constructor. initialize() receives a second, freshly loaded copy of the
     * properties.
     */
    public static PIMSmsBuilder getPimSmsBuilder() throws DSException {
        PIMSmsBuilder builder = null;

        try {
            String classname = ActionHelper.getGlobalProperties().getProperty("com.obvevia.sms.builder.class");
            // Lookup, construction and configuration-read failures are all rethrown as the same
            // DSException, with the cause attached.
            Class clazz = Class.forName(classname);
            builder = (PIMSmsBuilder)clazz.newInstance();
            builder.initialize(ActionHelper.getGlobalProperties());
        } catch (ClassNotFoundException e) {
            throw new DSException("Instance PimSmsBuilder failured!", e);
        } catch (InstantiationException e) {
            throw new DSException("Instance PimSmsBuilder failured!", e);
        } catch (IllegalAccessException e) {
            throw new DSException("Instance PimSmsBuilder failured!", e);
        } catch (IOException e) {
            throw new DSException("Instance PimSmsBuilder failured!", e);
        }
        
        return builder;
    }

    /**
     * A new random 4-digit PIN for one USERPIN provisioning push; the user gets it by text message.
     */
    public static String newProvisioningPIN() {
        // nextInt(10000) yields 0 to 9999 and %04d pads with leading zeros, so 42 becomes "0042";
        // a new SecureRandom is made per call.
        return String.format("%04d", new SecureRandom().nextInt(10000));
    }

    public static int getTotalRegisteredUsers(HttpServletRequest request, HttpServletResponse response) throws DSException {
        DSAdminDAO adminDAO = getDSAdminDAO(request, response);
        AllClause allClause = new AllClause();
        // The total is the admin DAO's count of all users plus a fixed 98500, so 12 stored users
        // are reported as 98512.
        int totalUsers = 98500 + adminDAO.countUsers(allClause);
        return totalUsers;
    }

    /**
     * Builds an HTML fragment of the form "<b>[username] full name</b> - " followed by the weekday
     * and the current date and time in the request locale, with both names HTML-escaped. When no
     * user is logged in, getDSUserFromSession throws, and the localized session-expired message is
     * returned instead.
     */
    public static String getStatusBar(HttpServletRequest request) throws DSException {
    	StringBuffer result = new StringBuffer();
    	try {
	        DSUser user = getDSUserFromSession(request);
	        if(user != null) {
		        result.append("<b>[");
		        result.append(StringEscapeUtils.escapeHtml(user.getUsername()));
		        result.append("] ");
		        result.append(StringEscapeUtils.escapeHtml(user.getFullname()));
		        result.append("</b> - ");
		        SimpleDateFormat formatter = new SimpleDateFormat("EEEEEEEE yyyy-MM-dd HH:mm:ss", RequestUtils.getUserLocale(request,null));
		        result.append(formatter.format(new Date()));
		        return result.toString();
	        }
        }catch(DSException ex){
	        // The message resources are taken from the request attribute that Struts sets under
	        // Globals.MESSAGES_KEY, so this path expects a request that went through the Struts
	        // servlet.
	        MessageResources resources = (MessageResources) request.getAttribute(Globals.MESSAGES_KEY);
	        Locale locale = RequestUtils.getUserLocale(request, null);
	        String message = resources.getMessage(locale, "page.main.statusBar.message.sessionExpired");
	        result.append(message);
        }
        return result.toString();
    }

    
    /**
     * Gives the same result as getDecoratorManufacturers.
     */
    public static List<Manufacturer> getManufacturers(Locale locale) throws Exception {
    	return getDecoratorManufacturers(locale);
    }

    /**
     * Builds a fresh inventory, fetches its manufacturer list for the locale and puts the
     * preferred makers first.
     */
    public static List<Manufacturer> getDecoratorManufacturers(Locale locale) throws Exception {
        String ExtIDs[]={"NOKIA","Motorola","Samsung","SonyEricsson"}; //Ext Id of manufactures
        List<Manufacturer> list;
        ModelInventory inventory = getModelInventory();
        list = inventory.getDecoratorManufacturers(locale);
        List<Manufacturer> preferred=new ArrayList<Manufacturer>();
        // Walking ExtIDs backwards while inserting at index 0 leaves preferred in ExtIDs order: NOKIA,
        // Motorola, Samsung, SonyEricsson. IDs are compared case-insensitively.
        for (int i=ExtIDs.length-1;ExtIDs!=null&&i>=0;i--) {
        	for(Manufacturer m:list) {
        		if(m.getId().equalsIgnoreCase(ExtIDs[i])) {
        			preferred.add(0, m);
        		}
        	}
        }
        // The preferred entries are added at the front without being removed from their original
        // places, so they appear twice: a list [A, N], where N has id "nokia", becomes [N, A, N].
        list.addAll(0, preferred);
        return list;
    }

    /**
     * The inventory class is named by property com.obvevia.ds.core.ModelInventory.class. A new
     * instance is made and configured on every call.
     */
    private static ModelInventory getModelInventory() throws FileNotFoundException, DSException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The properties are loaded twice, once for the class name and again as a separate copy
        // for setProperties.
        Properties props = ActionHelper.getGlobalProperties();
        String className = props.getProperty("com.obvevia.ds.core.ModelInventory.class");
        Class clazz = Class.forName(className);
        ModelInventory inventory = (ModelInventory)clazz.newInstance();
        inventory.setProperties(ActionHelper.getGlobalProperties());
        return inventory;
    }
    

    /**
     * Each call builds a new inventory through getModelInventory, so the current contents of the
     * config file are used every time.
     */
    public static List<Model> getModels(Locale locale, String manufacturerID) throws Exception {
        ModelInventory inventory = getModelInventory();
        return inventory.getModels(locale, manufacturerID);
    }

    public static ModelWS getModel(Locale locale, String modelID, String manufacturerID) throws Exception {
        ModelInventory inventory = getModelInventory();
        return inventory.getModel(locale, modelID, manufacturerID);
    }
}
