package com.talsatra.componentplugin.validator;

/**
 * Settings of the plug-in validation. Implemented by the library's caller.
 */
public interface ComponentPluginValidationConfiguration {
  /**
   * When true, the approval verifier must also accept the plug-in file. When false, it is not
   * called.
   */
  boolean isVerificationEnabled();
}
