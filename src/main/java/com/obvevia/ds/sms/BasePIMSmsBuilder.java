/*
 * Builds the OMA client provisioning settings for a PIM sync profile from the global properties.
 * The NAP element is built first, because the optional proxy and the SyncML application both refer
 * to it by its ID. A proxy is added only when a proxy address is configured, and the application
 * then routes through the proxy instead of the NAP. Subclasses build the final push message
 * through the abstract buildPIMSettings. The text SMS and WAP SI push helpers wrap library
 * exceptions in DSException.
 */
package com.obvevia.ds.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSException;
import com.obvevia.sms.SmsBuilder;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.omacp.OMAClientProvSettings;
import com.obvevia.wap.omacp.elements.AppAuthElement;
import com.obvevia.wap.omacp.elements.ApplicationElement;
import com.obvevia.wap.omacp.elements.NAPAuthInfoElement;
import com.obvevia.wap.omacp.elements.NAPDefElement;
import com.obvevia.wap.omacp.elements.PXAuthInfoElement;
import com.obvevia.wap.omacp.elements.PXLogicalElement;
import com.obvevia.wap.omacp.elements.PXPhysicalElement;
import com.obvevia.wap.omacp.elements.PortElement;
import com.obvevia.wap.omacp.elements.ResourceElement;
import com.obvevia.wap.omacp.parameters.AppAuthLevel;
import com.obvevia.wap.omacp.parameters.AppID;
import com.obvevia.wap.omacp.parameters.AuthType;
import com.obvevia.wap.omacp.parameters.Bearer;
import com.obvevia.wap.omacp.parameters.NAPAddrType;
import com.obvevia.wap.omacp.parameters.PXAddrType;
import com.obvevia.wap.omacp.parameters.PXAuthType;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Base class of PIM setupSMS message builder.
 * 
 *
 */
public abstract class BasePIMSmsBuilder implements PIMSmsBuilder {

	/**
	 * @param props
	 * @param napName
	 * @return
	 */
	private NAPDefElement prepareNAPSetting(Properties props, String napName) {
		// Prepare NAP Access Point
		String napAPN = props.getProperty("ota.pim.profile.nap.apn");
		String napBearer = props.getProperty("ota.pim.profile.nap.bearer");
		// The ID is the name plus "ID", so "Foo_AP" becomes "Foo_APID"; the proxy and the
		// application read it back through getNapID.
		String napID = napName + "ID";
		NAPDefElement napDefElement = new NAPDefElement(napID, napName, napAPN);
		napDefElement.addBearer(Bearer.value(napBearer));
		// The address type is fixed to APN, so the nap.apn property supplies the address.
		napDefElement.setNapAddrType(NAPAddrType.APN);
		// Auth info is added only when an auth name is set. The auth type and secret are then read
		// with no further check.
		if (StringUtils.isNotEmpty(props.getProperty("ota.pim.profile.nap.auth.name"))) {
			NAPAuthInfoElement napAuthInfo = new NAPAuthInfoElement(AuthType.value(props.getProperty("ota.pim.profile.nap.auth.type")));
			napAuthInfo.setAuthName(props.getProperty("ota.pim.profile.nap.auth.name"));
			napAuthInfo.setAuthSecret(props.getProperty("ota.pim.profile.nap.auth.secret"));
			napDefElement.addNapAuthInfo(napAuthInfo);
		}
		return napDefElement;
	}

