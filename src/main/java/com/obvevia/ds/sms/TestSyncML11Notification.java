/*
 * Exercises the building of SyncML notification and PIM settings SMS messages from start to
 * finish. Each test builds a message or an encoding. Three of the four then send the message
 * through smsSender, to the numbers held in the two MSISDN fields. Each send sits between connect
 * and a disconnect in a finally block, so a failed send still closes the transport. setUp sets a
 * DS home system property before picking the transport.
 */
package com.obvevia.ds.sms;

import com.funambol.framework.core.Alert;
import com.funambol.framework.core.Item;
import com.funambol.framework.core.Meta;
import com.funambol.framework.core.Source;
import com.funambol.framework.tools.WBXMLTools;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.SmsPdu;
import com.obvevia.sms.transport.SmsTransport;
import com.obvevia.sms.transport.SmsTransportManager;
import com.obvevia.sms.transport.mtone.MToneTransport;
import com.obvevia.util.HelperUtil;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.util.Properties;

import junit.framework.TestCase;

/**
 * These tests send real SMS through the configured transport, so they need a reachable gateway, or
 * a modem when setUp4GSM is used.
 */
public class TestSyncML11Notification extends TestCase {

	private String destMSISDN = "13800000000";

	private String fromMSISDN = "13800000000";

	/**
	 * Stays null until setUp4MTone or setUp4GSM assigns it, and the sending tests call connect on
	 * it with no check.
	 */
	private SmsTransport smsSender = null;

