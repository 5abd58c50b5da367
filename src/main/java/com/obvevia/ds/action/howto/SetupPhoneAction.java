/*
 * Loads a named user and a device chosen by the deviceId request parameter, puts them on the
 * request as EnrollUser and EnrollDevice, and forwards to the view mapping. It sends nothing;
 * DoSetupPhoneAction reads the same username field and deviceId parameter when it pushes the
 * settings.
 */
package com.obvevia.ds.action.howto;

import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class SetupPhoneAction extends BaseAction {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        DynaValidatorForm sendForm = (DynaValidatorForm) form;
        String username = sendForm.getString("username");
        String deviceID = request.getParameter("deviceId");
        try {
            DSAdminDAO adminDAO = getDSAdminDAO(request, response);
            Sync4jUser user = adminDAO.getUser(username);
            request.setAttribute("EnrollUser", user);
            Sync4jDevice device = adminDAO.getDevice(deviceID);
            // Whatever getDevice returns, including null, is stored as-is, so the view has to
            // handle a missing EnrollDevice.
            request.setAttribute("EnrollDevice", device);
            return mapping.findForward("view");
        } catch (DSException e) {
            throw e;
        }
    }
    
}
