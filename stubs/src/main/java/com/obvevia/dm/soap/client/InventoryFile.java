/*
 * Stand-in for the device-management server's model and client-provisioning services (the DM
 * server is not part of this project): answers from an XML inventory file of manufacturers, their
 * models (icon file) and the models' OMA CP templates (template files by profile). Paths in the
 * file are relative to its directory.
 */
package com.obvevia.dm.soap.client;

import com.obvevia.dm.core.DMException;
import com.obvevia.dm.soap.common.ClientProvService;
import com.obvevia.dm.soap.common.ManufacturerWS;
import com.obvevia.dm.soap.common.ModelService;
import com.obvevia.dm.soap.common.ModelWS;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses the inventory once at load and answers every query by walking the direct child elements
 * of the kept root, so later edits to the file are not seen by this instance. Icon and template
 * paths resolve against the inventory's directory. Model lookups compare external ids exactly,
 * while template lookup matches manufacturer and model by external id or name, ignoring case, and
 * throws rather than returning null when nothing matches. A missing attribute reads as an empty
 * string through DOM getAttribute, so such an element matches only an empty id.
 */
class InventoryFile implements ModelService, ClientProvService {

    private final File dir;
    private final Element root;

    private InventoryFile(File dir, Element root) {
        this.dir = dir;
        this.root = root;
    }

    static InventoryFile load(File file) throws DMException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
            return new InventoryFile(file.getAbsoluteFile().getParentFile(), root);
        } catch (Exception e) {
            throw new DMException("Could not read the DM inventory " + file + ": " + e.getMessage(), e);
        }
    }

    public List<ManufacturerWS> getManufacturers() {
        List<ManufacturerWS> result = new ArrayList<ManufacturerWS>();
        for (Element m : children(root, "manufacturer")) {
            result.add(toManufacturer(m, m.getAttribute("name")));
        }
        return result;
    }

    public List<ManufacturerWS> getDecoratorManufacturers(String language, String country) {
        List<ManufacturerWS> result = new ArrayList<ManufacturerWS>();
        for (Element m : children(root, "manufacturer")) {
            String byLanguage = null;
            String byCountry = null;
            for (Element d : children(m, "displayName")) {
                if (d.getAttribute("language").equalsIgnoreCase(language)) {
                    if (d.getAttribute("country").equalsIgnoreCase(country)) {
                        byCountry = d.getTextContent().trim();
                    } else if (byLanguage == null) {
                        byLanguage = d.getTextContent().trim();
                    }
                }
            }
            String displayName = (byCountry != null) ? byCountry : (byLanguage != null) ? byLanguage : m.getAttribute("name");
            result.add(toManufacturer(m, displayName));
        }
        return result;
    }

    public List<ModelWS> getModels(String manufacturerExternalID) throws DMException {
        List<ModelWS> result = new ArrayList<ModelWS>();
        for (Element m : children(root, "manufacturer")) {
            if (m.getAttribute("externalID").equals(manufacturerExternalID)) {
                for (Element model : children(m, "model")) {
                    result.add(toModel(model));
                }
            }
        }
        return result;
    }

    public ModelWS getModel(String modelExternalID, String manufacturerExternalID) throws DMException {
        for (Element m : children(root, "manufacturer")) {
            if (m.getAttribute("externalID").equals(manufacturerExternalID)) {
                for (Element model : children(m, "model")) {
                    if (model.getAttribute("externalID").equals(modelExternalID)) {
                        return toModel(model);
                    }
                }
            }
        }
        return null;
    }

    public String getOMAClientProvDoc(String manufacturer, String model, String profile) throws DMException {
        for (Element m : children(root, "manufacturer")) {
            if (!matches(m, manufacturer)) {
                continue;
            }
            for (Element mo : children(m, "model")) {
                if (!matches(mo, model)) {
                    continue;
                }
                for (Element t : children(mo, "template")) {
                    if (t.getAttribute("profile").equalsIgnoreCase(profile)) {
                        return new String(read(t.getAttribute("file")), StandardCharsets.UTF_8);
                    }
                }
            }
        }
        throw new DMException("No " + profile + " template for model " + manufacturer + " " + model + " in the DM inventory.");
    }

    private static boolean matches(Element e, String idOrName) {
        return idOrName != null
            && (e.getAttribute("externalID").equalsIgnoreCase(idOrName) || e.getAttribute("name").equalsIgnoreCase(idOrName));
    }

    private ManufacturerWS toManufacturer(Element m, String displayName) {
        ManufacturerWS result = new ManufacturerWS();
        result.setExternalID(m.getAttribute("externalID"));
        result.setName(m.getAttribute("name"));
        result.setDisplayName(displayName);
        return result;
    }

    private ModelWS toModel(Element model) throws DMException {
        ModelWS result = new ModelWS();
        result.setExternalID(model.getAttribute("externalID"));
        result.setName(model.getAttribute("name"));
        if (model.hasAttribute("icon")) {
            result.setIconImage(read(model.getAttribute("icon")));
        }
        return result;
    }

    private byte[] read(String path) throws DMException {
        File file = new File(dir, path);
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new DMException("Could not read " + file + ": " + e.getMessage(), e);
        }
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
                result.add((Element) n);
            }
        }
        return result;
    }
}
