/*
 * JAXB binding for a component element: the rule-name and version attributes, plus child elements
 * for parameters, html-entry-point, icon-name, icon-file, sdk-version and supported-user-agents.
 * The annotations sit on the setters, so unmarshalling fills the fields through them. The getters
 * return whatever was read, or null when an attribute or tag is absent because its setter is never
 * called. ComponentXmlValidator also uses the public tag and attribute constants to query the raw
 * DOM, so renaming one changes both the binding and those checks.
 */
package com.talsatra.componentplugin.validator.v3.jaxb.elements;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "component")
public class ComponentElement {
  public static final String ATTRIBUTE_RULE_NAME = "rule-name";
  public static final String TAG_PARAMETER = "parameter";
  public static final String TAG_HTML_ENTRY_POINT = "html-entry-point";
  public static final String TAG_ICON_NAME = "icon-name";
  public static final String TAG_ICON_FILE = "icon-file";
  public static final String TAG_SDK_VERSION = "sdk-version";
  public static final String ATTRIBUTE_VERSION = "version";
  public static final String TAG_SUPPORTED_USER_AGENTS = "supported-user-agents";
  public static final int SDK_MAJOR_VERSION = 2;

  private String ruleName;
  /**
   * Filled from the repeated parameter children through setParameters.
   */
  private List<ComponentParameterElement> parameters;
  private String htmlEntryPoint;
  private String iconName;
  private String iconFile;
  private String sdkVersion;
  private String version;
  private String supportedUserAgents;

  public List<ComponentParameterElement> getParameters() {
    return parameters;
  }

  public String getHtmlEntryPoint() {
    return htmlEntryPoint;
  }

  public String getIconName() {
    return iconName;
  }

  public String getIconFile() {
    return iconFile;
  }

  public String getRuleName() {
    return ruleName;
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  public String getSupportedUserAgents() {
    return supportedUserAgents;
  }

  /**
   * Returns the fixed SDK_MAJOR_VERSION constant, 2, rather than anything parsed from sdk-version,
   * so it is the same for every instance.
   */
  public int getSdkMajorVersion() {
    return SDK_MAJOR_VERSION;
  }

  public String getVersion() {
    return version;
  }

  @XmlAttribute(name = ATTRIBUTE_VERSION)
  public void setVersion(String version) {
    this.version = version;
  }

  @XmlAttribute(name = ATTRIBUTE_RULE_NAME)
  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }

  @XmlElement(name = TAG_PARAMETER)
  public void setParameters(List<ComponentParameterElement> parameters) {
    this.parameters = parameters;
  }

  @XmlElement(name = TAG_HTML_ENTRY_POINT)
  public void setHtmlEntryPoint(String htmlEntryPoint) {
    this.htmlEntryPoint = htmlEntryPoint;
  }

  @XmlElement(name = TAG_ICON_NAME)
  public void setIconName(String iconName) {
    this.iconName = iconName;
  }

  @XmlElement(name = TAG_ICON_FILE)
  public void setIconFile(String iconFile) {
    this.iconFile = iconFile;
  }

  @XmlElement(name = TAG_SDK_VERSION)
  public void setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
  }

  @XmlElement(name = TAG_SUPPORTED_USER_AGENTS)
  public void setSupportedUserAgents(String supportedUserAgents) {
    this.supportedUserAgents = supportedUserAgents;
  }
}
