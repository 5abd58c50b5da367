/*
 * Builds the PIM settings WAP Push message from one template file in the DS home config directory.
 * buildPIMSettings reads the template as text, puts the XML-escaped username and password into its
 * placeholders, parses the result as an OMA client-provisioning document, and adds a PIN and
 * security method when a PIN is given. Any failure becomes DSException.
 */
package com.obvevia.ds.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSException;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.omacp.OMAClientProvDoc;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * PIM Setting Message builder. It loads the OMA CP Template from the config directory
 * of DS Home, and build WapPushSMS message
 */
public class PIMSmsBuilderImpl extends BasePIMSmsBuilder implements PIMSmsBuilder {
    private static final String FILENAME_PIM_OMACP_TEMPLATE = "otas_pim_omacp_template.xml";

    public PIMSmsBuilderImpl() {
    }

    /**
     * Throws DSException when either the DS home directory or the template file inside its config
     * subdirectory does not exist.
     */
    private String loadTemplate() throws DSException, IOException {
        String dsHome = ActionHelper.getDSHomeDirectory();
        File home = new File(dsHome);
        InputStream in = null;
        if (home.exists()) {
            File propertyFile = new File(new File(home, "config"), FILENAME_PIM_OMACP_TEMPLATE);
            if (propertyFile.exists()) {
                in = new FileInputStream(propertyFile);
            }
        }
        if (in == null) {
            throw new DSException("Missing template file: " + FILENAME_PIM_OMACP_TEMPLATE + " in DS Home");
        }
        try {
            // The file is read as UTF-8 line by line, so every line in the result ends with a
            // single newline, including the last one; an empty file gives an empty string.
            BufferedReader reader = new BufferedReader (new InputStreamReader(in, "UTF-8"));
            StringBuffer result = new StringBuffer();
            String line = reader.readLine();
            while (line != null) {
                result.append(line);
                result.append('\n');
                line = reader.readLine();
            }
            return result.toString();
        } finally {
            // Closing in the finally block releases the file even when reading fails.
            in.close();
        }
    }
    /* (non-Javadoc)
     * @see com.obvevia.ds.sms.PIMSmsBuilder#buildPIMSettings(java.lang.String, java.lang.String, java.lang.String, java.lang.String, com.obvevia.wap.omacp.OMACPSecurityMethod, java.lang.String)
     */
    public SmsWapPushMessage buildPIMSettings(String manufacturerName, String modelName, String username, String password, OMACPSecurityMethod securityMethod, String pin) throws DSException {
        try {
            String xml = this.loadTemplate();
            // The values are XML-escaped. A null username or password leaves that placeholder
            // unchanged.
            xml = StringUtils.replace(xml, "${user.username}", StringEscapeUtils.escapeXml(username));
            // StringUtils.replace substitutes every occurrence; for example, a password a<b is
            // inserted as a&lt;b.
            xml = StringUtils.replace(xml, "${user.password}", StringEscapeUtils.escapeXml(password));
            OMAClientProvDoc doc = new OMAClientProvDoc(xml);

            // An empty or null PIN skips both the PIN and the security method; otherwise a null
            // method becomes USERPIN.
            if (StringUtils.isNotEmpty(pin)) {
            	doc.setPIN(pin);
            	if (securityMethod == null) {
            		securityMethod = OMACPSecurityMethod.USERPIN;
            	}
            	doc.setSecurityMethod(securityMethod);
            }
            return doc.getSmsWapPushMessage();
		} catch (IOException e) {
			throw new DSException("Failured in build PIM Settings SMS", e);
		} catch (Exception e) {
			throw new DSException("Failured in build PIM Settings SMS", e);
		}
    }
}
