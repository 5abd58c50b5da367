/*
 * Saves a contact from the editor form and then records or clears the birthday reminder for it. An
 * empty "contactID" creates a new contact, and any other key updates the stored one. The flow is:
 * load or create the item, check that a name is given, copy the form into the item, normalize and
 * check the birthday, store it through ContactDAO, then call doAwake. A failed check returns to
 * the editor, as a popup or in-page by the user's preference, with the category options placed on
 * the request.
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

import java.lang.reflect.InvocationTargetException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.LookupDispatchAction;

/*
 * Adds or updates a contact; if birthday reminder is on, records an awake entry for the contact.
 */
public class ContactAction extends LookupDispatchAction {

	@Override
	protected Map getKeyMethodMap() {
		// Both the add and the update button labels dispatch to updateContact, which tells the two
		// apart by whether "contactID" is empty.
		Map<String, String> map = new HashMap<String, String>();
		map.put("page.contact.viewcontact.button.update.label", "updateContact");
		map.put("page.contact.viewcontact.button.add.label","updateContact");
		return map;
	}

	// -----------------------------------------------
	// Helpers method s
	public boolean validateInput(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm contactForm = (DynaActionForm) form;
		ActionMessages errors = new ActionMessages();

		String firstname = contactForm.getString("sifcFirstName");
		String lastname = contactForm.getString("sifcLastName");

		// At least one of first or last name must be non-empty, or an error is saved and false
		// returned. isEmpty does not trim, so a name of only spaces passes.
		if (StringUtils.isEmpty(firstname)
				&& StringUtils.isEmpty(lastname)) {
			errors.add("errLoseNeedName", new ActionMessage(
					"page.enroll.lose.need.name.validation.err"));
			saveErrors(request, errors);
			return false;
		} else {
			return true;
		}
	}

	public ActionForward updateContact(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		DynaActionForm contactForm = (DynaActionForm) form;
		// Load user
		DSUser user = ActionHelper.getDSUserFromSession(request);
		ContactDAO dao = ActionHelper.getContactDAO(request, response);

		ContactItem contactItem = null;
		// A null or blank key means a new contact; the same test is repeated below to choose
		// addContact or updateContact.
		String contactItemkey = (String) contactForm.get("contactID");
		if (contactItemkey == null
				|| contactItemkey.trim().length() == 0) {
            contactItem = dao.newContactItemInstance();
		} else {
		    contactItem = dao.getContactByKey(contactItemkey);
		    // A contact that no longer exists sends the user back to the list.
		    if (contactItem == null) {
		        return mapping.findForward("cancel");
		    }
		}

		// Validation runs after loading, so an unknown key goes to "cancel" even when the name is
		// also missing.
		boolean validate = validateInput(mapping, form, request, response);
		if (validate) {
			// The item is filled from the form before the birthday check, because that check reads
			// the birthday from the item.
			populateContactItem(contactForm, contactItem);
			if (contactItemkey == null || contactItemkey.trim().length() == 0) {

				String birthdaytime = contactItem.getSifcBirthday();
				if((birthdaytime!=null)&&!(birthdaytime.trim().length()==0)){
	                    // Full-width hyphens become ASCII "-" before checking and parsing.
	                    birthdaytime = StringUtils.replace(birthdaytime, "－", "-");
	                    SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	                    bartDateFormat.setLenient(false);
				       // The birthday must start with a real date such as "2001-3-7", where
				       // parsing starts; "2001-13-40" is refused rather than rolled over.
				       boolean isValidBirthday = Pattern.compile(
	                           "[0-9]{4}\\-[0-9]{1,2}\\-[0-9]{1,2}").matcher(birthdaytime.trim()).lookingAt()
	                           && bartDateFormat.parse(birthdaytime, new ParsePosition(0)) != null;
	                    // On a bad birthday nothing is stored. The editor is shown again with a
	                    // birthday error, and for an existing contact the filled item is put back
	                    // on the request.
	                    if (!isValidBirthday) {
	                            ContactActionHelper.setCategories(request);

	                            if (contactItemkey == null || contactItemkey.trim().length() == 0) {
	                                //do nothing
	                            } else {
	                                request.setAttribute("contactItem", contactItem);
	                            }
	                            ActionMessages errors = new ActionMessages();
	                            errors.add("errbirthday", new ActionMessage("errors.birthday.rule"));
	                            saveErrors(request, errors);
	                            if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
	                                    return mapping.findForward("contact.editor.popup");
	                            } else {
	                                    return mapping.findForward("contact.editor.self");
	                            }
	                    }
	                    // Parsing and then formatting zero-pads the date, so "2001-3-7" becomes
	                    // "2001-03-07".
	                    Date changedate = bartDateFormat.parse(birthdaytime);
	                    birthdaytime = bartDateFormat.format(changedate);

	                    contactItem.setSifcBirthday(birthdaytime);
				}
                // doAwake runs after addContact and reads the contact key from the item as it
                // stands then.
                dao.addContact(contactItem);
                // save birthday and notice sms
                doAwake(contactForm, user, contactItem);

				request.setAttribute("contactItem", contactItem);
				if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
					return mapping.findForward("add.success.popup");
				} else {
					return mapping.findForward("add.success.self");
				}
			} else {
				// Same birthday rules as for a new contact. For example, "2001－3－7" with
				// full-width hyphens is stored as "2001-03-07", and "2001-02-30" is refused
				// because the format is not lenient.
				String birthdaytime = contactItem.getSifcBirthday();
				if((birthdaytime!=null)&&!(birthdaytime.trim().length()==0)){
					birthdaytime = StringUtils.replace(birthdaytime, "－", "-");
					SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					bartDateFormat.setLenient(false);
					boolean isValidBirthday = Pattern.compile(
							"[0-9]{4}\\-[0-9]{1,2}\\-[0-9]{1,2}").matcher(birthdaytime.trim()).lookingAt()
							&& bartDateFormat.parse(birthdaytime, new ParsePosition(0)) != null;
					if (!isValidBirthday) {
						ContactActionHelper.setCategories(request);

						if (contactItemkey == null || contactItemkey.trim().length() == 0) {
							//do nothing
						} else {
							request.setAttribute("contactItem", contactItem);
						}
						ActionMessages errors = new ActionMessages();
						errors.add("errbirthday", new ActionMessage("errors.birthday.rule"));
						saveErrors(request, errors);
						if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
							return mapping.findForward("contact.editor.popup");
						} else {
							return mapping.findForward("contact.editor.self");
						}
					}
					// This parse cannot fail here, since the same text already parsed with the
					// same format in the check above.
					Date changedate = bartDateFormat.parse(birthdaytime);
					birthdaytime = bartDateFormat.format(changedate);

					contactItem.setSifcBirthday(birthdaytime);

				}
				dao.updateContact(contactItem);

