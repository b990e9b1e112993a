/*
 * Checks a component element by reading rule-name and version from its attributes instead of from
 * a ruleName child or a fixed default, then reuses the inherited resource and parameter checks.
 * The version must be present and match SemverUtils' pattern before any resource check runs.
 */
package com.talsatra.componentplugin.validator.v1v2.v2;

import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.SemverUtils;
import com.talsatra.componentplugin.validator.v1v2.ComponentValidator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Validates a component element of the talsatra-extension.xml descriptor, reading rule name and version from attributes.
 */
public class ExtensionXmlValidatorImpl extends com.talsatra.componentplugin.validator.v1v2.v1.ExtensionXmlValidatorImpl implements ComponentValidator {
  public ExtensionXmlValidatorImpl(Element component, String zipFilename) {
    super(component, zipFilename);
  }

  @Override
  public void validate() {
    String ruleName = getExtensionXmlRuleName();
    // May be null when the attribute is absent; getExtensionXmlVersion turns that into a
    // validation error.
    Node versionNode = component.getAttributes().getNamedItem("version");
    String version = getExtensionXmlVersion(versionNode, ruleName);
    validateExtensionXmlResourceNodes(ruleName, version);
  }

  /**
   * A missing or empty version is reported through the builder overload without a version
   * argument, since there is no version to show. A version that is present but does not match the
   * pattern is reported together with that value.
   */
  private String getExtensionXmlVersion(Node versionNode, String ruleName) {
    String version =
        versionNode != null ? versionNode.getNodeValue() : "";
    if (version.isEmpty()) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(
          ruleName, "A version attribute must be specified for each component element");
    }

    if (!SemverUtils.isSemverPattern(version)) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(ruleName, version,
          "Version is not in the proper format (e.g. 1.2.5)");
    }

    return version;
  }

  /**
   * Overriding this replaces the v1 child-element lookup, so a ruleName child element is ignored
   * here.
   */
  @Override
  protected String getExtensionXmlRuleName() {
    Node ruleNameNode = component.getAttributes().getNamedItem("rule-name");
    // Only the empty string is rejected; the value is not trimmed, so a whitespace-only attribute
    // passes.
    String ruleName = ruleNameNode != null ? ruleNameNode.getNodeValue() : "";
    if (ruleName.isEmpty()) {
      throw new ComponentPluginValidationException("A rule-name must be specified.");
    }
    return ruleName;
  }
}
