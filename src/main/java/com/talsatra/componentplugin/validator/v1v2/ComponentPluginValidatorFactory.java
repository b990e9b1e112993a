/*
 * Chooses the extension XML validator for a component by SDK major version. Version 1 gets the v1
 * implementation, and every other value, including 0 or negatives, gets the v2 implementation.
 */
package com.talsatra.componentplugin.validator.v1v2;

import com.talsatra.componentplugin.validator.v1v2.v1.ExtensionXmlValidatorImpl;

import org.w3c.dom.Element;

public final class ComponentPluginValidatorFactory {

  private ComponentPluginValidatorFactory() {
  }

  public static ComponentValidator getExtensionXmlValidator(int majorSdkVersion, Element component, String zipFilename) {
    switch (majorSdkVersion) {
      case 1:
        return new ExtensionXmlValidatorImpl(component, zipFilename);
      default:
        return new com.talsatra.componentplugin.validator.v1v2.v2.ExtensionXmlValidatorImpl(component, zipFilename);
    }
  }
}
