/*
 * Binds sample descriptors and components for v1, v2 and v3 with JAXB through
 * PluginTestSupport.bind. The assertions check that each attribute and child element reaches its
 * getter. The same INFO, PLUGIN and COMPONENT texts are shared across versions, so differences
 * show where the bindings diverge. The clearest case is a parameter type: in v1v2 it is a
 * TypeDefinition wrapper, while in v3 it is a plain string.
 */
package com.talsatra.componentplugin.validator;

import static com.talsatra.componentplugin.validator.PluginTestSupport.bind;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talsatra.componentplugin.validator.v1v2.ComponentParameterXml;
import com.talsatra.componentplugin.validator.v1v2.EnumXml;
import com.talsatra.componentplugin.validator.v1v2.ExtensionInfoXml;
import com.talsatra.componentplugin.validator.v1v2.ExtensionSupportXml;
import com.talsatra.componentplugin.validator.v1v2.v1.ExtensionXmlImpl;
import com.talsatra.componentplugin.validator.v1v2.v2.ComponentPluginXmlImpl;
import com.talsatra.componentplugin.validator.v3.jaxb.elements.ComponentElement;
import com.talsatra.componentplugin.validator.v3.jaxb.elements.ComponentParameterElement;
import com.talsatra.componentplugin.validator.v3.jaxb.elements.ComponentPluginElement;
import com.talsatra.componentplugin.validator.v3.jaxb.elements.ComponentPluginInfoElement;

import java.util.List;

import org.junit.jupiter.api.Test;

class DescriptorBindingTest {

  /**
   * Support details are attributes of the support element; supported is the text 'true' in the
   * XML.
   */
  private static final String INFO = "<description>Grids</description><version>1.2.0</version>"
      + "<vendor name='Acme' url='https://acme.example'/>"
      + "<support supported='true' email='help@acme.example' phone='555' url='https://help.acme.example' appMarketUrl='https://market.example'/>";

  /**
   * The same plug-in text binds under both v2's ComponentPluginXmlImpl and v3's
   * ComponentPluginElement.
   */
  private static final String PLUGIN = "<talsatra-component-plugin name='Grids' key='gridKey'><plugin-info>" + INFO
      + "</plugin-info></talsatra-component-plugin>";

  /**
   * Shared by the v2 and v3 component bindings below, so both must read the same attributes and
   * children.
   */
  private static final String COMPONENT = "<component rule-name='grid' version='2.1.0'><sdk-version>2.0.0</sdk-version>"
      + "<html-entry-point>index.html</html-entry-point><icon-name>star</icon-name><icon-file>icon.svg</icon-file>"
      + "<supported-user-agents>chrome edge</supported-user-agents>"
      + "<parameter><name>token</name><type>Text</type><category>input-only</category><secured>true</secured></parameter>"
      + "</component>";

  @Test
  void bindsV1DescriptorAndComponent() throws Exception {
    // The v1 root is talsatra-extension with extension-info, while v2 uses
    // talsatra-component-plugin with plugin-info.
    ExtensionXmlImpl extension = bind(ExtensionXmlImpl.class,
        "<talsatra-extension name='Grids' key='gridKey'><extension-info>" + INFO + "</extension-info></talsatra-extension>");
    assertEquals("Grids", extension.getName());
    assertEquals("gridKey", extension.getKey());
    assertInfo(extension.getExtensionInfo());

    // v1 components carry ruleName as a child element, not as an attribute.
    com.talsatra.componentplugin.validator.v1v2.v1.ComponentXmlImpl component = bind(
        com.talsatra.componentplugin.validator.v1v2.v1.ComponentXmlImpl.class,
        "<component><ruleName>grid</ruleName><html-entry-point>index.html</html-entry-point><iconName>star</iconName>"
            + "<parameter><name>title</name><type>Text</type><category>input-only</category></parameter>"
            + "<parameter><name>size</name><type><enum multiple='true'><choice>small</choice><choice>large</choice></enum></type>"
            + "<category>input-only</category></parameter></component>");
    assertEquals("grid", component.getRuleName());
    assertEquals("index.html", component.getHtmlEntryPoint());
    assertEquals("star", component.getIconName());
    // Parameters bind as a list in document order, so index 0 is title and index 1 is size.
    ComponentParameterXml title = component.getParameters().get(0);
    // A type written as text binds as a simple TypeDefinition whose value is that text.
    assertTrue(title.getType().isSimple());
    assertEquals("Text", title.getType().getValue());
    assertEquals("input-only", title.getCategory());
    // A type holding an enum binds to an EnumXml value; multiple='true' becomes a boolean, and the
    // choices keep their order.
    EnumXml size = (EnumXml) component.getParameters().get(1).getType().getValue();
    assertTrue(size.isMultiple());
    assertEquals(List.of("small", "large"), size.getChoices());
  }

