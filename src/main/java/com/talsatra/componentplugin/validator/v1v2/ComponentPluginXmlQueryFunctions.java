/*
 * Reads identifying values from a component's DOM element: its SDK version, its own version and
 * its rule name. Where the rule name lives depends on the SDK version, so getComponentRuleName
 * resolves the SDK major version first. It then reads either the rule-name attribute or a single
 * ruleName tag. Failures, including XPath errors, surface as ComponentPluginValidationException.
 */
package com.talsatra.componentplugin.validator.v1v2;

import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.PluginConstants;
import com.talsatra.componentplugin.validator.SemverUtils;
import com.talsatra.componentplugin.validator.XmlQueryUtils;
import com.google.common.base.Strings;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ComponentPluginXmlQueryFunctions {

  private ComponentPluginXmlQueryFunctions() {

  }

  /**
   * Rejects more than one sdk-version tag. A single tag, or none, is then validated or defaulted
   * by getExtensionXmlSdkVersion.
   */
  public static String getComponentSdkVersion(Element component) {
    NodeList sdkVersionNodes = null;
    try {
      sdkVersionNodes = XmlQueryUtils.queryDocumentTag(component, false, "sdk-version");
    } catch (XPathExpressionException e) {
      throw new ComponentPluginValidationException(e);
    }
    // Zero nodes is allowed, and getExtensionXmlSdkVersion then falls back to the default v1
    // SDK version.
    if (sdkVersionNodes.getLength() > 1) {
      throw new ComponentPluginValidationException("Each component must only have one SDK version");
    }

    return getExtensionXmlSdkVersion(sdkVersionNodes);
  }

  public static String getComponentVersion(Element component) {
    String attributeValue = component.getAttribute("version");
    // getAttribute gives an empty string for an absent attribute, so a component without a version
    // reports "1.0.0".
    return Strings.isNullOrEmpty(attributeValue) ? "1.0.0" : attributeValue;
  }

  public static String getComponentRuleName(Element component) {
    String name;
    try {
      // SDK major 2 or higher reads the rule-name attribute. Major 1 or lower, including the
      // default when no sdk-version tag exists, needs exactly one ruleName tag.
      if (SemverUtils.getMajorVersion(getComponentSdkVersion(component)) > 1) {
        name = component.getAttribute("rule-name");
      } else {
        NodeList nameTags = XmlQueryUtils.queryDocumentTag(component, false, "ruleName");
        if (nameTags.getLength() == 0) {
          throw new ComponentPluginValidationException(ComponentPluginIdentifierValidator.MISSING_RULE_NAME_MESSAGE);
        }
        if (nameTags.getLength() > 1) {
          throw new ComponentPluginValidationException("Each component must only have one ruleName");
        }
        name = nameTags.item(0).getTextContent();
      }
      // Also catches an absent rule-name attribute, which getAttribute returns as an empty string,
      // and an empty ruleName tag.
      if (Strings.isNullOrEmpty(name)) {
        throw new ComponentPluginValidationException(ComponentPluginIdentifierValidator.MISSING_RULE_NAME_MESSAGE);
      }
      return name;
    } catch (XPathExpressionException e) {
      // shouldn't happen
      throw new ComponentPluginValidationException(ComponentPluginIdentifierValidator.MISSING_RULE_NAME_MESSAGE);
    }
  }

  /**
   * Duplicate names collapse into one entry, so the set can be smaller than the list. Any
   * component with a missing or invalid name makes the whole call throw.
   */
  public static Set<String> getUniqueRuleNames(List<Element> elementList) {
    return elementList.stream()
            .map(ComponentPluginXmlQueryFunctions::getComponentRuleName)
            .collect(Collectors.toSet());
  }


  private static String getExtensionXmlSdkVersion(NodeList sdkVersionNodes) {
    // Only the first child node of the first sdk-version tag is used. An empty tag has no child,
    // so it is treated as absent and defaulted. A child whose node value is null or empty is
    // rejected as blank.
    NodeList sdkVersionChildNodes = (sdkVersionNodes.getLength() > 0) ? sdkVersionNodes.item(0).getChildNodes() : null;
    Node sdkVersionNode = (sdkVersionChildNodes != null && sdkVersionChildNodes.getLength() > 0) ? sdkVersionChildNodes.item(0) : null;
    String sdkVersion = sdkVersionNode != null ? sdkVersionNode.getNodeValue() : "";
    if (sdkVersionNode != null) {
      if (Strings.isNullOrEmpty(sdkVersion)) {
        throw new ComponentPluginValidationException("Component plug-in SDK version must not be blank");
      } else if (!SemverUtils.isSemverPattern(sdkVersion)) {
        throw new ComponentPluginValidationException("Component plug-in SDK version '" + sdkVersion + "' is not supported in this version of Talsatra");
      }
    } else {
      // defaults
      sdkVersion = PluginConstants.VALID_SDK_VERSIONS.get(Integer.toString(ComponentModuleUtils.DEFAULT_SDK_MAJOR_VERSION_IN_INT));
    }
    return sdkVersion;
  }

}
