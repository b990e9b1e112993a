/*
 * Checks plug-in definition data in a fixed order. First the supported flag must be present. When
 * the flag is true, at least one support contact (email, phone or url) must be set. When the
 * configuration enables verification, the plug-in file must also pass the verifier. The first
 * failing check throws ComponentPluginValidationException with its own message.
 */
package com.talsatra.componentplugin.validator.v1v2.v2;

import com.talsatra.componentplugin.validator.ComponentPluginDefinition;
import com.talsatra.componentplugin.validator.ComponentPluginValidationConfiguration;
import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.SailExtensionVerifier;

import java.io.File;

/**
 * Validates component plug-in unique and special data.
 */
public class ComponentPluginDefinitionValidator {

  private final ComponentPluginValidationConfiguration componentPluginValidationConfiguration;
  private final SailExtensionVerifier sailExtensionVerificationHelper;

  public ComponentPluginDefinitionValidator(
      ComponentPluginValidationConfiguration componentPluginValidationConfiguration,
      SailExtensionVerifier sailExtensionVerificationHelper) {
    this.componentPluginValidationConfiguration = componentPluginValidationConfiguration;
    this.sailExtensionVerificationHelper = sailExtensionVerificationHelper;
  }

  public void validateComponentPluginDefinition(
      final ComponentPluginDefinition componentPluginDefinition, final File pluginFile) {

    // This null check must come before the next condition, which unboxes the Boolean and would
    // otherwise throw NullPointerException.
    if (componentPluginDefinition.getSupported() == null) {
      throw new ComponentPluginValidationException("Supported flag is missing in talsatra-extension.xml file");
    }

    // A false flag skips the contact check, so an unsupported plug-in may list no contacts at all.
    if (componentPluginDefinition.getSupported() && allSupportContactInfoNull(componentPluginDefinition)) {
      throw new ComponentPluginValidationException("At least one type of support contacts must be provided. "
          + "Valid support contact methods are: email, phone, url");
    }

    // When verification is disabled, the verifier is never called.
    if (componentPluginValidationConfiguration.isVerificationEnabled() &&
        !sailExtensionVerificationHelper.verifySailExtension(pluginFile)) {
      throw new ComponentPluginValidationException(
          "Component plug-in approval verification failed. Please contact Talsatra for approval process");
    }
  }

  /**
   * Only null counts as missing, so an empty string still counts as a provided contact.
   */
  private boolean allSupportContactInfoNull(ComponentPluginDefinition componentPluginDefinition) {
    return componentPluginDefinition.getSupportEmail() == null
        && componentPluginDefinition.getSupportPhone() == null
        && componentPluginDefinition.getSupportUrl() == null;
  }
}
