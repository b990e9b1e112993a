/*
 * Holds one parameter element read by JAXB. The annotated setters bind the name, type, category
 * and secured child elements, and category and secured are kept as raw strings.
 */
package com.talsatra.componentplugin.validator.v1v2;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "parameter")
public class ComponentParameterXml {

  private String name;
  private ParameterType type;
  /**
   * Raw category text. ComponentParameterCategory.fromXmlValue can turn it into a constant and
   * returns null for unknown text.
   */
  private String category;
  /**
   * Kept as text, so no boolean parsing happens while binding.
   */
  private String secured;


  public static final String TAG_NAME = "name";
  public static final String TAG_TYPE = "type";
  public static final String TAG_CATEGORY = "category";
  public static final String TAG_SECURED = "secured";

  public String getName() {
    return this.name;
  }

  public ParameterType getType() {
    return this.type;
  }

  public String getCategory() {
    return this.category;
  }

  public String getSecured() {
    return this.secured;
  }

  @XmlElement(name = TAG_NAME)
  public void setName(String name) {
    this.name = name;
  }

  @XmlElement(name = TAG_TYPE)
  public void setType(ParameterType type) {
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
