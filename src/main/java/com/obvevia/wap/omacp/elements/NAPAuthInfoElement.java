/*
 * Builds a NAPAUTHINFO characteristic from an authentication type fixed at construction and an
 * optional name and secret, written as AUTHTYPE, AUTHNAME and AUTHSECRET parms; it nests nothing.
 */
package com.obvevia.wap.omacp.elements;

import com.obvevia.wap.omacp.parameters.AuthType;

import java.util.Collections;
import java.util.List;

/**
 * NAPAUTHINFO: the credentials of a network access point.
 */
public class NAPAuthInfoElement extends CharacteristicElement {

    private AuthType authType;
    private String authName;
    private String authSecret;

    public NAPAuthInfoElement(AuthType authType) {
        super("NAPAUTHINFO");
        this.authType = authType;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthSecret(String authSecret) {
        this.authSecret = authSecret;
    }

    /**
     * The type is written through AuthType.toString, which returns its value. An unset name or
     * secret is left out.
     */
    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "AUTHTYPE", this.authType);
        parm(xml, indent, "AUTHNAME", this.authName);
        parm(xml, indent, "AUTHSECRET", this.authSecret);
    }

    protected List<CharacteristicElement> getChildren() {
        return Collections.emptyList();
    }
}
