/*
 * Builds the binary body of an OMA DS server alerted notification from fields set through setters,
 * and returns it as SMS PDUs. getPdus calls getContent, which checks the required fields, packs
 * the header and one record per alert into bytes, then puts in front of them the MD5 digest that
 * digest computes from the server credentials and those bytes. The setters can be called in any
 * order before getPdus.
 */
package com.obvevia.wap.omacp.notification;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.SmsPdu;
import com.obvevia.wap.omacp.notification.ds.Alert;
import com.obvevia.wap.omacp.notification.ds.Item;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

/**
 * The OMA DS 1.2 server alerted notification (package #0), sent as a WAP push of content type
 * application/vnd.syncml.ds.notification. Layout: digest (128 bits), version (10), ui-mode (2),
 * initiator (1), future use (27), session id (16), server identifier length (8) and server
 * identifier; then the number of syncs (4), future use (4) and per sync: sync type (4, the alert
 * code less 200), future use (4), content type (24), server URI length (8), server URI. The digest
 * is MD5(B64(MD5(server-id:password)):nonce:B64(MD5(notification))) with an empty nonce.
 */
public class DS12NotificationMessage implements SmsMessage {

    public static final String CONTENT_TYPE = "application/vnd.syncml.ds.notification";

    /**
     * Written as round(version × 10) in 10 bits, so the default 1.2 becomes 12.
     */
    private float protocolVersion = 1.2f;

    private UIMode uiMode = UIMode.NOT_SPECIFIE;

    /**
     * Only the low 16 bits are written; the value is 0 unless set.
     */
    private int sessionId;

    private String serverId;

    private String serverPw;

    /**
     * Empty by default, which gives a notification with zero syncs. setAlerts(null) makes
     * getContent throw NullPointerException at the length check.
     */
    private Alert[] alerts = new Alert[0];

    public DS12NotificationMessage() {
    }

    public void setProtocolVersion(float protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setUiMode(UIMode uiMode) {
        this.uiMode = uiMode;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerPw(String serverPw) {
        this.serverPw = serverPw;
    }

    public void setAlerts(Alert[] alerts) {
        this.alerts = alerts;
    }

    /**
     * The content and CONTENT_TYPE go to SmsWapPushMessage, and its PDUs are returned; any
     * SmsException from getContent propagates.
     */
    public SmsPdu[] getPdus() throws SmsException {
        return new SmsWapPushMessage(this.getContent(), CONTENT_TYPE).getPdus();
    }

    /**
     * The notification: digest, header and body.
     */
    public byte[] getContent() throws SmsException {
        // Both values feed the digest, so this check fails before any bytes are built.
        if (this.serverId == null || this.serverPw == null) {
            throw new SmsException("The notification needs the server id and password");
        }
        // The sync count has only 4 bits, so 15 is the largest count it can hold.
        if (this.alerts.length > 15) {
            throw new SmsException("A notification holds at most 15 syncs");
        }
        ByteArrayOutputStream notification = new ByteArrayOutputStream();
        int version = Math.round(this.protocolVersion * 10);
        byte[] id = this.serverId.getBytes(StandardCharsets.UTF_8);
        // version (10 bits), ui-mode (2), initiator (1, the server), future use (27 bits)
        notification.write(version >> 2);
        // For version 12, the previous byte is 12 >> 2 = 3, and this one is (0 << 6) | (0 << 4) |
        // 0x08 = 0x08. Bit 3 marks the server as initiator.
        notification.write(((version & 0x03) << 6) | (this.uiMode.getCode() << 4) | 0x08);
        // These three zero bytes, together with the low three bits of the previous byte, make up
        // the 27 future-use bits.
        notification.write(0);
        notification.write(0);
        notification.write(0);
        // Big-endian session id. ByteArrayOutputStream.write keeps only the low 8 bits, so 0x1234
        // is written as 0x12 and then 0x34.
        notification.write(this.sessionId >> 8);
        notification.write(this.sessionId);
        // The length byte counts UTF-8 bytes, not characters; write keeps only its low 8 bits.
        notification.write(id.length);
        notification.write(id, 0, id.length);

        // The sync count goes in the high nibble and the low nibble is zero, so 2 alerts give
        // 0x20.
        notification.write(this.alerts.length << 4);
        for (Alert alert : this.alerts) {
            String uri = "";
            String type = null;
            // Only the first item of an alert is used. With no items, or with no target or meta,
            // the URI stays empty and the content type becomes 0.
            if (alert.getItems() != null && !alert.getItems().isEmpty()) {
                Item item = alert.getItems().get(0);
                if (item.getTarget() != null && item.getTarget().getLocURI() != null) {
                    uri = item.getTarget().getLocURI();
                }
                if (item.getMeta() != null) {
                    type = item.getMeta().getType();
                }
            }
            int contentType = contentTypeCode(type);
            byte[] uriBytes = uri.getBytes(StandardCharsets.UTF_8);
            // Alert code 206 gives 6, written as 0x60; the low nibble is the future-use field.
            notification.write((alert.getData() - 200) << 4);
            // Content type as three big-endian bytes, so text/x-vcard gives 0x00 0x00 0x07.
            notification.write(contentType >> 16);
            notification.write(contentType >> 8);
            notification.write(contentType);
            // A length byte, then the URI in UTF-8; an empty URI writes just a 0.
            notification.write(uriBytes.length);
            notification.write(uriBytes, 0, uriBytes.length);
        }
        byte[] body = notification.toByteArray();

        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // The 16-byte digest goes first and covers every header and body byte that follows it.
        byte[] digest = this.digest(body);
        content.write(digest, 0, digest.length);
        content.write(body, 0, body.length);
        return content.toByteArray();
    }

    private byte[] digest(byte[] notification) throws SmsException {
        try {
            // One MessageDigest serves all three hashes, because digest() resets it after each
            // call.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            String credentials = Base64.encodeBase64String(
                    md5.digest((this.serverId + ":" + this.serverPw).getBytes(StandardCharsets.UTF_8)));
            String body = Base64.encodeBase64String(md5.digest(notification));
            // The two colons with nothing between them stand for the empty nonce.
            return md5.digest((credentials + "::" + body).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new SmsException("MD5 is not available", e);
        }
    }

    /**
     * The WSP content type number of the datastore's type; 0 when it has none.
     */
    private static int contentTypeCode(String type) {
        // Matching ignores case; a null or unrecognised type falls through to 0.
        if ("text/x-vcard".equalsIgnoreCase(type)) {
            return 0x07;
        }
        if ("text/x-vcalendar".equalsIgnoreCase(type)) {
            return 0x06;
        }
        if ("text/plain".equalsIgnoreCase(type)) {
            return 0x03;
        }
        return 0;
    }
}
