package com.obvevia.ds.action;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.tiles.TilesRequestProcessor;

/**
 * Replaces Struts role checking with a session login check. Mappings that list the anonymous role
 * skip it.
 */
public class SecurityRequestProcessor extends TilesRequestProcessor {

    /* (non-Javadoc)
     * @see org.apache.struts.action.RequestProcessor#processRoles(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.apache.struts.action.ActionMapping)
     */
    protected boolean processRoles(HttpServletRequest request, HttpServletResponse response, ActionMapping mapping)
            throws IOException, ServletException {
        String[] roles = mapping.getRoleNames();
        // A null role list does not skip the check. The anonymous match ignores case, and one
        // anonymous entry among several roles is enough to pass.
        for (int i=0; (roles != null) && (i < roles.length); i++) {
            if (roles[i].equalsIgnoreCase(ActionHelper.ROLE_ANONYMOUS)) {
                // If the role is anonymous, does not need validate the user.
                return true;
            }
        }
        
        // getSession(false), so checking access never creates a session.
        HttpSession session = request.getSession(false);
        ActionMessages messages = new ActionMessages();
        // Validate the DSUser object
        if (session == null) {
            messages.add("login.failure.message", new ActionMessage("page.login.message.sessionExpired"));
            saveErrors(request, messages);
            // Sends 403 and returns false, which stops Struts from running the action. The saved
            // messages reach only what renders this error response.
            response.sendError(HttpServletResponse.SC_FORBIDDEN, getInternal().getMessage("notAuthenticated", mapping.getPath()));
            return false;
        }
        
        DSUser user = (DSUser)session.getAttribute(ActionHelper.SESSION_OTAS_DS_USER_NAME);
        if (user == null) {
            messages.add("login.failure.message", new ActionMessage("page.login.message.sessionExpired"));
            saveErrors(request, messages);
            response.sendError(HttpServletResponse.SC_FORBIDDEN, getInternal().getMessage("notAuthenticated", mapping.getPath()));
            return false;
        }

        return true;
    }



    /**
     * Save the specified error messages keys into the appropriate request
     * attribute for use by the &lt;html:errors&gt; tag, if any are specified.
     * Otherwise, clear out any current error messages request attribute.
     *
     * @param request The servlet request we are processing
     * @param errors The error messages
     */
    private void saveErrors(HttpServletRequest request, ActionMessages errors) {
        // An empty or null message set clears any earlier errors in the request rather than
        // storing an empty collection.
        if ((errors == null) || errors.isEmpty()) {
            request.removeAttribute(Globals.ERROR_KEY);
            return;
        }
        request.setAttribute(Globals.ERROR_KEY, errors);
    }
    
}
