package com.talsatra.componentplugin.validator.v3;

/**
 * Stores meaningful information about the parameter from within this plug-in.
 * This class is different from ComponentParameterElement as it holds the parsed category
 * and secured flag.
 */
public class ComponentParameter {

  private String name;
  private ComponentParameterCategory category;
  private String typeName;
  private boolean secured;

  public static final String SAVE_INTO_SUFFIX = "SaveInto";
  public static final String VALUE_SUFFIX = "Value";

  public ComponentParameter(
      final String name,
      final String typeName,
      final ComponentParameterCategory category,
      final boolean secured) {
    this.name = name;
    this.category = category;
    this.typeName = typeName;
    this.secured = secured;
  }

  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public boolean isSecured() {
    return secured;
  }

  public void setSecured(boolean secured) {
    this.secured = secured;
  }

  public String getName() {
    return name;
  }

  public ComponentParameterCategory getCategory() {
    return category;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCategory(ComponentParameterCategory category) {
    this.category = category;
  }

  /**
   * Get the rule input version of the parameter name (i.e. becomes nameValue if it supports output,
   * otherwise it is the identity function)
   *
   * @return rule input name
   */
  public String toRuleInputName() {
    // Parameters that support output get the "Value" suffix; for example, an input-output
    // parameter "amount" becomes "amountValue". The name checks reject names ending in this
    // suffix, so the generated names cannot collide with declared ones.
    return (category.supportsOutput() ? name + VALUE_SUFFIX : name);
  }

  /**
   * Get the rule output version of the parameter name (i.e. returns nameSaveInto for any output parameter)
   *
   * @return rule output name
   */
  public String toSaveIntoName() {
    // The suffix is added whatever the category is, including "input-only".
    return name + SAVE_INTO_SUFFIX;
  }
}
