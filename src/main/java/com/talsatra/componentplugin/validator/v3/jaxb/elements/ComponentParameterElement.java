/*
 * Binds one parameter element of a v3 component descriptor. Each of its four child elements is
 * copied unchanged as a string, with no parsing or checking at binding time.
 */
package com.talsatra.componentplugin.validator.v3.jaxb.elements;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB binding for a parameter element. All values stay raw strings; the type is a type name.
 */
@XmlRootElement(name = "parameter")
public class ComponentParameterElement {
  /**
   * The tag constants are reused in the setter annotations, so the element names are declared
   * once.
   */
  public static final String TAG_NAME = "name";
  public static final String TAG_TYPE = "type";
  public static final String TAG_CATEGORY = "category";
  public static final String TAG_SECURED = "secured";
  private String name;
  private String type;
  private String category;
  private String secured;

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public String getCategory() {
    return category;
  }

  public String getSecured() {
    return secured;
  }

  /**
   * The annotations sit on setters, so JAXB fills the fields through these methods rather than by
   * direct field access.
   */
  @XmlElement(name = TAG_NAME)
  public void setName(String name) {
    this.name = name;
  }

  @XmlElement(name = TAG_TYPE)
  public void setType(String type) {
    this.type = type;
  }

  @XmlElement(name = TAG_CATEGORY)
  public void setCategory(String category) {
    this.category = category;
  }

  @XmlElement(name = TAG_SECURED)
  public void setSecured(String secured) {
    this.secured = secured;
  }
}
