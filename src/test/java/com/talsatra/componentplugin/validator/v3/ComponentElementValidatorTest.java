/*
 * Tests the v3 validator. It binds a single ComponentElement type, and its builder provider takes
 * no SDK version. The component's version attribute, 1.0.0, places its files under grid/v1. The
 * fixture combines a list-typed parameter, a secured input-only parameter and an event, and each
 * refusal test changes one piece through string replacement or with().
 */
package com.talsatra.componentplugin.validator.v3;

import static com.talsatra.componentplugin.validator.PluginTestSupport.archive;
import static com.talsatra.componentplugin.validator.PluginTestSupport.assertRefused;
import static com.talsatra.componentplugin.validator.PluginTestSupport.bind;
import static com.talsatra.componentplugin.validator.PluginTestSupport.files;
import static com.talsatra.componentplugin.validator.PluginTestSupport.with;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talsatra.componentplugin.validator.v3.jaxb.elements.ComponentElement;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ComponentElementValidatorTest {

  /**
   * The icon is given by icon-name with no icon-file, and the user agents are written in
   * lowercase.
   */
  private static final String COMPONENT = "<component rule-name='grid' version='1.0.0'><sdk-version>2.0.0</sdk-version>"
      + "<html-entry-point>index.html</html-entry-point><icon-name>star</icon-name>"
      + "<supported-user-agents>mobile safari</supported-user-agents>"
      + "<parameter><name>title</name><type>Text?list</type><category>input-output</category></parameter>"
      + "<parameter><name>token</name><type>Text</type><category>input-only</category><secured>true</secured></parameter>"
      + "<parameter><name>clicked</name><category>event</category></parameter></component>";
  /**
   * The ja_JP bundle has only a description and is still accepted next to the full en_US default.
   */
  private static final Map<String, String> FILES = Map.of(
      "grid/v1/index.html", "<script src='TALSATRA_JS_SDK_URI'></script>",
      "grid/v1/grid_en_US.properties", "description=Grid\nparameter.title.description=Title\nparameter.token.description=Token",
      "grid/v1/grid_ja_JP.properties", "description=Grid");

  @Test
  void validatesComponentAndListsItsParameters() throws Exception {
    // title and clicked gain the Value suffix, while the input-only token keeps its name. clicked
    // is an event with no type, so its type prints as null.
    assertEquals(List.of("titleValue Text?list false", "token Text true", "clickedValue null false"),
        validate(COMPONENT, FILES).stream()
            .map(parameter -> parameter.toRuleInputName() + " " + parameter.getTypeName() + " " + parameter.isSecured())
            .collect(Collectors.toList()));
  }

  @Test
  void acceptsOnlyTheSdkUriTokenAndLocalisedBundles() {
    // The base URL token, which the v1 path accepts, is refused here.
    assertRefused("does not contain the Talsatra JavaScript SDK URI Token",
        () -> validate(COMPONENT, with(FILES, "grid/v1/index.html", "<script src='TALSATRA_BASE_URL'></script>")));
    // xx is not accepted as a locale suffix.
    assertRefused("The bundle grid_xx.properties does not have a valid locale",
        () -> validate(COMPONENT, with(FILES, "grid/v1/grid_xx.properties", "description=Grid")));
    assertRefused("Could not find default properties file: grid_en_US.properties",
        () -> validate(COMPONENT, with(FILES, "grid/v1/grid_en_US.properties", null)));
  }

  @Test
  void refusesTypesSecuredValuesAndUserAgentsOffTheRules() {
    assertRefused("Invalid parameter type: Date", () -> validate(COMPONENT.replace("Text?list", "Date"), FILES));
    // 1 is not accepted as a secured value.
    assertRefused("Invalid value for secured parameter token: 1", () -> validate(COMPONENT.replace(">true<", ">1<"), FILES));
    // Changing token's category to input-output, while it stays secured, is refused.
    assertRefused("Invalid category for secured parameter token",
        () -> validate(COMPONENT.replace("input-only", "input-output"), FILES));
    assertRefused("supported-user-agents cannot be empty",
        () -> validate(COMPONENT.replace("<supported-user-agents>mobile safari</supported-user-agents>", ""), FILES));
    // User agent names are matched with case, so Safari is refused while safari passes.
    assertRefused("Invalid user agent: Safari", () -> validate(COMPONENT.replace("safari", "Safari"), FILES));
  }

  /**
   * Binds and validates the component as a caller does, and lists its parameters.
   */
  private static List<ComponentParameter> validate(String component, Map<String, String> files) throws Exception {
    ComponentElement componentElement = bind(ComponentElement.class, component);
    // Both callbacks approve, so only the validator's own rules can refuse.
    ComponentElementValidator validator = new ComponentValidatorBuilderProvider((key, htmlEntryPoint) -> true, iconName -> true)
        .getComponentXmlValidatorBuilder()
        .setArchive(archive(files))
        .setComponentElement(componentElement)
        .setKey("gridKey")
        .setContentFiles(files(files, false))
        .setPropertiesFiles(files(files, true))
        .build();
    validator.validate();
    // The parameters are listed from the same bound element after it has been validated.
    return validator.getParameters(componentElement);
  }

}
