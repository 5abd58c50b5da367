/*
 * Bean pairing an id with a display name. The no-argument constructor leaves both null for
 * setter-based filling, and the other constructor sets both at once.
 */
package com.obvevia.ds.action.howto.simple;

import com.obvevia.ds.action.howto.SupportType;

public class SupportTypeImpl implements SupportType {

  private static final long serialVersionUID = 1L;

  private String id = null;
  private String name = null;

  public SupportTypeImpl() {
  }

  public SupportTypeImpl(String id, String name) {
    this.id = id;
    this.name = name;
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

}
