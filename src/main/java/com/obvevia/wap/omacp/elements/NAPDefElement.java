/*
 * Builds a NAPDEF characteristic from a NAPID, name and access point address fixed at
 * construction, an optional address type, any number of bearers and nested NAPAUTHINFO
 * characteristics. writeParms emits the parameters, and getChildren hands the credential elements
 * to writeXML.
 */
package com.obvevia.wap.omacp.elements;

import com.obvevia.wap.omacp.parameters.Bearer;
import com.obvevia.wap.omacp.parameters.NAPAddrType;

import java.util.ArrayList;
import java.util.List;

/**
 * NAPDEF: a network access point.
 */
public class NAPDefElement extends CharacteristicElement {

    private String napID;
    private String name;
    private String napAddress;
    private NAPAddrType napAddrType;
    private List<Bearer> bearers = new ArrayList<Bearer>();
    private List<NAPAuthInfoElement> napAuthInfos = new ArrayList<NAPAuthInfoElement>();

    public NAPDefElement(String napID, String name, String napAddress) {
        super("NAPDEF");
        this.napID = napID;
        this.name = name;
        this.napAddress = napAddress;
    }

    /**
     * The ID that TO-NAPID parameters of applications and physical proxies refer to.
     */
    public String getNapID() {
        return this.napID;
    }

    public void addBearer(Bearer bearer) {
        this.bearers.add(bearer);
    }

    public void setNapAddrType(NAPAddrType napAddrType) {
        this.napAddrType = napAddrType;
    }

    public void addNapAuthInfo(NAPAuthInfoElement napAuthInfo) {
        this.napAuthInfos.add(napAuthInfo);
    }

    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "NAPID", this.napID);
        // Each bearer gets its own BEARER parm, written in add order between NAPID and NAME.
        for (Bearer bearer : this.bearers) {
            parm(xml, indent, "BEARER", bearer);
        }
        parm(xml, indent, "NAME", this.name);
        parm(xml, indent, "NAP-ADDRESS", this.napAddress);
        // Written only if setNapAddrType was called, because parm drops null.
        parm(xml, indent, "NAP-ADDRTYPE", this.napAddrType);
    }

    /**
     * Returns the stored list itself, not a copy, so a caller can change it.
     */
    protected List<NAPAuthInfoElement> getChildren() {
        return this.napAuthInfos;
    }
}
