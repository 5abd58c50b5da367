/*
 * Produces a SyncML 1.1 server alert as a WAP Push message. getWapPushMessage builds a fixed
 * SyncML document, converts it to WBXML with WBXMLTools, and wraps the bytes with the SyncML WBXML
 * content type, port 2948 at both ends and a set WSP encoding version.
 */
package com.obvevia.ds.sms;

import com.funambol.framework.core.Sync4jException;
import com.funambol.framework.tools.WBXMLTools;
import com.obvevia.ds.core.DSException;
import com.obvevia.wap.push.SmsWapPushMessage;

public class SyncML11Notification {

	public SyncML11Notification() {
	}

	/**
	 * The document is constant: the target device, the server URI and the alerted ./card source
	 * are written into it, so every call yields the same bytes.
	 */
	private String generateSyncMLMessage() {
		String result = "<SyncML xmlns=\"SYNCML:SYNCML1.1\">\n"
				+ "   <SyncHdr>\n"
				+ "       <VerDTD>1.1</VerDTD>\n"
				+ "       <VerProto>SyncML/1.1</VerProto>\n"
				+ "       <SessionID>1</SessionID>\n"
				+ "       <MsgID>1</MsgID>\n"
				+ "       <Target>\n"
				+ "           <LocURI>IMEI:351886011493928</LocURI>\n"
				+ "       </Target>\n"
				+ "       <Source>\n"
				+ "           <LocURI>http://sync-server.example/sync/ds</LocURI>\n"
				+ "       </Source>\n"
				+ "   </SyncHdr>\n"
				+ "   <SyncBody>\n"
				+ "       <Alert>\n"
				+ "           <CmdID>1</CmdID>\n"
				+ "           <Data>206</Data>\n"
				+ "           <Item>\n"
				+ "               <Source>\n"
				+ "                   <LocURI>./card</LocURI>\n"
				+ "               </Source>\n"
				+ "               <Meta>\n"
				+ "                   <Type xmlns=\"syncml:metinf\">text/x-vcard</Type>\n"
				+ "               </Meta>\n"
				+ "           </Item>\n"
				+ "       </Alert>\n"
				+ "       <Final/>\n"
				+ "   </SyncBody>\n" + "</SyncML>\n";
		return result;
	}

	private byte[] convertToWBXml(String xml) throws Sync4jException {
		byte[] result = WBXMLTools.toWBXML(xml);
		return result;
	}

	/**
	 * Builds the SyncML 1.1 server alert as a WAP Push message.
	 */
	public SmsWapPushMessage getWapPushMessage() throws DSException {
		try {
			String xml = this.generateSyncMLMessage();
			byte[] result = this.convertToWBXml(xml);
			SmsWapPushMessage message = new SmsWapPushMessage(result, "application/vnd.syncml+wbxml");
			message.setPorts(2948, 2948);
			message.setWspEncodingVersion((byte)0x11);
			return message;
		} catch (Sync4jException e) {
			throw new DSException("Could not create SymcML 1.1 Notification message", e);
		}
	}
}
