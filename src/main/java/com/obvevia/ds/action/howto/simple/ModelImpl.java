/*
 * Describes one phone model: its name, images, supported data types, and three optional how-to
 * Content objects for GPRS, PIM and startup. The id, icon and big image fall back to values
 * derived from other fields when empty. Models compare by lower-cased name, so they sort without
 * regard to case.
 */
package com.obvevia.ds.action.howto.simple;

import com.obvevia.ds.action.howto.Content;
import com.obvevia.ds.action.howto.Model;
import com.obvevia.ds.action.howto.SupportType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ModelImpl implements Model, Serializable {

  private static final long serialVersionUID = 1633675276712973689L;

  
  private String id = null;
  private String name = null;
  private String icon = null;
  private String bigImage = null;
  private List<SupportType> supports = new ArrayList<SupportType>();
  private Content gprsHowTo = null;
  private Content pimHowTo = null;
  private Content startupHowTo = null;
  
  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.Model#getIcon()
   */
  public String getIcon() {
    // An empty icon is replaced by the id plus "icon.gif" and stored, so a later setId no longer
    // changes it. For example, id "6620" gives "6620icon.gif".
    if (StringUtils.isEmpty(icon)) {
      icon = this.getId() + "icon.gif";
    }
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.Model#getId()
   */
  public String getId() {
    // An empty id falls back to the name and is kept. Models built by ModelSetImpl set only a
    // name, so they get an id equal to that name.
    if (StringUtils.isEmpty(this.id)) {
      this.id = this.getName();
    }
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.Model#getName()
   */
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.Model#getSupports()
   */
  public List<SupportType> getSupports() {
    return supports;
  }

  public void setSupports(List<SupportType> supports) {
    this.supports = supports;
  }

  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.Model#getGprsHowTo()
   */
  public Content getGprsHowTo() {
    return gprsHowTo;
  }

  public void setGprsHowTo(Content gprsHowTo) {
    this.gprsHowTo = gprsHowTo;
  }


  /**
   * @return the serialversionuid
   */
  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.Model#getPimHowTo()
   */
  public Content getPimHowTo() {
    return pimHowTo;
  }

  public void setPimHowTo(Content pimHowTo) {
    this.pimHowTo = pimHowTo;
  }
  
  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.Model#getStartupHowTo()
   */
  public Content getStartupHowTo() {
    return this.startupHowTo;
  }

  public void setStartupHowTo(Content startupHowTo) {
    this.startupHowTo = startupHowTo;
  }

  public String getBigImage() {
    // Uses the same stored fallback as the icon, with "_big.jpg". For example, id "6620" gives
    // "6620_big.jpg".
    if (StringUtils.isEmpty(this.bigImage)) {
      this.bigImage = this.getId() + "_big.jpg";
    }
    return bigImage;
  }

  public void setBigImage(String bigImage) {
    this.bigImage = bigImage;
  }

  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Model other) {
    // A null argument ranks below this model. Otherwise both names must be non-null, and case is
    // ignored, so "n70" and "N70" compare equal.
    if (other == null) {
      return 1;
    }
    
    return this.getName().toLowerCase().compareTo(other.getName().toLowerCase());
  }

}
