package com.obvevia.ds.core.impl;

import com.obvevia.ds.core.ModelInventory;

import java.util.Properties;

/**
 * Holds the configuration properties given to an inventory before its lookups run.
 */
public abstract class BaseModelInventory implements ModelInventory {

    private Properties properties = null;

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

}
