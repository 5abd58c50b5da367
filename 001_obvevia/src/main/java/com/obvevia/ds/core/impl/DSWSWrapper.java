package com.obvevia.ds.core.impl;

import com.obvevia.ds.core.DSException;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Client of the DS Server admin web service. Each call is one HTTP POST to the endpoint, with the
 * admin credentials (HTTP Basic) and a body holding the operation name and its arguments, written
 * by XMLEncoder. The answer is the XMLEncoder form of the result; a failure on the server comes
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

            OutputStream out = conn.getOutputStream();
            XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0);
            encoder.writeObject(operation);
            encoder.writeObject(args);
            encoder.close();

            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new DSException("Admin service failed on " + operation + " (" + status + "): "
                        + readText(conn.getErrorStream()));
            }
            final Exception[] error = new Exception[1];
            XMLDecoder decoder = new XMLDecoder(conn.getInputStream(), null, new ExceptionListener() {
                public void exceptionThrown(Exception e) {
                    if (error[0] == null) {
                        error[0] = e;
                    }
                }
            }, DSWSWrapper.class.getClassLoader());
            Object result = decoder.readObject();
            decoder.close();
            if (error[0] != null) {
                throw new DSException("Unreadable answer of the admin service to " + operation, error[0]);
            }
            return result;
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
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
