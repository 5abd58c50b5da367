/*
 * Finds client provisioning templates on disk and loads them as ClientProvTemplate objects.
 * newInstance checks the configured root directory once. findTemplate then resolves a profile to a
 * file under that root, preferring a manufacturer/model sub-folder over the shared top-level file,
 * and reads it as UTF-8 text. A bad root, a missing file and a read error all end in OTAException.
 */
package com.obvevia.cp;

import com.obvevia.dm.core.ClientProvTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * The client provisioning templates kept in the directory named by npower.cp.template.dir: the
 * template of a profile for one model is &lt;dir&gt;/&lt;manufacturer&gt;/&lt;model&gt;/&lt;profile&gt;.xml,
 * and &lt;dir&gt;/&lt;profile&gt;.xml serves every model that has none of its own.
 */
public class OTAInventory {

    public static final String PROPERTY_TEMPLATE_DIR = "npower.cp.template.dir";

    private File directory;

    private OTAInventory(File directory) {
        this.directory = directory;
    }

    public static OTAInventory newInstance(Properties props) throws OTAException {
        String dir = props.getProperty(PROPERTY_TEMPLATE_DIR);
        // Rejects an unset, empty or non-directory path here, so findTemplate can assume the root
        // exists.
        if (StringUtils.isEmpty(dir) || !new File(dir).isDirectory()) {
            throw new OTAException("Missing CP template directory: " + PROPERTY_TEMPLATE_DIR + "=" + dir);
        }
        return new OTAInventory(new File(dir));
    }

    public ClientProvTemplate findTemplate(String manufacturer, String model, String profile) throws OTAException {
        String filename = profile + ".xml";
        File file = null;
        // The model path is built only when both names are non-empty. For example, manufacturer
        // "m", model "x" and profile "p" try <dir>/m/x/p.xml first, then <dir>/p.xml.
        if (StringUtils.isNotEmpty(manufacturer) && StringUtils.isNotEmpty(model)) {
            file = new File(new File(new File(this.directory, manufacturer), model), filename);
        }
        if (file == null || !file.isFile()) {
            file = new File(this.directory, filename);
        }
        if (!file.isFile()) {
            throw new OTAException("No CP template " + profile + " for " + manufacturer + " " + model);
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            StringBuffer content = new StringBuffer();
            char[] buf = new char[4096];
            // read returns -1 at the end of the stream, which ends the loop; each pass appends
            // only the n characters just read.
            for (int n = reader.read(buf); n >= 0; n = reader.read(buf)) {
                content.append(buf, 0, n);
            }
            reader.close();
            return new ClientProvTemplate(content.toString());
        } catch (IOException e) {
            throw new OTAException("Could not read CP template: " + file, e);
        }
    }

}
