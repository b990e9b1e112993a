package com.talsatra.componentplugin.validator.v1v2;

/**
 * This is a mutable model of one component parameter. The derived rule names depend on both name
 * and category, so changing either setter changes what toRuleInputName and toSaveIntoName return.
 */
public class ComponentParameter {

  private String name;
  private ComponentParameterCategory category;
  private ParameterType parameterType;
  private boolean secured;

  public static final String SAVE_INTO_SUFFIX = "SaveInto";
  public static final String VALUE_SUFFIX = "Value";

  public ComponentParameter(String name, ParameterType parameterType,
                            ComponentParameterCategory category, boolean secured) {
    this.name = name;
    this.category = category;
    this.parameterType = parameterType;
    this.secured = secured;
  }

  public ParameterType getParameterType() {
    return parameterType;
  }

  public void setParameterType(ParameterType parameterType) {
    this.parameterType = parameterType;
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
   * This method returns the "ruleInputName" of the parameter. If the parameter's category supports
   * output, it returns the name appended by "Value". Otherwise this method returns the base name of
   * the parameter.
   */
  public String toRuleInputName() {
    return category.supportsOutput() ? name + VALUE_SUFFIX : name;
  }

  /**
   * Returns the saveInto name as the parameterName followed by "SaveInto".
   *
   * @return A string of the SaveInto rule name associated to this input parameter
   */
  public String toSaveIntoName() {
    return name + SAVE_INTO_SUFFIX;
  }
}
