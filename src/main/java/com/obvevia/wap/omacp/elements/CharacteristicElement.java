package com.obvevia.wap.omacp.elements;

import java.util.List;

/**
 * A characteristic of an OMA client provisioning document, written as
 * &lt;characteristic type="..."&gt; with its parm elements and the characteristics it holds.
 */
public abstract class CharacteristicElement {

    private String type;

    protected CharacteristicElement(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Writes the parameters of this characteristic, in document order, through parm().
     */
    protected abstract void writeParms(StringBuffer xml, String indent);

    /**
     * The characteristics this one holds, in document order.
     */
    protected abstract List<? extends CharacteristicElement> getChildren();

    /**
     * Appends this characteristic as XML.
     */
    public void writeXML(StringBuffer xml, String indent) {
        xml.append(indent).append("<characteristic type=\"").append(escape(this.type)).append("\">\n");
        this.writeParms(xml, indent + "  ");
        for (CharacteristicElement child : this.getChildren()) {
            child.writeXML(xml, indent + "  ");
        }
        xml.append(indent).append("</characteristic>\n");
    }

    /**
     * Appends a parm; a null value writes nothing.
     */
    protected static void parm(StringBuffer xml, String indent, String name, Object value) {
        if (value == null) {
            return;
        }
        xml.append(indent).append("<parm name=\"").append(name).append("\" value=\"")
                .append(escape(value.toString())).append("\"/>\n");
    }

    private static String escape(String text) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': result.append("&amp;"); break;
            case '<': result.append("&lt;"); break;
            case '>': result.append("&gt;"); break;
            case '"': result.append("&quot;"); break;
            default: result.append(c);
            }
        }
        return result.toString();
    }
}
