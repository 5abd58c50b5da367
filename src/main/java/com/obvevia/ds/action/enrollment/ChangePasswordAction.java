/*
 * Finishes the phone-based password reset. When the two trimmed entries agree and the session
 * still holds the number stored by JudgeNumberAction, it sets that user's web password and
 * forwards to "success"; otherwise it saves one error and forwards to "err".
 */
package com.obvevia.ds.action.enrollment;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.DSAdminDAO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;

public class ChangePasswordAction extends BaseAction {

	@Override
	public ActionForward execute(ActionMapping mapping,
		ActionForm form, HttpServletRequest request,
		HttpServletResponse response) throws Exception {
		
	    // Extract attributes we will need
	    DynaValidatorForm enrollmentForm = (DynaValidatorForm) form;
	    
	    // Both entries are trimmed before the comparison, so "abc " and "abc" count as equal, and
	    // the trimmed value is the one stored.
	    String newPassword1 = enrollmentForm.getString("password1").trim();
	    String newPassword2 = enrollmentForm.getString("password2").trim();
	    
	    Object phoneNumber = request.getSession().getAttribute("phoneNumber");
	    if (newPassword1.equals(newPassword2) && phoneNumber != null) {
	        // Update the web password of the user bound to this phone number
	        DSAdminDAO adminDAO = getDSAdminDAO(request, response);
	        Sync4jUser user = adminDAO.getUser(phoneNumber.toString());
	        user.setWebpassword(newPassword1);
	        adminDAO.updateUser(user);
	        
	        return mapping.findForward("success");
	    } else { // password error, or no phone number in the session (it has expired)
	    	// A missing session number wins: if the number is gone and the entries also differ,
	    	// only the phone-number validation message is shown.
	    	String key = phoneNumber == null ? "phone.error.validation.phonenumber" : "phone.error.new.password";
	    	ActionMessages errors = new ActionMessages();
	        errors.add(key, new ActionMessage(key));
	        saveErrors(request, errors);
	        return mapping.findForward("err");
	    }
	}

	
}
