/*
 * Collects access point, proxy and application characteristics in three lists and renders them as
 * one wap-provisioningdoc XML string. Each add method appends to its list in call order. toXML
 * joins the lists in a fixed order and asks each element to write itself, which recurses through
 * its parameters and nested characteristics.
 */
package com.obvevia.wap.omacp;

import com.obvevia.wap.omacp.elements.ApplicationElement;
import com.obvevia.wap.omacp.elements.CharacteristicElement;
import com.obvevia.wap.omacp.elements.NAPDefElement;
import com.obvevia.wap.omacp.elements.PXLogicalElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The characteristics of one OMA client provisioning document: access points, proxies and
 * applications.
 */
public class OMAClientProvSettings {

    /**
     * Each list keeps insertion order, which becomes document order within its group; duplicates
     * are kept and written twice.
     */
    private List<NAPDefElement> napDefElements = new ArrayList<NAPDefElement>();

    private List<PXLogicalElement> pxLogicalElements = new ArrayList<PXLogicalElement>();

    private List<ApplicationElement> applicationElements = new ArrayList<ApplicationElement>();

    public OMAClientProvSettings() {
    }

    public void addNAPDefElement(NAPDefElement element) {
        this.napDefElements.add(element);
    }

    public void addPXLogicalElement(PXLogicalElement element) {
        this.pxLogicalElements.add(element);
    }

    public void addApplicationElement(ApplicationElement element) {
        this.applicationElements.add(element);
    }

    /**
     * The wap-provisioningdoc XML text: the access points, then the proxies, then the applications.
     */
    public String toXML() {
        // Copying into a new list lets addAll run without changing the three stored lists.
        List<CharacteristicElement> elements = new ArrayList<CharacteristicElement>(this.napDefElements);
        elements.addAll(this.pxLogicalElements);
        elements.addAll(this.applicationElements);
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<wap-provisioningdoc version=\"1.0\">\n");
        for (CharacteristicElement element : elements) {
            // Top-level characteristics are indented two spaces, and writeXML adds two more for
            // each nested level.
            element.writeXML(xml, "  ");
        }
        xml.append("</wap-provisioningdoc>\n");
        return xml.toString();
    }
}
