/*
 * Builds the PIM settings WAP Push message from a template fetched per device model from a DM
 * server over SOAP. buildPIMSettings loads the user's settings, asks the SOAP client for the
 * template, merges the two with a TemplateMerger, and wraps the result in an OMA
 * client-provisioning document that is PIN-protected when a PIN is given.
 */
package com.obvevia.ds.sms;

import com.obvevia.cp.ProvisioningDoc;
import com.obvevia.cp.TemplateMerger;
import com.obvevia.cp.TemplateMergerFactory;
import com.obvevia.dm.soap.client.DMSoapClientFactory;
import com.obvevia.dm.soap.common.ClientProvService;
import com.obvevia.ds.core.DSException;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.omacp.OMAClientProvDoc;
import com.obvevia.wap.omacp.OMAClientProvSettings;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PIM Setting Message builder. It query the OMA CP Template from DM Server thro SOAP,and
 * build WapPushSMS message
 */
public class PIMSmsBuilderDMSoap extends BasePIMSmsBuilder implements PIMSmsBuilder {
	private static Log log = LogFactory.getLog(PIMSmsBuilderDMSoap.class);

    public PIMSmsBuilderDMSoap() {
    }

	/**
	 * A new factory and client are created on every call from the configured properties; any
	 * failure is reported as DSException with the cause attached.
	 */
	private ClientProvService getClientProvService() throws DSException, IOException {
		try {
		    Properties props = this.getProperties();
		    DMSoapClientFactory factory = DMSoapClientFactory.newInstance(props);
			ClientProvService client = factory.getClientProvService();
			return client;
		}
		catch (Exception e) {
			throw new DSException("Could not initialize ClientProvService with DM SOAP Server.", e);
		}
	}

    /* (non-Javadoc)
     * @see com.obvevia.ds.sms.PIMSmsBuilder#buildPIMSettings(java.lang.String, java.lang.String, java.lang.String, java.lang.String, com.obvevia.wap.omacp.OMACPSecurityMethod, java.lang.String)
     */
    public SmsWapPushMessage buildPIMSettings(String manufacturerName, String modelName, String username, String password, OMACPSecurityMethod securityMethod, String pin) throws DSException {
		try {
			OMAClientProvSettings settings = this.loadPIMSettingParameters(username, password);

			ClientProvService client = this.getClientProvService();
			// The manufacturer and model select the template, and the literal "SyncDS" is passed
			// as the third argument of the lookup.
			String template = client.getOMAClientProvDoc(manufacturerName, modelName, "SyncDS");
			TemplateMergerFactory tFactory = TemplateMergerFactory.newInstance();
			TemplateMerger merger = tFactory.getTemplateMerger();

			ProvisioningDoc pDoc = merger.merge(template, settings);

			log.debug("Build PIM Settings for user: " + username + " model: " + manufacturerName + " " + modelName + ", Content: " + pDoc.getContent());

			OMAClientProvDoc doc = new OMAClientProvDoc(pDoc.getContent());

			// A null or empty PIN leaves the document without a PIN or security method, and
			// securityMethod is then ignored; with a PIN, a null method falls back to USERPIN.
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
