/*
 * JAXB binding for the plugin-info element. description and version are read as the text of child
 * elements, while vendor and support are nested elements bound to their own classes, whose values
 * come from attributes. Any absent child leaves its getter returning null.
 */
package com.talsatra.componentplugin.validator.v3.jaxb.elements;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "plugin-info")
public class ComponentPluginInfoElement {
  public static final String TAG_DESCRIPTION = "description";
  /**
   * This version is the text of a plugin-info child element, unlike the component version, which
   * ComponentElement reads as an attribute.
   */
  public static final String TAG_VERSION = "version";
  public static final String TAG_VENDOR = "vendor";
  public static final String TAG_SUPPORT = "support";
  private String description;
  private String version;
  private ComponentPluginVendorElement componentPluginVendorElement;
  private ComponentPluginSupportElement componentPluginSupportElement;

  public String getDescription() {
    return description;
  }

  public String getVersion() {
    return version;
  }

  public ComponentPluginVendorElement getComponentPluginVendorElement() {
    return componentPluginVendorElement;
  }

  public ComponentPluginSupportElement getComponentPluginSupportElement() {
    return componentPluginSupportElement;
  }

  @XmlElement(name = TAG_DESCRIPTION)
  public void setDescription(String description) {
    this.description = description;
  }

  @XmlElement(name = TAG_VERSION)
  public void setVersion(String version) {
    this.version = version;
  }

  @XmlElement(name = TAG_VENDOR)
  public void setVendor(ComponentPluginVendorElement componentPluginVendorElement) {
    this.componentPluginVendorElement = componentPluginVendorElement;
  }

  @XmlElement(name = TAG_SUPPORT)
  public void setSupport(ComponentPluginSupportElement componentPluginSupportElement) {
    this.componentPluginSupportElement = componentPluginSupportElement;
  }
}
