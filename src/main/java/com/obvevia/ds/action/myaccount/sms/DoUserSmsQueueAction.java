package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.UserSmsQueueItem;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

/**
 *  This class through dispatch parameters to perform different operations. The operations include additions,
 *  delete, edit, back and other operations. It inherits from DispatchAction.
 *
 * 
 *         <p />
 *         dispatchParameter= edit, delete, cancelled, awakeupdate
 */
public class DoUserSmsQueueAction extends DispatchAction {

	/**
	 * Modify the User Sms Queue.
	 * @param mapping ActionMapping..
	 * @param form  ActionForm populated with the request parameters.
	 * @param request  The HTTP Request we are processing.
	 * @param response  The HTTP Response we are processing.
	 * @return success ： Return to the success page.
	 * 		  failure : Return to the error page.
	 * 		  cancel : The record is not the session user's.
	 * @throws DSException If a business logic error was happened.
	 *
	 * Dispatch parameters = edit
	 *                Parameters GET：
	 *                        userSmsQueueId: ID of the User Sms Queue(Send)
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws DSException {
		ActionMessages errors = new ActionMessages();
		DynaActionForm rawForm = (DynaActionForm) form;
		// Get the ID User Sms Queue(Send).
		String id = rawForm.getString("userSmsQueueId");
		// Get the Phone Number(Send).
		String phonenumbers = rawForm.getString("phoneNumbers");
		// Get send time.
		String sendtime = rawForm.getString("sendTime");
		// Get the status.
		String state = rawForm.getString("state");
		// Get Send Day.
		String sendday = rawForm.getString("sendDay");
		String senddaytime = "";
		String failureurl = "addfailure";
		if (StringUtils.isNotEmpty(id)) {
			failureurl = "editfailure";
		}
		DSUser user = ActionHelper.getDSUserFromSession(request);
		if (null == user) {
			errors.add("sendsms.users.error", new ActionMessage(
					"page.myaccount.sms.message.users.failure.label"));
			saveErrors(request, errors);
			request.setAttribute("userSmsQueueId", id);
			return mapping.findForward(failureurl);
		}
		// Verify that phone number isn't empty.
		if (StringUtils.isEmpty(phonenumbers)) {
			errors.add("writesms.phoneNumbers.error", new ActionMessage(
					"page.myaccount.sms.message.phoneNumbers.failure.label"));
			request.setAttribute("userSmsQueueId", id);
			saveErrors(request, errors);
			return mapping.findForward(failureurl);
		}
		// Verify that Phone Number is valid or is invalid.
		if (phonenumbers.split(",").length == 0) {
			errors.add("writesms.phoneNumbers.type.error", new ActionMessage(
					"page.myaccount.sms.message.phoneNumbers.typeerror.label"));
			request.setAttribute("userSmsQueueId", id);
			saveErrors(request, errors);
			return mapping.findForward(failureurl);
		}
		if (StringUtils.isNotEmpty(sendtime)) {
			// Check on given Send Time.
			sendtime = sendtime.replaceAll("：", ":");
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			formatter.setLenient(false);
			try {
				formatter.format(formatter.parse(sendtime.trim()));
			} catch (Exception e) {
				errors.add("writesms.sendtime.error", new ActionMessage(
						"page.myaccount.sms.message.sendtime.failure.label"));
				saveErrors(request, errors);
				request.setAttribute("userSmsQueueId", id);
				return mapping.findForward(failureurl);
			}
			senddaytime = sendday + ","
					+ sendtime;
		} else {
			senddaytime = sendday + ",00:00";
		}
		UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();
		UserSmsQueueItem smsSendItem = new UserSmsQueueItem();
		if (StringUtils.isNotEmpty(id)) {
			smsSendItem.setId(id);
			UserSmsQueueItem stored = userSmsQueueBean.getSmsQueue(id);
			if (stored != null && !user.getUsername().equals(stored.getUsername())) {
				errors.add("sendsms.sendSmsId.error", new ActionMessage(
						"page.myaccount.sms.message.sendSmsId.failure.label"));
				saveErrors(request, errors);
				return mapping.findForward("cancel");
			}
			smsSendItem.setContactid(stored == null ? null : stored.getContactid());
		}
		smsSendItem.setPhonenumbers(phonenumbers);
		smsSendItem.setPolicyOfSendTime(senddaytime);
		smsSendItem.setState(state);
		smsSendItem.setUsername(user.getUsername());
		userSmsQueueBean.updateAwake(smsSendItem);
		return mapping.findForward("success");
	}

	/**
	 * Delete user information(User Sms Queue)
	 * @param mapping ActionMapping
	 * @param form ActionForm populated with the request parameters
	 * @param request The HTTP Request we are processing
	 * @param response The HTTP Response we are processing
	 * @return success：Return to the success page.
	 * 		  cancel : No ID was given, or one is not the session user's.
	 * @throws DSException If a business logic error was happened.
	 *
	 * <p/>
	 * Dispatch parameters： delete
	 *	 Return type: ActionForward 
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws DSException {
		// IDs of the User Sms Queue items to close. None are closed unless every one is the
		// session user's own.
	    String[] birthdaySmsIds = request.getParameterValues("userSmsQueueId");
	    UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();
	    String username = ActionHelper.getDSUserFromSession(request).getUsername();
	    for (int i = 0; birthdaySmsIds != null && i < birthdaySmsIds.length; i++) {
	        UserSmsQueueItem item = userSmsQueueBean.getSmsQueue(birthdaySmsIds[i]);
	        if (item == null || !username.equals(item.getUsername())) {
	            birthdaySmsIds = null;
	        }
	    }
	    if (birthdaySmsIds == null) {
	        ActionMessages errors = new ActionMessages();
	        errors.add("sendsms.sendSmsId.error", new ActionMessage(
	                "page.myaccount.sms.message.sendSmsId.failure.label"));
	        saveErrors(request, errors);
	        return mapping.findForward("cancel");
	    }
	    userSmsQueueBean.closeState(birthdaySmsIds);
		return mapping.findForward("success");
	}

	/**
	 *After operations are canceled and is not successful,back to the initial page.
	 * @param mapping ActionMapping.
	 * @param form ActionForm populated with the request parameters.
	 * @param request The HTTP Request we are processing.
	 * @param response The HTTP Response we are processing.
	 * @return cancel：Return to the initial page.
	 */
	public ActionForward cancelled(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		return mapping.findForward("cancel");
	}

