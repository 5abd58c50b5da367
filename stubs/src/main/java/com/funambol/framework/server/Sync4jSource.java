/*
 * Stand-in for the DS server framework's registered sync source (not served by any registry): its
 * URI, the module it belongs to, its type and its configuration (the marshalled SyncSource).
 * A plain bean for XMLEncoder.
 */
package com.funambol.framework.server;

import java.io.Serializable;

public class Sync4jSource implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uri;
    private String moduleId;
    private String sourceTypeId;
    private String config;

    public Sync4jSource() {
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(String sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
