/*
 * Holds the text of one client provisioning template. merge passes that text to a fresh
 * TemplateMerger, which inserts the settings' characteristics before the template's closing root
 * tag and returns the result as a ProvisioningDoc.
 */
package com.obvevia.dm.core;

import com.obvevia.cp.OTAException;
import com.obvevia.cp.ProvisioningDoc;
import com.obvevia.cp.TemplateMergerFactory;
import com.obvevia.wap.omacp.OMAClientProvSettings;

/**
 * A client provisioning template of one model and profile.
 */
public class ClientProvTemplate {

    private String content;

    public ClientProvTemplate(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public ProvisioningDoc merge(OMAClientProvSettings settings) throws OTAException {
        return TemplateMergerFactory.newInstance().getTemplateMerger().merge(this.content, settings);
    }

}