	private PXLogicalElement prepareProxyDocument(Properties props, String name, NAPDefElement napDefElement, String startPage) {
		// Prepare PROXY document
		String proxyID = name+"PXID";
		String proxyAddr = props.getProperty("ota.pim.profile.proxy.address");
		// A missing or empty proxy address returns null. The caller then skips the proxy, and the
		// application links to the NAP directly.
		if (StringUtils.isEmpty(proxyAddr)) {
			// Not need the proxy document.
			return null;
		}
		PXLogicalElement pxLogicElement = new PXLogicalElement(proxyID, name);
		// The start page is the server URL passed in by loadPIMSettingParameters.
		pxLogicElement.setStartPage(startPage);
		if (StringUtils.isNotEmpty(props.getProperty("ota.pim.profile.proxy.auth.name"))) {
			PXAuthType authType = PXAuthType.value(props.getProperty("ota.pim.profile.proxy.auth.type"));
			PXAuthInfoElement pxAuthInfo = new PXAuthInfoElement(authType);
			pxAuthInfo.setPxAuthID(props.getProperty("ota.pim.profile.proxy.auth.name"));
			pxAuthInfo.setPxAuthPW(props.getProperty("ota.pim.profile.proxy.auth.secret"));
			pxLogicElement.addPXAuthInfoElement(pxAuthInfo);
		}
		// The physical proxy ID is, for example, "Foo_PXY_PPxy". It binds to the NAP through the
		// NAP's ID, so the NAP must already exist.
		PXPhysicalElement phyElement = new PXPhysicalElement(name+"_PPxy", proxyAddr, napDefElement.getNapID());
		PXAddrType addrType = PXAddrType.value(props.getProperty("ota.pim.profile.proxy.address.type"));
		phyElement.setPxAddrType(addrType);
		// The port string is passed on as read, and exactly one port element is added.
		String portNum = props.getProperty("ota.pim.profile.proxy.port");
		PortElement port = new PortElement(portNum);
		phyElement.addPortElement(port);
		pxLogicElement.addPXPhysicalElement(phyElement);
		return pxLogicElement;
	}

	private ApplicationElement prepareSyncDSSetting(Properties props, String napName, NAPDefElement napDefElement, PXLogicalElement pxLogicElement, String username, String password) {
		// Prepare Sync DS setting
		ApplicationElement app = new ApplicationElement(AppID.W5_SyncML_PUSH_Application);
		app.setName(napName);
		// The proxy takes precedence: the application is linked to the proxy ID when one exists,
		// otherwise to the NAP ID.
		if (pxLogicElement != null) {
			app.addToProxy(pxLogicElement.getProxyID());
		} else if (napDefElement != null) {
			app.addToNAPID(napDefElement.getNapID());
		}
		// The same server URL is the application address and the proxy start page.
		app.addAddr(props.getProperty("ota.pim.profile.server.url"));
		// AuthInfoElement, this is the configuring for App side.
		AppAuthElement appClientAuth = new AppAuthElement();
		// The APPSRV-level entry carries the caller's username and password.
		appClientAuth.setAppAuthLevel(AppAuthLevel.APPSRV);
		appClientAuth.setAppAuthName(username);
		appClientAuth.setAppAuthSecret(password);		
		app.addAppAuthElement(appClientAuth);
		// AuthInfoElement, this is the configuring for Server side.
		AppAuthElement appServerAuth = new AppAuthElement();
		// The CLIENT-level entry uses a fixed name and secret, not the caller's credentials.
		appServerAuth.setAppAuthLevel(AppAuthLevel.CLIENT);
		appServerAuth.setAppAuthName("otasds");
		appServerAuth.setAppAuthSecret("<APP_AUTH_SECRET>");
		app.addAppAuthElement(appServerAuth);
		// Each of the contact, calendar and notes databases is added only when its URI property is
		// non-empty. Its name and accept values are copied as read.
		if (StringUtils.isNotEmpty(props.getProperty("ota.pim.profile.server.contact.db.uri"))) {
			ResourceElement res = new ResourceElement(props.getProperty("ota.pim.profile.server.contact.db.uri"));
			res.setName(props.getProperty("ota.pim.profile.server.contact.db.name"));
			res.setAppAccept(props.getProperty("ota.pim.profile.server.contact.db.aaccept"));
			app.addResourceElement(res);
		}
		if (StringUtils.isNotEmpty(props.getProperty("ota.pim.profile.server.calendar.db.uri"))) {
			ResourceElement res = new ResourceElement(props.getProperty("ota.pim.profile.server.calendar.db.uri"));
			res.setName(props.getProperty("ota.pim.profile.server.calendar.db.name"));
			res.setAppAccept(props.getProperty("ota.pim.profile.server.calendar.db.aaccept"));
			app.addResourceElement(res);
		}
		if (StringUtils.isNotEmpty(props.getProperty("ota.pim.profile.server.notes.db.uri"))) {
			ResourceElement res = new ResourceElement(props.getProperty("ota.pim.profile.server.notes.db.uri"));
			res.setName(props.getProperty("ota.pim.profile.server.notes.db.name"));
			res.setAppAccept(props.getProperty("ota.pim.profile.server.notes.db.aaccept"));
			app.addResourceElement(res);
		}
		return app;
	}
	