	/*
	 * @see TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// This is a JVM-wide system property, so it stays set for every later test in the same
		// run.
		System.getProperties().setProperty("otas.ds.home", "D:/workspace/ds-server/output/Funambol/ds-server");
		// The MTone transport is used by default. Calling setUp4GSM instead sends through a serial
		// modem.
		this.setUp4MTone();
	}

	protected void setUp4GSM() throws Exception {
		super.setUp();
		// The manager is obtained through a static getter, and getGsmSender asks it for a sender
		// bound to the named port.
		SmsTransportManager transportManager = SmsTransportManager.getSmsTransportManager();
		// COM3 names the serial port of the attached modem.
		this.smsSender  = transportManager.getGsmSender("COM3");
	}

	protected void setUp4MTone() throws Exception {
		super.setUp();
		this.smsSender  = new MToneTransport();
		Properties testProperties = new Properties();
		testProperties.setProperty("mtone.sms.VID.binary", "YOUR_BINARY_VID");
		testProperties.setProperty("mtone.sms.VID.text", "YOUR_TEXT_VID");
	    testProperties.setProperty("mtone.sms.URL", "http://203.0.113.10:1818/3PSend/Send.asp");
		// init gets only these three properties: the two VIDs and the send URL.
		this.smsSender.init(testProperties);
	}

	/*
	 * @see TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

    public void testCase1() throws Exception {
    	SyncML11Notification notification = new SyncML11Notification();
    	SmsWapPushMessage message =  notification.getWapPushMessage();
    	// The PDUs are taken from the message before sending, so a building failure shows up here
    	// rather than inside the transport.
    	SmsPdu[] pdus = message.getPdus();
    	// Checks only that every PDU has header and user data; the contents are not compared.
    	for (SmsPdu pdu : pdus) {
    		byte[] udh = pdu.getUserDataHeaders();
    		byte[] ud = pdu.getUserData().getData();
    		String udhHexString = HelperUtil.bytesToHexString(udh);
    		String udHexString = HelperUtil.bytesToHexString(ud);
    		assertNotNull(udh);
    		assertNotNull(ud);
    	}

		this.smsSender.connect();
		try {
			// The arguments go in this order: the message, the destination number, then the source
			// number.
			this.smsSender.send(message, destMSISDN, fromMSISDN);
		} finally {
			this.smsSender.disconnect();
		}

    }

    public void testCase2() throws Exception {
		PIMSmsBuilder builder = new PIMSmsBuilderImpl();
    	// Tracing PIMSmsBuilderImpl: manufacturer and model are unused, so null is accepted there.
    	// pin "1234" is non-empty and the method is null, so the document gets the PIN with
    	// USERPIN.
    	SmsWapPushMessage message =  builder.buildPIMSettings(null, null, "username", "password", null, "1234");
		this.smsSender.connect();
		try {
			this.smsSender.send(message, destMSISDN, fromMSISDN);
		} finally {
			this.smsSender.disconnect();
		}
    }

    public void testCase3() throws Exception {
		// Only checks that the WBXML encoder runs. The hex is printed for inspection.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <SyncML xmlns='SYNCML:SYNCML1.1'> <SyncHdr> <VerDTD>1.1</VerDTD> <VerProto>SyncML/1.1</VerProto> <SessionID>1</SessionID> <MsgID>1</MsgID> <Target> <LocURI>IMEI:111111111111111</LocURI> </Target> <Source> <LocURI>http://serverhostaddress_tomobile</LocURI> </Source> <Meta> <MaxMsgSize xmlns='syncml:metinf'>10000</MaxMsgSize> </Meta> </SyncHdr> <SyncBody> <Alert> <CmdID>1</CmdID> <Data>206</Data> <Item> <Target> <LocURI>./Contacts</LocURI> </Target> <Source> <LocURI>./Contacts</LocURI> </Source> <Meta> <Type xmlns='syncml:metinf'>text/x-vcard</Type> </Meta> </Item> </Alert> <Final/> </SyncBody> </SyncML> ";
    	// Any XML error from the encoder ends the test as an error, not as an assertion failure.
    	byte[] result =  WBXMLTools.toWBXML(xml);
    	String hex = HelperUtil.bytesToHexString(result);
    	System.out.println(hex);
    	assertNotNull(hex);
    }

    public void testCase4() throws Exception {

    	String serverURI = "http://sync-server.example:8080/sync/ds";
    	DS11NotificationMessageBuilderImpl builder = new DS11NotificationMessageBuilderImpl();
    	int sessionId = 0;
    	String deviceAddress = null;
    	String serverId = null;
    	String serverPw = null;
    	byte[] serverNonce = null;
    	int uimode = 0;
    	float protocolVersion = 0;
    	String deviceId = "/";

    	//
    	// Build the Alert
    	//
    	Alert alert = new Alert();
    	// Same alert as in SyncML11Notification: data 206 on source ./card with type text/x-vcard.
    	alert.setData(206);
    	Item item = new Item();
    	Source source = new Source("./card", null);
    	item.setSource(source);
    	Meta meta = new Meta();
    	meta.setType("text/x-vcard");
    	item.setMeta(meta);
    	// The alert carries exactly one item, and the array below holds just this one alert.
    	alert.setItems(new Item[] {item});
    	Alert[] alerts = new Alert[] {
    			alert
    	};
    	// Only serverURI, deviceId and the alerts array reach the builder.
    	SmsMessage message = builder.buildMessage(serverURI, deviceId, alerts);
    	SmsPdu[] pdus = message.getPdus();
    	assertNotNull(pdus);

    	// Prints each PDU's header and data in hex for manual inspection.
    	for (int i = 0; i < pdus.length; i ++) {
    		// The loop runs over pdus.length, so it prints every PDU however many the builder
    		// returned.
    		byte[] udhBytes = pdus[i].getUserDataHeaders();
    		byte[] udBytes = pdus[i].getUserData().getData();
    		System.out.println("udh[" + i  + "]: " + HelperUtil.bytesToHexString(udhBytes));
    		System.out.println("ud[" + i  + "] : " + HelperUtil.bytesToHexString(udBytes));
    	}
    	assertNotNull(message);

		// The transport is connected only after the PDUs have been built and printed.
		this.smsSender.connect();
		try {
			this.smsSender.send(message, destMSISDN, fromMSISDN);
		} finally {
			this.smsSender.disconnect();
		}
    }
}
