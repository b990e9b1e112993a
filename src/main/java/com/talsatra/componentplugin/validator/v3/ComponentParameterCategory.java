/*
 * Maps the three XML category strings to constants that record whether a parameter carries data
 * in, out, or both. fromXmlValue looks up the constant by exact string.
 */
package com.talsatra.componentplugin.validator.v3;

public enum ComponentParameterCategory {
  INPUT(true, false, "input-only"),
  OUTPUT(false, true, "event"),
  INPUT_OUTPUT(true, true, "input-output");

  private final Boolean supportsInput;
  private final Boolean supportsOutput;
  private final String xmlValue;

  ComponentParameterCategory(final Boolean supportsInput, final Boolean supportsOutput, final String xmlValue) {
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
    return xmlValue;
  }

  /**
   * Returns null for null input or unknown text, e.g. "INPUT-ONLY", because matching is
   * case-sensitive.
   */
  public static ComponentParameterCategory fromXmlValue(final String xmlValue) {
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
