/*
 * Holds the level, name and secret of an APPAUTH characteristic and writes them as parm elements;
 * it nests no other characteristic.
 */
package com.obvevia.wap.omacp.elements;

import com.obvevia.wap.omacp.parameters.AppAuthLevel;

import java.util.Collections;
import java.util.List;

/**
 * APPAUTH: credentials of an application.
 */
public class AppAuthElement extends CharacteristicElement {

    private AppAuthLevel appAuthLevel;
    private String appAuthName;
    private String appAuthSecret;

    public AppAuthElement() {
        super("APPAUTH");
    }

    public void setAppAuthLevel(AppAuthLevel appAuthLevel) {
        this.appAuthLevel = appAuthLevel;
    }

    public void setAppAuthName(String appAuthName) {
        this.appAuthName = appAuthName;
    }

    public void setAppAuthSecret(String appAuthSecret) {
        this.appAuthSecret = appAuthSecret;
    }

    /**
     * parm skips any field left null, so an APPAUTH with nothing set is written as an empty
     * characteristic. The level is written through its toString value.
     */
    protected void writeParms(StringBuffer xml, String indent) {
        parm(xml, indent, "AAUTHLEVEL", this.appAuthLevel);
        parm(xml, indent, "AAUTHNAME", this.appAuthName);
        parm(xml, indent, "AAUTHSECRET", this.appAuthSecret);
    }

    protected List<CharacteristicElement> getChildren() {
        return Collections.emptyList();
    }
}
