package com.obvevia.ds.service;

import java.util.Timer;

import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.util.MessageResources;

/**
 *  The service which sends awake SMS to users on their birthday
 */
public class AutoSendAwakeService implements PlugIn {

    private static Log log = LogFactory.getLog(AutoSendAwakeService.class);

    private long delay = 60;

    private long interval = 60;

    /**
     * Unlike AutoNotificationService, no property overrides this, so the service is on by default.
     * Only setDisable through plug-in configuration turns it off.
     */
    private boolean disable = false;

    private Timer timer;

    /**
     * @return Returns the delay.
     */
    public long getDelay() {
        return delay;
    }
    /**
     * @param delay The delay to set.
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }
    /**
     * @return Returns the interval.
     */
    public long getInterval() {
        return interval;
    }
    /**
     * @param interval The interval to set.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /* (non-Javadoc)
     * @see org.apache.struts.action.PlugIn#destroy()
     */
    public void destroy() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /* (non-Javadoc)
     * @see org.apache.struts.action.PlugIn#init(org.apache.struts.action.ActionServlet, org.apache.struts.config.ModuleConfig)
     */
    public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
        if (disable) {
            log.info("Birthday Awake service disabled!");
            return;
        }
        log.info("Starting Birthday Awake service [delay=" + getDelay() + "s, interval=" + getInterval() +"s] ...");
        // A daemon timer named after this class does not block JVM shutdown.
        timer= new Timer(this.getClass().getName(), true);

        AutoSendBirthdayAwakeTask task = new AutoSendBirthdayAwakeTask();

        // The task gets the application's default Struts message resources, or null if none is
        // registered under that key.
        MessageResources resources = (MessageResources) servlet.getServletContext().getAttribute(Globals.MESSAGES_KEY);
        task.setResources(resources);

        // The defaults of 60 s give a first run after 60000 ms, then one every 60000 ms after each
        // run ends.
        timer.schedule(task, this.getDelay()*1000, this.getInterval()*1000);
        log.info("Send Birthday Awake SMS thread has been started ...");
    }

    /**
     * @return Returns the disable.
     */
    public boolean isDisable() {
        return disable;
    }

    /**
     * @param disable The disable to set.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
    }

}
