/*
 * Servlet filter that, when a non-blank "charset" init parameter is set, wraps each request in
 * I18nHttpServletRequestWrapper with that charset before passing it down the chain, and otherwise
 * passes the request on unchanged. Any failure from the rest of the chain is logged along with its
 * causes and then rethrown. init must run before doFilter, since it sets both the charset and the
 * FilterConfig used when logging.
 */
package com.obvevia.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrap request to solve encoding issue.
 */
public class I18nServletFilter  extends HttpServlet implements Filter{
    private static final long serialVersionUID = 1L;
    private Log log = LogFactory.getLog(I18nServletFilter.class);
    
    private FilterConfig filterConfig;
    private String charset = "UTF-8";
    
    /* 
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
        this.charset = filterConfig.getInitParameter("charset");
        // The parameter replaces the "UTF-8" initial value outright, so a missing or blank
        // parameter turns wrapping off instead of keeping UTF-8.
        if (this.charset == null || this.charset.trim().length() == 0) {
            this.charset = null;
        }
    }

    /* 
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain filterChain) throws IOException, ServletException {
        try{
            if (this.charset != null) {
                // The cast needs an HTTP request; any other kind raises ClassCastException, which
                // the Throwable branch logs and rethrows.
                I18nHttpServletRequestWrapper requestWrapper = new I18nHttpServletRequestWrapper( (HttpServletRequest)request, this.charset);
                filterChain.doFilter(requestWrapper, response);
                // Returning here keeps the chain from running a second time with the unwrapped
                // request.
                return;
            }
            filterChain.doFilter(request, response);
        } catch (ServletException ex) {
           log.error("Error in processing HttpRequest, cause: " + ex.getMessage(), ex);
           log.error("Error in processing HttpRequest, root cause: ", ex.getRootCause());
           ex.printStackTrace();
           if (ex.getRootCause() != null) {
               ex.getRootCause().printStackTrace();
           }
           throw ex;
        } catch (Throwable ex) {
            System.out.println(ex);
            ex.printStackTrace();
            if (ex instanceof ServletException) {
                ServletException seException = (ServletException)ex;
                Throwable rootCause = seException.getRootCause();
                if (rootCause != null) {
                    System.out.println(rootCause.getMessage());
                    rootCause.printStackTrace();
                }
            }
            // Print up to 20 nested causes
            Throwable cause = ex;
            // Walks down at most 20 cause links, printing each; with a chain ex -> A -> B it
            // prints A then B and leaves cause at B, whose message goes to the servlet context
            // log.
            for (int i = 20; i > 0 && cause.getCause() != null; i--) {
                cause = cause.getCause();
                cause.printStackTrace();
            }
            this.filterConfig.getServletContext().log(cause.getMessage());
            throw ex;
        }
    }

    /* 
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
        super.destroy();
    }
}
