/*
 * Stand-in for the device-management server's SOAP client factory (the DM server is not part of
 * this project). Instead of calling the server, the services it gives answer from the inventory
 * file <otas.ds.home>/dm/inventory.xml, read again by every new factory.
 */
package com.obvevia.dm.soap.client;

import com.obvevia.dm.core.DMException;
import com.obvevia.dm.soap.common.ClientProvService;
import com.obvevia.dm.soap.common.ModelService;

import java.io.File;
import java.util.Properties;

public class DMSoapClientFactory {

    private final InventoryFile inventory;

    private DMSoapClientFactory(InventoryFile inventory) {
        this.inventory = inventory;
    }

    public static DMSoapClientFactory newInstance(Properties properties) throws DMException {
        String home = System.getProperty("otas.ds.home");
        if (home == null || home.length() == 0) {
            throw new DMException("Missing otas.ds.home, could not locate the DM inventory.");
        }
        File file = new File(new File(home, "dm"), "inventory.xml");
        return new DMSoapClientFactory(InventoryFile.load(file));
    }

    public ModelService getModelService() {
        return inventory;
    }

    public ClientProvService getClientProvService() {
        return inventory;
    }
}
