/*
 * Handles the import form submission by setting the form's isClean property to "no" and forwarding
 * to "output", without reading any other form data.
 */
package com.obvevia.ds.action.contactimport;

import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.DSException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class CsvImportAction extends BaseAction {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws DSException {
        
        // The cast throws ClassCastException if the mapping supplies a form of another type.
        DynaValidatorForm rawform = (DynaValidatorForm)form;
        rawform.set("isClean", "no");
        return mapping.findForward("output");
    }
}
