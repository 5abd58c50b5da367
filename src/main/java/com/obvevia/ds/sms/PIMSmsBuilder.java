/*
 * Contract for builders that produce device SMS messages: OMA client-provisioning settings for a
 * device model and user, sync notifications, plain text SMS and WAP Push links, each failing with
 * DSException.
 */
package com.obvevia.ds.sms;

import com.obvevia.ds.core.DSException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.util.Properties;

public interface PIMSmsBuilder {

    public void initialize(Properties configuration);

    public SmsWapPushMessage buildPIMSettings(String manufacturerName, String modelName, String username, String password, OMACPSecurityMethod securityMethod, String pin) throws DSException;

    public SmsWapPushMessage buildNotification(String username, String deviceId) throws DSException;

    public SmsMessage buildSmsMessage(String content) throws DSException;

    public SmsMessage buildWapPushSmsMessage(String href, String message) throws DSException;

}
