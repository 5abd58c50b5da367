/*
 * Prepares the enrollment page. It puts the localized manufacturer list and the models of the
 * chosen manufacturer in the session under "enrollManufacturer" and "enrollModel", then forwards
 * to "success".
 */
package com.obvevia.ds.action.enrollment;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.action.howto.Model;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EnrollInputAction extends BaseAction {
    
    /** Creates a new instance of EnrollInputAction */
    public EnrollInputAction() {
    }
    
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
    	List<Manufacturer> manufacturers = ActionHelper.getDecoratorManufacturers(getLocale(request));
    	String manufacturerID = request.getParameter("manufacturer");
    	// Without a "manufacturer" parameter, the models are looked up for the manufacturer ID
    	// "Default".
    	if (StringUtils.isEmpty(manufacturerID)) {
    		manufacturerID = "Default";
    	}
    	List<Model> modelsList = ActionHelper.getModels(getLocale(request), manufacturerID);
    	// Both lists go into the session rather than the request, so they outlive this request and
    	// are overwritten on each call.
    	request.getSession().setAttribute("enrollManufacturer",manufacturers);
        request.getSession().setAttribute("enrollModel",modelsList);
        return mapping.findForward("success");
    }
}
