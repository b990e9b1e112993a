/*
 * Returns a new component validator builder for an SDK major version. Each builder is pre-wired
 * with the HTML entry point and icon name validators given at construction.
 */
package com.talsatra.componentplugin.validator.v1v2;

import com.talsatra.componentplugin.validator.HtmlEntryPointValidator;
import com.talsatra.componentplugin.validator.IconNameValidator;
import com.talsatra.componentplugin.validator.v1v2.v1.ComponentValidatorBuilder;
import com.talsatra.componentplugin.validator.v1v2.v1.ComponentValidatorImpl;

public class ComponentValidatorBuilderProviderImpl implements ComponentValidatorBuilderProvider {

  private final HtmlEntryPointValidator htmlEntryPointValidator;
  private final IconNameValidator iconNameValidator;

  public ComponentValidatorBuilderProviderImpl(HtmlEntryPointValidator htmlEntryPointValidator, IconNameValidator iconNameValidator) {
    this.htmlEntryPointValidator = htmlEntryPointValidator;
    this.iconNameValidator = iconNameValidator;

  }

  @Override
  public ComponentValidatorBuilder getComponentXmlValidatorBuilder(int majorVersion) {
    return getBuilderForVersion(majorVersion)
            .setHtmlEntryPointValidator(htmlEntryPointValidator)
            .setIconNameValidator(iconNameValidator);
  }

  private ComponentValidatorBuilder getBuilderForVersion(int majorSdkVersion) {
    // Version 1 uses the v1 builder, and any other value, such as 2 or 0, uses the v2 builder.
    switch (majorSdkVersion) {
      case 1:
        return ComponentValidatorImpl.builder();
      default:
        return com.talsatra.componentplugin.validator.v1v2.v2.ComponentValidatorImpl.builder();
    }
  }
}
