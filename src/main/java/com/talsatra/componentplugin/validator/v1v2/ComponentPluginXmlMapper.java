/*
 * Copies a parsed plugin descriptor into a ComponentPluginDefinition through its builder. Missing
 * extension info, vendor or support sections are replaced by empty objects, so their fields reach
 * the builder as null instead of causing a NullPointerException.
 */
package com.talsatra.componentplugin.validator.v1v2;

import com.talsatra.componentplugin.validator.ComponentPluginDefinition;

public final class ComponentPluginXmlMapper {

  /**
   * Throws, so even a reflective call cannot create an instance; only the static map is meant to
   * be used.
   */
  private ComponentPluginXmlMapper() {
    throw new UnsupportedOperationException();
  }

  public static ComponentPluginDefinition map(ComponentPluginXml componentPluginXml) {
    ComponentPluginDefinition.ComponentPluginDefinitionBuilder componentPluginDefinitionBuilder = ComponentPluginDefinition.builder();
    // Each nested section falls back to a new empty object when absent. For example, with no
    // support element, extensionSupport is a fresh ExtensionSupportXml, and supported, email,
    // phone, url and appMarketUrl all map as null.
    ExtensionInfoXml extensionInfo = componentPluginXml.getExtensionInfo() == null ?
            new ExtensionInfoXml() :
            componentPluginXml.getExtensionInfo();
    ExtensionVendorXml vendorInfo = extensionInfo.getExtensionVendor() == null ?
            new ExtensionVendorXml() :
            extensionInfo.getExtensionVendor();
    ExtensionSupportXml extensionSupport = extensionInfo.getExtensionSupport() == null ?
            new ExtensionSupportXml() :
            extensionInfo.getExtensionSupport();

    componentPluginDefinitionBuilder
            .key(componentPluginXml.getKey())
            .name(componentPluginXml.getName())
            .description(extensionInfo.getDescription())
            .version(extensionInfo.getVersion())
            .vendorName(vendorInfo.getVendorName())
            .vendorUrl(vendorInfo.getVendorUrl())
            .supported(extensionSupport.getSupported())
            .supportEmail(extensionSupport.getSupportEmail())
            .supportPhone(extensionSupport.getSupportPhone())
            .supportUrl(extensionSupport.getSupportUrl())
            .appMarketUrl(extensionSupport.getAppMarketUrl())
            .componentElements(componentPluginXml.getComponents());

    return componentPluginDefinitionBuilder.build();
  }
}
