/*
 * Holds a component definition read from a component root element by JAXB, exposing its rule name,
 * parameters, entry point, icon fields and SDK version through getters that return the stored
 * values unchanged. The element names come from the TAG_ constants placed on the annotated
 * setters.
 */
package com.talsatra.componentplugin.validator.v1v2.v1;

import com.talsatra.componentplugin.validator.v1v2.ComponentParameterXml;
import com.talsatra.componentplugin.validator.v1v2.ComponentXml;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Parsed component XML definition for validation purposes.
 */
@XmlRootElement(name = "component")
public class ComponentXmlImpl implements ComponentXml {

  /**
   * The XML must use these exact spellings: the entry-point tag is hyphenated while the other tags
   * are camelCase.
   */
  public static final String TAG_RULE_NAME = "ruleName";
  public static final String TAG_PARAMETER = "parameter";
  public static final String TAG_HTML_ENTRY_POINT = "html-entry-point";
  public static final String TAG_ICON_NAME = "iconName";
  public static final String TAG_ICON_FILE = "iconFile";

  private String ruleName;
  private List<ComponentParameterXml> parameters;
  private String htmlEntryPoint;
  private String iconName;
  private String iconFile;
  private String sdkVersion;

  /**
   * Returns the stored list itself, so changes made through it reach this object.
   */
  public List<ComponentParameterXml> getParameters() {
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

  public void setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
  }

  @XmlElement(name = TAG_RULE_NAME)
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
}
