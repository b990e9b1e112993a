/*
 * Checks the structure rules on raw component elements for each SDK generation.
 * ComponentPluginValidatorFactory supplies the v1 and v2 validators, and v3's
 * ComponentXmlValidator is built directly. Each case parses an XML string and expects either a
 * pass or a refusal whose message contains the given text. The v1 template carries the rule name
 * as a child element, while the v2 template and the v3 cases carry it as attributes.
 */
package com.talsatra.componentplugin.validator;

import static com.talsatra.componentplugin.validator.PluginTestSupport.assertRefused;
import static com.talsatra.componentplugin.validator.PluginTestSupport.parse;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talsatra.componentplugin.validator.v1v2.ComponentPluginValidatorFactory;
import com.talsatra.componentplugin.validator.v1v2.v1.ExtensionXmlValidatorImpl;
import com.talsatra.componentplugin.validator.v3.ComponentXmlValidator;

import org.junit.jupiter.api.Test;

class ComponentStructureTest {

  /**
   * V1 carries the rule name as a ruleName child element and has no version.
   */
  private static final String V1 = "<component><ruleName>grid</ruleName>%s</component>";
  /**
   * V2 and v3 read rule-name and version from attributes, so the same template serves both.
   */
  private static final String V2 = "<component rule-name='grid' version='2.0.0'>%s</component>";
  /**
   * The %s slot after category lets a case inject a second name, type or category child into one
   * parameter.
   */
  private static final String PARAMETER = "<parameter><name>a</name><type>Text</type><category>input-only</category>%s</parameter>";

  @Test
  void factoryGivesV1ValidatorOnlyForSdk1() throws Exception {
    // Only SDK 1 yields the v1 validator; SDK 2 yields the v2 one.
    assertEquals(ExtensionXmlValidatorImpl.class,
        ComponentPluginValidatorFactory.getExtensionXmlValidator(1, parse("<component/>"), "grid.zip").getClass());
    assertEquals(com.talsatra.componentplugin.validator.v1v2.v2.ExtensionXmlValidatorImpl.class,
        ComponentPluginValidatorFactory.getExtensionXmlValidator(2, parse("<component/>"), "grid.zip").getClass());
  }

  @Test
  void v1RefusesMissingRuleNameAndRepeatedTags() throws Exception {
    // A well-formed component with one of each tag must pass, so the refusals below come from the
    // single fault each case adds.
    v1(String.format(V1, "<html-entry-point>a</html-entry-point><iconName>b</iconName>" + String.format(PARAMETER, "")));
    assertRefused("A rule-name must be specified.", () -> v1("<component><html-entry-point>a</html-entry-point></component>"));
    assertRefused("only have one html-entry-point",
        () -> v1(String.format(V1, "<html-entry-point>a</html-entry-point><html-entry-point>b</html-entry-point>")));
    assertRefused("at most one iconName", () -> v1(String.format(V1, "<iconName>a</iconName><iconName>b</iconName>")));
    assertRefused("at most one iconFile", () -> v1(String.format(V1, "<iconFile>a</iconFile><iconFile>b</iconFile>")));
    // The injected name makes the parameter hold two name children, which is refused.
    assertRefused("only have one name", () -> v1(String.format(V1, String.format(PARAMETER, "<name>b</name>"))));
    assertRefused("only have one type", () -> v1(String.format(V1, String.format(PARAMETER, "<type>Text</type>"))));
    assertRefused("only have one category", () -> v1(String.format(V1, String.format(PARAMETER, "<category>event</category>"))));
  }

  @Test
  void v2ReadsRuleNameAndVersionFromAttributes() throws Exception {
    v2(String.format(V2, String.format(PARAMETER, "")));
    // In v2 a ruleName child element does not supply the rule name; only the attribute counts.
    assertRefused("A rule-name must be specified.", () -> v2("<component version='2.0.0'><ruleName>grid</ruleName></component>"));
    assertRefused("A version attribute must be specified", () -> v2("<component rule-name='grid'/>"));
    // "2.0" has two parts, not three, so it fails the version format.
    assertRefused("Version is not in the proper format", () -> v2("<component rule-name='grid' version='2.0'/>"));
    assertRefused("only have one html-entry-point",
        () -> v2(String.format(V2, "<html-entry-point>a</html-entry-point><html-entry-point>b</html-entry-point>")));
  }

  @Test
  void v3ChecksTheSameStructure() throws Exception {
    // v3 spells the icon tags with hyphens (icon-name, icon-file), unlike v1's iconName.
    v3(String.format(V2, "<html-entry-point>a</html-entry-point><icon-name>b</icon-name>" + String.format(PARAMETER, "")));
    assertRefused("A rule-name must be specified.", () -> v3("<component version='2.0.0'/>"));
    assertRefused("A version attribute must be specified", () -> v3("<component rule-name='grid'/>"));
    // A leading "v" is enough to fail the version format.
    assertRefused("Version is not in the proper format", () -> v3("<component rule-name='grid' version='v2.0.0'/>"));
    assertRefused("only have one html-entry-point",
        () -> v3(String.format(V2, "<html-entry-point>a</html-entry-point><html-entry-point>b</html-entry-point>")));
    assertRefused("at most one iconName", () -> v3(String.format(V2, "<icon-name>a</icon-name><icon-name>b</icon-name>")));
    assertRefused("at most one iconFile", () -> v3(String.format(V2, "<icon-file>a</icon-file><icon-file>b</icon-file>")));
    assertRefused("only have one name", () -> v3(String.format(V2, String.format(PARAMETER, "<name>b</name>"))));
    assertRefused("only have one type", () -> v3(String.format(V2, String.format(PARAMETER, "<type>Text</type>"))));
    assertRefused("only have one category", () -> v3(String.format(V2, String.format(PARAMETER, "<category>event</category>"))));
  }

  /**
   * Each helper passes "grid.zip" as the file name for the validator to use.
   */
  private static void v1(String component) throws Exception {
    ComponentPluginValidatorFactory.getExtensionXmlValidator(1, parse(component), "grid.zip").validate();
  }

  private static void v2(String component) throws Exception {
    ComponentPluginValidatorFactory.getExtensionXmlValidator(2, parse(component), "grid.zip").validate();
  }

  private static void v3(String component) throws Exception {
    new ComponentXmlValidator(parse(component), "grid.zip").validate();
  }
}
