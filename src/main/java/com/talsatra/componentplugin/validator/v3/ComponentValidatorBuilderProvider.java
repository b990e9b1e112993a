/*
 * Holds one HtmlEntryPointValidator and one IconNameValidator, both given at construction, and
 * hands out ComponentElementValidator builders that already have both set. Callers then only add
 * the remaining settings before building.
 */
package com.talsatra.componentplugin.validator.v3;

import com.talsatra.componentplugin.validator.HtmlEntryPointValidator;
import com.talsatra.componentplugin.validator.IconNameValidator;

/**
 * Provides component element validator builders preconfigured with the shared validators.
 */
public class ComponentValidatorBuilderProvider {

  private final HtmlEntryPointValidator htmlEntryPointValidator;
  private final IconNameValidator iconNameValidator;

  public ComponentValidatorBuilderProvider(
      HtmlEntryPointValidator htmlEntryPointValidator,
      IconNameValidator iconNameValidator) {

    this.htmlEntryPointValidator = htmlEntryPointValidator;
    this.iconNameValidator = iconNameValidator;
  }

  /**
   * Each call goes through ComponentElementValidator.builder() again, and the same two validator
   * instances go into every builder returned.
   */
  public ComponentElementValidator.ComponentElementValidatorBuilder getComponentXmlValidatorBuilder() {
    return ComponentElementValidator.builder()
        .setHtmlEntryPointValidator(htmlEntryPointValidator)
        .setIconNameValidator(iconNameValidator);

  }
}
