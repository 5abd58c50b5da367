/*
 * Streams the logged-in user's contacts to the browser as a GBK-encoded CSV named "contacts.csv".
 * CsvOutputBean writes the content straight into the response writer.
 */
package com.obvevia.ds.action.contactimport;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.core.DSException;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action of output CSV.
 *
 */
public class DoCsvOutputAction extends BaseAction{

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
    throws Exception {

        // Check is cancelled
        if (isCancelled(request)) {
            return mapping.findForward("cancel");
        }

        CsvOutputBean csvOutputBean = new CsvOutputBean();
        DSUser user = ActionHelper.getDSUserFromSession(request);
        if (user==null) {
            // Without a session user there is no one to export for, so the request fails instead
            // of forwarding.
            throw new DSException("Session expired!");
        }

        // Build output full file name.
        String filename = "contacts";
        response.setHeader("Content-Disposition", "inline;" + "filename=\""
                + filename + ".csv\";");
        response.setContentType("text/csv");
        // The encoding is set before getWriter, because the writer takes the response encoding at
        // the moment it is obtained.
        response.setCharacterEncoding("GBK");
        Writer output = response.getWriter();
        csvOutputBean.output(user.getUsername(), output);
        output.flush();
        // Returning null tells Struts the response is already written, so no forward follows.
        return null;
    }
}
