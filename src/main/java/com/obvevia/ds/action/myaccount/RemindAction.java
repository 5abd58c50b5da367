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
 * Implement an Action object that loads the current user's reminder
 * settings from the notification time pattern and fills them into the
 * form, then forwards to the remind page.
 */
public class RemindAction extends BaseAction {

  public RemindAction() {
    super();
  }

  /**
   * Fills the reminder form from the user's notification time pattern.
   *
   * @param mapping The ActionMapping used to select this instance.
   * @param form The optional ActionForm bean for this request.
   * @param request The HTTP request we are proessing
   * @param response The HTTP response we are creating
   */
  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    //Get user pattern rule from person
    DSUser currentUser = this.getDSUserFromSession(request);
    DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);
    Sync4jUser user = adminDAO.getUser(currentUser.getUsername());
    String remindRule = user.getNotificationTimePattern();
    
    DynaValidatorForm remindForm = (DynaValidatorForm) form;
    // An empty or blank pattern means reminders are off. Otherwise it has the shape
    // RemindExecuteAction writes, e.g. "*-*-15 08:30:* *", and the text after the last space is
    // the week field.
    if (remindRule == null ||
        remindRule.trim().length() == 0) {
      remindForm.set("remind","off");
    } else {
      remindForm.set("remind", "on");
      
      //Get every send
      String week = remindRule.substring(remindRule.lastIndexOf(" ") + 1, remindRule.length());
      // Hour and minute are the two characters on each side of the first colon, so both must be
      // zero-padded: "08:30" gives "08" and "30".
      String hour = remindRule.substring(remindRule.indexOf(":") - 2, remindRule.indexOf(":"));
      String minite = remindRule.substring(remindRule.indexOf(":") + 1, remindRule.indexOf(":") + 3);
      String day = "*";
      // The first dash is at index 1, so +3 lands on the day field's first character; in "*-*-15
      // ..." day becomes "15". A day must therefore have two digits.
      String daySign = remindRule.substring(remindRule.indexOf("-") + 3, remindRule.indexOf("-") + 4);
      if (!daySign.equals("*")) {
        day = remindRule.substring(remindRule.indexOf("-") + 3, remindRule.indexOf("-") + 5);
      }
      // The fields of the schedules not in use are set to 01:00 so every schedule on the form has
      // a value.
      if (week.equals("*") && day.equals("*")) {
        remindForm.set("everySend","everyDay");
        remindForm.set("hour4EveryDay",hour);
        remindForm.set("minite4EveryDay",minite);
        //Set other default info
        remindForm.set("hour4EveryWeek","01");
        remindForm.set("minite4EveryWeek","00");
        remindForm.set("hour4EveryMonth","01");
        remindForm.set("minite4EveryMonth","00");
      }
      // These checks do not exclude each other: with both week and day set, the monthly branch
      // runs last and its values win.
      if (!week.equals("*")) {
        remindForm.set("everySend","everyWeek");
        remindForm.set("week",week);
        remindForm.set("hour4EveryWeek",hour);
        remindForm.set("minite4EveryWeek",minite);
        //Set other default info
        remindForm.set("hour4EveryDay","01");
        remindForm.set("minite4EveryDay","00");
        remindForm.set("hour4EveryMonth","01");
        remindForm.set("minite4EveryMonth","00");
      }
      if (!day.equals("*")) {
        remindForm.set("everySend","everyMonth");
        remindForm.set("day",day);
        remindForm.set("hour4EveryMonth",hour);
        remindForm.set("minite4EveryMonth",minite);
        //Set other default info
        remindForm.set("hour4EveryDay","01");
        remindForm.set("minite4EveryDay","00");
        remindForm.set("hour4EveryWeek","01");
        remindForm.set("minite4EveryWeek","00");
      }

    }

    return mapping.findForward("remindPage");
  }

}
