/*
 * Abstract source of the manufacturer and model catalogue for one locale. newInstance always
 * returns the simple implementation, which supplies the list. The lookup helpers below scan that
 * list linearly by ID.
 */
package com.obvevia.ds.action.howto;

import com.obvevia.ds.action.howto.simple.HowToSetupPhoneFactoryImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class HowToSetupPhoneFactory {

    private Locale locale;

    protected HowToSetupPhoneFactory(Locale locale) {
        this.locale = locale;
    }

    public static HowToSetupPhoneFactory newInstance(Locale locale) {
        return new HowToSetupPhoneFactoryImpl(locale);
    }
    
    public abstract List<Manufacturer> getManufacturers();
    
    /**
     * Returns the first manufacturer whose ID equals the argument, or null when none matches; with
     * duplicate IDs, list order decides.
     */
    public Manufacturer getManufacturer(String manufacturerID) {
        List<Manufacturer> mans = getManufacturers();
        for (Iterator iterator = mans.iterator(); iterator.hasNext();) {
            Manufacturer man = (Manufacturer) iterator.next();
            if (man.getId().equals(manufacturerID)) {
                return man;
            }
        }
        return null;
    }
    
    /**
     * Needs a manufacturer ID that exists; ShowHowToSetupPhoneAction checks getManufacturer for
     * null before calling this. Returns null when no model ID matches.
     */
    public Model getModel(String manufacturerID, String modelID) {
        Manufacturer man = getManufacturer(manufacturerID);
        List<Model> models = man.getModels();
        for (Iterator iterator = models.iterator(); iterator.hasNext();) {
            Model model = (Model) iterator.next();
            if (model.getId().equals(modelID)) {
                return model;
            }
        }
        return null;
    }
    
    public Locale getLocale() {
        return this.locale;
    }

}
