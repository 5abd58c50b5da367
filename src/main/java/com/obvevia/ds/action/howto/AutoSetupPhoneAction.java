/*
 * Provisions the logged-in user's phone over the air. It saves the chosen manufacturer, model and
 * number on a per-user device entry, then sends two SMS to that number. The first is a text with
 * the username, password and a new PIN. The second is a WAP push of settings for that manufacturer
 * and model, secured with the same PIN and scheduled one minute later. The device entry is written
 * before either message goes out.
 */
package com.obvevia.ds.action.howto;

import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.sms.PIMSmsBuilder;
import com.obvevia.sms.SmsBuilder;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;
import org.apache.struts.validator.DynaValidatorForm;

public class AutoSetupPhoneAction extends BaseAction {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        try {
            DynaValidatorForm sendForm = (DynaValidatorForm) form;
            String manufacturerName = sendForm.getString("manufacturer");
            String modelName = sendForm.getString("model");
            String phoneNumber = sendForm.getString("phoneNumberAgain");

            DSUser currentUser = getDSUserFromSession(request);
            String username = currentUser.getUsername();
            DSAdminDAO adminDAO = getDSAdminDAO(request, response);
            Sync4jUser user = adminDAO.getUser(username);
            // A blank number in the form falls back to the MSISDN already stored on the user
            // account.
            if (StringUtils.isEmpty(phoneNumber)) {
                // Use Current registered MSISDN
                phoneNumber = user.getMsisdn();
            }
            // Each user has one device entry whose ID is this prefix plus the username, so
            // repeating the setup updates the same entry instead of adding more.
            String deviceID = "syncml-phone-" + username;
            Sync4jDevice device = adminDAO.getDevice(deviceID);
            if (device == null) {
                device = new Sync4jDevice(deviceID, phoneNumber, "Phone");
                adminDAO.addDevice(device);
            }
            // Runs for new and existing devices alike, so each submission overwrites the number,
            // manufacturer and model saved before.
            device.setMsisdn(phoneNumber);
            device.setManufacturer(manufacturerName);
            device.setModel(modelName);
            adminDAO.updateDevice(device);

            PIMSmsBuilder builder = ActionHelper.getPimSmsBuilder();

            String password = user.getPassword();
            MessageResources resources = getResources(request);
            // The text tells the user this PIN and the settings push is secured with it under
            // USERPIN, so both messages must use this single value.
            String pin = ActionHelper.newProvisioningPIN();
            String msgPIN = resources.getMessage(getLocale(request),
                    "Send.DS.explain.PIN", username, password, pin);
            SmsSender senderCountPIN = ActionHelper.getSmsSender();
            SmsMessage pwdSmsMessagePIN = SmsBuilder
                    .createUnicodeTextSms(msgPIN);
            senderCountPIN.send(pwdSmsMessagePIN, phoneNumber, phoneNumber);


            // Epoch milliseconds of now plus 1 × 60 × 1000 = 60000 ms, so the push is due one
            // minute after the PIN text.
            long delayTime = new Date().getTime() + 1 * 60 * 1000;
            SmsWapPushMessage message = builder.buildPIMSettings(
                    manufacturerName, modelName, username, password,
                    OMACPSecurityMethod.USERPIN, pin);
            SmsSender sender = ActionHelper.getSmsSender();
            sender.send(message, phoneNumber, phoneNumber, delayTime);

            return mapping.findForward("success");

        } catch (Exception e) {
            throw e;
        }
    }
    
}
