/*
 * Contract for a per-version component validator: run validation and list a component's
 * parameters.
 */
package com.talsatra.componentplugin.validator.v1v2;

import java.util.List;

public interface ComponentValidator {
  void validate();

  List<ComponentParameter> getParameters(ComponentXml componentXml);
}
