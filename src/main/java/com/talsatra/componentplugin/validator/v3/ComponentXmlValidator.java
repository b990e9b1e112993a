/*
 * Checks one component DOM element from a plugin archive and throws
 * ComponentPluginValidationException at the first rule it breaks. validate() reads the rule-name
 * attribute first, then the version attribute, then counts the child tags. That order lets later
 * error messages carry the rule name and version found earlier. The element and the zip file name
 * are fixed at construction, and the zip name appears only in the message for an XPath failure.
 */
package com.talsatra.componentplugin.validator.v3;

import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.SemverUtils;
import com.talsatra.componentplugin.validator.XmlQueryUtils;
import com.talsatra.componentplugin.validator.v3.jaxb.elements.ComponentElement;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ComponentXmlValidator {
  private Element component;
  private String zipFilename;

  public ComponentXmlValidator(Element component, String zipFilename) {
    this.component = component;
    this.zipFilename = zipFilename;
  }

  public void validate() {
    String ruleName = getRuleName();
    Node versionNode = component.getAttributes().getNamedItem(ComponentElement.ATTRIBUTE_VERSION);
    String version = getComponentVersion(versionNode, ruleName);
    validateResourceNodes(ruleName, version);
  }

  /**
   * A missing attribute and an empty value are treated alike, so both give the "must be specified"
   * error. A present value must then pass SemverUtils.isSemverPattern, and any failing text goes
   * into the exception beside the rule name.
   */
  private String getComponentVersion(Node versionNode, String ruleName) {
    String version = (versionNode != null) ? versionNode.getNodeValue() : "";
    if (version.isEmpty()) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(
          ruleName,
          "A version attribute must be specified for each component element");
    }
    if (!SemverUtils.isSemverPattern(version)) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(
          ruleName,
          version,
          "Version is not in the proper format (e.g. 1.2.5)");
    }
    return version;
  }

  /**
   * Runs before the version check, so its exception carries no rule name, since none is known yet.
   */
  private String getRuleName() {
    Node ruleNameNode = component.getAttributes().getNamedItem(ComponentElement.ATTRIBUTE_RULE_NAME);
    String ruleName = (ruleNameNode != null) ? ruleNameNode.getNodeValue() : "";
    if (ruleName.isEmpty()) {
      throw new ComponentPluginValidationException("A rule-name must be specified.");
    }
    return ruleName;
  }

  /**
   * Only counts above one fail, so html-entry-point, icon-name and icon-file may each be absent.
   * For example, a component with two icon-name tags passes the html-entry-point check and then
   * throws at the icon-name check. Tags are checked in this fixed order and the first violation
   * wins.
   */
  private void validateResourceNodes(String ruleName, String version) {
    try {
      NodeList htmlEntryPointNodes = XmlQueryUtils
          .queryDocumentTag(component, false, ComponentElement.TAG_HTML_ENTRY_POINT);
      if (htmlEntryPointNodes.getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName,
            version,
            "Each component must only have one html-entry-point");
      }

      NodeList iconNameNodes = XmlQueryUtils
          .queryDocumentTag(component, false, ComponentElement.TAG_ICON_NAME);
      if (iconNameNodes.getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName,
            version,
            "Each component must have at most one iconName");
      }

      NodeList iconFileNodes = XmlQueryUtils
          .queryDocumentTag(component, false, ComponentElement.TAG_ICON_FILE);
      if (iconFileNodes.getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName,
            version,
            "Each component must have at most one iconFile");
      }

      NodeList parameterNodes = XmlQueryUtils
          .queryDocumentTag(component, false, ComponentElement.TAG_PARAMETER);

      // Now check the parameter nodes
      validateParameterNodes(parameterNodes, ruleName, version);
    } catch (XPathExpressionException e) {
      // An XPath failure from any of the four queries is reported as a parse failure naming the
      // zip file, without the rule name or version.
      throw new ComponentPluginValidationException("Failed to parse talsatra-component-plugin.xml file in " + zipFilename);
    }
  }

  /**
   * getElementsByTagName counts matching descendants at any depth inside the parameter, not just
   * direct children. Zero name, type or category tags pass, and an empty parameter list skips the
   * loop.
   */
  private void validateParameterNodes(NodeList parameterNodes, String ruleName, String version) {
    Element parameter;
    for (int j = 0; j < parameterNodes.getLength(); j++) {
      parameter = (Element) parameterNodes.item(j);
      if (parameter.getElementsByTagName("name").getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName, version, "Each parameter must only have one name");
      }
      if (parameter.getElementsByTagName("type").getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName, version, "Each parameter must only have one type");
      }

      if (parameter.getElementsByTagName("category").getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName, version, "Each parameter must only have one category");
      }
    }
  }
}
