/*
 * Provisions a named user's phone for a device chosen by its ID, sending to the MSISDN stored on
 * the user rather than a number from the form. Three SMS go out: a text with username, password
 * and a new PIN; the PIN-secured settings push built from the device's stored manufacturer and
 * model; and a text repeating username and password. The push is due at once and the credentials
 * text two minutes after it.
 */
package com.obvevia.ds.action.howto;

import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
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

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;
import org.apache.struts.validator.DynaValidatorForm;

public class DoSetupPhoneAction extends BaseAction {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        DynaValidatorForm sendForm = (DynaValidatorForm) form;
        String username = sendForm.getString("username");
        
        try {
            DSAdminDAO adminDAO = getDSAdminDAO(request, response);
            Sync4jUser user = adminDAO.getUser(username);
            // The user is also placed on the request under EnrollUser for the result page.
            request.setAttribute("EnrollUser", user);

            String deviceID = request.getParameter("deviceId");
            // The device ID comes from a raw request parameter, not the form, and this device's
            // stored manufacturer and model decide which settings are built below.
            Sync4jDevice device = adminDAO.getDevice(deviceID);
            
            String msisdn = user.getMsisdn();

            PIMSmsBuilder builder = ActionHelper.getPimSmsBuilder();

            String password = user.getPassword();
            MessageResources resources = getResources(request);
            String pin = ActionHelper.newProvisioningPIN();
            String msgPIN = resources.getMessage(getLocale(request),
                    "Send.DS.explain.PIN", username, password, pin);
            SmsSender senderCountPIN = ActionHelper.getSmsSender();
            SmsMessage pwdSmsMessagePIN = SmsBuilder
                    .createUnicodeTextSms(msgPIN);
            senderCountPIN.send(pwdSmsMessagePIN, msisdn, msisdn);

            // Zero minutes are added, so the settings push is scheduled for the current time.
            long delayTime = new Date().getTime() + 0 * 60 * 1000;
            SmsWapPushMessage message = builder.buildPIMSettings(
                    device.getManufacturer(), device.getModel(), username, password,
                    OMACPSecurityMethod.USERPIN, pin);
            SmsSender sender = ActionHelper.getSmsSender();
            sender.send(message, msisdn, msisdn, delayTime);

            String msg = resources.getMessage(getLocale(request),
                    "Send.DS.user.and.password", username, password);
            SmsSender senderCount = ActionHelper.getSmsSender();
            SmsMessage pwdSmsMessage = SmsBuilder.createUnicodeTextSms(msg);
            // Scheduled 2 × 60 × 1000 = 120000 ms after the push, so the plain credentials text
            // arrives two minutes later.
            senderCount.send(pwdSmsMessage, msisdn, msisdn, delayTime + 2 * 60
                    * 1000);

            return mapping.findForward("success");

        } catch (Exception e) {
            throw e;
        }
    }
    
}
