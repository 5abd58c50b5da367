package com.obvevia.ds.service;

import com.obvevia.ds.action.ActionHelper;

import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * The plug-in which schedules the DS sync notification daemon task.
 *
 */
public class AutoNotificationService implements PlugIn {

    /**
     * The value "true", which is also the default, turns the service off.
     */
    public final static String PROPERTY_DS_DAEMON_SYNC_NOTIFICATION = "ds.daemon.sync.notification.disable";

    private static Log log = LogFactory.getLog(AutoNotificationService.class);

    private long delay = 60;

    private long interval = 60;

    /**
     * init overwrites this from the global property. The configured value survives only when
     * reading the property fails.
     */
    private boolean disable = true;

    private Timer timer;

    public void destroy() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
        try {
            Properties props = ActionHelper.getGlobalProperties();
            String value = props.getProperty(PROPERTY_DS_DAEMON_SYNC_NOTIFICATION, "true");
            // An empty value keeps the current setting. Any text other than "true", ignoring case,
            // enables the service.
            if (StringUtils.isNotEmpty(value) ) {
                disable = Boolean.parseBoolean(value);
            }
        } catch (Exception ex) {
            log.error("Could not get property: " + PROPERTY_DS_DAEMON_SYNC_NOTIFICATION, ex);
        }
        if (disable) {
            log.info("DS Sync Notification service disabled!");
            return;
        }
        log.info("Starting DS Sync Notification service [delay=" + getDelay() + "s, interval=" + getInterval() +"s] ...");
        // A daemon timer does not keep the JVM alive. Each init call creates its own timer, which
        // destroy cancels.
        timer= new Timer(this.getClass().getName(), true);
        TimerTask task = new AutoNotificationTask();

        // Delay and interval are in seconds, so the default 60 becomes 60000 ms. Fixed-delay
        // scheduling means a slow run pushes back the next one.
        timer.schedule(task, getDelay()*1000, getInterval()*1000);

        log.info("DS Sync Notification Daemon has been started ...");
    }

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
