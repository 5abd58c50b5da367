/*
 * Struts plug-in that builds a pinyin converter once at module startup, so the shared character
 * table is loaded before requests need it. It logs how long the load took and turns any load
 * failure into a ServletException, which stops initialization.
 */
package com.obvevia.text;

import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

public class ChineseHelpStrutsPlugIn implements PlugIn {

    private static Log log = LogFactory.getLog(ChineseHelpStrutsPlugIn.class);

    public void destroy() {
        return;
    }

    public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
        try {
            log.info("Pre-loading and initializing Chinese PY table ...");
            long begin = System.currentTimeMillis();
            // The instance is thrown away, because only the side effect of filling the static
            // table matters.
            new ChinesePYConvertorImpl();
            long end = System.currentTimeMillis();
            log.info("Chinese PY table loaded successfully in " + (end - begin) + "ms");

        } catch (Exception exp) {
            throw new ServletException("Failure initialize the ChinesePYConvertor", exp);
        }
    }
}
