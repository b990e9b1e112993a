/*
 * JAXB binding for the vendor element, reading the vendor's name and url from attributes.
 * ComponentPluginXmlMapper copies them into the definition's vendorName and vendorUrl.
 */
package com.talsatra.componentplugin.validator.v1v2;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "vendor")
public class ExtensionVendorXml {

  private String vendorName;
  private String vendorUrl;
  public static final String TAG_NAME = "name";
  public static final String TAG_URL = "url";

  public String getVendorName() {
    return this.vendorName;
  }

  public String getVendorUrl() {
    return this.vendorUrl;
  }

  @XmlAttribute(name = TAG_NAME)
  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  @XmlAttribute(name = TAG_URL)
  public void setVendorUrl(String vendorUrl) {
    this.vendorUrl = vendorUrl;
  }
}
