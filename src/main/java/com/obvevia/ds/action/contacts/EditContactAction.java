/*
 * Serves the contact screens, dispatched by a request parameter. view shows one contact, edit
 * fills the editor form from a stored contact, delete removes the contacts named by one or more
 * "contactID" parameters, blank opens the editor with no contact loaded, and cancelled returns to
 * the list. view, edit and blank pick the popup or in-page form of their screen by the
 * "prefs.contact.viewer.popup" preference. edit also sets the reminder flag in the form, which
 * ContactAction later reads to keep or clear the reminder.
 */
package com.obvevia.ds.action.contacts;

import com.funambol.foundation.pdi.contact.Note;
import com.funambol.foundation.pdi.contact.Title;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.action.myaccount.sms.UserSmsQueueBean;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

public class EditContactAction extends DispatchAction {


    private ContactItem loadContactItem(HttpServletRequest request,HttpServletResponse response) throws Exception {
        // The key comes from the request parameter, not from the form.
        String contactItemkey = request.getParameter("contactID");

        ContactDAO dao = ActionHelper.getContactDAO(request,response);
        return getContactItemByKey(dao, contactItemkey);
    }

    private ContactItem getContactItemByKey(ContactDAO dao,
            String contactItemkey) throws DSException, Exception {
        ContactItem contactItem = dao.getContactByKey(contactItemkey);

        return contactItem;
    }

    public ActionForward view(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        ContactItem contactItem = loadContactItem(request, response);
        request.setAttribute("contactItem", contactItem);

        DSUser user = ActionHelper.getDSUserFromSession(request);
        //检查prefs.contact.viewer.popup是否起用弹出窗口编辑器
        if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
            return mapping.findForward("contact.viewer.popup");
        } else {
            return mapping.findForward("contact.viewer.self");
        }
    }


 	public ActionForward edit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception  {

        // 根据查询出来的对象回值form
        ContactItem contactItem = loadContactItem(request, response);
        // A contact that no longer exists, or none named, sends the user back to the list.
        if (contactItem == null) {
            return mapping.findForward("cancel");
        }
        DynaActionForm contactForm = (DynaActionForm)form;
        // describe returns each readable property of the item as a string. putAll writes these
        // into the form's backing map by property name, so same-named form fields are filled in
        // one step.
        contactForm.getMap().putAll(BeanUtils.describe(contactItem));

        // 处理title
        List<Title> jobTitles = contactItem.getSifcJobTitles();
        // Only the first job title is shown, in the single "sifcJobTitle" field, matching how
        // ContactAction writes it back.
        if (jobTitles != null && jobTitles.size() > 0) {
            Title title = jobTitles.get(0);

            contactForm.set("sifcJobTitle", title.getPropertyValueAsString());
        }
        // 处理Body
        List<Note> notes = contactItem.getSifcBodies();
        if (notes != null && notes.size() > 0) {
            Note note = notes.get(0);

            contactForm.set("sifcBody", note.getPropertyValueAsString());
        }

        //处理生日前短信提醒
        contactForm.set("contactID", contactItem.getKey());
        DSUser user = ActionHelper.getDSUserFromSession(request);
        UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();
        // The reminder box is ticked only when a record exists for this user and contact;
        // otherwise the field keeps the form's current value.
        boolean flag = userSmsQueueBean.isHaveContacctID(user.getUsername(),contactItem.getKey());
        if (flag) {
            contactForm.set("birthdayawake","on");
        }

        request.setAttribute("contactItem", contactItem);

        ContactActionHelper.setCategories(request);

        //检查prefs.contact.viewer.popup是否起用弹出窗口编辑器
        if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
            return mapping.findForward("contact.editor.popup");
        } else {
            return mapping.findForward("contact.editor.self");
        }
    }

 	public ActionForward delete(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

 	    List<ContactItem> removelist = new ArrayList<ContactItem>();
 	    // getParameterValues returns null when no id is sent, and the loop test then runs zero
 	    // times.
 	    String[] contactIDs = request.getParameterValues("contactID");
 	    ContactDAO dao = ActionHelper.getContactDAO(request,response);
 	    for (int i=0; contactIDs != null && i<contactIDs.length; i++) {
 	    	ContactItem contactItem = getContactItemByKey(dao, contactIDs[i]);
 	    	// Each id adds one entry at index i, including null for a key that is not found, so
 	    	// removelist lines up with the request's ids. Only found contacts are removed.
 	    	removelist.add(i,contactItem);
 	    	if (contactItem != null) {
 	    	    dao.removeContact(contactItem.getKey());
 	    	}
 	    }

	    request.setAttribute("removelist", removelist);
	    // This forward does not depend on the popup preference.
	    return mapping.findForward("remove.success.self");
	}

 	public ActionForward blank(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response) throws Exception {

 		// No contact is loaded, so the save that follows is treated as a new contact as long as
 		// "contactID" is empty.
 		ContactActionHelper.setCategories(request);
 		DSUser user = ActionHelper.getDSUserFromSession(request);

 		//检查prefs.contact.viewer.popup是否起用弹出窗口编辑器
		if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
			return mapping.findForward("contact.editor.popup");
		} else {
			return mapping.findForward("contact.editor.self");
		}
	}

 	public ActionForward cancelled(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
 	    // Reached when the cancel button was pressed; it returns to "cancel" without changes.
 	    return mapping.findForward("cancel");
	}


}
