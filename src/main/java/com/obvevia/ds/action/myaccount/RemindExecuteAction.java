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
import org.apache.struts.validator.DynaValidatorForm;

/**
 * Implement an Action object that saves the reminder settings entered
 * in the form as the current user's notification time pattern.
 */
public class RemindExecuteAction extends BaseAction {

  public RemindExecuteAction() {
    super();
  }

  /**
   * Builds the notification time pattern from the form and stores it.
   * 
   * @param mapping
   *          The ActionMapping used to select this instance.
   * @param form
   *          The optional ActionForm bean for this request.
   * @param request
   *          The HTTP request we are proessing
   * @param response
   *          The HTTP response we are creating
   */
  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {

    // Cancel operation, because the cancel button was clicked
    if (isCancelled(request)) {
      return mapping.findForward("cancel");
    }

    DynaValidatorForm remindForm = (DynaValidatorForm) form;
    String remind = remindForm.getString("remind");
    //Get current user
    DSUser currentUser = this.getDSUserFromSession(request);
    DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);
    Sync4jUser user = adminDAO.getUser(currentUser.getUsername());
    // Stays empty when everySend matches none of the three options; an empty pattern is then
    // stored, which RemindAction reads as reminders off.
    String remindRule = "";
    // remind must not be null; any value other than "off" builds a schedule.
    if (remind.equals("off")) {
      user.setNotificationTimePattern("");
      adminDAO.updateUser(user);
      return mapping.findForward("success");
    } else {
      String everySend = remindForm.getString("everySend");
      String week = remindForm.getString("week");
      String day = remindForm.getString("day");
      String hour = "";
      String minute = "";
      if (everySend.equals("everyDay")) {
        hour = remindForm.getString("hour4EveryDay");
        minute = remindForm.getString("minite4EveryDay");
        // Every pattern keeps the shape RemindAction parses back: date fields, a space, time with
        // seconds as '*', a space, the week field. Hour 08 and minute 30 give "*-*-* 08:30:* *".
        remindRule = "*-*-* " + hour + ":" + minute + ":* *";
      } else if (everySend.equals("everyWeek")) {
        hour = remindForm.getString("hour4EveryWeek");
        minute = remindForm.getString("minite4EveryWeek");
        // The chosen week value fills the last field, e.g. "*-*-* 08:30:* 3".
        remindRule = "*-*-* " + hour + ":" + minute + ":* " + week;
      } else if (everySend.equals("everyMonth")) {
        hour = remindForm.getString("hour4EveryMonth");
        minute = remindForm.getString("minite4EveryMonth");
        // The day fills the third date field, e.g. 15 gives "*-*-15 08:30:* *"; RemindAction reads
        // it back as two characters.
        remindRule = "*-*-" + day + " " + hour + ":" + minute + ":* *";
      }
      user.setNotificationTimePattern(remindRule);
      adminDAO.updateUser(user);
      return mapping.findForward("success");
    }
    
  }
}
