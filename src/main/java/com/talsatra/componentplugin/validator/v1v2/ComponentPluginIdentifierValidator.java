/*
 * Checks a component's rule name and version. The version must be present and in semver form. The
 * name must be non-empty, at most 100 characters, start with a letter and contain only ASCII
 * letters and digits. The name is then passed to the uniqueness validator. Each failed check
 * throws a validation exception, so checking stops at the first failure.
 */
package com.talsatra.componentplugin.validator.v1v2;

import static com.talsatra.componentplugin.validator.ComponentPluginValidationException.buildComponentPluginValidationException;

import com.talsatra.componentplugin.validator.ComponentPluginNameUniquenessValidator;
import com.talsatra.componentplugin.validator.SemverUtils;
import com.google.common.base.Strings;

import java.util.regex.Pattern;

public class ComponentPluginIdentifierValidator {

  public static final int RULENAME_MAX_LENGTH = 100;

  public static final String MISSING_RULE_NAME_MESSAGE = "A rule-name must be specified.";

  /**
   * A leading letter followed by any letters or digits: "map2D" matches, while "2map" and "my_map"
   * do not.
   */
  private static final Pattern RULENAME_REGEX = Pattern.compile("^[a-zA-Z][a-zA-Z0-9]*$");

  private final ComponentPluginNameUniquenessValidator validator;

  public ComponentPluginIdentifierValidator(ComponentPluginNameUniquenessValidator validator) {
    this.validator = validator;
  }


  /**
   * The version is checked first, so an empty version throws before the name is looked at.
   * Uniqueness runs last, only for names that passed the format rules.
   */
  public void validateIdentifier(String ruleName, String version) {
    validateVersion(ruleName, version);
    validateNameFollowsStandards(ruleName, version);
    validateNameIsUnique(ruleName, version);
  }

  private void validateVersion(String ruleName, String version) {
    if (version.isEmpty()) {
      throw buildComponentPluginValidationException(ruleName, "A version attribute must be specified for each component element");
    }

    if (!SemverUtils.isSemverPattern(version)) {
      throw buildComponentPluginValidationException(ruleName, version, "Version is not in the proper format (e.g. 1.2.5)");
    }
  }

  private void validateNameFollowsStandards(String ruleName, String version) {
    if (Strings.isNullOrEmpty(ruleName)) {
      throw buildComponentPluginValidationException(ruleName, version, MISSING_RULE_NAME_MESSAGE);
    }
    // Length is counted in UTF-16 chars, so a 101-character name fails here before the pattern
    // check.
    if (ruleName.length() > RULENAME_MAX_LENGTH) {
      throw buildComponentPluginValidationException(ruleName, version, "Rule name may not exceed 100 characters");
    }
    if (!RULENAME_REGEX.matcher(ruleName).matches()) {
      throw buildComponentPluginValidationException(ruleName, version,
              "Invalid rule name: " + ruleName + " - cannot contain non-alphanumeric characters, also first character should be a letter");
    }
  }

  private void validateNameIsUnique(String ruleName, String version) {
    validator.isUnique(ruleName, version);
  }

}