	/**
	 *  Add Sms Awake User Sms Queue Contect.
	 * @param mapping ActionMapping.
	 * @param form ActionForm populated with the request parameters
	 * @param request The HTTP Request we are processing.
	 * @param response The HTTP Response we are processing
	 * @return cancel：on error; success otherwise.
	 * @throws DSException If a business logic error was happened.
	 */
	public ActionForward awakeupdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws DSException {
		ActionMessages errors = new ActionMessages();
		String contactid = request.getParameter("contactid");
		
		DSUser user = ActionHelper.getDSUserFromSession(request);
		if (null == user) {
			errors.add("sendsms.users.error", new ActionMessage(
					"page.myaccount.sms.message.users.failure.label"));
			saveErrors(request, errors);
			return mapping.findForward("cancel");
		}
		
		if(StringUtils.isEmpty(contactid)){
			errors.add("sendsms.contactid.error", new ActionMessage(
					"page.myaccount.sms.message.contactid.failure.label"));
			saveErrors(request, errors);
			return mapping.findForward("cancel");
		}
		
		UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();

		try{
			userSmsQueueBean.addAwakeRecord(user.getUsername(), contactid);
		} catch(DSException e){
            errors.add("sendsms.failure.error", new ActionMessage(
                    "page.myaccount.sms.message.awakeupdate.failure.label"));
            saveErrors(request, errors);
            return mapping.findForward("cancel");
		}
		return mapping.findForward("success");
	}
}
