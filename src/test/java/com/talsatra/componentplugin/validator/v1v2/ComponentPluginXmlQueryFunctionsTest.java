/*
 * Tests the static readers that take the SDK version, the component version and the rule name from
 * a parsed component element. The SDK version decides where the rule name is read: from the
 * rule-name attribute for 2.0.0, or from a ruleName child under the 1.0.0 default. Repeated, blank
 * or malformed values are refused with validation messages.
 */
package com.talsatra.componentplugin.validator.v1v2;

import static com.talsatra.componentplugin.validator.PluginTestSupport.assertRefused;
import static com.talsatra.componentplugin.validator.PluginTestSupport.parse;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ComponentPluginXmlQueryFunctionsTest {

  @Test
  void readsSdkVersionDefaultingToV1() throws Exception {
    assertEquals("1.0.0", ComponentPluginXmlQueryFunctions.getComponentSdkVersion(parse("<component/>")));
    // An empty sdk-version element falls back to 1.0.0. One that holds only a child element is
    // refused as blank in the test below.
    assertEquals("1.0.0", ComponentPluginXmlQueryFunctions.getComponentSdkVersion(parse("<component><sdk-version/></component>")));
    assertEquals("2.0.0", ComponentPluginXmlQueryFunctions.getComponentSdkVersion(
        parse("<component><sdk-version>2.0.0</sdk-version></component>")));
  }

  @Test
  void refusesRepeatedBlankOrMalformedSdkVersion() throws Exception {
    assertRefused("only have one SDK version", () -> ComponentPluginXmlQueryFunctions.getComponentSdkVersion(
        parse("<component><sdk-version>2.0.0</sdk-version><sdk-version>2.0.0</sdk-version></component>")));
    assertRefused("must not be blank", () -> ComponentPluginXmlQueryFunctions.getComponentSdkVersion(
        parse("<component><sdk-version><major/></sdk-version></component>")));
    // A two-part version is refused, and the message quotes the text that was read.
    assertRefused("'2.0' is not supported", () -> ComponentPluginXmlQueryFunctions.getComponentSdkVersion(
        parse("<component><sdk-version>2.0</sdk-version></component>")));
  }

  @Test
  void readsVersionDefaultingTo100() throws Exception {
    assertEquals("1.0.0", ComponentPluginXmlQueryFunctions.getComponentVersion(parse("<component/>")));
    // When the version attribute is present, it is returned as written.
    assertEquals("2.1.0", ComponentPluginXmlQueryFunctions.getComponentVersion(parse("<component version='2.1.0'/>")));
  }

  @Test
  void readsRuleNameWhereTheSdkVersionPutsIt() throws Exception {
    assertEquals("grid", ComponentPluginXmlQueryFunctions.getComponentRuleName(parse("<component><ruleName>grid</ruleName></component>")));
    // Under 2.0.0 the rule-name attribute is used, and the ruleName child is ignored even though
    // it is present.
    assertEquals("grid", ComponentPluginXmlQueryFunctions.getComponentRuleName(
        parse("<component rule-name='grid'><sdk-version>2.0.0</sdk-version><ruleName>other</ruleName></component>")));
    assertRefused(ComponentPluginIdentifierValidator.MISSING_RULE_NAME_MESSAGE,
        () -> ComponentPluginXmlQueryFunctions.getComponentRuleName(parse("<component/>")));
    // A 2.0.0 component with no rule-name attribute gets the same refusal as a 1.0.0 component
    // with no ruleName child.
    assertRefused(ComponentPluginIdentifierValidator.MISSING_RULE_NAME_MESSAGE,
        () -> ComponentPluginXmlQueryFunctions.getComponentRuleName(parse("<component><sdk-version>2.0.0</sdk-version></component>")));
    assertRefused("only have one ruleName", () -> ComponentPluginXmlQueryFunctions.getComponentRuleName(
        parse("<component><ruleName>a</ruleName><ruleName>b</ruleName></component>")));
  }

  @Test
  void collapsesRepeatedRuleNames() throws Exception {
    // grid appears twice, once as a v1 child and once as a v2 attribute, and the set keeps a
    // single copy.
    assertEquals(Set.of("grid", "chart"), ComponentPluginXmlQueryFunctions.getUniqueRuleNames(List.of(
        parse("<component><ruleName>grid</ruleName></component>"),
        parse("<component><ruleName>chart</ruleName></component>"),
        parse("<component rule-name='grid'><sdk-version>2.0.0</sdk-version></component>"))));
  }
}
