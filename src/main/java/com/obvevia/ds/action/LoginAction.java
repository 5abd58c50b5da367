/*
 * Handles the login form post through two checks. First, the typed check code must match the one
 * CheckCodeAction holds for this request. Then the form's username and password go to
 * ActionHelper.login, which stores the user in the session. A wrong check code returns to the
 * input page, success forwards to login.success, and every other outcome forwards to login.failure
 * with a login-failure error.
 */
package com.obvevia.ds.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;

public class LoginAction extends BaseAction {
    
    private static Log log = LogFactory.getLog(LoginAction.class);

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        DynaValidatorForm loginform = (DynaValidatorForm)form;
        try {
            // Varify the checkcode at first.
            String checkCode = CheckCodeAction.getCurrentCheckCode(request);
            String inputCheckCode = request.getParameter("jcaptcha_response");
            // The comparison is exact and case-sensitive, and an empty entry is rejected even when
            // no code is stored.
            if (StringUtils.isEmpty(inputCheckCode) || !(inputCheckCode.equals(checkCode))) {
                ActionMessages errors = new ActionMessages();
                errors.add("jcaptcha_response", new ActionMessage("page.login.message.invalidateCheckCode"));
                saveErrors(request, errors);
                return mapping.getInputForward();
            }
            
            // Check user name and password.
            String username = loginform.getString("username");
            String password = loginform.getString("password");
            boolean ok = false;
            // Blank fields skip the back-end call and are reported just like wrong credentials.
            if (StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password)) {
                ok = ActionHelper.login(request, response, username, password);
            }
            if (ok) {
                return mapping.findForward("login.success");
            } else {
                ActionMessages messages = new ActionMessages();
                messages.add("login.failure.message", new ActionMessage("page.login.message.loginFailure"));
                saveErrors(request, messages);
            }
        } catch (Exception e) {
            // Exceptions from the check-code lookup or the admin service are logged and shown to
            // the user as an ordinary login failure rather than an error page.
            log.error("Login failure!", e);
            ActionMessages messages = new ActionMessages();
            messages.add("login.failure.message", new ActionMessage("page.login.message.loginFailure"));
            saveErrors(request, messages);
        }

        return mapping.findForward("login.failure");
    }    
    
}
