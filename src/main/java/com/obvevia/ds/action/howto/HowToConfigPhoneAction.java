/*
 * Only forwards to the ConfigPhonePage mapping; it reads nothing from the form or request and
 * changes no state.
 */
package com.obvevia.ds.action.howto;

import com.obvevia.ds.action.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HowToConfigPhoneAction extends BaseAction {

    public ActionForward execute(ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request, 
            HttpServletResponse response)
    throws Exception {
        return mapping.findForward("ConfigPhonePage");
    }

}
