/*
 * Lists the three directions a component parameter can take. Each pairs input and output support
 * flags with the text used for it in component XML, and fromXmlValue maps that text back to a
 * constant.
 */
package com.talsatra.componentplugin.validator.v1v2;

public enum ComponentParameterCategory {
  INPUT(true, false, "input-only"),
  OUTPUT(false, true, "event"),
  INPUT_OUTPUT(true, true, "input-output");

  private final Boolean supportsInput;
  private final Boolean supportsOutput;
  private final String xmlValue;

  ComponentParameterCategory(Boolean supportsInput, Boolean supportsOutput, String xmlValue) {
    this.supportsInput = supportsInput;
    this.supportsOutput = supportsOutput;
    this.xmlValue = xmlValue;
  }

  public Boolean supportsInput() {
    return supportsInput;
  }

  public Boolean supportsOutput() {
    return supportsOutput;
  }


  public String getXmlValue() {
    return this.xmlValue;
  }

  /**
   * Matches by exact, case-sensitive equality. A null argument and any unmatched text, such as
   * "input", both give null, so callers must handle a null result.
   */
  public static ComponentParameterCategory fromXmlValue(String xmlValue) {
    if (xmlValue == null) {
      return null;
    }
    for (ComponentParameterCategory category : ComponentParameterCategory.values()) {
      if (category.getXmlValue().equals(xmlValue)) {
        return category;
      }
    }
    return null;
  }
}
