/*
 * Struts action that opens the SMS writing page, pre-filling the form's phone numbers from the
 * "phoneNumbers" request parameter when one is given.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.DSException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class WriteSmsAction extends BaseAction {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws DSException {
		String phoneNumbers = request.getParameter("phoneNumbers");
		// Trims the value before it goes into the form; if the parameter is missing, whatever the
		// form already holds is kept.
		if(StringUtils.isNotEmpty(phoneNumbers)){
			DynaValidatorForm rawform = (DynaValidatorForm)form;
			rawform.set("phoneNumbers", phoneNumbers.trim());
		}
		return mapping.findForward("writePage");
	}
}
