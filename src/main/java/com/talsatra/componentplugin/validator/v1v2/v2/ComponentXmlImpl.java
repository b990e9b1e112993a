/*
 * JAXB-bound model of one component element in the v2 descriptor. rule-name and version come from
 * attributes, while parameter, html-entry-point, icon-name, icon-file, sdk-version and
 * supported-user-agents come from child elements. The binding annotations sit on the setters, so
 * unmarshalling fills the fields through them, and the getters return the stored values unchanged,
 * with no defaults or checks. The element names are hyphenated, unlike the camel-case names the v1
 * validator counts. getSdkMajorVersion ignores the parsed sdk-version.
 */
package com.talsatra.componentplugin.validator.v1v2.v2;

import com.talsatra.componentplugin.validator.v1v2.ComponentParameterXml;
import com.talsatra.componentplugin.validator.v1v2.ComponentXml;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents the component element for the talsatra-extension.xml descriptor.
 */
@XmlRootElement(name = "component")
public class ComponentXmlImpl implements ComponentXml {

  public static final String ATTRIBUTE_RULE_NAME = "rule-name";

  public static final String TAG_PARAMETER = "parameter";
  public static final String TAG_HTML_ENTRY_POINT = "html-entry-point";
  public static final String TAG_ICON_NAME = "icon-name";
  public static final String TAG_ICON_FILE = "icon-file";
  public static final String TAG_SDK_VERSION = "sdk-version";
  public static final String ATTRIBUTE_VERSION = "version";
  public static final String TAG_SUPPORTED_USER_AGENTS = "supported-user-agents";

  /**
   * Returned whatever the sdk-version text says, so sdk-version "3.1.0" still reports major
   * version 2.
   */
  public static final int SDK_MAJOR_VERSION = 2;

  private String ruleName;
  private List<ComponentParameterXml> parameters;
  private String htmlEntryPoint;
  private String iconName;
  private String iconFile;
  /**
   * Raw text of the sdk-version element, stored without parsing.
   */
  private String sdkVersion;
  private String version;
  /**
   * Raw text as written; the v2 component validator trims it and splits it on whitespace.
   */
  private String supportedUserAgents;

  @Override
  public List<ComponentParameterXml> getParameters() {
    return this.parameters;
  }

  @Override
  public String getHtmlEntryPoint() {
    return this.htmlEntryPoint;
  }

  @Override
  public String getIconName() {
    return this.iconName;
  }

  @Override
  public String getIconFile() {
    return this.iconFile;
  }
  
  @Override
  public String getRuleName() {
    return ruleName;
  }

  @Override
  public String getSdkVersion() {
    return this.sdkVersion;
  }

  @Override
  public String getSupportedUserAgents() {
    return this.supportedUserAgents;
  }

  @Override
  public int getSdkMajorVersion() {
    return SDK_MAJOR_VERSION;
  }

  @Override
  public String getVersion() {
    return version;
  }

  /**
   * The version and rule-name setters bind XML attributes; every other setter binds a child
   * element.
   */
  @XmlAttribute(name = ATTRIBUTE_VERSION)
  public void setVersion(String version) {
    this.version = version;
  }

  @XmlAttribute(name = ATTRIBUTE_RULE_NAME)
  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }

  @XmlElement(name = TAG_PARAMETER)
  public void setParameters(List<ComponentParameterXml> parameters) {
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

  @Override
  @XmlElement(name = TAG_SDK_VERSION)
  public void setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
  }

  @XmlElement(name = TAG_SUPPORTED_USER_AGENTS)
  public void setSupportedUserAgents(String supportedUserAgents) {
    this.supportedUserAgents = supportedUserAgents;
  }
}
