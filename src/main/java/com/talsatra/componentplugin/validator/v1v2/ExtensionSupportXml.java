/*
 * JAXB binding for the support element. Its details arrive as attributes, not child elements:
 * appMarketUrl, url, phone, email and supported.
 */
package com.talsatra.componentplugin.validator.v1v2;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "support")
public class ExtensionSupportXml {

  /**
   * Several attribute names differ from the field names; for example, url binds to supportUrl and
   * phone binds to supportPhone.
   */
  private static final String TAG_APP_MARKET_URL = "appMarketUrl";
  private static final String TAG_SUPPORT_URL = "url";
  private static final String TAG_SUPPORT_PHONE = "phone";
  private static final String TAG_SUPPORT_EMAIL = "email";
  private static final String TAG_SUPPORT_FLAG = "supported";

  private String appMarketUrl;
  private String supportUrl;
  private String supportPhone;
  private String supportEmail;
  /**
   * Boxed, so an absent supported attribute stays null rather than false, and the mapper passes
   * that null to the definition builder.
   */
  private Boolean supported;

  public String getAppMarketUrl() {
    return this.appMarketUrl;
  }

  public String getSupportUrl() {
    return this.supportUrl;
  }

  public String getSupportPhone() {
    return this.supportPhone;
  }

  public String getSupportEmail() {
    return this.supportEmail;
  }

  public Boolean getSupported() {
    return this.supported;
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
