/*
 * Struts dispatch action for a single note and for deleting notes: it loads a note for viewing or
 * editing, opens the add page, and removes one or several notes by id. Each handler gets a NoteDAO
 * for the current request and reads note ids from the "noteID" request parameter.
 */
package com.obvevia.ds.action.note;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.NoteDAO;
import com.obvevia.ds.core.NoteItem;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

public class NoteAction extends DispatchAction {
	/**
	 * Looks up the note by "noteID" and exposes it as the "Note" attribute for the view page.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (isCancelled(request)) {
			return mapping.findForward("cancel");
		}
		String noteID = request.getParameter("noteID");
		NoteDAO dao = ActionHelper.getNoteDAO(request, response);
		NoteItem note = dao.getNoteByKey(noteID);
		request.setAttribute("Note", note);
		return mapping.findForward("note.view");
	}

	/**
	 * Only forwards to the save page; the form is left as it is, and saving is done elsewhere.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (isCancelled(request)) {
			return mapping.findForward("cancel");
		}
		return mapping.findForward("note.sava");
	}

	/**
	 * Copies every stored field of the note into the form so the save page opens pre-filled, and
	 * also exposes the note itself as "Note".
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (isCancelled(request)) {
			return mapping.findForward("cancel");
		}
		String noteID = request.getParameter("noteID");
		NoteDAO dao = ActionHelper.getNoteDAO(request, response);
		NoteItem note = dao.getNoteByKey(noteID);
		DynaActionForm noteForm = (DynaActionForm) form;
		noteForm.set("body", note.getBody());
		noteForm.set("key", note.getKey());
		noteForm.set("categories", note.getCategories());
		noteForm.set("subject", note.getSubject());
		noteForm.set("color", note.getColor());
		noteForm.set("height", note.getHeight());
		noteForm.set("width", note.getWidth());
		noteForm.set("left", note.getLeft());
		noteForm.set("top", note.getTop());
		request.setAttribute("Note", note);
		return mapping.findForward("note.sava");
	}

	/**
	 * Unlike the other handlers, it does not check for cancel before removing the note.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String noteID = request.getParameter("noteID");
		NoteDAO dao = ActionHelper.getNoteDAO(request, response);
		dao.removeNote(noteID);
		return mapping.findForward("note.list");
	}
	/**
	 * Handles several "noteID" values; with none it just returns to the list, otherwise each note
	 * is removed in turn.
	 */
	public ActionForward deleteMore(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String[] noteIDs = request.getParameterValues("noteID");
		NoteDAO dao = ActionHelper.getNoteDAO(request, response);
		if (noteIDs == null || noteIDs.length == 0) {
			return mapping.findForward("note.list");
		}
		for (String noteID : noteIDs) {
			dao.removeNote(noteID);
		}
		return mapping.findForward("note.list");
	}
}
