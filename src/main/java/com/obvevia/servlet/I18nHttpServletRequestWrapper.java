package com.obvevia.servlet;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request whose parameters are decoded in the given charset, unless the client named one.
 */
public class I18nHttpServletRequestWrapper extends HttpServletRequestWrapper {

    public I18nHttpServletRequestWrapper(HttpServletRequest request, String charset) throws UnsupportedEncodingException {
        super(request);
        if (request.getCharacterEncoding() == null) {
            request.setCharacterEncoding(charset);
        }
    }

}
