package com.obvevia.ds.action.contacts;

import com.funambol.foundation.pdi.common.Property;
import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.framework.tools.Base64;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DownloadAction;

public class ShowContactPhotoAction extends DownloadAction {
    
    /** Creates a new instance of ShowContactPhotoAction */
    public ShowContactPhotoAction() {
    }

    /**
     * Provide the contact photo as a stream, falling back to the file
     * named by the mapping parameter.
     *
     * @param mapping The mapping.
     * @param form The bean that was populated for use by this action.
     * @param request The request we are processing.
     * @param response The response we are generating.
     */
    protected StreamInfo getStreamInfo(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
                                       throws Exception {
        final String contentType = "image/jpeg";
        
        // Get contactID for request parameters
        String contactItemkey = request.getParameter("contactID");  
        
        // Get Application scoped DAO
        if (contactItemkey != null) {
            ContactDAO dao = ActionHelper.getContactDAO(request, response);
            ContactItem contactItem = dao.getContactByKey(contactItemkey);
            if (contactItem != null && contactItem.getContact() != null) {
                Contact contact = contactItem.getContact();
                Property photoProperty = contact.getPersonalDetail().getPhoto();
                String encoding = photoProperty.getEncoding();
                if (encoding == null || encoding.equalsIgnoreCase("BASE64")) {
                    String photoStr = photoProperty.getPropertyValueAsString();
                    if (photoStr != null && photoStr.trim().length() > 0) {
                        byte[] photoBytes = Base64.decode(photoStr);
                        if (photoBytes != null && photoBytes.length > 0) {
                            return new ByteArrayStreamInfo(contentType, photoBytes);
                        }
                    }
                }
            }
        }
        // Output as jpeg picture
        String realPath = getServlet().getServletContext().getRealPath("");
        File file = new File(realPath, mapping.getParameter());

        return new FileStreamInfo(contentType, file);
    }
    
    protected class ByteArrayStreamInfo implements StreamInfo {
        
        protected String contentType;
        protected byte[] bytes;
        
        public ByteArrayStreamInfo(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
        
        /**
         * Return this file's content type.
         */
        public String getContentType() {
            return contentType;
        }
        
        /**
         * Return this file as a stream.
         */
        public InputStream getInputStream() throws IOException {
            return new ByteArrayInputStream(bytes);
        }
    }

}
