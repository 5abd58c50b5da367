/*
 * First step of the phone-based password reset. It normalizes the entered number, checks that it
 * has eleven digits and names a known user, then texts that user a validation code from
 * AutoRegAction.getPasswordString(6). The number and code go into the session, where
 * ChangePasswordAction later reads the number; each failure returns to "phonePage" with an error.
 */
package com.obvevia.ds.action.enrollment;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.service.AutoRegAction;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.sms.SmsBuilder;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;
import org.apache.struts.validator.DynaValidatorForm;

public class JudgeNumberAction extends BaseAction {


	@Override
	public ActionForward execute(ActionMapping mapping,
		ActionForm form, HttpServletRequest request,
		HttpServletResponse response) throws Exception {
		
		// Extract attributes we will need
		DynaValidatorForm enrollmentForm = (DynaValidatorForm) form;

		// Strip a leading "+" and the "86" country code
		String phoneNumber = enrollmentForm.getString("phoneNumber").trim();
		// Example: "+8613812345678" loses "+" and then "86", leaving "13812345678"; the length
		// test keeps numbers of three characters or fewer from losing a leading "86".
		if (phoneNumber.startsWith("+")) phoneNumber = phoneNumber.substring(1, phoneNumber.length());
		if ( phoneNumber.length() > 3 && phoneNumber.substring(0,2).equals("86") ){
			phoneNumber = phoneNumber.substring(2, phoneNumber.length());
		}
		
		// matches() requires the whole string to be exactly eleven digits, so spaces or dashes
		// inside the number fail.
		Pattern regexPhone = Pattern.compile("[0-9]{11}");
		Matcher matcherPhone = regexPhone.matcher(phoneNumber);
		boolean isMatchedPhone = matcherPhone.matches();
		if (!isMatchedPhone) {
			ActionMessages errors = new ActionMessages();
	        errors.add("phone.matcher.err", new ActionMessage("phone.matcher.err", phoneNumber));
	        saveErrors(request, errors);
	        return mapping.findForward("phonePage");
		}
			
		DSAdminDAO adminDAO = getDSAdminDAO(request, response);
		// Check phone number in DS Server
		Sync4jUser user = adminDAO.getUser(phoneNumber);
		// The phone number is looked up as a username; if no such user exists,
		// "phone.error.not.exit" is reported.
		if (user == null) {
			ActionMessages errors = new ActionMessages();
	        errors.add("phone.error.not.exit", new ActionMessage("phone.error.not.exit", phoneNumber));
	        saveErrors(request, errors);
	        return mapping.findForward("phonePage");
		}
		
		// Send a validation number by SMS and remember it in the session
		String buildPassword = "";
		buildPassword = AutoRegAction.getPasswordString(6);
		MessageResources resources = getResources(request);
		String msg = resources.getMessage(this.getLocale(request), "Send.Validation.Number",buildPassword);
		SmsSender sender = ActionHelper.getSmsSender();
		SmsMessage pwdSmsMessage = SmsBuilder.createUnicodeTextSms(msg);
		// The code goes to the MSISDN stored on the user, not to the typed number, in the
		// "Send.Validation.Number" message with the code as its argument.
		sender.send(pwdSmsMessage, user.getMsisdn(), user.getMsisdn());
		
		request.getSession().setAttribute("phoneNumber", phoneNumber);
		request.getSession().setAttribute("validationNumber", buildPassword);
		return mapping.findForward("validationPage");
	}

	
}
