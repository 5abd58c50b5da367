/*
 * Entry point for WAP enrollment. It works out the user agent, phone number, manufacturer and
 * model from request parameters and headers. If either the manufacturer or the model is unknown,
 * it shows the manufacturer list page. Otherwise it stores the phone number, username, last name,
 * manufacturer and model in the session under the keys that WapEnrollAction reads. It then
 * forwards to the enrollment form.
 */
package com.obvevia.ds.action.enrollment;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.core.DSException;

import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WapMtoneAction extends BaseAction {
  
  private static Log log = LogFactory.getLog(WapMtoneAction.class);

  public ActionForward execute(ActionMapping mapping, 
                               ActionForm form, 
                               HttpServletRequest request, 
                               HttpServletResponse response) throws DSException, Exception {
    
    // Logs headers at trace level and parameters at debug level, before any parameter is used.
    dumpRequest(request);
    
    // A "UA" parameter takes precedence over the real User-Agent header.
    String userAgent = request.getParameter("UA");
    if(StringUtils.isEmpty(userAgent)) {
      userAgent = request.getHeader("User-Agent");
    }
    
    // Phone number precedence: the "phoneNumber" parameter, then "misc_msisdn", then the
    // "x-up-calling-line-id" header.
    String phoneNumber = request.getParameter("phoneNumber");
    if(StringUtils.isEmpty(phoneNumber)) {
      phoneNumber = request.getParameter("misc_msisdn");
    }
    if(StringUtils.isEmpty(phoneNumber)) {
      phoneNumber = request.getHeader("x-up-calling-line-id");
    }
    // A missing number becomes "", so the session below never holds null for phoneNumber.
    phoneNumber = (phoneNumber == null)?"":phoneNumber;
    log.info("WapEnroll:User MSISDN["+phoneNumber+"]");
    
    ParseUAHelper uaHelper = new ParseUAHelper(userAgent);
    // Each explicit parameter overrides the parsed value on its own, e.g. a "manufacturer"
    // parameter without "model" still takes the model from the user agent.
    String manufacturer = request.getParameter("manufacturer");
    if(StringUtils.isEmpty(manufacturer)) {
      manufacturer = uaHelper.getManufacturer();
    }
    
    String model = request.getParameter("model");
    if(StringUtils.isEmpty(model)) {
      model = uaHelper.getModel();
    }
    
    // If either value is still empty, the request attribute "manufacturer" holds the manufacturer
    // list, not a single name, and nothing is written to the session.
    if (StringUtils.isEmpty(manufacturer) || StringUtils.isEmpty(model)) {
      List<Manufacturer> manufacs = ActionHelper.getDecoratorManufacturers(this.getLocale(request));
      request.setAttribute("manufacturer", manufacs);
      
      return mapping.findForward("wap.enroll.index");
    }
    
    log.info("WapEnrollment:User-Agent["+userAgent+"]:Parsed Manufacturer["+manufacturer+"], Model["+model+"]");
    
    request.getSession().setAttribute("phoneNumber", phoneNumber);
    
    // Username and last name default to the phone number, the same defaults doEnroll applies.
    String username = phoneNumber;
    request.getSession().setAttribute("username", username);
    String lastName = phoneNumber;
    request.getSession().setAttribute("lastName", lastName);
    request.getSession().setAttribute("manufacturer", manufacturer);
    request.getSession().setAttribute("model", model);
    
    return mapping.findForward("wap.enroll.form");
  }
  
  
  
  private void dumpRequest(HttpServletRequest request) {
    
    if(log.isTraceEnabled()) { 
      Enumeration headers = request.getHeaderNames();
      while (headers.hasMoreElements()) {
        String name = (String) headers.nextElement();
        String value = request.getHeader(name);
        log.trace("HTTP Header: " + name + "=" + value);
      }
    }

    if(log.isDebugEnabled()) { 
      Enumeration names = request.getParameterNames();
      while (names.hasMoreElements()) {
        String name = (String) names.nextElement();
        String[] values =  request.getParameterValues(name);
        // The null check guards against getParameterValues returning null for a name.
        for (int i = 0; (values != null) && (i < values.length); i++) {
          log.debug("Http request parameters:"+name+"["+i+"]="+values[i]);
        }
      }
    }
    
  }

}
