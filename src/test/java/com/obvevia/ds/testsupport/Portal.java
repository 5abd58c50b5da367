/*
 * Runs the portal webapp once per JVM in an embedded Jetty and gives tests an HTTP client for it.
 * Portal.get creates the single instance lazily. It copies src/main/dshome into a temporary
 * directory, picks a free port and points the admin SOAP properties of that copy at the same port.
 * It then publishes the copy's path as the otas.ds.home system property and starts Jetty. Client
 * instances belong to that instance: they build URLs from its port and reach the server-side
 * session through it to read the check code, which works because the webapp runs in the test's own
 * JVM.
 */
package com.obvevia.ds.testsupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.stream.Stream;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.CheckCodeAction;

/**
 * The portal as the tests use it: the real webapp (its web.xml, the admin service stand-in of
 * stubs/jetty/override-web.xml, the JNDI data source of stubs/jetty/jetty-env.xml) in an embedded
 * Jetty at /otasds on a free port, over a temporary copy of the sample DS home. Started once per JVM.
 */
public final class Portal {

    /**
     * Set once by get and never cleared, so every test in the JVM shares one server and one DS
     * home.
     */
    private static Portal instance;

    private final File dsHome;
    private final int port;
    private final WebAppContext context;

    /**
     * Synchronized so that concurrent first calls cannot start two servers. A failed start is
     * rethrown as IllegalStateException and leaves instance null, so the next call tries again.
     */
    public static synchronized Portal get() {
        if (instance == null) {
            try {
                instance = new Portal();
            } catch (Exception e) {
                throw new IllegalStateException("Could not start the portal", e);
            }
        }
        return instance;
    }

    private Portal() throws Exception {
        dsHome = Files.createTempDirectory("dshome").toFile();
        copy(new File("src/main/dshome").toPath(), dsHome.toPath());
        // Binds port 0 so the system chooses a free port, then closes the socket so that Jetty can
        // bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File config = new File(dsHome, "config/otasds.properties");
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(config)) {
            props.load(in);
        }
        props.setProperty("admin.soap.server", "127.0.0.1");
        props.setProperty("admin.soap.port", Integer.toString(port));
        // Properties.store rewrites the whole file, so the original comments and ordering of the
        // temporary copy are not kept; only that copy is changed.
        try (OutputStream out = new FileOutputStream(config)) {
            props.store(out, null);
        }
        // Set before the server starts, so it is already in place when the webapp initializes.
        System.setProperty("otas.ds.home", dsHome.getAbsolutePath());

