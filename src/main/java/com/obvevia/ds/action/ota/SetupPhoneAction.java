/*
 * Prepares the phone setup page. execute fills two request attributes, "manufacturerOptions" and
 * "modelOptions", with option lists and forwards to "input", where the view reads them. Each list
 * is built fresh for every request and holds one fixed label/value pair.
 */
package com.obvevia.ds.action.ota;

import com.obvevia.ds.action.BaseAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

public class SetupPhoneAction extends BaseAction {

    /**
     * LabelValueBean pairs the label shown to the user with the value the form submits; here the
     * two differ only in letter case.
     */
    private void loadManufacturerOptions(HttpServletRequest request) {
        LabelValueBean option = new LabelValueBean("Nokia", "nokia");
        List<LabelValueBean> options = new ArrayList<LabelValueBean>();
        options.add(option);
        request.setAttribute("manufacturerOptions", options);
    }

    private void loadModelsOptions(HttpServletRequest request) {
        LabelValueBean option = new LabelValueBean("6681", "6681");
        List<LabelValueBean> options = new ArrayList<LabelValueBean>();
        options.add(option);
        request.setAttribute("modelOptions", options);
    }

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        // Both lists must be set before the forward, since the view renders after execute returns
        // and reads them from request scope.
        loadManufacturerOptions(request);
        loadModelsOptions(request);
        return mapping.findForward("input");
    }

}
