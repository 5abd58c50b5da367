package com.obvevia.cp;

/**
 * An OMA client provisioning document (wap-provisioningdoc XML), as a template merge gives it.
 */
public class ProvisioningDoc {

    private String content;

    public ProvisioningDoc(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

}
