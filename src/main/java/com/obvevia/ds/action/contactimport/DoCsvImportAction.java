/*
 * Handles a contact CSV upload: it checks the form, stores the uploaded file through
 * CsvOutputBean, imports it for the logged-in user and reports how many contacts were imported.
 * Each failed check saves one error message for the page and forwards back to "import", so the
 * user sees the form again. Only a non-zero import count reaches "output". The checks run in a
 * fixed order: cancel, missing file name, file extension, session user, then upload and import.
 */
package com.obvevia.ds.action.contactimport;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.upload.FormFile;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * Import contact action
 *
 */
public class DoCsvImportAction extends BaseAction {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws DSException {

        // Check is cancelled
        if (isCancelled(request)) {
            return mapping.findForward("cancel");
        }

        // Receive form
        DynaValidatorForm rawform = (DynaValidatorForm)form;
        FormFile  formFile    = (FormFile) rawform.get("uploadFile");
        String   isCleanStr = rawform.getString("isClean");
        // A blank choice falls back to "no".
        if (StringUtils.isEmpty(isCleanStr)) {
        	isCleanStr = "no";
        }
        // equals is case-sensitive, so isClean is true only for exactly "yes"; "YES" or "on" leave
        // it false.
        boolean isClean = StringUtils.equals(isCleanStr, "yes");

        //Validatore form is empty
        if(StringUtils.isEmpty(formFile.getFileName())) {
            ActionMessages errors = new ActionMessages();
            errors.add("cvsimport.import.fillnull.error",
                    new ActionMessage("page.contactimport.filenull.error"));
            saveErrors(request, errors);
            return mapping.findForward("import");
        }
        // Validate is support this file
        String fileName = formFile.getFileName();
        // Only the ending of the lower-cased name is tested, so "Contacts.CSV" and "notes.txt"
        // both pass, while "contacts.xls" is refused.
        if (!(fileName.toLowerCase().endsWith("txt")||fileName.toLowerCase().endsWith("csv"))) {
            ActionMessages errors = new ActionMessages();
            errors.add("cvsimport.filetype.error",
                    new ActionMessage("page.contactimport.import.file.error"));
            saveErrors(request, errors);
            return mapping.findForward("import");
        }

        // Save upload contact file, and if success, import
        CsvOutputBean csvOutputBean = new CsvOutputBean();        
        // The user is looked up before the file is saved, so a missing session returns to the form
        // without writing the upload.
        DSUser user = ActionHelper.getDSUserFromSession(request);
        if (user == null) {
            ActionMessages errors = new ActionMessages();
            errors.add("cvsimport.import.usernull.error",
                    new ActionMessage("page.contactimport.usernull.error"));
            saveErrors(request, errors);
            return mapping.findForward("import");
        }
        // The name returned here is passed to importCsv, so the import reads the file just stored.
        String savefilename = csvOutputBean.uploadCsvFile(formFile);
        String username = user.getUsername();
        int number = 0;
        try {
            // A DSException from the import sends the user back to the form with a general import
            // error; other exceptions are not caught here.
            number = csvOutputBean.importCsv(savefilename, username, isClean);
        } catch (DSException e) {
            ActionMessages errors = new ActionMessages();
            errors.add("cvsimport.import.error",
                    new ActionMessage("page.contactimport.import.error"));
            saveErrors(request, errors);
            return mapping.findForward("import");
        }
        // Zero imported contacts counts as a failure with its own message, rather than being shown
        // as a successful import of nothing.
        if (number == 0) {
            ActionMessages errors = new ActionMessages();
            errors.add("cvsimport.import.number.error",
                    new ActionMessage("page.contactimport.import.number.error"));
            saveErrors(request, errors);
            return mapping.findForward("import");
        }
        // The count reaches the "output" page as the request attribute "contacts_number".
        request.setAttribute("contacts_number", new Integer(number));
        return mapping.findForward("output");
    }
}
