/*
 * Struts action that lists notes, optionally filtered by text in the note body. buildNoteCriteria
 * turns the form's search value into criteria for the request's NoteDAO, and execute stores the
 * matching notes in the "notes" attribute for the list page.
 */
package com.obvevia.ds.action.note;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.NoteCriteria;
import com.obvevia.ds.core.NoteDAO;
import com.obvevia.ds.core.NoteItem;
import com.obvevia.ds.expression.Expression;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class NoteListAction extends BaseAction {
	private NoteCriteria buildNoteCriteria(ActionForm rawForm,
			HttpServletRequest request, NoteDAO dao) {
		DynaValidatorForm form = (DynaValidatorForm) rawForm;
		NoteCriteria criteria = dao.createCriteria();

		String queryByAllValue = form.getString("queryByAllValue");
		// A value that is only whitespace adds no filter, but a real value is passed untrimmed, so
		// surrounding spaces become part of the match.
		if ((queryByAllValue != null) && (queryByAllValue.trim().length() > 0)) {
			criteria.add(Expression.like("body", queryByAllValue));
		}

		return criteria;
	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		NoteDAO dao = ActionHelper.getNoteDAO(request, response);
		NoteCriteria criteria = this.buildNoteCriteria(form, request, dao);
		// With no filter added, the criteria is left as dao.createCriteria() returned it.
		List<NoteItem> notes = dao.findNotes(criteria);
		request.setAttribute("notes", notes);
		return mapping.findForward("note.list");
	}

}
