package com.talsatra.componentplugin.validator;

/**
 * Checks a component's html-entry-point for the plug-in's key. Implemented by the library's caller.
 */
public interface HtmlEntryPointValidator {
  /**
   * True accepts the entry point. key is the plug-in's key, not the component's rule name.
   */
  boolean isEntryPointValid(String key, String htmlEntryPoint);
}
