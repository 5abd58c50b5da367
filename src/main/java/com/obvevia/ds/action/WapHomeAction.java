/*
 * Builds the enrollment link for the WAP home page, stores it as the request attribute url4Enroll
 * and forwards to "wap.home". execute first derives this application's absolute base URL from the
 * request through getBaseURL, then appends the enroll path. When the request carries no User-Agent
 * header, the link comes from a URL pattern in the global properties instead, with the enroll URL
 * substituted in as the return target.
 */
package com.obvevia.ds.action;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WapHomeAction extends BaseAction {

    private static Log log = LogFactory.getLog(WapHomeAction.class);

    public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String userAgent = request.getHeader("User-Agent");
        String baseURL = this.getBaseURL(request);
        String myEnrollURL =  baseURL + "/wap/enroll.do";
        // An absent or empty User-Agent selects the property-based link; any non-empty value,
        // whatever it contains, links straight to the enroll page.
        if (StringUtils.isEmpty(userAgent)) {
            log.info("WapHomeAction:Missing User-Agent, Got User-Agent with liberty mode.");
            Properties props = ActionHelper.getGlobalProperties();
            String url4Enroll = props.getProperty("wap.gateway.liberty.service.url");
            log.info("Liberty exchange URL pattern: " + url4Enroll);
            String returnURL = myEnrollURL;
            // Replaces every ${ReturnURL} placeholder in the pattern; if the property is not set,
            // url4Enroll stays null and a null attribute is stored.
            url4Enroll = StringUtils.replace(url4Enroll, "${ReturnURL}", returnURL);
            log.info("url4Enroll: " + url4Enroll);
            request.setAttribute("url4Enroll", url4Enroll);
        } else {
            log.info("WapHomeAction:Got User-Agent: " + userAgent);
            String url4Enroll = myEnrollURL;
            request.setAttribute("url4Enroll", url4Enroll);
        }
        return mapping.findForward("wap.home");
    }

    private String getBaseURL(HttpServletRequest request) {
        int port = request.getServerPort();
        String scheme = request.getScheme();
        if (port <=0 ) {
            port = (scheme.equalsIgnoreCase("https")?443:80);
        }
        String baseURL = request.getScheme()
        + "://"
        + request.getServerName()
        + ":"
        + port
        + request.getContextPath();
        return baseURL;
    }

}
