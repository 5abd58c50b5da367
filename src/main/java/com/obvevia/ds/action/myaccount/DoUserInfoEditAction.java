/*
 * Struts action that saves the edited personal details of the logged-in user. It reads four fields
 * from the validator form and looks up the account through DSAdminDAO by the session user's name.
 * It then overwrites the email, first name, last name and phone number, stores the record, and
 * forwards to cancel, failure or success.
 */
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

public class DoUserInfoEditAction extends BaseAction {

  public DoUserInfoEditAction() {
    super();
  }

  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws DSException {
    //Cancel operation, because the cancel button was clicked
    if (isCancelled(request)) {
      return mapping.findForward("cancel");
    }

    ActionMessages errors = new ActionMessages();
    //Get user information from form
    
    DynaValidatorForm rawform = (DynaValidatorForm) form;
    String lastName = rawform.getString("lastName");
    String firstName = rawform.getString("firstName");
    String phoneNumber = rawform.getString("phoneNumber");
    String email = rawform.getString("email");
    
    DSUser dsuser = ActionHelper.getDSUserFromSession(request);
    DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);
    Sync4jUser user = adminDAO.getUser(dsuser.getUsername());
    // An account that cannot be found is reported with an error message and the failure forward,
    // and nothing is updated.
    if (user == null) {
      errors.add("userinfoedit.users.error", new ActionMessage("page.myaccount.sms.message.users.failure.label"));
      saveErrors(request, errors);
      return mapping.findForward("failure");
    }
    // All four values are written exactly as read from the form, with no check for whether they
    // changed.
    user.setEmail(email);
    user.setFirstname(firstName);
    user.setLastname(lastName);
    user.setMsisdn(phoneNumber);
    try {
      adminDAO.updateUser(user);
    } catch (DSException e) {
      errors.add("userinfoedit.update.error", new ActionMessage("page.myaccount.userinfoedit.failure"));
      saveErrors(request, errors);
      return mapping.findForward("failure");
    }
    return mapping.findForward("success");
  }

}
