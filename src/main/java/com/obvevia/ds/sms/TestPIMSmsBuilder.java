/*
 * JUnit test that builds PIM settings through the file-template builder and checks that a message
 * comes back.
 */
package com.obvevia.ds.sms;

import com.obvevia.wap.push.SmsWapPushMessage;

import junit.framework.TestCase;

public class TestPIMSmsBuilder extends TestCase {

	public TestPIMSmsBuilder() {
		super();
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// The property is set on the JVM-wide system properties and stays set after the test,
		// because tearDown does not remove it.
		System.getProperties().setProperty("otas.ds.home", "D:/workspace/ds-server/output/Funambol/ds-server");
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

    public void testPIMSettings() throws Exception {
	    PIMSmsBuilder builder = new PIMSmsBuilderImpl();
    	// Manufacturer, model and security method are null while the PIN is set, so the PIN branch
    	// runs with the USERPIN default.
    	SmsWapPushMessage message =  builder.buildPIMSettings(null, null, "username", "password", null, "1234");
    	assertNotNull(message);
    }

}
