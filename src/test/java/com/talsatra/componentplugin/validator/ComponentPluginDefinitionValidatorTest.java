/*
 * Runs the same definition cases against two ComponentPluginDefinitionValidator classes, the
 * v1v2.v2 one and the v3 one. validators() supplies one factory per class. Each factory builds a
 * validator from a configuration and a verifier, both given as lambdas.
 */
package com.talsatra.componentplugin.validator;

import static com.talsatra.componentplugin.validator.PluginTestSupport.assertRefused;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Runs each case through both the v1v2.v2 and the v3 ComponentPluginDefinitionValidator.
 */
class ComponentPluginDefinitionValidatorTest {

  /**
   * Has the shape of validateComponentPluginDefinition, so a method reference to either class's
   * method fits it.
   */
  interface DefinitionCheck {
    void validate(ComponentPluginDefinition definition, File pluginFile);
  }

  private static final File PLUGIN_FILE = new File("grid.zip");
  private static final ComponentPluginDefinition SUPPORTED =
      ComponentPluginDefinition.builder().supported(true).supportEmail("help@acme.example").build();

  static Stream<BiFunction<ComponentPluginValidationConfiguration, SailExtensionVerifier, DefinitionCheck>> validators() {
    return Stream.of(
        (configuration, verifier) -> new com.talsatra.componentplugin.validator.v1v2.v2.ComponentPluginDefinitionValidator(
            configuration, verifier)::validateComponentPluginDefinition,
        (configuration, verifier) -> new com.talsatra.componentplugin.validator.v3.ComponentPluginDefinitionValidator(
            configuration, verifier)::validateComponentPluginDefinition);
  }

  @ParameterizedTest
  @MethodSource("validators")
  void checksSupportDetails(BiFunction<ComponentPluginValidationConfiguration, SailExtensionVerifier, DefinitionCheck> validator) {
    // Verification is off here, and the verifier fails the test if it is called at all.
    DefinitionCheck check = validator.apply(() -> false, pluginFile -> fail("verification is off"));
    assertRefused("Supported flag is missing", () -> check.validate(ComponentPluginDefinition.builder().build(), PLUGIN_FILE));
    assertRefused("At least one type of support contacts must be provided",
        () -> check.validate(ComponentPluginDefinition.builder().supported(true).build(), PLUGIN_FILE));
    // A plug-in marked unsupported passes without any contact details; supported(true) needs at
    // least one contact.
    check.validate(ComponentPluginDefinition.builder().supported(false).build(), PLUGIN_FILE);
    check.validate(SUPPORTED, PLUGIN_FILE);
  }

  @ParameterizedTest
  @MethodSource("validators")
  void checksApprovalWhileVerificationIsOn(BiFunction<ComponentPluginValidationConfiguration, SailExtensionVerifier, DefinitionCheck> validator) {
    // With verification on, a verifier that answers false turns a definition that otherwise passes
    // into a refusal.
    assertRefused("Component plug-in approval verification failed",
        () -> validator.apply(() -> true, pluginFile -> false).validate(SUPPORTED, PLUGIN_FILE));
    // This verifier accepts only PLUGIN_FILE, so passing shows the validator hands over the same
    // file it was given.
    validator.apply(() -> true, PLUGIN_FILE::equals).validate(SUPPORTED, PLUGIN_FILE);
  }
}
