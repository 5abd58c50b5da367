/*
 * Struts plug-in that configures log4j at module start from config/log4j.xml under the
 * otas.ds.home directory. Any failure aborts initialization as a ServletException, and destroy
 * does nothing.
 */
package com.obvevia.ds.action;

import java.io.File;

import javax.servlet.ServletException;

import org.apache.log4j.xml.DOMConfigurator;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

public class LoggingPlugIn implements PlugIn {

    public void destroy() {
    }

    public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
        try {
            File logConfig = new File(System.getProperty("otas.ds.home"), "/config/log4j.xml");
            DOMConfigurator.configure(logConfig.getPath());
        } catch (Exception e) {
            throw new ServletException("Failure initialize Logging service.", e);
        }

    }

}
