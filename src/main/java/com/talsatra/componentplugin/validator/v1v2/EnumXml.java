/*
 * JAXB binding for an enum type element. The multiple attribute and the repeated choice elements
 * become isMultiple and the choices list.
 */
package com.talsatra.componentplugin.validator.v1v2;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "enum")
public class EnumXml {

  private boolean isMultiple;
  private List<String> choices;

  /**
   * isMultiple stays false and choices stays null until JAXB calls the annotated setters.
   */
  public EnumXml() {
    // Required for JAXB stuff
  }

  public EnumXml(boolean multiple, List<String> choices) {
    this.isMultiple = multiple;
    this.choices = choices;
  }

  public boolean isMultiple() {
    return isMultiple;
  }

  public List<String> getChoices() {
    return choices;
  }

  @XmlAttribute(name = "multiple")
  public void setIsMultiple(boolean isMultiple) {
    this.isMultiple = isMultiple;
  }

  @XmlElement(name = "choice")
  public void setChoices(List<String> choices) {
    this.choices = choices;
  }
}
