/*
 * The parsed plugin descriptor that ComponentPluginXmlMapper reads: extension info, name, key, and
 * the components kept as raw DOM elements.
 */
package com.talsatra.componentplugin.validator.v1v2;

import java.util.List;

import org.w3c.dom.Element;

public interface ComponentPluginXml {
  String TAG_NAME = "name";
  String TAG_KEY = "key";
  String TAG_COMPONENT = "component";

  ExtensionInfoXml getExtensionInfo();

  String getName();

  String getKey();

  List<Element> getComponents();

  void setExtensionInfo(ExtensionInfoXml extensionInfo);

  void setName(String name);

  void setKey(String key);

  void addComponent(Element component);

}
