/*
 * Struts action that shows the logged-in user's awake SMS records, optionally narrowed by a
 * contact-name filter. It builds a fresh UserSmsQueueBean for each request and puts the result in
 * the "birthdaySmss" request attribute for the "list" forward.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSException;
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

public class UserSmsQueueListAction extends BaseAction {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws DSException {
		ActionMessages errors = new ActionMessages();
		DSUser user = ActionHelper.getDSUserFromSession(request);
		// Without a session user it adds an error message and forwards to "failure" before any
		// query runs.
		if (user == null) {
			errors.add("sendsms.users.error", new ActionMessage("page.myaccount.sms.message.users.failure.label"));
			this.saveErrors(request, errors);
			return mapping.findForward("failure");
		}
		UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();
		List<UserSmsQueueItem> smsSends = null;
		
		String queryByAllValue = request.getParameter("queryByAllValue");
		try {
			// An empty "queryByAllValue" lists every awake record; otherwise only records for
			// contacts whose names match.
			if(StringUtils.isEmpty(queryByAllValue)){
				smsSends = userSmsQueueBean.queryAwakes(user.getUsername());
			}else{
				smsSends = userSmsQueueBean.queryAwakes(user.getUsername(),queryByAllValue);
			}
		} catch (DSException e) {
		}
		// If the query threw, smsSends is still null here, and the list page gets null instead of
		// an error.
		request.setAttribute("birthdaySmss", smsSends);
		return mapping.findForward("list");
	}
}