				// update birthday and notice sms
				doAwake(contactForm, user, contactItem);

				request.setAttribute("contactItem", contactItem);
				if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
					return mapping.findForward("update.success.popup");
				} else {
					return mapping.findForward("update.success.self");
				}
			}

		} else {
			// validateInput has already saved the name error; nothing is stored, and the editor is
			// shown again.
			ContactActionHelper.setCategories(request);

			if (contactItemkey == null
					|| contactItemkey.trim().length() == 0) {

			} else {
				request.setAttribute("contactItem", contactItem);
			}

			if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
				return mapping.findForward("contact.editor.popup");
			} else {
				return mapping.findForward("contact.editor.self");
			}
		}
	}

	/**
	 * The reminder record, keyed by username and contact key, is added only when "birthdayawake"
	 * is exactly "on". Any other value clears it, including an absent or empty field.
	 */
	private void doAwake(DynaActionForm contactForm, DSUser user,
			ContactItem contactItem) throws DSException {
		String contactid = contactItem.getKey();
		String birthdayawake = contactForm.getString("birthdayawake");
		// insert table
		UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean();
		if (StringUtils.equals(birthdayawake, "on")) {
			userSmsQueueBean.addAwakeRecord(user.getUsername(),contactid);
		} else {
			userSmsQueueBean.clearAwakeRecord(user.getUsername(),contactid);
		}
	}

	private void populateContactItem(DynaActionForm contactForm,
			ContactItem contactItem) throws IllegalAccessException,
			InvocationTargetException {

		// populate copies form entries onto item properties with matching names. Job title and
		// body are held as lists of Title and Note, so they are set separately below from
		// "sifcJobTitle" and "sifcBody".
		BeanUtils.populate(contactItem, contactForm.getMap());

		List<Title> jobTitles = contactItem.getSifcJobTitles();
		// With no titles on the item, a one-element list is built whose Title has type "JobTitle"
		// and the form's value.
		if(jobTitles==null || jobTitles.size()<=0){
			jobTitles=new ArrayList<Title>();
			Title title=new Title();
			title.setPropertyType("JobTitle");
			String jobTitle=contactForm.getString("sifcJobTitle");
			if(jobTitle!=null)
				title.setPropertyValue(jobTitle);
			jobTitles.add(0,title);
		}
		else {
			// When titles exist, only the first one can take the form's value; any others are left
			// unchanged.
			Title title=jobTitles.get(0);
			String jobTitle=contactForm.getString("sifcJobTitle");
			if(jobTitle==null){
				title=new Title();
				title.setPropertyType("JobTitle");
			}
			title.setPropertyValue(jobTitle);
		}
		contactItem.setSifcJobTitles(jobTitles);

		List<Note> notes=contactItem.getSifcBodies();
		// Notes follow the same pattern as titles, with type "Body" and the form field "sifcBody".
		if(notes==null || notes.size()<=0){
			notes=new ArrayList<Note>();
			Note note=new Note();
			note.setPropertyType("Body");
			String noteString=contactForm.getString("sifcBody");
			if(noteString!=null)
				note.setPropertyValue(noteString);
			notes.add(0,note);
		}
		else {
			Note note=notes.get(0);
			String noteString=contactForm.getString("sifcBody");
			if(noteString==null){
				note=new Note();
				note.setPropertyType("Body");
			}
			note.setPropertyValue(noteString);
		}
		contactItem.setSifcBodies(notes);
	}

	/**
	 * Struts calls this when the cancel button was pressed; it forwards to "cancel" without
	 * saving.
	 */
	public ActionForward cancelled(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("cancel");
	}

}
