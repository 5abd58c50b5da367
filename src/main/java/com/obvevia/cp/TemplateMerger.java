package com.obvevia.cp;

import com.obvevia.wap.omacp.OMAClientProvSettings;

/**
 * Merges client provisioning settings into a template. A template is a wap-provisioningdoc
 * holding what one model needs besides the settings; the access points, proxies and applications
 * of the settings are put at its end, before &lt;/wap-provisioningdoc&gt;.
 */
public class TemplateMerger {

    private static final String ROOT_START = "<wap-provisioningdoc";

    private static final String ROOT_END = "</wap-provisioningdoc>";

    public ProvisioningDoc merge(String template, OMAClientProvSettings settings) throws OTAException {
        if (template == null) {
            throw new OTAException("Missing CP template.");
        }
        int end = template.lastIndexOf(ROOT_END);
        if (end < 0) {
            throw new OTAException("The CP template has no " + ROOT_END);
        }
        String xml = settings.toXML();
        int bodyStart = xml.indexOf('>', xml.indexOf(ROOT_START)) + 1;
        int bodyEnd = xml.lastIndexOf(ROOT_END);
        String characteristics = xml.substring(bodyStart, bodyEnd);
        String content = template.substring(0, end) + characteristics + template.substring(end);
        return new ProvisioningDoc(content);
    }

}
