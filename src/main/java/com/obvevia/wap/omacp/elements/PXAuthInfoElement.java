/*
 * Builds a PXAUTHINFO characteristic from an authentication type fixed at construction and an
 * optional ID and password, written as PXAUTH-TYPE, PXAUTH-ID and PXAUTH-PW parms; it nests
 * nothing.
 */
package com.obvevia.wap.omacp.elements;

import com.obvevia.wap.omacp.parameters.PXAuthType;

import java.util.Collections;
import java.util.List;

/**
 * PXAUTHINFO: the credentials of a logical proxy.
 */
public class PXAuthInfoElement extends CharacteristicElement {

    private PXAuthType pxAuthType;
    private String pxAuthID;
    private String pxAuthPW;

    public PXAuthInfoElement(PXAuthType pxAuthType) {
        super("PXAUTHINFO");
        this.pxAuthType = pxAuthType;
    }

    public void setPxAuthID(String pxAuthID) {
        this.pxAuthID = pxAuthID;
    }

    public void setPxAuthPW(String pxAuthPW) {
        this.pxAuthPW = pxAuthPW;
    }

    /**
     * The type is written through PXAuthType.toString. An unset ID or password is left out because
     * parm skips null.
     */
    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "PXAUTH-TYPE", this.pxAuthType);
        parm(xml, indent, "PXAUTH-ID", this.pxAuthID);
        parm(xml, indent, "PXAUTH-PW", this.pxAuthPW);
    }

    protected List<CharacteristicElement> getChildren() {
        return Collections.emptyList();
    }
}
