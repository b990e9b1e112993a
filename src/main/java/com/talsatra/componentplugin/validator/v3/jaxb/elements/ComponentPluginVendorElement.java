/*
 * JAXB binding for the vendor element, reading the vendor's name and URL from its name and url
 * attributes; either getter returns null when its attribute is missing.
 */
package com.talsatra.componentplugin.validator.v3.jaxb.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "vendor")
public class ComponentPluginVendorElement {
  public static final String TAG_NAME = "name";
  public static final String TAG_URL = "url";
  private String vendorName;
  private String vendorUrl;

  public String getVendorName() {
    return vendorName;
  }

  public String getVendorUrl() {
    return vendorUrl;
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
