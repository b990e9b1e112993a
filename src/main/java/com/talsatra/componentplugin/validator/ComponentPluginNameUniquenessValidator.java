package com.talsatra.componentplugin.validator;

/**
 * Checks that no other deployed plug-in holds a rule name; throws ComponentPluginValidationException
 * when one does. Implemented by the library's caller.
 */
public interface ComponentPluginNameUniquenessValidator {
  /**
   * True lets ruleName be used at the given version.
   */
  boolean isUnique(String ruleName, String version);
}
