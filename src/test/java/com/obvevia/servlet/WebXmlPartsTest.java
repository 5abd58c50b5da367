/*
 * Checks two web.xml behaviours on the shared portal: a UAProf request without a User-Agent is
 * redirected to the enrolment page, and a failing JSP answers 500.
 */
package com.obvevia.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.testsupport.Portal;

import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The request filter and the UAProf redirect of web.xml.
 */
public class WebXmlPartsTest {

    @Test
    public void phoneWithoutUserAgentIsRedirectedToTheEnrolment() throws Exception {
        // A raw socket sends a request with no User-Agent header at all. HTTP/1.0 makes the server
        // close the connection afterwards, which is what lets readAllBytes return.
        try (Socket socket = new Socket("127.0.0.1", new URL(Portal.get().url("")).getPort())) {
            socket.getOutputStream().write("GET /otasds/wap/uaprof?phoneNumber=139 HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            String answer = new String(socket.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(answer, answer.startsWith("HTTP/1.1 302") && answer.contains("/otasds/wap/enroll.do?UA=&phoneNumber=139"));
        }
    }

    @Test
    public void failingPageAnswersServerError() throws Exception {
        Portal.Client client = Portal.get().client();
        client.get("/contact/edit.jsp");
        // The client reads error responses instead of throwing, so the status can be checked here.
        assertEquals(500, client.status());
    }
}
