/*
 * Registers a new sync account from the enrollment form in a fixed order: captcha check, password
 * confirmation, username uniqueness, then creation of the user, of the device if it is not yet
 * known, and of the principal that links them. A failed check saves an error message and returns
 * to the input page or the "enrollment.choiceAnotherUsername" forward. On success the created user
 * and device are placed in the request for the next view.
 */
package com.obvevia.ds.action.enrollment;

import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.CheckCodeAction;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;

public class EnrollAction extends BaseAction {
    
    /** Creates a new instance of EnrollAction */
    public EnrollAction() {
    }

    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws DSException {
        // Check if request was CANCELLED. If this is the case then return to
        // current menu
        if (isCancelled(request)) {
            return (mapping.findForward("enrollment.cancel"));
        }

        String checkCode = CheckCodeAction.getCurrentCheckCode(request);
        String inputCheckCode = request.getParameter("jcaptcha_response");
        // The input must be non-empty and equal the code held by CheckCodeAction exactly, case
        // included; this runs before the form is read, so a wrong code never reaches the DAO.
        if (StringUtils.isEmpty(inputCheckCode) || !inputCheckCode.equals(checkCode)) {
            ActionMessages errors = new ActionMessages();
            errors.add("jcaptcha_response", new ActionMessage("page.enroll.message.invalidateCheckCode"));
            saveErrors(request, errors);
            return mapping.getInputForward();
        }
        
        // Extract attributes we will need
        DynaValidatorForm enrollmentForm = (DynaValidatorForm) form;
        DSAdminDAO  adminDAO = getDSAdminDAO(request, response);
        String username = enrollmentForm.getString("username");
        String password = enrollmentForm.getString("password");
        String passwordAgain = enrollmentForm.getString("passwordAgain");
        String firstName = enrollmentForm.getString("firstName");
        String lastName = enrollmentForm.getString("lastName");
        String email = enrollmentForm.getString("email");
        String phoneNumber = enrollmentForm.getString("phoneNumber");
        String manufacturer = enrollmentForm.getString("manufacturer");
        String model = enrollmentForm.getString("model");
        // Passwords are compared as typed, without trimming, so a trailing space makes the two
        // entries differ.
        if (!password.equals(passwordAgain)) {
            ActionMessages errors = new ActionMessages();
            errors.add("errPasswordDiffer", new ActionMessage("page.enroll.password.validation.err.differ"));
            saveErrors(request, errors);
            return mapping.getInputForward();
        }
        
        // Device Unique ID
        String deviceID = enrollmentForm.getString("deviceID");
        // A blank or missing device ID is derived from the username, e.g. username "alice" gives
        // "syncml-phone-alice".
        if (deviceID == null || deviceID.trim().length() == 0) {
            deviceID = "syncml-phone-" + username;
        }
        
        // Check if user is already exist, false return
        Sync4jUser user = adminDAO.getUser(username);
        // Uniqueness is checked before anything is written, so a taken name leaves the store
        // unchanged.
        if (user != null) {
            ActionMessages errors = new ActionMessages();
            errors.add("enroll.error.username.unique", new ActionMessage("page.enroll.message.choiceAnotherUsername", username));
            saveErrors(request, errors);
            return mapping.findForward("enrollment.choiceAnotherUsername");
        }
        
        // Construct the new user from the input fields
        user = new Sync4jUser(username, password, email, firstName, lastName, new String[0]);
        // The user is created with no roles, and the same password is also set as the web
        // password, the value ChangePasswordAction later replaces.
        user.setWebpassword(password);
        user.setMsisdn(phoneNumber);
        adminDAO.addUser(user);
        
        // Create relevant devices
        Sync4jDevice device = adminDAO.getDevice(deviceID);
        // An existing device with this ID is reused unchanged; a new one gets type "Phone" and
        // uses the phone number as both description and MSISDN.
        if (device == null) {
        	String description = phoneNumber;        	
        	device = new Sync4jDevice(deviceID, description, "Phone");
        	device.setMsisdn(phoneNumber);
        	device.setManufacturer(manufacturer);
        	device.setModel(model);
        	adminDAO.addDevice(device);
        }
        
        Sync4jPrincipal principal = adminDAO.getPrincipal(username, deviceID);
        // If this user and device pair already has a principal, no second one is added, and the
        // user and device written above are kept.
        if (principal != null) {
            return (mapping.findForward("enrollment.choiceAnotherUsername"));
        }
        // Construct the new principal from the new created user and device
        principal = new Sync4jPrincipal(user, device);
        // The principal is built from this request's user and device objects, so it has to come
        // after both exist.
        adminDAO.addPrincipal(principal);
        
        // Stores the new User and device into the request
        request.setAttribute("EnrollUser", user);
        request.setAttribute("EnrollDevice", device);
        
        return (mapping.findForward("enrollment.success"));
    }
}
