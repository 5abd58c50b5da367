/*
 * Runs the WAP enrollment steps as separate Struts dispatch methods that pass data through the
 * HTTP session. findModel stores the chosen manufacturer and findForm stores the chosen model.
 * doEnroll validates the form, records the inputs in the session, and creates a user, a device and
 * the principal that links them. doSetup must run after doEnroll, because it reads username,
 * password and phoneNumber from those session keys. It then sends a PIN text, a settings push and
 * a credentials text, each at a later time than the one before.
 */
package com.obvevia.ds.action.enrollment;

import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.howto.Model;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.sms.PIMSmsBuilder;
import com.obvevia.sms.SmsBuilder;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.util.MessageResources;
import org.apache.struts.validator.DynaValidatorForm;

public class WapEnrollAction extends DispatchAction {

  /**
   * Store the selected model in the session and show the enrollment form.
   * 
   * @param mapping The ActionMapping used to select this
   *            instance.
   * @param form The optional ActionForm bean for this request
   *            (if any).
   * @param request The HTTP request we are processing.
   * @param response The HTTP response we are creating.
   * @return an ActionForward.
   * @throws DSException
   * @throws Exception
   */
  public ActionForward findForm(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws DSException, Exception {
    // Only a non-empty parameter replaces the session value, so a request without "model" keeps
    // any earlier choice.
    String modelName = request.getParameter("model");
    if (StringUtils.isNotEmpty(modelName)) {
      request.getSession().setAttribute("model", modelName);
    }
    // Both paths go to step3, which is also where doEnroll returns on errors.
    return mapping.findForward("wap.enroll.step3");
  }
  
  /**
   * Find the Device's models.
   * 
   * @param mapping The ActionMapping used to select this
   *            instance.
   * @param form The optional ActionForm bean for this request
   *            (if any).
   * @param request The HTTP request we are processing.
   * @param response The HTTP response we are creating.
   * @return an ActionForward.
   * @throws DSException
   * @throws Exception
   */
  public ActionForward findModel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws DSException, Exception {
    // If the parameter is missing or yields no models, the manufacturer is not stored in the
    // session and the flow falls back to step3.
    if (request.getParameter("manufacturer") != null) {
      String manufacturerID = request.getParameter("manufacturer");
      // Models are looked up with the server's default locale, not the request's locale.
      List<Model> models = ActionHelper.getModels(Locale.getDefault(), manufacturerID);
      if (models != null && models.size() > 0) {
        request.setAttribute("models", models);
        request.getSession().setAttribute("manufacturer", manufacturerID);
        return mapping.findForward("wap.enroll.step2");
      }
    }
    return mapping.findForward("wap.enroll.step3");
  }

  /*
   * Validate the input, then enroll the user, the device and their relation.
   */
  public ActionForward doEnroll(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws DSException {
    DynaValidatorForm enrollForm = (DynaValidatorForm) form;
    
    // Get input data
    String phoneNumber = enrollForm.getString("phoneNumber");
    // An empty last name or username defaults to the phone number and is written back into the
    // form, so a redisplayed form shows the value that was used.
    String lastName = enrollForm.getString("lastName");
    if (StringUtils.isEmpty(lastName)) {
      lastName = phoneNumber;
      enrollForm.set("lastName", lastName);
    }
    String firstName = enrollForm.getString("firstName");
    String username = enrollForm.getString("username");
    if (StringUtils.isEmpty(username)) {
      username = phoneNumber;
      enrollForm.set("username", username);
    }
    String password = enrollForm.getString("password");
    String passwordAgain = enrollForm.getString("passwordAgain");
    // Every user created here gets an empty email address.
    String email = "";
    String manufacturer = (String)request.getSession().getAttribute("manufacturer");
    String model = (String)request.getSession().getAttribute("model");

    // These values are stored before validation, so they stay in the session even when a check
    // below fails; doSetup later reads username, password and phoneNumber from these keys.
    request.getSession().setAttribute("phoneNumber", phoneNumber);
    request.getSession().setAttribute("lastName", lastName);
    request.getSession().setAttribute("firstName", firstName);
    request.getSession().setAttribute("username", username);
    request.getSession().setAttribute("password", password);
    
    //Input validation code
    Pattern regexPhone = Pattern.compile("[0-9]{11}");
    // matches() requires the whole string to be exactly 11 digits: "13812345678" passes, while
    // "+8613812345678" or a 10-digit number fails.
    Matcher matcherPhone = regexPhone.matcher(phoneNumber);
    boolean isMatchedPhone = matcherPhone.matches();
    
    if(!isMatchedPhone){
      ActionMessages errors = new ActionMessages();
      
      errors.add("phone.matcher.err", new ActionMessage("phone.matcher.err", phoneNumber));
      saveErrors(request, errors);;
      return mapping.findForward("wap.enroll.step3");
    }
    
    if (StringUtils.isEmpty(lastName)) {
      ActionMessages errors = new ActionMessages();
      errors.add("wap.err.lastName.null", new ActionMessage("wap.err.lastName.null"));
      saveErrors(request, errors);;
      return mapping.findForward("wap.enroll.step3");
    }
    
    if (StringUtils.isEmpty(username)) {
      ActionMessages errors = new ActionMessages();
      errors.add("wap.err.username.null", new ActionMessage("wap.err.username.null"));
      saveErrors(request, errors);;
      return mapping.findForward("wap.enroll.step3");
    }
    
    // A password must have at least 6 characters, e.g. "abc12" is rejected.
    if (StringUtils.isEmpty(password) || 
        password.length() < 6) {
      ActionMessages errors = new ActionMessages();
      errors.add("wap.err.password.len", new ActionMessage("wap.err.password.len"));
      saveErrors(request, errors);;
      return mapping.findForward("wap.enroll.step3");
    }
    // The repeat must equal the password exactly; a null repeat also fails here.
    if (!password.equals(passwordAgain)) {
      ActionMessages errors = new ActionMessages();
      errors.add("errPasswordDiffer", new ActionMessage("page.enroll.password.validation.err.differ"));
      saveErrors(request, errors);;
      return mapping.findForward("wap.enroll.step3");
    }
    
    // The DAO is obtained only after every input check has passed, so invalid input never reaches
    // the database.
    DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);
    
    //Check whether the username is unique
    Sync4jUser user = adminDAO.getUser(username);
    // An existing username stops enrollment, and the name is passed as the message argument.
    if(user != null) {
      ActionMessages errors = new ActionMessages();
      errors.add("enroll.error.username.unique", new ActionMessage("page.enroll.message.choiceAnotherUsername", username));
      saveErrors(request, errors);;
      return mapping.findForward("wap.enroll.step3");
    } 
    
    //Insert user to database
    user =  new Sync4jUser(username, password, email, firstName, lastName
        , new String[0]);
    // The web password is set to the same value as the sync password.
    user.setWebpassword(password);
    user.setMsisdn(phoneNumber);
    adminDAO.addUser(user);
    request.setAttribute("enrolledUser", user);

    
    //Insert Device to Database
    String deviceID = "syncml-phone-" + username;
    // The device ID is built from the username, e.g. username "13812345678" gives
    // "syncml-phone-13812345678".
    Sync4jDevice device =  adminDAO.getDevice(deviceID);
    String description = phoneNumber;
    // The device description is the phone number and its type is "Phone".
    device = new Sync4jDevice(deviceID, description
                        , "Phone");
    device.setMsisdn(phoneNumber);
    // Manufacturer and model come from the session keys set by findModel and findForm, or by
    // WapMtoneAction.
    device.setManufacturer(manufacturer);
    device.setModel(model);
    adminDAO.addDevice(device);
    
    
    //Create device and user relation
    Sync4jPrincipal principal = adminDAO.getPrincipal(username, deviceID);
    // The principal links the user and device that were just added, so it must be created after
    // both exist.
    principal = new Sync4jPrincipal(user, device);
    adminDAO.addPrincipal(principal);
    
    return mapping.findForward("wap.enroll.success");    
  }

  /**
   * Sends the device configuration by SMS using the credentials and device data that earlier steps
   * left in the session.
   */
  public ActionForward doSetup(ActionMapping mapping, 
                               ActionForm form, 
                               HttpServletRequest request, 
                               HttpServletResponse response) throws Exception {
    HttpSession session = request.getSession();
    String manufacturerName = (String)session.getAttribute("manufacturer");
    String modelName = (String)session.getAttribute("model");
    String username = (String)session.getAttribute("username");
    String password = (String)session.getAttribute("password");
    String msisdn = (String)session.getAttribute("phoneNumber");
    
    try {
      PIMSmsBuilder builder = ActionHelper.getPimSmsBuilder();
      
      MessageResources resources = this.getResources(request);
      // One PIN is used twice: it goes into the explanatory text and into the settings push with
      // the USERPIN method, so the text gives the user the PIN the push needs.
      String pin = ActionHelper.newProvisioningPIN();
      String msgPIN = resources.getMessage(getLocale(request), "Send.DS.explain.PIN", username, password, pin);

      SmsSender senderCountPIN = ActionHelper.getSmsSender();
      SmsMessage pwdSmsMessagePIN = SmsBuilder.createUnicodeTextSms(msgPIN);
      // The PIN text is sent at once; the MSISDN is passed for both number arguments.
      senderCountPIN.send(pwdSmsMessagePIN, msisdn, msisdn);
       // wait 1 minute
      long delayTime = new Date().getTime() + 1*60*1000;
      // Builds the settings push for the session's manufacturer and model.
      SmsWapPushMessage message = builder.buildPIMSettings(manufacturerName,modelName,username,password,OMACPSecurityMethod.USERPIN,pin);
      SmsSender sender = ActionHelper.getSmsSender();
      // The push is scheduled for delayTime, 60,000 ms after now, so it follows the PIN text.
      sender.send(message,msisdn,msisdn, delayTime);
      
      String msg = resources.getMessage(getLocale(request), "Send.DS.user.and.password", username, password);
        SmsSender senderCount = ActionHelper.getSmsSender();
        SmsMessage pwdSmsMessage = SmsBuilder.createUnicodeTextSms(msg);
        // The credentials text is scheduled 120,000 ms after the push, three minutes after now,
        // giving the order PIN text, settings push, credentials.
        senderCount.send(pwdSmsMessage, msisdn, msisdn, delayTime + 2*60000);
      DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);
      // The user is reloaded from the DAO for the success page and uses the same request attribute
      // as doEnroll.
      Sync4jUser user = adminDAO.getUser(username);
      request.setAttribute("enrolledUser", user);
  
      return mapping.findForward("wap.enroll.auto_cfg.success");
    } catch (Exception e) {
      throw e;
    }
   
    
  }

}
