/*
 * Checks one component element of an extension descriptor: validate reads the rule name from a
 * ruleName child, uses the fixed version "1.0.0", and then rejects a component that repeats
 * html-entry-point, iconName or iconFile, or whose parameter elements repeat name, type or
 * category. The checks run in that order, and the first failure throws
 * ComponentPluginValidationException. The rule name and version found first are passed into the
 * later error messages. The component element and zip file name sit in protected fields, so a
 * subclass can change how the rule name and version are read and still reuse the resource and
 * parameter checks.
 */
package com.talsatra.componentplugin.validator.v1v2.v1;

import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.XmlQueryUtils;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameter;
import com.talsatra.componentplugin.validator.v1v2.ComponentValidator;
import com.talsatra.componentplugin.validator.v1v2.ComponentXml;
import com.google.common.base.Strings;

import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Validates a component element of the talsatra-extension.xml descriptor.
 */
public class ExtensionXmlValidatorImpl implements ComponentValidator {
  /**
   * Version reported in errors for this descriptor format, which carries no version of its own;
   * validate always passes this value.
   */
  public static final String DEFAULT_CSE_VERSION = "1.0.0";
  protected Element component;
  /**
   * Used only in the messages thrown when an XPath query fails.
   */
  protected String zipFilename;

  public ExtensionXmlValidatorImpl(Element component, String zipFilename) {
    this.component = component;
    this.zipFilename = zipFilename;
  }

  @Override
  public void validate() {
    // The rule name is read first because every later error message includes it, so a missing rule
    // name fails before any resource check runs.
    String ruleName = getExtensionXmlRuleName();
    String version = DEFAULT_CSE_VERSION;
    validateExtensionXmlResourceNodes(ruleName, version);
  }

  /**
   * @return Unsupported operation as there are no parameters
   */
  @Override
  public List<ComponentParameter> getParameters(ComponentXml componentDefinition) {
    // Parameters are not read from this descriptor format, so every caller gets
    // UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the value of the first child node of the single ruleName element, so
   * <ruleName>myRule</ruleName> gives "myRule". Errors here carry no rule name or version because
   * neither is known yet.
   */
  protected String getExtensionXmlRuleName() {
    try {
      NodeList ruleNameNodes = XmlQueryUtils.queryDocumentTag(
          this.component, false, "ruleName");

      // Two ruleName tags fail even when both hold the same text.
      if (ruleNameNodes.getLength() > 1) {
        throw new ComponentPluginValidationException("Each component must only have one ruleName");
      }

      // Only the first child is read and its value is not trimmed, so whitespace around the name
      // stays part of it.
      NodeList ruleNameChildNodes =
          ruleNameNodes.getLength() > 0 ? ruleNameNodes.item(0).getChildNodes() : null;
      Node ruleNameNode =
          ruleNameChildNodes != null && ruleNameChildNodes.getLength() > 0
              ? ruleNameChildNodes.item(0) : null;
      // A missing element, an empty element, an empty text value and a first child without a value
      // (an element) all fail the same check.
      String ruleName = ruleNameNode != null ? ruleNameNode.getNodeValue() : "";
      if (Strings.isNullOrEmpty(ruleName)) {
        throw new ComponentPluginValidationException("A rule-name must be specified.");
      }

      return ruleName;
    } catch (XPathExpressionException e) {
      throw new ComponentPluginValidationException(
          "Failed to parse talsatra-extension.xml file in " + zipFilename);
    }
  }

  /**
   * Each of the three resource tags may appear at most once, and leaving one out is accepted. The
   * parameter checks run only after all three resource checks pass.
   */
  protected void validateExtensionXmlResourceNodes(String ruleName, String version) {
    try {
      NodeList htmlEntryPointNodes = XmlQueryUtils.queryDocumentTag(
          this.component, false, "html-entry-point");
      if (htmlEntryPointNodes.getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName, version, "Each component must only have one html-entry-point");
      }

      NodeList iconNameNodes = XmlQueryUtils.queryDocumentTag(
          this.component, false, "iconName");
      if (iconNameNodes.getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName, version, "Each component must have at most one iconName");
      }

      NodeList iconFileNodes = XmlQueryUtils.queryDocumentTag(
          this.component, false, "iconFile");
      if (iconFileNodes.getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName, version, "Each component must have at most one iconFile");
      }

      NodeList parameterNodes = XmlQueryUtils.queryDocumentTag(
          this.component, false, "parameter");

      validateExtensionXmlParameterNodes(parameterNodes, ruleName, version);
    } catch (XPathExpressionException e) {
      throw new ComponentPluginValidationException(
          "Failed to parse talsatra-extension.xml file in " + zipFilename);
    }
  }

  /**
   * Each node is cast to Element, so every node in the list must be an element.
   * getElementsByTagName counts descendants at any depth, so a name nested deeper inside a
   * parameter also counts. For example, a parameter with two name children fails with "Each
   * parameter must only have one name", while zero is accepted.
   */
  private void validateExtensionXmlParameterNodes(
      NodeList parameterNodes, String ruleName, String version) {
    for (int j = 0; j < parameterNodes.getLength(); j++) {
      Element parameter = (Element) parameterNodes.item(j);

      if (parameter.getElementsByTagName("name").getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName, version, "Each parameter must only have one name");
      }

      if (parameter.getElementsByTagName("type").getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(ruleName, version, "Each parameter must only have one type");
      }

      if (parameter.getElementsByTagName("category").getLength() > 1) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            ruleName, version, "Each parameter must only have one category");
      }
    }
  }
}
