/*
 * Handles an automatic registration request from a service provider. It checks the provider's
 * credentials, normalizes and validates the phone number, and creates a user, a device and a
 * principal for that number. It then texts the subscriber a PIN, provisioning settings and login
 * details. Results go back as a plain-text body "code:message" written straight to the response: 0
 * success, 1 failed authentication, 2 missing parameters, 4 bad number, 5 number already
 * registered, 10 data-layer error. Every normal return is null, so Struts forwards nowhere.
 */
package com.obvevia.ds.action.service;

import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.ServiceProviderDAO;
import com.obvevia.ds.sms.PIMSmsBuilder;
import com.obvevia.sms.SmsBuilder;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

public class AutoRegAction extends BaseAction {

	private static final String CONTENT_TYPE = "text/plain;charset=UTF-8";
	private static Log log = LogFactory.getLog(AutoRegAction.class);

	/**
	 * Draws each character with SecureRandom from a 30-character alphabet of lowercase letters and
	 * the digits 2 to 9; l, o, u, v, 0 and 1 are left out. A length of zero or less returns an
	 * empty string.
	 */
	public static String getPasswordString(int length) {
		int maxNum = 30;
		int count = 0;
		char[] str = {
			'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'i', 'j', 'k', 'm', 'n', 'p',
			'q', 'r', 's', 't', 'w', 'x', 'y',
			'z',
			'2', '3', '4', '5', '6', '7',
			'8', '9'
		};
		StringBuffer pwd = new StringBuffer("");
		Random r = new SecureRandom();
		while(count < length) {
			//create a number between 0~29 to generate password
			int i = Math.abs(r.nextInt(maxNum));
			// maxNum equals str.length (30), so nextInt yields 0 to 29, every draw passes this
			// check, and the loop runs exactly length times.
			if (i >= 0 && i < str.length) {
				pwd.append(str[i]);
				count ++;
			}
		}
		return pwd.toString();
	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
	
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// These are declared outside the try so the SMS block after it can read what registration
		// set. manufacturerName and modelName stay empty unless a new device is created.
		String phoneNumber = "";
		String username = "";
		String password = "";
		String manufacturerName = "";
		String modelName = "";
        try {
        	
		    String spId = request.getParameter("spid");
		    String spPwd = request.getParameter("sppwd");
		    phoneNumber = request.getParameter("phonenumber");
		    String model = request.getParameter("model");
		    String clientIP = request.getRemoteAddr();
			log.info("Received auto-reg request from IP: " + clientIP);
		    
		    //validate the parameters, wheather or not complete
		    if (StringUtils.isEmpty(spId) || StringUtils.isEmpty(spPwd) || StringUtils.isEmpty(phoneNumber)) {
		    	// A null or empty spid, sppwd or phonenumber ends the request with code 2 before
		    	// any DAO is used; model is optional.
		    	response.setContentType(CONTENT_TYPE);
		        OutputStream out = response.getOutputStream();
		        String info = "2:The parameters information is insufficient";
		        byte [] bytes = info.getBytes();
		        out.write(bytes);
		        out.flush();
				log.info("Auto-reg failured, response: " + info);
		        return null;
		    }else {
		    	//trim the string
		    	spId = spId.trim();
		    	spPwd = spPwd.trim();
		    	phoneNumber = phoneNumber.trim();
		    	// model may be absent, so it is trimmed only when present; a null model later
		    	// skips the manufacturer/model split.
		    	model = (model != null ? model.trim() : model);
		    	
		    	//validate the authentication of spid and sppwd
		    	ServiceProviderDAO spDAO = this.getServiceProviderDAO(request, response);
		    	// Authentication is passed the client address along with the id and password; a
		    	// false result answers code 1.
		    	boolean auth = spDAO.authenticate(spId, spPwd, clientIP);

		    	if (!auth) {
		    		response.setContentType(CONTENT_TYPE);
				    OutputStream out = response.getOutputStream();
				    String info = "1:Authentication defeat";
				    byte [] bytes = info.getBytes();
				    out.write(bytes);
				    out.flush();
					log.info("Auto-reg failured, response: " + info);
				    return null;
		    	}

		    	if (phoneNumber.startsWith("+")) {
		    		phoneNumber = phoneNumber.substring(1, phoneNumber.length());
		    	}
		    	
		    	// Example: "+8613812345678" loses the plus to become "8613812345678", then the
		    	// leading "86" is removed to give "13812345678", which passes the 11-digit check.
		    	// The length guard leaves inputs of three characters or fewer unchanged.
		    	if(phoneNumber.length() > 3 &&  phoneNumber.substring(0, 2).equals("86")) {
		    		phoneNumber = phoneNumber.substring(2, phoneNumber.length());
		    	}
		    	
		    	//validate the illegal of phone number
		    	Pattern regexPhone = Pattern.compile("[0-9]{11}");
		    	// matches() requires the whole string to be exactly 11 digits, so spaces, dashes
		    	// or a remaining prefix fail with code 4.
		    	Matcher matcherPhone = regexPhone.matcher(phoneNumber);
		    	boolean isMatchedPhone = matcherPhone.matches();
		    	if(!isMatchedPhone) {
		    		response.setContentType(CONTENT_TYPE);
			    	OutputStream out = response.getOutputStream();
			    	String info = "4:The illegal telephone number is wrong";
			        byte [] bytes = info.getBytes();
			        out.write(bytes);
			        out.flush();
					log.info("Auto-reg failured, response: " + info);
			        return null;
		    	}
		    	
		    	//check wheather the phone number is existe or not.
		    	DSAdminDAO adminDAO = this.getDSAdminDAO(request, response);
		    	// The normalized number becomes the username, so duplicates are detected by
		    	// number: an existing user answers code 5 and nothing is written.
		    	username =  phoneNumber;
		    	Sync4jUser user = adminDAO.getUser(username);

		    	if (user != null) {
		    		response.setContentType(CONTENT_TYPE);
				    OutputStream out = response.getOutputStream();
				    String info = "5:The telephone number already existed";
				    byte [] bytes = info.getBytes();
				    out.write(bytes);
				    out.flush();
					log.info("Auto-reg failured, response: " + info);
				    return null;
		    	}
		    	
		    	//register and save user information into user table and insert relationship between user and service provider table.
		    	password = getPasswordString(6);
		    	String email = "";
		    	String firstName = "";
		    	String lastName = username;
		    	user = new Sync4jUser(username, password, email, firstName, lastName, new String[0]);
		    	user.setMsisdn(phoneNumber);
		    	user.setSpid(spId);
		    	user.setWebpassword(password);
		    	adminDAO.addUser(user);
		    	log.info("New register user info:   " +
		    	        " SP ID:"+spId+"  User ID:"+phoneNumber);
		    	
                // Verify if a device with the same ID already exists
                String deviceID = "syncml-phone-" + username;
                // The device ID is derived from the username, e.g. "syncml-phone-13812345678". If
                // that device already exists it is reused for the principal, and manufacturerName
                // and modelName stay empty.
                Sync4jDevice device = adminDAO.getDevice(deviceID);
                if (device == null) {
                    String description = phoneNumber;
                    device = new Sync4jDevice(deviceID, description, "Phone");
                    device.setMsisdn(phoneNumber);
                    if(model != null) {
                    	// A model with text on both sides of whitespace is split at the first
                    	// space: "Maker X 100" gives manufacturer "Maker" and model "X 100". Input
                    	// without whitespace sets neither field.
                    	Pattern regexModel = Pattern.compile(".+\\s+.+");
                    	Matcher matcherModel = regexModel.matcher(model);
                    	boolean isMatchedModel = matcherModel.matches();
                        if(isMatchedModel) {
                        	String paramManufactuer = model.substring(0, model.indexOf(" "));
                        	String paramModel =  model.substring(model.indexOf(" ") + 1, model.length());
                        	device.setManufacturer(paramManufactuer);
                        	device.setModel(paramModel);
                        }
                    }
                    // Read back from the device so the settings SMS uses whatever was set, which
                    // is null when the model did not split.
                    manufacturerName = device.getManufacturer();
                    modelName = device.getModel();
                    adminDAO.addDevice(device);
                    log.info("New register device info:  " + 
                            "Manufactuer:"+device.getManufacturer()+"  Model:"+device.getModel());
                    
                }
                
                // Create principal
                Sync4jPrincipal principal = adminDAO.getPrincipal(username, deviceID);
                principal = new Sync4jPrincipal(user, device);
                adminDAO.addPrincipal(principal);
                log.info("New register principal info:  " +
                        "principal:" + "  user:"+principal.getUsername()+"  device:"+principal.getDeviceId());
                
                //response result successfully
                response.setContentType(CONTENT_TYPE);
                // Success is written before any SMS is sent, so a later SMS failure raises an
                // exception after the provider has already received "0:Success".
                OutputStream out = response.getOutputStream();
                String info = "0:Success";
                byte [] bytes = info.getBytes();
                out.write(bytes);
                out.flush();
                log.info("Auto-reg successed, response: " + info);
		    }
		} catch (DSException ex) {
			// Only a DSException becomes code 10, and the body is written before the exception is
			// rethrown wrapped. Other exception types skip this and leave no body.
			response.setContentType(CONTENT_TYPE);
		    OutputStream out = response.getOutputStream();
		    String info = "10:Unknown err";
		    byte [] bytes = info.getBytes();
		    out.write(bytes);
		    out.flush();
			throw new DSException("Failured to register the user, cause: " + ex.getMessage(), ex);
		}
        try {
			/**
			 * send username and password by SMS
			 */
			//介绍自动生成的用户名和密码
        	MessageResources resources = this.getResources(request);
			// A new provisioning PIN is put in the first text with the username and password. The
			// same PIN goes to the settings builder with the USERPIN security method.
			String pin = ActionHelper.newProvisioningPIN();
			String msgPIN = resources.getMessage(getLocale(request), "Send.DS.explain.PIN", username, password, pin);
			// Schedule: the PIN text goes at once, the settings at Date().getTime() + 60000 (epoch
			// milliseconds, one minute ahead), and the login text at that time + 120000 (three
			// minutes from now).
			int delayQuestTimeN = 60000;
			SmsSender senderCountPIN = ActionHelper.getSmsSender();
			SmsMessage pwdSmsMessagePIN = SmsBuilder.createUnicodeTextSms(msgPIN);
			senderCountPIN.send(pwdSmsMessagePIN, phoneNumber, phoneNumber);
			
			/**
			 * send PIM settings
			 */
			long delayTime = (new Date()).getTime() + delayQuestTimeN;
			PIMSmsBuilder builder = ActionHelper.getPimSmsBuilder();
			// manufacturerName and modelName are passed exactly as registration left them: empty
			// strings for a reused device, null when the model did not split.
			SmsWapPushMessage message = builder.buildPIMSettings(manufacturerName, modelName, username, password, OMACPSecurityMethod.USERPIN, pin);
			SmsSender sender = ActionHelper.getSmsSender();
			sender.send(message, phoneNumber, phoneNumber, delayTime);
			log.info("Send PIM to " + phoneNumber);
			
			//介绍自动生成的用户名和密码
			String msg = resources.getMessage(getLocale(request), "Send.DS.user.and.password", username, password);
			SmsSender senderCount = ActionHelper.getSmsSender();
			SmsMessage pwdSmsMessage = SmsBuilder.createUnicodeTextSms(msg);
			senderCount.send(pwdSmsMessage, phoneNumber, phoneNumber, delayTime + 120000);
			log.info("Send username and password to " + phoneNumber);
			
			return null;
		}catch(SmsException ex) {
			// The cause is kept in the wrapper; by this point the success body has already been
			// written.
			throw new SmsException("Failured to send the SmsMessage, cause: " + ex.getMessage(), ex);
		}
	}
}
