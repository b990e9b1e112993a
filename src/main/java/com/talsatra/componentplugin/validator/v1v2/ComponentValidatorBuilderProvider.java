/*
 * Supplies a component validator builder for an SDK major version; it can be given as a lambda.
 */
package com.talsatra.componentplugin.validator.v1v2;

import com.talsatra.componentplugin.validator.v1v2.v1.ComponentValidatorBuilder;

@FunctionalInterface
public interface ComponentValidatorBuilderProvider {
  ComponentValidatorBuilder getComponentXmlValidatorBuilder(int majorVersion);
}
