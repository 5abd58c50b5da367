/*
 * Sends a text message typed into a form to one or more recipients on behalf of the logged-in
 * user. The form fields are checked in order: recipients, then how they split, then content. The
 * first check that fails returns the "failure" forward with a single message. Only after that is
 * the user's account looked up and its MSISDN used as the sender number. The send itself is handed
 * to WriteSmsBean with the configured SmsSender. Success and failure are both reported through
 * saveErrors, so the page shows the success text in the same message area as errors.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.sms.client.SmsSender;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;

public class DoWriteSmsAction extends BaseAction {

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws DSException {
        DynaValidatorForm rawform = (DynaValidatorForm) form;

        String phoneNumbers = rawform.getString("phoneNumbers");
        String contentTxt = rawform.getString("contentTxt");
        
        
        ActionMessages errors = new ActionMessages();
        DSUser dsuser = null;
        String fromNumber = null;
        DSAdminDAO adminDAO = null;
        Sync4jUser user = null;
        
        
        // A null or empty recipient field stops here, so the split below never sees null.
        if (StringUtils.isEmpty(phoneNumbers)) {
            errors.add("writesms.phoneNumbers.error", new ActionMessage(
                    "page.myaccount.sms.message.phoneNumbers.failure.label"));

            saveErrors(request, errors);

            return mapping.findForward("failure");
        } 
        
        // 判断是否输入正确的格式
        String[] destNumbers = phoneNumbers.split(",");
        
        // The split only checks the shape of the input, and the unsplit string is what gets sent.
        // Because String.split drops trailing empty strings, ",," gives a zero-length array and
        // fails here. By contrast, "a,,b" gives three entries and passes.
        if (destNumbers.length == 0) {
            errors.add("writesms.phoneNumbers.type.error", new ActionMessage(
                    "page.myaccount.sms.message.phoneNumbers.typeerror.label"));

            saveErrors(request, errors);

            return mapping.findForward("failure");
        } 
        
        if (StringUtils.isEmpty(contentTxt)) {
            errors.add("writesms.contentTxt.error", new ActionMessage(
                    "page.myaccount.sms.message.contentTxt.failure.label"));

            saveErrors(request, errors);

            return mapping.findForward("failure");
        } 
        
        // The sender number comes from the account record looked up by the session user's name. A
        // missing record ends with the users failure message.
        dsuser = ActionHelper.getDSUserFromSession(request);

        adminDAO = ActionHelper.getDSAdminDAO(request, response);

        user = adminDAO.getUser(dsuser.getUsername());

        if (user == null) {
            errors.add("writesms.users.error", new ActionMessage(
                    "page.myaccount.sms.message.users.failure.label"));

            saveErrors(request, errors);

            return mapping.findForward("failure");
        }
        
        fromNumber = user.getMsisdn();
        
        // Any exception while getting the sender or sending is turned into the same generic
        // failure message. This includes the DSException that SendSms throws for empty inputs, so
        // the user never sees the cause.
        try {
            SmsSender sender = ActionHelper.getSmsSender();

            WriteSmsBean writeSmsBean = new WriteSmsBean(sender);
            
            writeSmsBean.SendSms(contentTxt, phoneNumbers, fromNumber);
    
        } catch (Exception e) {
            
            errors.add("writesms.message.failure", new ActionMessage(
                    "page.myaccount.sms.message.failure.label"));

            saveErrors(request, errors);

            return mapping.findForward("failure"); 
        }
        
        // The success notice is stored with saveErrors like the failures, so the success page has
        // to read it from the error messages.
        errors.add("writesms.message.success", new ActionMessage(
        "page.myaccount.sms.message.success.label"));
        
        saveErrors(request, errors);
        
        return mapping.findForward("success"); 

    }

}
