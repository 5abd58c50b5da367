/*
 * Struts dispatch action for the user's scheduled SMS queue; the request parameter named in the
 * action mapping selects view, edit, blank or cancelled. view and edit both load one queue record
 * by its userSmsQueueId and reject it unless it belongs to the session user. They then copy its
 * numbers, send policy and state into the form and expose the record as "sendSmsItem". view also
 * lists all of the user's records and fills in the contact name. blank prepares defaults for a new
 * record on the same "update" page that edit uses, and cancelled forwards straight to "cancel".
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.UserSmsQueueItem;

import java.util.List;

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

public class UserSmsQueueAction extends DispatchAction {
    public ActionForward view(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception{
        ActionMessages errors = new ActionMessages();
        DSUser user = ActionHelper.getDSUserFromSession(request);//获取当前登录用户实例
        if (user == null) {
            errors.add("sendsms.users.error", new ActionMessage(
                    "page.myaccount.sms.message.users.failure.label"));
            saveErrors(request, errors);
            return mapping.findForward("failure");
        }
        // The no-argument constructor is used here, whereas the tests pass in a DataSource.
        UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();
        // The full list is stored before the id is checked, so it is already in the request even
        // when view ends in failure.
        List<UserSmsQueueItem> smsSends = userSmsQueueBean.queryAll(user.getUsername());
        request.setAttribute("birthdaySmss", smsSends);
        String id = request.getParameter("userSmsQueueId");
    
        if (StringUtils.isEmpty(id)) {
            errors.add("sendsms.sendSmsId.error", new ActionMessage(
                    "page.myaccount.sms.message.sendSmsId.failure.label"));
            saveErrors(request, errors);
            return mapping.findForward("failure");
        }
        UserSmsQueueItem smsSendItem = userSmsQueueBean.getSmsQueue(id);
        // A missing record and a record whose username differs from the session user give the same
        // failure message.
        if (smsSendItem == null || !user.getUsername().equals(smsSendItem.getUsername())) {
            errors.add("sendsms.sendSmsId.error", new ActionMessage(
                    "page.myaccount.sms.message.sendSmsId.failure.label"));
            saveErrors(request, errors);
            return mapping.findForward("failure");
        }
        DynaActionForm rawForm = (DynaActionForm) form;
        rawForm.set("userSmsQueueId", id);
        // Empty values are not copied, so the form keeps whatever it already held for those
        // fields.
        if(StringUtils.isNotEmpty(smsSendItem.getPhonenumbers())){
            rawForm.set("phoneNumbers", smsSendItem.getPhonenumbers());
        }
        if(StringUtils.isNotEmpty(smsSendItem.getContactName())){
            rawForm.set("contactName", smsSendItem.getContactName());
        }
        if(StringUtils.isNotEmpty(smsSendItem.getPolicyOfSendTime())){
            // The policy is stored as "day,time"; for example, "before,11:00" gives sendDay
            // "before" and sendTime "11:00". Anything that does not split into exactly two parts
            // leaves both fields unset.
            String [] policyParts = smsSendItem.getPolicyOfSendTime().split(",");
            if(policyParts.length==2){
                rawForm.set("sendDay", policyParts[0].trim());
                rawForm.set("sendTime", policyParts[1].trim());
            }
        }
        
        rawForm.set("state", smsSendItem.getState());
        request.setAttribute("sendSmsItem", smsSendItem);
        
        return mapping.findForward("view");
    }
    /**
     * Load the sendTime and state of a queue item into the form for editing
     */
    public ActionForward edit(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) throws Exception{
        ActionMessages errors = new ActionMessages();
        String id = request.getParameter("userSmsQueueId");
        if (StringUtils.isEmpty(id)) {
            errors.add("sendsms.sendSmsId.error", new ActionMessage(
                    "page.myaccount.sms.message.sendSmsId.failure.label"));
            saveErrors(request, errors);
            return mapping.findForward("failure");
        }
        UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();
        // Unlike view, edit reads the record before reading the session user, and it loads neither
        // the list nor the contact name.
        UserSmsQueueItem smsSendItem = userSmsQueueBean.getSmsQueue(id);
        DSUser user = ActionHelper.getDSUserFromSession(request);
        if (smsSendItem == null || !user.getUsername().equals(smsSendItem.getUsername())) {
            errors.add("sendsms.sendSmsId.error", new ActionMessage(
                    "page.myaccount.sms.message.sendSmsId.failure.label"));
            saveErrors(request, errors);
            return mapping.findForward("failure");
        }
        DynaActionForm rawForm = (DynaActionForm) form;
        rawForm.set("userSmsQueueId", id);
        if(StringUtils.isNotEmpty(smsSendItem.getPhonenumbers())){
            rawForm.set("phoneNumbers", smsSendItem.getPhonenumbers());
        }
        if(StringUtils.isNotEmpty(smsSendItem.getPolicyOfSendTime())){
            String [] policyParts = smsSendItem.getPolicyOfSendTime().split(",");
            if(policyParts.length==2){
                rawForm.set("sendDay", policyParts[0].trim());
                rawForm.set("sendTime", policyParts[1].trim());
            }
        }
        
        rawForm.set("state", smsSendItem.getState());
        request.setAttribute("sendSmsItem", smsSendItem);
        // Forwards to the same "update" page that blank uses.
        return mapping.findForward("update");
    }

    public ActionForward blank(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception{
        DynaActionForm rawForm = (DynaActionForm) form;
        // Defaults for a new record are state "0" and sendDay "before", the same day keyword as
        // the policies used in the queue tests.
        rawForm.set("state","0");
        rawForm.set("sendDay","before");
        return mapping.findForward("update");
    }
    
    public ActionForward cancelled(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception{
        return mapping.findForward("cancel");
    }
}
