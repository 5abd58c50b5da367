/*
 * Serializable holder for the ordered list of setup steps that make up one how-to guide.
 */
package com.obvevia.ds.action.howto;

import java.io.Serializable;
import java.util.List;

public interface Content extends Serializable {
    
    public List<SetupStep> getSteps();

    public void setSteps(List<SetupStep> steps);
    
}
