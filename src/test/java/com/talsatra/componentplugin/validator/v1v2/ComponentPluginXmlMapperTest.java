/*
 * Checks that the mapper copies a bound descriptor into a ComponentPluginDefinition. Each result
 * is compared by equals against an expected value made with the builder. Both the v2 plug-in type
 * and the v1 extension type are mapped, and sections missing from the XML leave their fields
 * unset.
 */
package com.talsatra.componentplugin.validator.v1v2;

import static com.talsatra.componentplugin.validator.PluginTestSupport.bind;
import static com.talsatra.componentplugin.validator.PluginTestSupport.parse;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talsatra.componentplugin.validator.ComponentPluginDefinition;
import com.talsatra.componentplugin.validator.v1v2.v1.ExtensionXmlImpl;
import com.talsatra.componentplugin.validator.v1v2.v2.ComponentPluginXmlImpl;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class ComponentPluginXmlMapperTest {

  @Test
  void mapsEveryField() throws Exception {
    // Key and name come from root attributes. The plugin-info section supplies the description,
    // version, vendor and support fields, and supported is read from the text true.
    ComponentPluginXml plugin = bind(ComponentPluginXmlImpl.class,
        "<talsatra-component-plugin name='Grids' key='gridKey'><plugin-info><description>Grids</description>"
            + "<version>1.2.0</version><vendor name='Acme' url='https://acme.example'/><support supported='true' "
            + "email='help@acme.example' phone='555' url='https://help.acme.example' appMarketUrl='https://market.example'/>"
            + "</plugin-info></talsatra-component-plugin>");
    Element component = parse("<component rule-name='grid'/>");
    // The component element is added after binding, and the definition must carry that same
    // element in its list.
    plugin.addComponent(component);
    assertEquals(ComponentPluginDefinition.builder().key("gridKey").name("Grids").description("Grids").version("1.2.0")
            .vendorName("Acme").vendorUrl("https://acme.example").supported(true).supportEmail("help@acme.example")
            .supportPhone("555").supportUrl("https://help.acme.example").appMarketUrl("https://market.example")
            .componentElements(List.of(component)).build(),
        ComponentPluginXmlMapper.map(plugin));
  }

  @Test
  void mapsMissingSectionsToNull() throws Exception {
    // The extension is built directly from a name and a key and has no info section. The result
    // has only key, name and an empty component list.
    assertEquals(ComponentPluginDefinition.builder().key("gridKey").name("Grids").componentElements(List.of()).build(),
        ComponentPluginXmlMapper.map(new ExtensionXmlImpl("Grids", "gridKey")));
    // When bound from XML that holds only a description, every other builder field stays unset,
    // including the component list.
    assertEquals(ComponentPluginDefinition.builder().description("Grids").build(),
        ComponentPluginXmlMapper.map(bind(ExtensionXmlImpl.class,
            "<talsatra-extension><extension-info><description>Grids</description></extension-info></talsatra-extension>")));
  }
}
