/*
 * Checks a validation code that the user typed against the one held in the session under
 * "validationNumber". A match forwards to "newPwd". Any other value stores an error message and
 * returns to "validationPage".
 */
package com.obvevia.ds.action.enrollment;

import com.obvevia.ds.action.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;

public class ValidationNumberAction extends BaseAction {

  public ActionForward execute(ActionMapping mapping, 
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    DynaValidatorForm enrollmentForm = (DynaValidatorForm)form;
    
    // The typed value is trimmed, so spaces around the code do not cause a mismatch.
    String inputMessage = enrollmentForm.getString("validateNumber").trim();
    Object phoneMessage = request.getSession().getAttribute("validationNumber");
    
    // A String is compared with an Object, so a missing session attribute (null) or a non-String
    // attribute never matches and the error path runs.
    if(inputMessage.equals(phoneMessage)) {
      return mapping.findForward("newPwd");
    } else {
      ActionMessages errors = new ActionMessages();
      errors.add("phone.error.validation.phonenumber", new ActionMessage("phone.error.validation.phonenumber"));
      saveErrors(request, errors);
      return mapping.findForward("validationPage");
    }
    
  }
  
}
