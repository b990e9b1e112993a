/*
 * Tests the check on rule names and versions. The format rules refuse empty or malformed values
 * with a validation exception. A well-formed pair is passed to the caller-supplied callback, and
 * any exception the callback throws reaches the caller as the refusal.
 */
package com.talsatra.componentplugin.validator.v1v2;

import static com.talsatra.componentplugin.validator.PluginTestSupport.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talsatra.componentplugin.validator.ComponentPluginValidationException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ComponentPluginIdentifierValidatorTest {

  /**
   * This callback approves every pair, so the tests that use it are decided only by the format
   * rules.
   */
  private final ComponentPluginIdentifierValidator acceptingAll = new ComponentPluginIdentifierValidator((ruleName, version) -> true);

  @Test
  void asksTheCallerAboutAWellFormedIdentifier() {
    List<String> asked = new ArrayList<>();
    // Records each pair it is asked about. Because List.add returns true, the callback also
    // approves the pair.
    new ComponentPluginIdentifierValidator((ruleName, version) -> asked.add(ruleName + " " + version))
        .validateIdentifier("grid2", "1.2.5");
    assertEquals(List.of("grid2 1.2.5"), asked);
  }

  @Test
  void refusesEmptyOrMalformedVersion() {
    assertRefused("A version attribute must be specified", () -> acceptingAll.validateIdentifier("grid", ""));
    assertRefused("Version is not in the proper format", () -> acceptingAll.validateIdentifier("grid", "1.2"));
  }

  @Test
  void refusesNamesOffTheRules() {
    assertRefused(ComponentPluginIdentifierValidator.MISSING_RULE_NAME_MESSAGE, () -> acceptingAll.validateIdentifier("", "1.0.0"));
    // A name of 100 characters is accepted, and one of 101 characters is refused.
    acceptingAll.validateIdentifier("g".repeat(100), "1.0.0");
    assertRefused("may not exceed 100 characters", () -> acceptingAll.validateIdentifier("g".repeat(101), "1.0.0"));
    // A name is refused if it starts with a digit or contains an underscore.
    assertRefused("Invalid rule name: 2grid", () -> acceptingAll.validateIdentifier("2grid", "1.0.0"));
    assertRefused("Invalid rule name: my_grid", () -> acceptingAll.validateIdentifier("my_grid", "1.0.0"));
  }

  @Test
  void refusesANameTheCallerFindsTaken() {
    // The callback's own exception message comes through unchanged.
    assertRefused("grid is taken", () -> new ComponentPluginIdentifierValidator((ruleName, version) -> {
      throw new ComponentPluginValidationException(ruleName + " is taken");
    }).validateIdentifier("grid", "1.0.0"));
  }
}
