/*
 * Serializable description of a phone maker with its icon, ID, name and list of models. Its ID is
 * the key HowToSetupPhoneFactory matches in lookups, and the rule behind getTotalOfSupportedModels
 * is left to implementations.
 */
package com.obvevia.ds.action.howto;

import java.io.Serializable;
import java.util.List;

public interface Manufacturer extends Serializable {

    /**
     * @return the icon
     */
    public String getIcon();

    public void setIcon(String icon);

    /**
     * @return the id
     */
    public String getId();

    public void setId(String id);

    /**
     * @return the name
     */
    public String getName();
    
    public void setName(String name);

    public List<Model> getModels();
    
    public void setModels(List<Model> models);
    
    public int getTotalOfSupportedModels();
    
}
