/*
 * Builds a PORT characteristic holding one PORTNBR parm. The number is kept as a string and
 * written unchanged, and a null number leaves the characteristic empty.
 */
package com.obvevia.wap.omacp.elements;

import java.util.Collections;
import java.util.List;

/**
 * PORT: a port number of a physical proxy.
 */
public class PortElement extends CharacteristicElement {

    private String portNbr;

    public PortElement(String portNbr) {
        super("PORT");
        this.portNbr = portNbr;
    }

    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "PORTNBR", this.portNbr);
    }

    protected List<CharacteristicElement> getChildren() {
        return Collections.emptyList();
    }
}
