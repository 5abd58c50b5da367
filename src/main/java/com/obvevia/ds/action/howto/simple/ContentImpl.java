/*
 * Holds an ordered list of setup steps behind the Content interface. The list starts empty, and
 * the getter and setter hand the same list over by reference.
 */
package com.obvevia.ds.action.howto.simple;

import com.obvevia.ds.action.howto.Content;
import com.obvevia.ds.action.howto.SetupStep;

import java.util.ArrayList;
import java.util.List;

public class ContentImpl implements Content {
  
  private static final long serialVersionUID = 4131077189633403888L;
  
  private List<SetupStep> steps = new ArrayList<SetupStep>();
  
  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.Content#getSteps()
   */
  public List<SetupStep> getSteps() {
    return this.steps;
  }

  public void setSteps(List<SetupStep> steps) {
    this.steps = steps;
  }

}
