/*
 * JAXB binding for the support element, whose five values are all attributes rather than child
 * text. The attribute names are kept in private constants used only by the annotations, so other
 * code reads the values through the getters.
 */
package com.talsatra.componentplugin.validator.v3.jaxb.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "support")
public class ComponentPluginSupportElement {
  private static final String TAG_APP_MARKET_URL = "appMarketUrl";
  /**
   * The support URL is read from the attribute named url, not supportUrl.
   */
  private static final String TAG_SUPPORT_URL = "url";
  private static final String TAG_SUPPORT_PHONE = "phone";
  private static final String TAG_SUPPORT_EMAIL = "email";
  private static final String TAG_SUPPORT_FLAG = "supported";
  private String appMarketUrl;
  private String supportUrl;
  private String supportPhone;
  private String supportEmail;
  /**
   * A Boolean object rather than a primitive, so it stays null when the supported attribute is
   * missing, letting callers tell absent from false.
   */
  private Boolean supported;

  public String getAppMarketUrl() {
    return appMarketUrl;
  }

  public String getSupportUrl() {
    return supportUrl;
  }

  public String getSupportPhone() {
    return supportPhone;
  }

  public String getSupportEmail() {
    return supportEmail;
  }

  public Boolean getSupported() {
    return supported;
  }

  @XmlAttribute(name = TAG_APP_MARKET_URL)
  public void setAppMarketUrl(String appMarketUrl) {
    this.appMarketUrl = appMarketUrl;
  }

  @XmlAttribute(name = TAG_SUPPORT_URL)
  public void setSupportUrl(String supportUrl) {
    this.supportUrl = supportUrl;
  }

  @XmlAttribute(name = TAG_SUPPORT_PHONE)
  public void setSupportPhone(String supportPhone) {
    this.supportPhone = supportPhone;
  }

  @XmlAttribute(name = TAG_SUPPORT_EMAIL)
  public void setSupportEmail(String supportEmail) {
    this.supportEmail = supportEmail;
  }

  @XmlAttribute(name = TAG_SUPPORT_FLAG)
  public void setSupported(Boolean supported) {
    this.supported = supported;
  }
}
