package com.talsatra.componentplugin.validator.v3;

import com.talsatra.componentplugin.validator.ComponentPluginDefinition;
import com.talsatra.componentplugin.validator.ComponentPluginValidationConfiguration;
import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.SailExtensionVerifier;

import java.io.File;

public class ComponentPluginDefinitionValidator {

  private final ComponentPluginValidationConfiguration componentPluginValidationConfiguration;
  private final SailExtensionVerifier sailExtensionVerificationHelper;

  public ComponentPluginDefinitionValidator(final ComponentPluginValidationConfiguration componentPluginValidationConfiguration,
          final SailExtensionVerifier sailExtensionVerificationHelper) {
    this.componentPluginValidationConfiguration = componentPluginValidationConfiguration;
    this.sailExtensionVerificationHelper = sailExtensionVerificationHelper;
  }

  /**
   * Checks whether this plug-in mentioned all the necessary information regarding "support".
   * If configured so, it checks whether this plugin has been "approved" by Talsatra.
   *
   * @param componentPluginDefinition the plug-in definition
   * @param pluginFile the file containing the entire plug-in
   * @throws ComponentPluginValidationException if supportFlag is missing or contact info is empty or the plugin fails the approval verification
   */
  public void validateComponentPluginDefinition(ComponentPluginDefinition componentPluginDefinition, File pluginFile) {
    // The supported flag must be stated explicitly; a missing flag is an error even when no
    // support is offered.
    if (componentPluginDefinition.getSupported() == null) {
      throw new ComponentPluginValidationException("Supported flag is missing in talsatra-extension.xml file");
    }

    // The contact check applies only when support is offered. A contact is counted as present when
    // it is non-null, even if it is an empty string.
    if (componentPluginDefinition.getSupported() && allSupportContactInfoNull(componentPluginDefinition)) {
      throw new ComponentPluginValidationException(
              "At least one type of support contacts must be provided. Valid support contact methods are: email, phone, url");
    }

    // Runs last and only when verification is enabled in the configuration, so the metadata errors
    // above are reported first.
    if (componentPluginValidationConfiguration.isVerificationEnabled()
            && !sailExtensionVerificationHelper.verifySailExtension(pluginFile)) {
      throw new ComponentPluginValidationException(
              "Component plug-in approval verification failed. Please contact Talsatra for approval process");
    }
  }

  private boolean allSupportContactInfoNull(ComponentPluginDefinition componentPluginDefinition) {
    return componentPluginDefinition.getSupportEmail() == null && componentPluginDefinition.getSupportPhone() == null
            && componentPluginDefinition.getSupportUrl() == null;
  }
}