	/**
	 * Load and init CP parameters from external resources
	 * 
	 * @param username
	 * @param password
	 */
	protected OMAClientProvSettings loadPIMSettingParameters(String username, String password) 
	throws FileNotFoundException, DSException, IOException {
		// Reads the global properties, not the field set by initialize.
		Properties props = ActionHelper.getGlobalProperties();
		String name = props.getProperty("ota.pim.profile.name");
		String dsServerURI = props.getProperty("ota.pim.profile.server.url");
		
		OMAClientProvSettings settings = new OMAClientProvSettings();
		
		// Suffixes derive the element names: profile "Foo" gives "Foo_AP" here and "Foo_PXY"
		// below.
		String napName = name + "_AP";
		// The NAP is built first because the proxy and the application both need its ID.
		NAPDefElement napDefElement = this.prepareNAPSetting(props, napName);
		settings.addNAPDefElement(napDefElement);

		String proxyName = name + "_PXY";
		String startPage = dsServerURI;
		PXLogicalElement pxLogicElement = this.prepareProxyDocument(props, proxyName, napDefElement, startPage);
		// A null result means no proxy address was configured.
		if (pxLogicElement != null) {
			settings.addPXLogicalElement(pxLogicElement);
		}

		// The application gets the bare profile name, not the NAP or proxy name.
		ApplicationElement app = this.prepareSyncDSSetting(props, name, napDefElement, pxLogicElement, username, password);
		settings.addApplicationElement(app);
		
		return settings;
	}

	/**
	 * Set only by initialize and read only by getProperties; loadPIMSettingParameters does not use
	 * it.
	 */
	private Properties properties;
	
	protected Properties getProperties() {
		return this.properties;
	}
	
	/**
	 * @see PIMSmsBuilder#initialize(Properties)
	 */
	public void initialize(Properties props) {
		this.properties = props;
	}
	
	/**
	 * @see PIMSmsBuilder#buildNotification(String, String)
	 */
	public SmsWapPushMessage buildNotification(String username,
			String password) throws DSException {
		// In this base class the result is always null.
		return null;
	}
	
	/**
	 * @see PIMSmsBuilder#buildPIMSettings(String, String, String, String, com.obvevia.wap.omacp.OMACPSecurityMethod, String)
	 */
	public abstract SmsWapPushMessage buildPIMSettings(String manufacturerName, String modelName, String username, String password, OMACPSecurityMethod securityMethod, String pin) throws DSException;

	/**
	 * @see PIMSmsBuilder#buildSmsMessage(String)
	 */
	public SmsMessage buildSmsMessage(String smsText)
			throws DSException {
		try {
			// Both exception types become a DSException with the same message, keeping the
			// original as its cause.
			return SmsBuilder.createUnicodeTextSms(smsText);
		} catch (SmsException e) {
			throw new DSException("Failured in build Text SMS", e);
		} catch (IOException e) {
			throw new DSException("Failured in build Text SMS", e);
		}
	}

	/**
	 * @see PIMSmsBuilder#buildWapPushSmsMessage(String, String)
	 */
	public SmsMessage buildWapPushSmsMessage(String href, String message)
			throws DSException {
		try {
			// Wraps exceptions from the WAP SI push builder the same way as the text SMS builder
			// above.
			return SmsBuilder.createWapSiPushMsg(href, message);
		} catch (SmsException e) {
			throw new DSException("Failured in build Text SMS", e);
		} catch (IOException e) {
			throw new DSException("Failured in build Text SMS", e);
		}
	}

}
