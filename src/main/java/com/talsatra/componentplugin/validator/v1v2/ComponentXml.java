/*
 * Read view of a parsed component definition. By default it reports no supported user agents,
 * version 1.0.0 and SDK major version 1, and implementations may override these.
 */
package com.talsatra.componentplugin.validator.v1v2;

import java.util.List;

public interface ComponentXml {
  List<ComponentParameterXml> getParameters();

  String getHtmlEntryPoint();

  String getIconName();

  String getIconFile();

  String getRuleName();

  String getSdkVersion();

  default String getSupportedUserAgents() {
    return null;
  }

  default String getVersion() {
    return "1.0.0";
  }

  default int getSdkMajorVersion() {
    return ComponentModuleUtils.DEFAULT_SDK_MAJOR_VERSION_IN_INT;
  }

  void setSdkVersion(String sdkVersion);
}
