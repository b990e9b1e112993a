package com.talsatra.componentplugin.validator;

/**
 * Thrown when a component plug-in fails validation. The message is meant to be shown to the
 * plug-in's author.
 */
public class ComponentPluginValidationException extends RuntimeException {

  public ComponentPluginValidationException(String message) {
    super(message);
  }

  /**
   * The message becomes cause.toString(), the cause's class name followed by its message.
   */
  public ComponentPluginValidationException(Throwable cause) {
    super(cause);
  }

  /**
   * The message names the component's rule name before the text.
   */
  public static ComponentPluginValidationException buildComponentPluginValidationException(String ruleName, String message) {
    // For example, "grid" and "bad" give "Component grid: bad".
    return new ComponentPluginValidationException("Component " + ruleName + ": " + message);
  }

  /**
   * The message names the component's rule name and version before the text.
   */
  public static ComponentPluginValidationException buildComponentPluginValidationException(String ruleName, String version, String message) {
    // For example, "grid", "2.1.0" and "bad" give "Component grid (version 2.1.0): bad".
    return new ComponentPluginValidationException("Component " + ruleName + " (version " + version + "): " + message);
  }
}
