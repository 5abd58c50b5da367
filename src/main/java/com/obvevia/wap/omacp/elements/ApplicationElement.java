/*
 * Builds an APPLICATION characteristic from the APPID given at construction, an optional name, any
 * number of TO-PROXY, TO-NAPID and ADDR values, and nested APPAUTH and RESOURCE characteristics.
 * Values keep their add order. writeParms writes the plain values, and getChildren supplies the
 * nested elements for writeXML to recurse into.
 */
package com.obvevia.wap.omacp.elements;

import com.obvevia.wap.omacp.parameters.AppID;

import java.util.ArrayList;
import java.util.List;

/**
 * APPLICATION: an application's server address, its way in (proxy or access point), its
 * credentials and resources.
 */
public class ApplicationElement extends CharacteristicElement {

    private AppID appID;
    private String name;
    /**
     * Proxy and access point IDs are written exactly as given; nothing here compares them with a
     * PROXY-ID or NAPID elsewhere in the document.
     */
    private List<String> toProxies = new ArrayList<String>();
    private List<String> toNapIDs = new ArrayList<String>();
    private List<String> addrs = new ArrayList<String>();
    private List<AppAuthElement> appAuths = new ArrayList<AppAuthElement>();
    private List<ResourceElement> resources = new ArrayList<ResourceElement>();

    public ApplicationElement(AppID appID) {
        super("APPLICATION");
        this.appID = appID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addToProxy(String proxyID) {
        this.toProxies.add(proxyID);
    }

    public void addToNAPID(String napID) {
        this.toNapIDs.add(napID);
    }

    public void addAddr(String addr) {
        this.addrs.add(addr);
    }

    public void addAppAuthElement(AppAuthElement appAuth) {
        this.appAuths.add(appAuth);
    }

    public void addResourceElement(ResourceElement resource) {
        this.resources.add(resource);
    }

    /**
     * The parameter order is fixed: APPID, NAME, every TO-PROXY, every TO-NAPID, then every ADDR.
     * A null appID or name is skipped by parm.
     */
    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "APPID", this.appID);
        parm(xml, indent, "NAME", this.name);
        for (String proxyID : this.toProxies) {
            parm(xml, indent, "TO-PROXY", proxyID);
        }
        for (String napID : this.toNapIDs) {
            parm(xml, indent, "TO-NAPID", napID);
        }
        for (String addr : this.addrs) {
            parm(xml, indent, "ADDR", addr);
        }
    }

    protected List<CharacteristicElement> getChildren() {
        // Returns a fresh list in which all APPAUTH children come before all RESOURCE children, so
        // adding to it leaves appAuths unchanged.
        List<CharacteristicElement> children = new ArrayList<CharacteristicElement>(this.appAuths);
        children.addAll(this.resources);
        return children;
    }
}
