package com.obvevia.ds.action.howto;

import java.io.Serializable;
import java.util.List;

public interface SetupStep extends Serializable {

    /**
     * @return the description
     */
    public String getDescription();
    
    /**
     * @param description the description to set
     */
    public void setDescription(String description);
    
    /**
     * @return the screenShots
     */
    public List<String> getScreenShots();
    
    /**
     * @param screenShots the screenShots to set
     */
    public void setScreenShots(List<String> screenShots);
    
    /**
     * @return the title
     */
    public String getTitle();
    
    /**
     * @param title the title to set
     */
    public void setTitle(String title);

}
