/*
 * Loads all contacts from the DAO for this request and hands them to the contact picker page under
 * the request attribute "contacts". The user's boolean preference "prefs.contact.viewer.popup"
 * then picks either the "contactsPage.popup" forward or the "contactsPage.self" forward.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SelectContactsAction extends BaseAction {

    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
        throws DSException {

        ContactDAO dao = getContactDAO(request, response);

        List<ContactItem> contactItemList = null;

        // Any failure while reading contacts is rethrown wrapped in DSException, so no forward is
        // taken and the preference is never read.
        try {
            contactItemList = dao.findAllContacts();
        } catch (Exception e) {
            throw new DSException(e);
        }

        request.setAttribute("contacts", contactItemList);

        DSUser user = ActionHelper.getDSUserFromSession(request);

        if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
            return mapping.findForward("contactsPage.popup");
        } else {
            return mapping.findForward("contactsPage.self");
        }
    }
}
