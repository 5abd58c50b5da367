/*
 * Builds a PXPHYSICAL characteristic from an ID, address and access point reference fixed at
 * construction, an optional address type, and nested PORT characteristics returned by getChildren
 * for writeXML.
 */
package com.obvevia.wap.omacp.elements;

import com.obvevia.wap.omacp.parameters.PXAddrType;

import java.util.ArrayList;
import java.util.List;

/**
 * PXPHYSICAL: a physical proxy, reached through the access point TO-NAPID names.
 */
public class PXPhysicalElement extends CharacteristicElement {

    private String physicalProxyID;
    private String pxAddr;
    private PXAddrType pxAddrType;
    private String toNapID;
    private List<PortElement> ports = new ArrayList<PortElement>();

    public PXPhysicalElement(String physicalProxyID, String pxAddr, String toNapID) {
        super("PXPHYSICAL");
        this.physicalProxyID = physicalProxyID;
        this.pxAddr = pxAddr;
        this.toNapID = toNapID;
    }

    public void setPxAddrType(PXAddrType pxAddrType) {
        this.pxAddrType = pxAddrType;
    }

    public void addPortElement(PortElement port) {
        this.ports.add(port);
    }

    protected void writeParms(StringBuffer xml, String indent) {
        // The order is fixed: PHYSICAL-PROXY-ID, PXADDR, PXADDRTYPE, TO-NAPID. PXADDRTYPE is
        // skipped while unset.
        parm(xml, indent, "PHYSICAL-PROXY-ID", this.physicalProxyID);
        parm(xml, indent, "PXADDR", this.pxAddr);
        parm(xml, indent, "PXADDRTYPE", this.pxAddrType);
        // Should match the NAPID of a NAPDEF for the proxy to be reachable through that access
        // point.
        parm(xml, indent, "TO-NAPID", this.toNapID);
    }

    /**
     * Returns the stored list itself, not a copy, so ports are written in add order.
     */
    protected List<PortElement> getChildren() {
        return this.ports;
    }
}
