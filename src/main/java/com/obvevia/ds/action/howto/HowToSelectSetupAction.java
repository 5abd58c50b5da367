/*
 * Struts dispatch action with two entry points: autoExeu prepares the automatic setup form and
 * manualExeu only forwards to the manual page. The automatic path fills the form with the user's
 * MSISDN and any manufacturer and model saved on the user's phone device. It also puts the
 * manufacturer list and that manufacturer's model list on the request for the page's choices.
 */
package com.obvevia.ds.action.howto;

import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSAdminDAO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.validator.DynaValidatorForm;

public class HowToSelectSetupAction extends DispatchAction {

    public ActionForward autoExeu(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        DynaValidatorForm telForm = (DynaValidatorForm) form;
        DSUser currentUser = ActionHelper.getDSUserFromSession(request);
        DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);
        Sync4jUser user = adminDAO.getUser(currentUser.getUsername());
        telForm.set("phoneNumberAgain", user.getMsisdn());
        // Same per-user device ID that AutoSetupPhoneAction builds, so a phone set up earlier
        // preselects its manufacturer and model here.
        String deviceID = "syncml-phone-" + currentUser.getUsername();
        Sync4jDevice device = adminDAO.getDevice(deviceID);
        String manufacturerName = null;
        String modelName = null;
        if (device != null) {
            manufacturerName = device.getManufacturer();
            modelName = device.getModel();
        }
        List<Manufacturer> manufacturers = ActionHelper.getManufacturers(getLocale(request));
        request.setAttribute("enrollManufacturer", manufacturers);

        // With no saved device or an empty manufacturer, "Default" is used both to load the models
        // and as the form's preselection, and the model field is left null.
        if (StringUtils.isEmpty(manufacturerName)) {
            manufacturerName = "Default";
        }
        List<Model> models = ActionHelper.getModels(getLocale(request), manufacturerName);
        request.setAttribute("enrollModel", models);
        telForm.set("manufacturer", manufacturerName);
        telForm.set("model", modelName);

        return mapping.findForward("autoPage");
    }

    public ActionForward manualExeu(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        return mapping.findForward("manualPage");
    }
    
}
