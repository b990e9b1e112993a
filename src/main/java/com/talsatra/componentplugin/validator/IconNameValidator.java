package com.talsatra.componentplugin.validator;

/**
 * Checks a component's icon-name. Implemented by the library's caller.
 */
public interface IconNameValidator {
  /**
   * True accepts the icon-name as written in the component.
   */
  boolean isIconNameValid(String iconName);
}
