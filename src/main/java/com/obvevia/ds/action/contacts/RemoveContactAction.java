/*
 * Deletes the single contact named by the form's "contactID" and shows the result page, as a popup
 * or in-page by the user's preference. The contact is read before removal so the result page can
 * show it as the one entry of "removelist".
 */
package com.obvevia.ds.action.contacts;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class RemoveContactAction extends BaseAction {

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        List<ContactItem> removelist = new ArrayList<ContactItem>();

        DynaActionForm contactForm = (DynaActionForm)form;
        String contactItemkey = (String)contactForm.get("contactID");
        ContactDAO dao = ActionHelper.getContactDAO(request, response);
        // The lookup comes before removeContact so the item can still be shown on the result page.
        removelist.add(0, dao.getContactByKey(contactItemkey));
        dao.removeContact(contactItemkey);

        DSUser user = ActionHelper.getDSUserFromSession(request);

        request.setAttribute("removelist", removelist);
        // The forward depends on the popup preference of the session user, which must be present
        // here.
        if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
            // 弹出窗口
            return mapping.findForward("remove.success.popup");
        } else {
            return mapping.findForward("remove.success.self");
        }
       }
}
