/*
 * Builds a PXLOGICAL characteristic from a proxy ID and name fixed at construction, an optional
 * start page, and nested PXAUTHINFO and PXPHYSICAL characteristics. writeParms writes PROXY-ID,
 * NAME and STARTPAGE in that order, and getChildren orders the nested elements for writeXML.
 */
package com.obvevia.wap.omacp.elements;

import java.util.ArrayList;
import java.util.List;

/**
 * PXLOGICAL: a logical proxy with its credentials and physical proxies.
 */
public class PXLogicalElement extends CharacteristicElement {

    private String proxyID;
    private String name;
    private String startPage;
    private List<PXAuthInfoElement> pxAuthInfos = new ArrayList<PXAuthInfoElement>();
    private List<PXPhysicalElement> pxPhysicals = new ArrayList<PXPhysicalElement>();

    public PXLogicalElement(String proxyID, String name) {
        super("PXLOGICAL");
        this.proxyID = proxyID;
        this.name = name;
    }

    /**
     * The ID that TO-PROXY parameters of applications and PROXY-ID parameters of a bootstrap refer
     * to.
     */
    public String getProxyID() {
        return this.proxyID;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public void addPXAuthInfoElement(PXAuthInfoElement pxAuthInfo) {
        this.pxAuthInfos.add(pxAuthInfo);
    }

    public void addPXPhysicalElement(PXPhysicalElement pxPhysical) {
        this.pxPhysicals.add(pxPhysical);
    }

    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "PROXY-ID", this.proxyID);
        parm(xml, indent, "NAME", this.name);
        // STARTPAGE is written only if setStartPage was called.
        parm(xml, indent, "STARTPAGE", this.startPage);
    }

    protected List<CharacteristicElement> getChildren() {
        // Returns a fresh list in which all credentials come before all physical proxies, so
        // adding to it leaves the stored lists unchanged.
        List<CharacteristicElement> children = new ArrayList<CharacteristicElement>(this.pxAuthInfos);
        children.addAll(this.pxPhysicals);
        return children;
    }
}
