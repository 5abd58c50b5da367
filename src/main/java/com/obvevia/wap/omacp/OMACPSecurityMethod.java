package com.obvevia.wap.omacp;

/**
 * The security method (SEC) of a provisioning push: what the MAC over the document is keyed with.
 */
public enum OMACPSecurityMethod {

    /** The MAC is keyed with a PIN the user is told and types in (SEC value 1). */
    USERPIN(1);

    private int code;

    private OMACPSecurityMethod(int code) {
        this.code = code;
    }

    /**
     * @return the SEC value written in the push's content type
     */
    public int getCode() {
        return this.code;
    }
}
