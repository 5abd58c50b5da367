/*
 * Builds the PIM settings WAP Push message from a per-model template found in an on-disk OTA
 * inventory. buildPIMSettings first locates the template, then loads the user's settings, merges
 * them into a provisioning document, and adds a PIN and security method when a PIN is given. The
 * inventory is created anew from the configured properties on each lookup.
 */
package com.obvevia.ds.sms;

import com.obvevia.cp.OTAException;
import com.obvevia.cp.OTAInventory;
import com.obvevia.cp.ProvisioningDoc;
import com.obvevia.dm.core.ClientProvTemplate;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSException;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.omacp.OMAClientProvDoc;
import com.obvevia.wap.omacp.OMAClientProvSettings;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PIM Setting Message builder. It finds the OMA CP Template in the OTA Inventory, and
 * build WapPushSMS message
 */
public class PIMSmsBuilderOTAInventoryImpl extends BasePIMSmsBuilder implements PIMSmsBuilder {
	private static Log log = LogFactory.getLog(PIMSmsBuilderOTAInventoryImpl.class);

    public PIMSmsBuilderOTAInventoryImpl() {
    }

	private OTAInventory getOTAInventory() throws DSException, IOException {
		try {
		    Properties props = this.getProperties();
		    // A relative directory is resolved against the DS home and written back as an absolute
		    // path into the same Properties object before the inventory reads it; for example, dir
		    // cp under home /opt/ds becomes /opt/ds/cp. A missing property makes new File throw
		    // NullPointerException, which this catch does not wrap.
		    String dir = props.getProperty("npower.cp.template.dir");
		    File dirFile = new File(dir);
		    if (dirFile.isAbsolute() == false) {
                dirFile = new File(ActionHelper.getDSHomeDirectory(), dir);
                props.setProperty("npower.cp.template.dir", dirFile.getAbsolutePath());
		    }
			OTAInventory inventory = OTAInventory.newInstance(props);
			return inventory;
		}
		catch (OTAException e) {
			throw new DSException("Could not initialize OTA Inventory.", e);
		}
	}

	/**
	 * Every lookup failure, including DSException from creating the inventory, is wrapped again
	 * with the same message, so the original error may sit two causes deep.
	 */
	private ClientProvTemplate getPIMSettingsTemplate(String manufacturerName, String modelName) throws DSException {
		try {
			OTAInventory inventory = getOTAInventory();
			return inventory.findTemplate(manufacturerName, modelName, "SyncDS");
		}
		catch (DSException e) {
			throw new DSException("Failure to find OTA Template.", e);
		}
		catch (OTAException e) {
			throw new DSException("Failure to find OTA Template.", e);
		} catch (IOException e) {
			throw new DSException("Failure to find OTA Template.", e);
		}
	}

    /* (non-Javadoc)
     * @see com.obvevia.ds.sms.PIMSmsBuilder#buildPIMSettings(java.lang.String, java.lang.String, java.lang.String, java.lang.String, com.obvevia.wap.omacp.OMACPSecurityMethod, java.lang.String)
     */
    public SmsWapPushMessage buildPIMSettings(String manufacturerName, String modelName, String username, String password, OMACPSecurityMethod securityMethod, String pin) throws DSException {
		try {
			// The template is looked up before the settings are loaded, so a failed lookup stops
			// the build before any settings are read.
			ClientProvTemplate template = this.getPIMSettingsTemplate(manufacturerName, modelName);
			OMAClientProvSettings settings = this.loadPIMSettingParameters(username, password);

			ProvisioningDoc pDoc = template.merge(settings);

			log.debug("Build PIM Settings for user: " + username);

			OMAClientProvDoc doc = new OMAClientProvDoc(pDoc.getContent());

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
