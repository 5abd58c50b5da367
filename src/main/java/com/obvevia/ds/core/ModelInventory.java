package com.obvevia.ds.core;

import com.obvevia.dm.soap.common.ModelWS;
import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.action.howto.Model;

import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Lookups narrow step by step: manufacturers, then the models of one vendor, then a single model
 * by vendor and model name. Each lookup takes the caller's Locale and may throw any Exception.
 */
public interface ModelInventory {

    public abstract Properties getProperties();

    public abstract void setProperties(Properties properties);

    /**
     * Return the list of supported manufacturers
     * 
     * @throws Exception
     */
    public abstract List<Manufacturer> getManufacturers(Locale locale) throws Exception;

    /**
     * Return the list of decorated manufacturers
     * 
     * @throws Exception
     */
    public abstract List<Manufacturer> getDecoratorManufacturers(Locale locale) throws Exception;

    /**
     * Return the list of models for specified vendor of manufacturer
     * 
     * @throws Exception
     */
    public abstract List<Model> getModels(Locale locale, String vendor) throws Exception;

    /**
     * Return the information of specified model
     * 
     * @throws Exception
     */
    public abstract ModelWS getModel(Locale locale, String vendor, String model) throws Exception;

}
