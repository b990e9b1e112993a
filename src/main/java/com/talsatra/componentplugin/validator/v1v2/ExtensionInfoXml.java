/*
 * JAXB binding for the extension-info element. Description and version are plain child elements,
 * and the vendor and support children bind to their own annotated classes.
 * ComponentPluginXmlMapper reads all four and substitutes empty objects where vendor or support is
 * missing.
 */
package com.talsatra.componentplugin.validator.v1v2;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "extension-info")
public class ExtensionInfoXml {

  private String description;
  private String version;
  /**
   * Stays null unless a vendor element is bound; the mapper then uses an empty ExtensionVendorXml
   * instead.
   */
  private ExtensionVendorXml extensionVendor;
  private ExtensionSupportXml extensionSupport;

  public static final String TAG_DESCRIPTION = "description";
  public static final String TAG_VERSION = "version";
  public static final String TAG_VENDOR = "vendor";
  public static final String TAG_SUPPORT = "support";

  public String getDescription() {
    return this.description;
  }

  public String getVersion() {
    return this.version;
  }

  public ExtensionVendorXml getExtensionVendor() {
    return this.extensionVendor;
  }

  public ExtensionSupportXml getExtensionSupport() {
    return this.extensionSupport;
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
  public void setVendor(ExtensionVendorXml extensionVendor) {
    this.extensionVendor = extensionVendor;
  }

  @XmlElement(name = TAG_SUPPORT)
  public void setSupport(ExtensionSupportXml extensionSupport) {
    this.extensionSupport = extensionSupport;
  }
}
