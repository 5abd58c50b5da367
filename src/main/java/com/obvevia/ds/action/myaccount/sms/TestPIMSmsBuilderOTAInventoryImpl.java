/*
 * Checks that PIMSmsBuilderOTAInventoryImpl builds a WAP push settings message when given only a
 * username and password, with every other argument null. setUp sets the "otas.ds.home" system
 * property to a local server directory before the builder is created.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.sms.PIMSmsBuilder;
import com.obvevia.ds.sms.PIMSmsBuilderOTAInventoryImpl;
import com.obvevia.wap.push.SmsWapPushMessage;

import junit.framework.TestCase;

public class TestPIMSmsBuilderOTAInventoryImpl extends TestCase {
    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        System.getProperties().setProperty("otas.ds.home", "D:/dev/Code/OTAS-DS-Workspace/OTAS-DS-Server/output/Funambol/ds-server");
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    public void testPIMSettingSMS() throws Exception {
        PIMSmsBuilder builder = new PIMSmsBuilderOTAInventoryImpl();
        
        // Only a non-null result is checked; the message content is not inspected.
        SmsWapPushMessage message = builder.buildPIMSettings(null, null, "username", "password", null, null);
        assertNotNull(message);
    }

}
