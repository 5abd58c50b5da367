/*
 * Serves manufacturer and model lists from the how-to phone setup data for a locale. Each call
 * builds a factory for the given locale and reads from it. A missing manufacturer ID falls back to
 * "Default". Decorator manufacturers are the same list as the plain one, and getModel returns
 * null.
 */
package com.obvevia.ds.core.impl;

import com.obvevia.dm.soap.common.ModelWS;
import com.obvevia.ds.action.howto.HowToSetupPhoneFactory;
import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.action.howto.Model;
import com.obvevia.ds.core.ModelInventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ModelInventoryBasedHowTo extends BaseModelInventory implements ModelInventory {

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ModelInventory#getManufacturers(java.util.Locale)
     */
    public List<Manufacturer> getManufacturers(Locale locale) throws Exception {
        // A new factory is created on each call for the requested locale.
        HowToSetupPhoneFactory factory = HowToSetupPhoneFactory.newInstance(locale);  
        List<Manufacturer> manufacturers=factory.getManufacturers();
       return manufacturers;
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ModelInventory#getModels(java.util.Locale, java.lang.String)
     */
    public List<Model> getModels(Locale locale, String manufacturerID) throws Exception {
     if (StringUtils.isEmpty(manufacturerID)) {
            // A null or empty ID is replaced by "Default" before the lookup.
            manufacturerID = "Default"; 
        }
       HowToSetupPhoneFactory factory = HowToSetupPhoneFactory.newInstance(locale);  
       Manufacturer man=factory.getManufacturer(manufacturerID);
       if(man==null){
           // An unknown manufacturer yields a new empty list rather than null.
           return new ArrayList<Model>();
       }
       // The list is returned exactly as the manufacturer object gives it.
       List<Model> modelList=man.getModels();
       return modelList;
    }


    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ModelInventory#getDecoratorManufacturers(java.util.Locale)
     */
    public List<Manufacturer> getDecoratorManufacturers(Locale locale) throws Exception {
        // The how-to data has no display names of its own: its manufacturers as they are.
        return getManufacturers(locale);
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.ModelInventory#getModel(java.util.Locale, java.lang.String, java.lang.String)
     */
    public ModelWS getModel(Locale locale, String modelID, String manufacturerID) throws Exception {
        // Returns null for every argument, so callers of this inventory must handle a null model.
        return null;
    }

}