        Server server = new Server(port);
        String stubs = "stubs";
        context = new WebAppContext();
        context.setContextPath("/otasds");
        context.setResourceBase("src/main/webapp");
        context.setOverrideDescriptor(new File(stubs, "jetty/override-web.xml").getAbsolutePath());
        // Classes on the test class path take precedence over those in WEB-INF, so the webapp and
        // the tests load the same classes, including ActionHelper and CheckCodeAction.
        context.setParentLoaderPriority(true);
        // The taglibs' TLDs sit in jars of the test class path.
        context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
                ".*/struts-[^/]*\\.jar$|.*/apache-jsp-[^/]*\\.jar$");
        // A fresh temporary directory for Jetty's work files, such as compiled JSPs.
        context.setTempDirectory(Files.createTempDirectory("jsp").toFile());
        // The jetty-env.xml given here supplies the JNDI data source through the EnvConfiguration
        // in the list below.
        EnvConfiguration env = new EnvConfiguration();
        env.setJettyEnvXml(new File(stubs, "jetty/jetty-env.xml").toURI().toURL());
        context.setConfigurations(new Configuration[] {
            new WebInfConfiguration(), new WebXmlConfiguration(), new MetaInfConfiguration(),
            new FragmentConfiguration(), env, new PlusConfiguration(),
            new AnnotationConfiguration(), new JettyWebXmlConfiguration() });
        server.setHandler(context);
        server.start();
        // Jetty's start does not fail when the webapp itself fails to deploy. The context keeps
        // the cause instead, so it is rethrown here to stop the tests early.
        if (context.getUnavailableException() != null) {
            throw new IllegalStateException(context.getUnavailableException());
        }
    }

    /**
     * Files.walk lists a directory before its contents, so each directory exists before files are
     * copied into it. The root maps to an empty relative path and therefore to the target itself.
     * Relative paths are resolved as strings, so the two paths need not share a file system.
     */
    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port + "/otasds" + path;
    }

    public File dsHome() {
        return dsHome;
    }

    public Client client() {
        return new Client();
    }

    /**
     * A new user of the DS server, with password "secret", logged in to the portal.
     */
    public Client loggedIn(String username) throws Exception {
        // The user is added straight through the DS admin DAO, then logged in through the web
        // form.
        ActionHelper.getDSAdminDAO().addUser(new Sync4jUser(username, "secret", null, "Ada", "Byron", new String[0]));
        Client client = client();
        client.login(username, "secret");
        return client;
    }

    /**
     * The session with the given id, as the webapp sees it.
     */
    HttpSession session(String extendedId) {
        // Jetty's session cookie value can carry a node suffix, and getId reduces it to the plain
        // id that the session handler looks up.
        SessionHandler sessions = context.getSessionHandler();
        return sessions.getSession(sessions.getSessionIdManager().getId(extendedId));
    }

    /**
     * A browser: keeps the session cookie, follows redirects.
     */
    public final class Client {

        /**
         * Name and value of the JSESSIONID cookie as last received, for example "JSESSIONID=abc";
         * null until the server sets one.
         */
        private String sessionCookie;
        /**
         * Status code of the last request's final response, after any redirects.
         */
        private int status;

        public int status() {
            return status;
        }

        public String get(String path) throws IOException {
            return new String(getBytes(path), StandardCharsets.UTF_8);
        }

        public byte[] getBytes(String path) throws IOException {
            return request(url(path), null, null);
        }

        /**
         * Posts the name/value pairs as a form.
         */
        public String post(String path, String... nameValues) throws IOException {
            StringBuilder body = new StringBuilder();
            // Reads the arguments as name, value pairs. A trailing name without a value is
            // dropped, because the loop requires i + 1 to lie inside the array.
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            return post(path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        public String post(String path, String contentType, byte[] body) throws IOException {
            return new String(request(url(path), contentType, body), StandardCharsets.UTF_8);
        }

        /**
         * Draws a check code, reads it from the server-side session, and logs in.
         */
        public String login(String username, String password) throws IOException {
            // This request starts the session and stores a fresh check code in it; checkCode then
            // needs the cookie that this request sets.
            getBytes("/checkcode.do");
            return post("/login.do", "username", username, "password", password, "jcaptcha_response", checkCode());
        }

        /**
         * The check code kept in this client's session.
         */
        public String checkCode() {
            // Takes the cookie value after '=' (for example, "JSESSIONID=abc" gives "abc") and
            // looks the session up in Jetty directly.
            String id = sessionCookie.substring(sessionCookie.indexOf('=') + 1);
            return (String) session(id).getAttribute(CheckCodeAction.SESSION_CHECK_CODE);
        }

        private byte[] request(String url, String contentType, byte[] body) throws IOException {
            // Follows at most five redirects itself instead of letting HttpURLConnection do it, so
            // a session cookie set on a redirect response is kept and sent on the next hop.
            for (int hops = 0; hops < 5; hops++) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setInstanceFollowRedirects(false);
                if (sessionCookie != null) {
                    conn.setRequestProperty("Cookie", sessionCookie);
                }
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", contentType);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                status = conn.getResponseCode();
                String cookie = conn.getHeaderField("Set-Cookie");
                if (cookie != null && cookie.startsWith("JSESSIONID=")) {
                    // Only a JSESSIONID cookie is kept, cut at the first ';' to drop its
                    // attributes: "JSESSIONID=abc;Path=/otasds" becomes "JSESSIONID=abc".
                    sessionCookie = cookie.substring(0, cookie.indexOf(';') > 0 ? cookie.indexOf(';') : cookie.length());
                }
                String location = conn.getHeaderField("Location");
                if (status / 100 == 3 && location != null) {
                    // A relative Location resolves against the current URL, and the body is
                    // dropped so that the redirected request is a GET.
                    url = new URL(new URL(url), location).toString();
                    body = null;
                    continue;
                }
                // Error responses are read from the error stream, so a status of 400 or more
                // returns its page instead of throwing; when there is no stream, the result is
                // empty.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                if (in != null) {
                    in.transferTo(result);
                    in.close();
                }
                return result.toByteArray();
            }
            throw new IOException("Too many redirects: " + url);
        }
    }
}
