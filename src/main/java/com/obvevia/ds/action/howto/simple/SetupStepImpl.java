/*
 * Bean for one setup step with a title, a description and a list of screenshot strings. Both text
 * fields start null, while the list starts empty so callers can add to it without calling the
 * setter.
 */
package com.obvevia.ds.action.howto.simple;

import com.obvevia.ds.action.howto.SetupStep;

import java.util.ArrayList;
import java.util.List;

public class SetupStepImpl implements SetupStep {

  private static final long serialVersionUID = 1L;

  private String title = null;
  private String description = null;
  private List<String> screenShots = new ArrayList<String>();

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Returns the list itself, so changes made through it change this step.
   */
  public List<String> getScreenShots() {
    return screenShots;
  }

  public void setScreenShots(List<String> screenShots) {
    this.screenShots = screenShots;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}
