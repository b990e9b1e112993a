/*
 * JAXB binding for a parameter's type element, which holds either an enum child or mixed text.
 * Enum content takes precedence whenever any enum child was bound.
 */
package com.talsatra.componentplugin.validator.v1v2;

import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "type")
public class ParameterType {

  private List<Object> enumXmls;
  private List<String> text;

  public List<Object> getEnumXmls() {
    return this.enumXmls;
  }

  /**
   * Returns the first enum child if there is one, otherwise the first text entry. With neither,
   * text is null or empty and this call throws.
   */
  public Object getValue() {
    if (enumXmls != null && !enumXmls.isEmpty()) {
      return enumXmls.get(0);
    } else {
      return text.get(0);
    }
  }

  public boolean isEnum() {
    return (enumXmls != null) && (!enumXmls.isEmpty());
  }

  public boolean isSimple() {
    return !isEnum();
  }

  @XmlElementRef(name = "enum", type = EnumXml.class)
  public void setEnumXmls(List<Object> enumXmls) {
    this.enumXmls = enumXmls;
  }

  public List<String> getText() {
    return this.text;
  }

  @XmlMixed
  public void setText(List<String> text) {
    this.text = text;
  }
}
