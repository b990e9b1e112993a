package com.talsatra.componentplugin.validator.v1v2.v1;

import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameterCategory;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameterXml;
import com.talsatra.componentplugin.validator.v1v2.EnumXml;
import com.google.common.base.Strings;

import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A validator for Enum parameter definitions
 */
public class ComponentParameterEnumValidator {

  /**
   * An empty string matches, so empty choices are not refused by this pattern and are checked
   * separately before it is used.
   */
  private static final Pattern ALPHANUMERIC_UNDERSCORE_REGEX = Pattern.compile("^[a-zA-Z0-9_]*$");

  private final String ruleName;
  private final String version;

  public ComponentParameterEnumValidator(String ruleName, String version) {
    this.ruleName = ruleName;
    this.version = version;
  }

  /**
   * Validates Enum parameter definitions
   */
  public void validate(ComponentParameterXml parameterXml) {
    // only validate parameter XML definitions that reference an enum type
    if (parameterXml.getType() == null || !parameterXml.getType().isEnum()) {
      return;
    }

    // Enums are not supported on categories that support output.
    validateEnumParameterIsEnumOnly(parameterXml);

    // Every enum parameter must have a valid choice list.
    validateEnumParameterChoices(parameterXml);
  }

  /**
   * Validates enums are only specified for the INPUT-ONLY category
   */
  private void validateEnumParameterIsEnumOnly(ComponentParameterXml parameterXml) {
    // This check runs before the category is validated elsewhere, so a missing or unknown category
    // passes here and is refused there.
    ComponentParameterCategory category = ComponentParameterCategory.fromXmlValue(parameterXml.getCategory());
    boolean enumSupportsOutput = category != null && category.supportsOutput();
    if (enumSupportsOutput) {
      throw buildException("Enum parameters only support input-only category");
    }
  }

  /**
   * Validates that an enum type parameter has a non-empty list of unique,
   * non-empty choices whose labels are valid (only alphanumeric and underscores)
   */
  private void validateEnumParameterChoices(ComponentParameterXml parameterXml) {
    // The cast holds because validate returns early unless the type is an enum.
    EnumXml enumXml = (EnumXml) parameterXml.getType().getValue();
    List<String> choices = enumXml.getChoices();

    // Emptiness is checked before the per-choice checks, so an empty list gets its own message.
    if (choices == null || choices.size() == 0) {
      throw buildException("Enum definitions must have one or more choices");
    }

    // The empty-choice check runs before the regex check, so a null choice never reaches the
    // matcher.
    choices.stream().filter(Strings::isNullOrEmpty).findAny().ifPresent((c) -> {
      throw buildException("Enum definitions cannot have empty choices");
    });
    // Choices are compared case-sensitively, so "a" and "A" both pass.
    HashSet<String> set = new HashSet<>(choices);
    if (set.size() != choices.size()) {
      throw buildException("Enum definition cannot have duplicate choices");
    }

    validateChoiceValues(choices);
  }

  /**
   * Ensure choices only have valid characters (alphanumeric and underscore)
   */
  private void validateChoiceValues(List<String> choices) {
    choices.stream().filter(p -> !ALPHANUMERIC_UNDERSCORE_REGEX.matcher(p).matches()).findAny()
        .ifPresent((c) -> {
          throw buildException("Enum choices may only contain alphanumeric characters");
        });
  }

  /**
   * Each error carries the rule name and version given at construction.
   */
  private ComponentPluginValidationException buildException(String message) {
    return ComponentPluginValidationException.buildComponentPluginValidationException(ruleName, version, message);
  }
}
