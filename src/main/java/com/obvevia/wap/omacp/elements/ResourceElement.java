/*
 * Builds a RESOURCE characteristic from a URI fixed at construction and an optional name and
 * accepted content type, written as URI, NAME and AACCEPT parms; it nests nothing.
 */
package com.obvevia.wap.omacp.elements;

import java.util.Collections;
import java.util.List;

/**
 * RESOURCE: one resource of an application, such as a sync database.
 */
public class ResourceElement extends CharacteristicElement {

    private String uri;
    private String name;
    private String appAccept;

    public ResourceElement(String uri) {
        super("RESOURCE");
        this.uri = uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppAccept(String appAccept) {
        this.appAccept = appAccept;
    }

    /**
     * parm drops any value still null, so a resource with only a URI writes one parm.
     */
    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "URI", this.uri);
        parm(xml, indent, "NAME", this.name);
        parm(xml, indent, "AACCEPT", this.appAccept);
    }

    protected List<CharacteristicElement> getChildren() {
        return Collections.emptyList();
    }
}
