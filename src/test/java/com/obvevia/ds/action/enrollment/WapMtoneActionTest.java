/*
 * Checks the WAP enrolment: a Nokia user agent fills the form with the phone number and the model
 * read from it. A confirmation password that differs only in letter case is refused.
 */
package com.obvevia.ds.action.enrollment;

import static org.junit.Assert.assertTrue;

import com.obvevia.ds.testsupport.Portal;

import java.net.URLEncoder;

import org.junit.Test;

public class WapMtoneActionTest {

    @Test
    public void nokiaUserAgentGoesToTheFormWithManufacturerAndModel() throws Exception {
        Portal.Client c = Portal.get().client();
        // The user agent is URL-encoded because it holds spaces, slashes and parentheses.
        String ua = URLEncoder.encode("Nokia6610/1.0 (5.52) Profile/MIDP-1.0 Configuration/CLDC-1.0", "UTF-8");
        String page = c.get("/wap/enroll.do?UA=" + ua + "&phoneNumber=13900000002");
        assertTrue(page, page.contains("name=\"phoneNumber\" value=\"13900000002\""));
        // Manufacturer and model are read from "Nokia6610" and shown in lower case.
        assertTrue(page, page.contains("nokia 6610"));
    }

    @Test
    public void wapEnrolmentRefusesAConfirmationDifferingInCase() throws Exception {
        String page = Portal.get().client().post("/wap/enrollAction.do", "method", "doEnroll", "phoneNumber", "13900000004",
                "lastName", "Lee", "username", "wapcase", "password", "Secret1", "passwordAgain", "secret1");
        assertTrue(page, page.contains("The two passwords differ."));
    }
}
