package com.obvevia.ds.action.myaccount;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * 用户账号信息编辑类
 *
 */
public class UserInfoEditAction extends BaseAction {

	/**
	 * 
	 * The UserInfoEditAction gets the users information and fills it into the edit form.
	 *
	 * @param mapping The ActionMapping used to select this instance
	 * @param form ActionForm populated with the request parameters
	 * @param request The HTTP Request we are processing
	 * @param response The HTTP Response we are processing
	 * @return the next URI to visit
	 * @throws DSException If a business logic error was happened.
	 * 
	 * Return type: ActionForward 
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws DSException {
		if (isCancelled(request)) {
			return mapping.findForward("cancel");
		}
		ActionMessages errors = new ActionMessages();
		// get the session object
		DSUser dsuser = ActionHelper.getDSUserFromSession(request);
		DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);

		Sync4jUser user = adminDAO.getUser(dsuser.getUsername());
		if (user == null) {
			errors.add("userinfoedit.users.error",
					new ActionMessage(
							"page.myaccount.sms.message.users.failure.label"));
			saveErrors(request, errors);
			return mapping.findForward("failure");
		}
		DynaValidatorForm rawform = (DynaValidatorForm) form;
		rawform.set("lastName", user.getLastname());
		rawform.set("firstName", user.getFirstname());
		rawform.set("phoneNumber", user.getMsisdn());
		rawform.set("email", user.getEmail());
		return mapping.findForward("edit");
	}
}
