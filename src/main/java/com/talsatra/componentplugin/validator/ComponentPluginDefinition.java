package com.talsatra.componentplugin.validator;

import java.util.List;

import lombok.Builder;
import lombok.Value;

import org.w3c.dom.Element;

/**
 * The details of a component plug-in, as read from its descriptor.
 */
@Value
@Builder
public class ComponentPluginDefinition {
  String key;
  String name;
  String description;
  String version;
  String vendorName;
  String vendorUrl;
  /**
   * Boxed so that a missing flag stays null. Definition validation refuses that as "Supported flag
   * is missing".
   */
  Boolean supported;
  String supportEmail;
  String supportPhone;
  String supportUrl;
  String appMarketUrl;
  List<Element> componentElements;
}
