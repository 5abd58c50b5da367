/*
 * Stand-in for the DS server framework's logging settings (not served by any registry): the
 * server's log level and log file, as the admin service hands them out and takes them back.
 */
package com.funambol.framework.config;

import java.io.Serializable;

public class LoggingConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String level = "INFO";
    private String file;

    public LoggingConfiguration() {
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
