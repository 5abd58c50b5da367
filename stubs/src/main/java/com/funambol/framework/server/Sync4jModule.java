/*
 * Stand-in for the DS server framework's module record (not served by any registry): a named
 * module of the sync server with its description. A plain bean for XMLEncoder.
 */
package com.funambol.framework.server;

import java.io.Serializable;

public class Sync4jModule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String moduleId;
    private String description;

    public Sync4jModule() {
    }

    public Sync4jModule(String moduleId, String description) {
        this.moduleId = moduleId;
        this.description = description;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
