/*
 * Picks a how-to page from the manufacturer and model form fields. When both are given and found,
 * the model page gets both objects. When only a manufacturer is given and found, the manufacturer
 * page is shown. Every other case, including unknown IDs or a model without a manufacturer, falls
 * through to the full manufacturer list.
 */
package com.obvevia.ds.action.howto;

import com.obvevia.ds.action.BaseAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class ShowHowToSetupPhoneAction extends BaseAction {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        DynaValidatorForm sendForm = (DynaValidatorForm) form;
        String manufacturerID = sendForm.getString("manufacturer");
        String modelID = sendForm.getString("model");
        // A new factory for each request, tied to the request's locale.
        HowToSetupPhoneFactory factory = HowToSetupPhoneFactory.newInstance(getLocale(request));
        if (!StringUtils.isEmpty(manufacturerID) && !StringUtils.isEmpty(modelID)) {
            Manufacturer manufactuer = factory.getManufacturer(manufacturerID);
            if (manufactuer != null) {
                // Reached only after the manufacturer was found, which getModel needs.
                Model model = factory.getModel(manufacturerID, modelID);
                // An unknown model does not fall back to the manufacturer page; it drops through
                // to the full list below.
                if (model != null) {
                    request.setAttribute("manufacturer", manufactuer);
                    request.setAttribute("model", model);
                    return mapping.findForward("model");
                }
            }
        } else if (!StringUtils.isEmpty(manufacturerID)) {
            Manufacturer manufactuer = factory.getManufacturer(manufacturerID);
            if (manufactuer != null) {
                request.setAttribute("manufacturer", manufactuer);
                return mapping.findForward("manufacturer");
            }
        }
        // Default to all manufactuers
        List<Manufacturer> manufacturers = factory.getManufacturers();
        request.setAttribute("manufacturers", manufacturers);
        return mapping.findForward("all");
    }

}
