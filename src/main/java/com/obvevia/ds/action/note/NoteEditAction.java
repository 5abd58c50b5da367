/*
 * Struts dispatch action that saves a note from the submitted form, inserting it in add and
 * updating the note with the form's key in edit. Both handlers copy the same fields into a new
 * NoteItemImpl, stamp the current time as last modified, and pass it to the request's NoteDAO.
 */
package com.obvevia.ds.action.note;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.NoteDAO;
import com.obvevia.ds.core.NoteItem;
import com.obvevia.ds.core.impl.NoteItemImpl;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

public class NoteEditAction extends DispatchAction {
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (isCancelled(request)) {
			return mapping.findForward("cancel");
		}

		DynaActionForm noteForm = (DynaActionForm) form;
		String body = noteForm.getString("body");
		String key = noteForm.getString("key");
		String categories = noteForm.getString("categories");
		String subject = noteForm.getString("subject");
		String color = noteForm.getString("color");
		// The geometry fields are unboxed from Integer, so the form must supply all four values.
		int height = (Integer) noteForm.get("height");
		int width = (Integer) noteForm.get("width");
		int left = (Integer) noteForm.get("left");
		int top = (Integer) noteForm.get("top");

		ActionMessages errors = new ActionMessages();
		// An empty body stops the add with a message and the "failure" forward, before anything is
		// written.
		if (StringUtils.isEmpty(body)) {
			errors.add("bodyisnull", new ActionMessage(
					"page.note.notes.body.isnull.err"));
			saveErrors(request, errors);
			return mapping.findForward("failure");
		}
		NoteItem note = new NoteItemImpl();
		note.setBody(body);
		note.setCategories(categories);
		note.setColor(color);
		note.setHeight(height);
		note.setKey(key);
		note.setLastModifiedTime(new Date(System.currentTimeMillis()));
		note.setLeft(left);
		note.setSubject(subject);
		note.setTop(top);
		note.setWidth(width);
		NoteDAO dao = ActionHelper.getNoteDAO(request, response);
		dao.addNote(note);
		return mapping.findForward("success");
	}

	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (isCancelled(request)) {
			return mapping.findForward("cancel");
		}
		DynaActionForm noteForm = (DynaActionForm) form;

		// Here the body is read straight from the request parameter rather than the form, and it
		// is not checked for emptiness as in add.
		String body = request.getParameter("body");
		String key = noteForm.getString("key");
		String categories = noteForm.getString("categories");
		String subject = noteForm.getString("subject");
		String color = noteForm.getString("color");
		int height = (Integer) noteForm.get("height");
		int width = (Integer) noteForm.get("width");
		int left = (Integer) noteForm.get("left");
		int top = (Integer) noteForm.get("top");

		// The key from the form picks which stored note updateNote replaces.
		NoteItem note = new NoteItemImpl();
		note.setBody(body);
		note.setCategories(categories);
		note.setColor(color);
		note.setHeight(height);
		note.setKey(key);
		note.setLastModifiedTime(new Date(System.currentTimeMillis()));
		note.setLeft(left);
		note.setSubject(subject);
		note.setTop(top);
		note.setWidth(width);
		NoteDAO dao = ActionHelper.getNoteDAO(request, response);
		dao.updateNote(note);
		return mapping.findForward("success");
	}
}
