/*
 * Servlet that answers GET and POST alike by redirecting the client to a target URL in which the
 * ${User-Agent} and ${Phone} placeholders are filled with URL-encoded request values. The target
 * comes from the request's targetURL parameter when it is a local path, or else from the
 * defaultTargetURL init parameter.
 */
package com.obvevia.servlet;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UAProfProxyServlet extends HttpServlet {
    // Logger
    private static Log log = LogFactory.getLog(UAProfProxyServlet.class);

    private static final long serialVersionUID = 1L;
    
    private String defaultTargetURL = "";

    /* (non-Javadoc)
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
	this.defaultTargetURL = config.getInitParameter("defaultTargetURL");
    }

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public void doPost(HttpServletRequest request,
	    HttpServletResponse response) throws ServletException, IOException {
	// A User-Agent request parameter, when non-empty, takes precedence over the User-Agent header.
	String ua = request.getParameter("User-Agent");
	if (StringUtils.isEmpty(ua)) {
	    ua = request.getHeader("User-Agent");
	    log.info("Http Header : User-Agent: " + request.getHeader("User-Agent"));
	} else {
	    log.info("Http Request: User-Agent: " + request.getParameter("User-Agent"));
	}
	log.info("User-Agent: " + ua);
	String phoneNumber = request.getParameter("phoneNumber");
	// Null becomes empty so that URLEncoder.encode below gets a non-null value.
	phoneNumber = phoneNumber == null ? "" : phoneNumber;
	String targetURL = request.getParameter("targetURL");
	if (StringUtils.isEmpty(targetURL)) {
	    targetURL = this.defaultTargetURL;
	} else if (!targetURL.matches("/?[\\w.~%-]+([/?#].*)?")) {
	    // Only a path on this server: no scheme or host of its own.
	    response.sendError(HttpServletResponse.SC_BAD_REQUEST);
	    return;
	}
	// Substitution happens after the check and uses encoded values; a User-Agent of "Nokia 6230"
	// is inserted as "Nokia+6230", and a missing one as an empty string.
	targetURL = StringUtils.replace(targetURL, "${User-Agent}", URLEncoder.encode(StringUtils.defaultString(ua), "UTF-8"));
	targetURL = StringUtils.replace(targetURL, "${Phone}", URLEncoder.encode(phoneNumber, "UTF-8"));
	
	log.info("Send redirect to: " + targetURL);
	response.sendRedirect(targetURL);
    }

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response)
	    throws ServletException, IOException {
	doPost(request, response);
    }

}
