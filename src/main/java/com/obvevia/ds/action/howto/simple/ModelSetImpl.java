/*
 * Groups several phone models that share the same supported types and how-to contents under one
 * comma-separated name string. It expands that string into individual ModelImpl objects on demand.
 */
package com.obvevia.ds.action.howto.simple;

import com.obvevia.ds.action.howto.Content;
import com.obvevia.ds.action.howto.Model;
import com.obvevia.ds.action.howto.SupportType;

import java.util.ArrayList;
import java.util.List;

public class ModelSetImpl {
  private String name = null;
  private List<SupportType> supports = new ArrayList<SupportType>();
  private Content gprsHowTo = null;
  private Content pimHowTo = null;
  private Content startupHowTo = null;

  // Builds one model per comma-separated name, sharing this set's settings
  public List<Model> getModels() {
    List<Model> returnModels = new ArrayList<Model>();
    // The name must be non-null. Each call builds new model objects, and each piece is trimmed, so
    // "6600, 6620" yields models "6600" and "6620". An empty piece, as in "a,,b", gives a model
    // with an empty name.
    String[] modelnames = this.getName().split(",");
    for (int i = 0; i < modelnames.length; i++) {
      Model modelImpl = new ModelImpl();
      modelImpl.setName(modelnames[i].trim());
      // The supports list and the Content objects are shared by reference among every model built
      // here. Changing them through one model affects all the others.
      modelImpl.setSupports(this.getSupports());
      modelImpl.setGprsHowTo(this.getGprsHowTo());
      modelImpl.setPimHowTo(this.getPimHowTo());
      modelImpl.setStartupHowTo(this.getStartupHowTo());
      returnModels.add(modelImpl);
    }
    return returnModels;
  }

  public Content getGprsHowTo() {
    return gprsHowTo;
  }

  public void setGprsHowTo(Content gprsHowTo) {
    this.gprsHowTo = gprsHowTo;
  }
  
  public String getName() {
    return name;
  }

  public void setName(String names) {
    this.name = names;
  }

  public Content getPimHowTo() {
    return pimHowTo;
  }

  public void setPimHowTo(Content pimHowTo) {
    this.pimHowTo = pimHowTo;
  }

  public Content getStartupHowTo() {
    return startupHowTo;
  }

  public void setStartupHowTo(Content startupHowTo) {
    this.startupHowTo = startupHowTo;
  }

  public List<SupportType> getSupports() {
    return supports;
  }

  public void setSupports(List<SupportType> supports) {
    this.supports = supports;
  }
}
