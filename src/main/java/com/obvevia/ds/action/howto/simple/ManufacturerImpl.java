/*
 * Describes one manufacturer and its phone models. The models come both from a direct list and
 * from ModelSetImpl groups of comma-separated names. getModels merges the two sources and sorts
 * the result, and getTotalOfSupportedModels counts that merged list.
 */
package com.obvevia.ds.action.howto.simple;

import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.action.howto.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ManufacturerImpl implements Manufacturer {

  private static final long serialVersionUID = 4419936810088373084L;
  private String id = null;
  private String name = null;
  private String icon = null;
  
  private List<Model> models = new ArrayList<Model>();
  private List<ModelSetImpl> modelSet = new ArrayList<ModelSetImpl>();
  
  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Each call merges into the stored models field and reorders it in place, and returns that field
   * rather than a copy. A set model whose name matches an existing model is skipped. For example,
   * a set "N70, 6620" over an existing "6620" adds only N70.
   */
  public List<Model> getModels() {
    List<ModelSetImpl> modelSets = this.getModelSet();
    // Merge models from the model sets, skipping names already present
    for (ModelSetImpl modelSetImpl : modelSets) {
      List<Model> modelsOfSet = modelSetImpl.getModels();
      for (Model model : modelsOfSet) {
        boolean exists = false;
        for (Model m : models) {
          if (m.getName().equals(model.getName())) {
            exists = true;
            break;
          }
        }
        if (!exists) models.add(model);
      }
    }
    //Sort the model alphabetically
    Set<Model> result = new TreeSet<Model>();
    result.addAll(models);
    //Clear old order
    models.clear();
    //Add new ordered models
    models.addAll(result);
    return models;
  }

  public void setModels(List<Model> models) {
    this.models = models;
  }

  public int getTotalOfSupportedModels() {
    List<Model> models = this.getModels();
    if (models == null) {
      return 0;
    } else {
      return models.size();
    }
  }

  public List<ModelSetImpl> getModelSet() {
    return modelSet;
  }

  public void setModelSet(List<ModelSetImpl> modelSet) {
    this.modelSet = modelSet;
  }
  
}
