package com.obvevia.ds.action.myaccount;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSAdminDAO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * Implement an Action object that changes the current user's web
 * password after checking the old password.
 */
public class UpdatePasswordAction extends BaseAction {

  public UpdatePasswordAction() {
    super();
  }

  /**
   * Verifies the old password and the confirmation, then stores the new password.
   *
   * @param mapping The ActionMapping used to select this instance.
   * @param rawForm The optional ActionForm bean for this request.
   * @param request The HTTP request we are proessing
   * @param response The HTTP response we are creating
   */
  public ActionForward execute(ActionMapping mapping,
      ActionForm rawForm,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    //Cancel operation, because the cancel button was clicked
    if (isCancelled(request)) {
      return mapping.findForward("cancel");
    }

    DynaValidatorForm form = (DynaValidatorForm) rawForm;
    String newPassword = form.getString("newPassword");
    String passwordConfirm = form.getString("passwordAgain");
    // A null new password or one that differs from the confirmation is rejected before the old
    // password is checked or the account looked up.
    if (newPassword == null ||
        !newPassword.equals(passwordConfirm)) {
      ActionMessages errors = new ActionMessages();
      errors.add("changePassword.error.newpassword", 
          new ActionMessage("page.myaccount.editpassword.newpassword.error"));
      saveErrors(request, errors);
      return mapping.findForward("failure");
    }
    //Check the old password
    String oldPassword = form.getString("oldPassword");
    DSUser currentUser = this.getDSUserFromSession(request);
    DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);
    // The old password is checked against the stored account; only after it passes is the record
    // loaded and changed.
    boolean ok = adminDAO.authenticate(currentUser.getUsername(), oldPassword);
    if (!ok) {
      //Old password is wrong
      ActionMessages errors = new ActionMessages();
      errors.add("changePassword.error.oldpassword", 
              new ActionMessage("page.myaccount.editpassword.oldpassword.error"));
      saveErrors(request, errors);
      return mapping.findForward("failure");
    }
    //Store the new password
    Sync4jUser user = adminDAO.getUser(currentUser.getUsername());
    // Only the web password is set; the rest of the record keeps the values just read.
    user.setWebpassword(newPassword);
    adminDAO.updateUser(user);
    return mapping.findForward("success");
  }
}
