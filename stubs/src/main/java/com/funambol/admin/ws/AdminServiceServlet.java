/*
 * Stand-in for the DS server's admin web service (not served by any registry), the server side of
 * com.obvevia.ds.core.impl.DSWSWrapper. It keeps users, devices, principals, last timestamps,
 * modules and sources, server beans, roles and the logging and server configuration, evaluates
 * the clauses it gets on them, and answers every operation DSAdminDAOImpl sends.
 *
 * Protocol: HTTP POST; admin credentials by HTTP Basic, checked against admin.soap.username and
 * admin.soap.password of <otas.ds.home>/config/otasds.properties before the body is read; body
 * = XMLEncoder document holding the operation name, then the Object[] of arguments. Answer: 200
 * with the XMLEncoder document of the result, or an error status with the fault message as text.
 * Data is kept in memory and saved to <otas.ds.home>/db/admin/admin-service.xml after each change.
 */
package com.funambol.admin.ws;

import com.funambol.framework.config.LoggingConfiguration;
import com.funambol.framework.filter.Clause;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.LastTimestamp;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jModule;
import com.funambol.framework.server.Sync4jSource;
import com.funambol.framework.server.Sync4jUser;
import com.funambol.framework.tools.beans.BeanException;
import com.funambol.framework.tools.beans.BeanFactory;
import com.funambol.server.config.ServerConfiguration;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AdminServiceServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private static final String VERSION = "admin-service-stand-in 1.0";

    private static final String PROPERTY_DS_HOME = "otas.ds.home";

    private List<Sync4jUser> users = new ArrayList<Sync4jUser>();
    private List<Sync4jDevice> devices = new ArrayList<Sync4jDevice>();
    private List<Sync4jPrincipal> principals = new ArrayList<Sync4jPrincipal>();
    private List<LastTimestamp> lastTimestamps = new ArrayList<LastTimestamp>();
    private List<Sync4jModule> modules = new ArrayList<Sync4jModule>();
    private List<Sync4jSource> sources = new ArrayList<Sync4jSource>();
    private HashMap<String, String> serverBeans = new HashMap<String, String>();
    private String[] roles = { "user Sync user", "admin Administrator" };
    private LoggingConfiguration logging = new LoggingConfiguration();
    private ServerConfiguration server = new ServerConfiguration();
    private long lastPrincipalId = 0;
    private long lastDeviceId = 0;

    /** A failure of an operation, sent back to the client as its message. */
    private static class Fault extends Exception {
        private static final long serialVersionUID = 1L;

        Fault(String message) {
            super(message);
        }
    }

    public void init() throws ServletException {
        File store = getStoreFile();
        if (store != null && store.exists()) {
            try {
                load(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new ServletException("Unreadable admin data " + store, e);
            }
        }
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String authenticated = authenticate(request);
        if (authenticated == null) {
            sendFault(response, HttpServletResponse.SC_UNAUTHORIZED, "Wrong admin credentials");
            return;
        }
        String operation;
        Object[] args;
        try {
            Object[] call = (Object[]) BeanFactory.unmarshal(getClass().getClassLoader(),
                    new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            operation = (String) call[0];
            args = (Object[]) call[1];
        } catch (Exception e) {
            sendFault(response, HttpServletResponse.SC_BAD_REQUEST, "Unreadable request: " + e);
            return;
        }
        String answer;
        try {
            synchronized (this) {
                answer = BeanFactory.marshal(getClass().getClassLoader(), call(authenticated, operation, args));
            }
        } catch (Fault f) {
            sendFault(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, f.getMessage());
            return;
        } catch (Exception e) {
            log("Admin operation " + operation + " failed", e);
            sendFault(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, operation + " failed: " + e);
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        response.setContentType("text/xml; charset=UTF-8");
        response.setContentLength(body.length);
        OutputStream out = response.getOutputStream();
        out.write(body);
        out.flush();
    }

    private void sendFault(HttpServletResponse response, int status, String message) throws IOException {
        response.setStatus(status);
        response.setContentType("text/plain; charset=UTF-8");
        response.getOutputStream().write(String.valueOf(message).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the admin name when the Basic credentials are the configured ones, null otherwise.
     */
    private String authenticate(HttpServletRequest request) throws IOException {
        String header = request.getHeader("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            return null;
        }
        Properties props = getConfiguration();
        String user = credentials.substring(0, colon);
        String password = credentials.substring(colon + 1);
        if (user.equals(props.getProperty("admin.soap.username", "admin"))
                && password.equals(props.getProperty("admin.soap.password", "sa"))) {
            return user;
        }
        return null;
    }

    private Properties getConfiguration() throws IOException {
        Properties props = new Properties();
        String home = System.getProperty(PROPERTY_DS_HOME);
        if (home != null && home.length() > 0) {
            File file = new File(new File(home, "config"), "otasds.properties");
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
            }
        }
        return props;
    }

    private Object call(String admin, String operation, Object[] args) throws Exception {
        if ("login".equals(operation)) {
            if (!admin.equals(args[0])) {
                throw new Fault("Not logged in as " + args[0]);
            }
            return null;
        }
        if ("getRoles".equals(operation)) {
            return roles.clone();
        }
        // This stub always answers the fixed VERSION string, whatever is deployed, whereas the DS
        // server's admin service reports the version of the running server.
        if ("getServerVersion".equals(operation)) {
            return VERSION;
        }

        // Users
        if ("getUsers".equals(operation)) {
            return select(users, clause(args[0])).toArray(new Sync4jUser[0]);
        }
        if ("countUsers".equals(operation)) {
            return Integer.valueOf(select(users, clause(args[0])).size());
        }
        if ("addUser".equals(operation)) {
            Sync4jUser user = (Sync4jUser) args[0];
            if (isEmpty(user.getUsername())) {
                throw new Fault("A user needs a username");
            }
            if (findUser(user.getUsername()) != null) {
                throw new Fault("User " + user.getUsername() + " already exists");
            }
            users.add(user);
            return saved(null);
        }
        if ("setUser".equals(operation)) {
            Sync4jUser user = (Sync4jUser) args[0];
            Sync4jUser old = findUser(user.getUsername());
            if (old == null) {
                throw new Fault("No user " + user.getUsername());
            }
            users.set(users.indexOf(old), user);
            return saved(null);
        }
        if ("deleteUser".equals(operation)) {
            String username = (String) args[0];
            Sync4jUser old = findUser(username);
            if (old != null) {
                users.remove(old);
                for (Iterator<Sync4jPrincipal> i = principals.iterator(); i.hasNext();) {
                    Sync4jPrincipal p = i.next();
                    if (username.equals(p.getUsername())) {
                        i.remove();
                        removeLastTimestamps(p.getId(), null);
                    }
                }
            }
            return saved(null);
        }

        // Devices
        if ("getDevices".equals(operation)) {
            return select(devices, clause(args[0])).toArray(new Sync4jDevice[0]);
        }
        if ("countDevices".equals(operation)) {
            return Integer.valueOf(select(devices, clause(args[0])).size());
        }
        if ("addDevice".equals(operation)) {
            Sync4jDevice device = (Sync4jDevice) args[0];
            if (isEmpty(device.getDeviceId())) {
                do {
                    device.setDeviceId("device-" + (++lastDeviceId));
                } while (findDevice(device.getDeviceId()) != null);
            }
            if (findDevice(device.getDeviceId()) != null) {
                throw new Fault("Device " + device.getDeviceId() + " already exists");
            }
            devices.add(device);
            return saved(device.getDeviceId());
        }
        if ("setDevice".equals(operation)) {
            Sync4jDevice device = (Sync4jDevice) args[0];
            Sync4jDevice old = findDevice(device.getDeviceId());
            if (old == null) {
                throw new Fault("No device " + device.getDeviceId());
            }
            devices.set(devices.indexOf(old), device);
            return saved(null);
        }
        if ("deleteDevice".equals(operation)) {
            String deviceId = (String) args[0];
            Sync4jDevice old = findDevice(deviceId);
            if (old != null) {
                devices.remove(old);
                for (Iterator<Sync4jPrincipal> i = principals.iterator(); i.hasNext();) {
                    Sync4jPrincipal p = i.next();
                    if (deviceId.equals(p.getDeviceId())) {
                        i.remove();
                        removeLastTimestamps(p.getId(), null);
                    }
                }
            }
            return saved(null);
        }

        // Principals: kept as (id, username, device id), answered with the current user and device
        if ("getPrincipals".equals(operation)) {
            return select(currentPrincipals(), clause(args[0])).toArray(new Sync4jPrincipal[0]);
        }
        if ("countPrincipals".equals(operation)) {
            return Integer.valueOf(select(currentPrincipals(), clause(args[0])).size());
        }
        if ("addPrincipal".equals(operation)) {
            Sync4jPrincipal principal = (Sync4jPrincipal) args[0];
            String username = principal.getUsername();
            String deviceId = principal.getDeviceId();
            if (findUser(username) == null) {
                throw new Fault("No user " + username);
            }
            if (findDevice(deviceId) == null) {
                throw new Fault("No device " + deviceId);
            }
            for (Sync4jPrincipal p : principals) {
                if (username.equals(p.getUsername()) && deviceId.equals(p.getDeviceId())) {
                    throw new Fault("User " + username + " already has device " + deviceId);
                }
            }
            Sync4jUser userKey = new Sync4jUser();
            userKey.setUsername(username);
            Sync4jPrincipal stored = new Sync4jPrincipal(userKey, new Sync4jDevice(deviceId));
            stored.setId(++lastPrincipalId);
            principals.add(stored);
            return saved(Long.valueOf(stored.getId()));
        }
        if ("deletePrincipal".equals(operation)) {
            long id = ((Long) args[0]).longValue();
            for (Iterator<Sync4jPrincipal> i = principals.iterator(); i.hasNext();) {
                if (i.next().getId() == id) {
                    i.remove();
                    removeLastTimestamps(id, null);
                    return saved(null);
                }
            }
            throw new Fault("No principal " + id);
        }

        // Last timestamps
        if ("getLastTimestamps".equals(operation)) {
            return select(lastTimestamps, clause(args[0])).toArray(new LastTimestamp[0]);
        }
        if ("countLastTimestamps".equals(operation)) {
            return Integer.valueOf(select(lastTimestamps, clause(args[0])).size());
        }
        if ("deleteLastTimestamp".equals(operation)) {
            long principalId = ((Long) args[0]).longValue();
            if (!removeLastTimestamps(principalId, (String) args[1])) {
                throw new Fault("No last timestamp of principal " + principalId + " on " + args[1]);
            }
            return saved(null);
        }

        // Modules and sources: one module and one source of the same name for each added source
        if ("getModulesName".equals(operation)) {
            return modules.toArray(new Sync4jModule[0]);
        }
        if ("getModule".equals(operation)) {
            return BeanFactory.marshal(getClass().getClassLoader(), findModule((String) args[0]));
        }
        if ("getSync4jSources".equals(operation)) {
            return select(sources, clause(args[0])).toArray(new Sync4jSource[0]);
        }
        if ("areMergeableSyncSources".equals(operation)) {
            // A source can be merged with another of the given ones holding the same type of data.
            String[] names = (String[]) args[0];
            boolean[] mergeable = new boolean[names.length];
            for (int i = 0; i < names.length; i++) {
                Sync4jSource source = findSource(names[i]);
                for (int j = 0; source != null && j < names.length; j++) {
                    Sync4jSource other = findSource(names[j]);
                    if (j != i && other != null && other != source
                            && String.valueOf(source.getSourceTypeId()).equals(String.valueOf(other.getSourceTypeId()))) {
                        mergeable[i] = true;
                    }
                }
            }
            return mergeable;
        }
        if ("addSource".equals(operation)) {
            String name = (String) args[0];
            if (isEmpty(name)) {
                throw new Fault("A source needs a name");
            }
            if (findModule(name) != null) {
                throw new Fault("Source " + name + " already exists");
            }
            modules.add(new Sync4jModule(name, (String) args[1]));
            Sync4jSource source = new Sync4jSource();
            source.setUri(name);
            source.setModuleId(name);
            source.setSourceTypeId((String) args[2]);
            source.setConfig((String) args[3]);
            sources.add(source);
            return saved(null);
        }
        if ("setSource".equals(operation)) {
            String oldName = (String) args[0];
            String newName = (String) args[1];
            Sync4jModule module = findModule(oldName);
            Sync4jSource source = findSource(oldName);
            if (module == null || source == null) {
                throw new Fault("No source " + oldName);
            }
            if (!oldName.equals(newName) && findModule(newName) != null) {
                throw new Fault("Source " + newName + " already exists");
            }
            module.setModuleId(newName);
            module.setDescription((String) args[2]);
            source.setUri(newName);
            source.setModuleId(newName);
            source.setConfig((String) args[3]);
            return saved(null);
        }
        if ("deleteSource".equals(operation)) {
            String name = (String) args[0];
            Sync4jModule module = findModule(name);
            if (module == null) {
                throw new Fault("No source " + name);
            }
            modules.remove(module);
            sources.remove(findSource(name));
            return saved(null);
        }

        // Server settings
        if ("getLoggingConfiguration".equals(operation)) {
            return logging;
        }
        if ("setLoggingConfiguration".equals(operation)) {
            logging = (LoggingConfiguration) args[0];
            return saved(null);
        }
        if ("getServerConfiguration".equals(operation)) {
            return server;
        }
        if ("setServerConfiguration".equals(operation)) {
            server = (ServerConfiguration) args[0];
            return saved(null);
        }
        if ("getServerBean".equals(operation)) {
            String bean = serverBeans.get(args[0]);
            if (bean == null) {
                throw new Fault("No server bean " + args[0]);
            }
            return bean;
        }
        if ("setServerBean".equals(operation)) {
            serverBeans.put((String) args[0], (String) args[1]);
            return saved(null);
        }
        throw new Fault("Unknown operation " + operation);
    }

    private Clause clause(Object marshalled) throws BeanException {
        return (marshalled == null) ? null
                : (Clause) BeanFactory.unmarshal(getClass().getClassLoader(), (String) marshalled);
    }

    /**
     * The records matching the clause; a null clause matches all of them.
     */
    private <T> List<T> select(List<T> records, Clause clause) {
        List<T> result = new ArrayList<T>();
        for (final T record : records) {
            if (clause == null || clause.matches(new Clause.FieldValues() {
                public String get(String field) {
                    return fieldValue(record, field);
                }
            })) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * The value of a field that clauses name: "id" of a principal or a device, "device" and
     * "username" of a principal, "principal" of a last timestamp, otherwise the bean property of
     * that name.
     */
    private static String fieldValue(Object record, String field) {
        if (record instanceof Sync4jPrincipal) {
            Sync4jPrincipal p = (Sync4jPrincipal) record;
            if ("id".equals(field)) {
                return Long.toString(p.getId());
            }
            if ("device".equals(field)) {
                return p.getDeviceId();
            }
            if ("username".equals(field)) {
                return p.getUsername();
            }
        }
        if (record instanceof Sync4jDevice && ("id".equals(field) || "device".equals(field))) {
            return ((Sync4jDevice) record).getDeviceId();
        }
        if (record instanceof LastTimestamp && "principal".equals(field)) {
            return Long.toString(((LastTimestamp) record).getPrincipalId());
        }
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(record.getClass()).getPropertyDescriptors()) {
                if (pd.getName().equals(field) && pd.getReadMethod() != null) {
                    Object value = pd.getReadMethod().invoke(record);
                    return (value == null) ? null : value.toString();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Field " + field + " unreadable: " + e, e);
        }
        throw new IllegalArgumentException("Unknown field " + field + " of " + record.getClass().getName());
    }

    private List<Sync4jPrincipal> currentPrincipals() {
        List<Sync4jPrincipal> result = new ArrayList<Sync4jPrincipal>();
        for (Sync4jPrincipal stored : principals) {
            Sync4jUser user = findUser(stored.getUsername());
            Sync4jDevice device = findDevice(stored.getDeviceId());
            Sync4jPrincipal p = new Sync4jPrincipal(user != null ? user : stored.getUser(),
                                                    device != null ? device : stored.getDevice());
            p.setId(stored.getId());
            result.add(p);
        }
        return result;
    }

    private boolean removeLastTimestamps(long principalId, String database) {
        boolean removed = false;
        for (Iterator<LastTimestamp> i = lastTimestamps.iterator(); i.hasNext();) {
            LastTimestamp t = i.next();
            if (t.getPrincipalId() == principalId && (database == null || database.equals(t.getDatabase()))) {
                i.remove();
                removed = true;
            }
        }
        return removed;
    }

    private Sync4jUser findUser(String username) {
        for (Sync4jUser user : users) {
            if (user.getUsername().equals(username)) {
                return user;
            }
        }
        return null;
    }

    private Sync4jDevice findDevice(String deviceId) {
        for (Sync4jDevice device : devices) {
            if (device.getDeviceId().equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    private Sync4jModule findModule(String name) {
        for (Sync4jModule module : modules) {
            if (module.getModuleId().equals(name)) {
                return module;
            }
        }
        return null;
    }

    private Sync4jSource findSource(String uri) {
        for (Sync4jSource source : sources) {
            if (source.getUri().equals(uri)) {
                return source;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    //
    // Storage under the DS home
    //

    private File getStoreFile() {
        String home = System.getProperty(PROPERTY_DS_HOME);
        if (home == null || home.length() == 0) {
            return null;
        }
        return new File(new File(new File(home, "db"), "admin"), "admin-service.xml");
    }

    /**
     * Saves the data after a change and gives back the operation's result.
     */
    private Object saved(Object result) throws IOException, BeanException {
        File store = getStoreFile();
        if (store == null) {
            return result;
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("users", users);
        data.put("devices", devices);
        data.put("principals", principals);
        data.put("lastTimestamps", lastTimestamps);
        data.put("modules", modules);
        data.put("sources", sources);
        data.put("serverBeans", serverBeans);
        data.put("roles", roles);
        data.put("logging", logging);
        data.put("server", server);
        data.put("lastPrincipalId", Long.valueOf(lastPrincipalId));
        data.put("lastDeviceId", Long.valueOf(lastDeviceId));
        String xml = BeanFactory.marshal(getClass().getClassLoader(), data);
        store.getParentFile().mkdirs();
        File temp = new File(store.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        Files.move(temp.toPath(), store.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return result;
    }

    @SuppressWarnings("unchecked")
    private void load(String xml) throws BeanException {
        Map<String, Object> data = (Map<String, Object>) BeanFactory.unmarshal(getClass().getClassLoader(), xml);
        users = (List<Sync4jUser>) data.get("users");
        devices = (List<Sync4jDevice>) data.get("devices");
        principals = (List<Sync4jPrincipal>) data.get("principals");
        lastTimestamps = (List<LastTimestamp>) data.get("lastTimestamps");
        modules = (List<Sync4jModule>) data.get("modules");
        sources = (List<Sync4jSource>) data.get("sources");
        serverBeans = (HashMap<String, String>) data.get("serverBeans");
        roles = (String[]) data.get("roles");
        logging = (LoggingConfiguration) data.get("logging");
        server = (ServerConfiguration) data.get("server");
        lastPrincipalId = ((Long) data.get("lastPrincipalId")).longValue();
        lastDeviceId = ((Long) data.get("lastDeviceId")).longValue();
    }
}
