/*
 * Sends over-the-air phone settings for the manufacturer, model and phone number submitted in a
 * validated Struts form, then forwards to "success". The account credentials placed in the
 * settings come from the global properties and not from the request, so every send uses the same
 * configured username and password.
 */
package com.obvevia.ds.action.ota;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.ota.OTASettingsBuilder;
import com.obvevia.ds.ota.OTASettingsBuilderFactory;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class SendOTASettingsAction extends BaseAction {

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The cast assumes the mapping binds a DynaValidatorForm with string properties "model",
        // "phone" and "manufacturer"; any other form type fails here with a ClassCastException.
        DynaValidatorForm form = (DynaValidatorForm)actionForm;
        OTASettingsBuilderFactory factory = OTASettingsBuilderFactory.newInstace();
        OTASettingsBuilder builder = factory.getOTASettingsBuilder();
        Properties props = ActionHelper.getGlobalProperties();
        String username = props.getProperty("ota.settings.username");
        String password = props.getProperty("ota.settings.password");
        String model = form.getString("model");
        String phoneNumber = form.getString("phone");
        String manufacturer = form.getString("manufacturer");
        // Any exception from the send propagates out of execute, so the "success" forward is
        // reached only when the send returns normally.
        builder.send(manufacturer, model, phoneNumber, username, password);
        return mapping.findForward("success");
    }

}
