/*
 * Builds a BOOTSTRAP characteristic from a name and a list of proxy IDs, written as one NAME parm
 * and then one PROXY-ID parm per ID in add order; it nests nothing.
 */
package com.obvevia.wap.omacp.elements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BOOTSTRAP: the name of the provisioning profile and the proxies it uses.
 */
public class BootstrapElement extends CharacteristicElement {

    private String name;
    private List<String> proxyIDs = new ArrayList<String>();

    public BootstrapElement() {
        super("BOOTSTRAP");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addProxyID(String proxyID) {
        this.proxyIDs.add(proxyID);
    }

    /**
     * With no name set, only the PROXY-ID parms are written, because parm skips null.
     */
    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "NAME", this.name);
        for (String proxyID : this.proxyIDs) {
            parm(xml, indent, "PROXY-ID", proxyID);
        }
    }

    protected List<CharacteristicElement> getChildren() {
        return Collections.emptyList();
    }
}
