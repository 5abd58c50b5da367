/*
 * Creates a user through the admin DAO, then drives the login page through one portal client that
 * keeps its session. A wrong check code is tried first, then a wrong password, then a protected
 * page, and last a successful login whose status bar is fetched.
 */
package com.obvevia.ds.action;

import static org.junit.Assert.assertTrue;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.testsupport.Portal;

import org.junit.Test;

/**
 * Log in with the check code, the status bar, pages behind login.
 */
public class LoginActionTest {

    @Test
    public void logsInWithCheckCodeAndShowsStatusBar() throws Exception {
        Portal portal = Portal.get();
        // The time suffix gives each run a fresh user name, so reruns against the same store do
        // not collide.
        String username = "login" + System.nanoTime();
        Sync4jUser user = new Sync4jUser(username, "secret", null, "Ada", "Byron", new String[0]);
        user.setWebpassword("secret");
        ActionHelper.getDSAdminDAO().addUser(user);

        Portal.Client client = portal.client();
        // The check code is fetched first so the session holds one; appending "x" to it makes the
        // answer wrong.
        client.get("/checkcode.do");
        String page = client.post("/login.do", "username", username, "password", "secret",
                                  "jcaptcha_response", client.checkCode() + "x");
        assertTrue(page, page.contains("The check code is wrong."));

        page = client.login(username, "wrong");
        assertTrue(page, page.contains("Wrong user name or password."));

        client.get("/myaccount/userInfo.do");
        // After the failed attempts the client is still logged out, so the account page answers
        // 403.
        assertTrue("status " + client.status(), client.status() == 403);

        page = client.login(username, "secret");
        // The logged-in page loads the status bar by Ajax, so the bar is fetched separately at the
        // next line.
        assertTrue(page, page.contains("/ajax.do?method=getStatusBar"));
        String statusBar = client.get("/ajax.do?method=getStatusBar");
        assertTrue(statusBar, statusBar.contains("[" + username + "] Ada Byron"));
    }
}
