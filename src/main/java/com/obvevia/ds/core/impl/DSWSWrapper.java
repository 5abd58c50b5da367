package com.obvevia.ds.core.impl;

import com.obvevia.ds.core.DSException;

import com.funambol.framework.tools.beans.BeanException;
import com.funambol.framework.tools.beans.BeanFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Client of the DS Server admin web service. Each call is one HTTP POST to the endpoint, with the
 * admin credentials (HTTP Basic) and a body holding the operation name and its arguments, marshalled
 * by BeanFactory (XMLEncoder). The answer is the XMLEncoder form of the result; a failure on the server comes
 * back as an error status with its message as text, and is thrown as DSException.
 */
public class DSWSWrapper {

    private static final int CONNECT_TIMEOUT = 10000;

    private static final int READ_TIMEOUT = 60000;

    private String endpoint;

    private String user;

    private String password;

    public DSWSWrapper(String endpoint, String user, String password) {
        this.endpoint = endpoint;
        this.user = user;
        this.password = password;
    }

    public Object invoke(String operation, Object[] args) throws DSException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(endpoint).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            String credentials = user + ':' + password;
            conn.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));

            ClassLoader loader = DSWSWrapper.class.getClassLoader();
            OutputStream out = conn.getOutputStream();
            out.write(BeanFactory.marshal(loader, new Object[] { operation, args }).getBytes(StandardCharsets.UTF_8));
            out.close();

            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new DSException("Admin service failed on " + operation + " (" + status + "): "
                        + readText(conn.getErrorStream()));
            }
            return BeanFactory.unmarshal(loader, readText(conn.getInputStream()));
        } catch (BeanException e) {
            throw new DSException("Admin service call " + operation + ": " + e.getMessage(), e);
        } catch (IOException e) {
            throw new DSException("Admin service call " + operation + " to " + endpoint + " failed: "
                    + e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