  @Test
  void bindsV2DescriptorAndComponent() throws Exception {
    ComponentPluginXmlImpl plugin = bind(ComponentPluginXmlImpl.class, PLUGIN);
    assertEquals("gridKey", plugin.getKey());
    assertInfo(plugin.getExtensionInfo());

    com.talsatra.componentplugin.validator.v1v2.v2.ComponentXmlImpl component = bind(
        com.talsatra.componentplugin.validator.v1v2.v2.ComponentXmlImpl.class, COMPONENT);
    assertEquals("grid", component.getRuleName());
    assertEquals("2.1.0", component.getVersion());
    // sdk-version is a child element here, while the component's own version is an attribute.
    assertEquals("2.0.0", component.getSdkVersion());
    assertEquals("star", component.getIconName());
    assertEquals("icon.svg", component.getIconFile());
    // The agent list stays one string with its space; no splitting happens at binding time.
    assertEquals("chrome edge", component.getSupportedUserAgents());
    ComponentParameterXml token = component.getParameters().get(0);
    assertEquals("token", token.getName());
    assertEquals("Text", token.getType().getValue());
    // secured stays the string "true" in v1v2 as well as in v3.
    assertEquals("true", token.getSecured());
  }

  @Test
  void bindsV3DescriptorAndComponent() throws Exception {
    // v3 exposes vendor and support through their own nested element objects rather than the v1v2
    // info classes.
    ComponentPluginElement plugin = bind(ComponentPluginElement.class, PLUGIN);
    assertEquals("Grids", plugin.getName());
    ComponentPluginInfoElement info = plugin.getComponentPluginInfoElement();
    assertEquals("1.2.0", info.getVersion());
    assertEquals("https://acme.example", info.getComponentPluginVendorElement().getVendorUrl());
    // supported binds to a Boolean here, while token's secured below stays a string.
    assertTrue(info.getComponentPluginSupportElement().getSupported());
    assertEquals("555", info.getComponentPluginSupportElement().getSupportPhone());

    ComponentElement component = bind(ComponentElement.class, COMPONENT);
    assertEquals("grid", component.getRuleName());
    assertEquals("2.1.0", component.getVersion());
    assertEquals("index.html", component.getHtmlEntryPoint());
    assertEquals("icon.svg", component.getIconFile());
    ComponentParameterElement token = component.getParameters().get(0);
    assertEquals("token", token.getName());
    // In v3 the type is the bare type name, with no TypeDefinition wrapper.
    assertEquals("Text", token.getType());
    assertEquals("input-only", token.getCategory());
    assertEquals("true", token.getSecured());
  }

  /**
   * Omitting the supported attribute leaves it null, not false, so a missing flag stays
   * distinguishable from supported='false'.
   */
  @Test
  void leavesAbsentSupportFlagNull() throws Exception {
    ExtensionSupportXml support = bind(ExtensionXmlImpl.class,
        "<talsatra-extension><extension-info><support email='e'/></extension-info></talsatra-extension>")
        .getExtensionInfo().getExtensionSupport();
    assertNull(support.getSupported());
  }

  /**
   * Checks every field of INFO, so the v1 and v2 descriptors are held to the same values.
   */
  private static void assertInfo(ExtensionInfoXml info) {
    assertEquals("Grids", info.getDescription());
    assertEquals("1.2.0", info.getVersion());
    assertEquals("Acme", info.getExtensionVendor().getVendorName());
    assertEquals("https://acme.example", info.getExtensionVendor().getVendorUrl());
    ExtensionSupportXml support = info.getExtensionSupport();
    assertTrue(support.getSupported());
    assertEquals("help@acme.example", support.getSupportEmail());
    assertEquals("555", support.getSupportPhone());
    assertEquals("https://help.acme.example", support.getSupportUrl());
    assertEquals("https://market.example", support.getAppMarketUrl());
  }
}
