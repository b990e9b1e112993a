/*
 * Runs the v1 and v2 component validators end to end. Each case binds component XML into that
 * version's ComponentXml type, builds a validator over an in-memory archive, validates, and lists
 * the parameters. V1 and V2 are valid fixtures. Each refusal test changes the XML by string
 * replacement, or the file map through with(), and then checks the message. v1 files sit at the
 * archive root, while v2 files sit under a folder named from the rule name and major version.
 */
package com.talsatra.componentplugin.validator.v1v2;

import static com.talsatra.componentplugin.validator.PluginTestSupport.archive;
import static com.talsatra.componentplugin.validator.PluginTestSupport.assertRefused;
import static com.talsatra.componentplugin.validator.PluginTestSupport.bind;
import static com.talsatra.componentplugin.validator.PluginTestSupport.files;
import static com.talsatra.componentplugin.validator.PluginTestSupport.with;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talsatra.componentplugin.validator.HtmlEntryPointValidator;
import com.talsatra.componentplugin.validator.IconNameValidator;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ComponentValidatorTest {

  /**
   * A valid v1 component: the rule name is a ruleName child, the icon is given by name, and the
   * one parameter is an input-only enum.
   */
  private static final String V1 = "<component><ruleName>grid</ruleName><html-entry-point>index.html</html-entry-point>"
      + "<iconName>star</iconName><parameter><name>size</name>"
      + "<type><enum><choice>small</choice><choice>large</choice></enum></type><category>input-only</category></parameter>"
      + "</component>";
  /**
   * Root-level files for V1. The entry point uses the base URL token, and the default bundle
   * describes the component and its single parameter.
   */
  private static final Map<String, String> V1_FILES = Map.of(
      "index.html", "<script src='TALSATRA_BASE_URL'></script>",
      "grid_en_US.properties", "description=Grid\nparameter.size.description=Size");

  /**
   * A valid v2 component: rule name and version are attributes, the icon is a file, and a typed
   * input-output parameter sits beside an untyped event parameter.
   */
  private static final String V2 = "<component rule-name='grid' version='2.0.0'><sdk-version>2.0.0</sdk-version>"
      + "<html-entry-point>index.html</html-entry-point><icon-file>icon.svg</icon-file>"
      + "<supported-user-agents>chrome edge</supported-user-agents>"
      + "<parameter><name>title</name><type>Text</type><category>input-output</category></parameter>"
      + "<parameter><name>clicked</name><category>event</category></parameter></component>";
  /**
   * Files for V2 under grid/v2. The German bundle has only a description, and the valid en_US
   * bundle has no description for the event parameter clicked.
   */
  private static final Map<String, String> V2_FILES = Map.of(
      "grid/v2/index.html", "<script src='TALSATRA_JS_SDK_URI'></script>",
      "grid/v2/icon.svg", "<svg/>",
      "grid/v2/grid_en_US.properties", "description=Grid\nparameter.title.description=Title",
      "grid/v2/grid_de_DE.properties", "description=Raster");

  @Test
  void validatesV1ComponentWithFilesAtTheRoot() throws Exception {
    // The entry point callback receives the key set on the builder and the entry point text; the
    // icon callback receives the icon name.
    List<ComponentParameter> parameters = validate(1, V1, V1_FILES,
        (key, htmlEntryPoint) -> key.equals("gridKey") && htmlEntryPoint.equals("index.html"), "star"::equals);
    // The input-only parameter keeps its plain name as the rule input, and its save-into name adds
    // SaveInto.
    assertEquals(List.of("size sizeSaveInto"), names(parameters));
  }

  @Test
  void validatesV2ComponentWithFilesUnderItsVersionFolder() throws Exception {
    // Input-output and event parameters add a Value suffix to the rule input name, unlike the
    // input-only size parameter above.
    assertEquals(List.of("titleValue titleSaveInto", "clickedValue clickedSaveInto"), names(v2(V2, V2_FILES)));
  }

  @Test
  void refusesIconsOffTheRules() {
    assertRefused("Cannot specify both icon-name and icon-file",
        () -> v2(V2.replace("<icon-file>", "<icon-name>star</icon-name><icon-file>"), V2_FILES));
    // The png file is added, so the refusal comes from the file extension and not from a missing
    // file.
    assertRefused("only svg files allowed", () -> v2(V2.replace("icon.svg", "icon.png"), with(V2_FILES, "grid/v2/icon.png", "png")));
    // A null content removes the icon file from the map, which leaves the icon missing.
    assertRefused("Could not find icon file: icon.svg", () -> v2(V2, with(V2_FILES, "grid/v2/icon.svg", null)));
    // The v1 icon name goes through the callback, which refuses it in this case.
    assertRefused("Invalid icon name: star", () -> validate(1, V1, V1_FILES, (key, htmlEntryPoint) -> true, iconName -> false));
  }

  @Test
  void refusesEntryPointsOffTheRules() {
    assertRefused("A html-entry-point must be specified", () -> v2(V2.replace("<html-entry-point>index.html</html-entry-point>", ""), V2_FILES));
    // An entry point name containing a quote is refused, even though the callback approves every
    // name.
    assertRefused("Invalid html-entry-point", () -> v2(V2.replace("index.html", "index\".html"), V2_FILES));
    // When the entry point callback answers false, the v1 component is refused.
    assertRefused("Invalid html-entry-point or component key",
        () -> validate(1, V1, V1_FILES, (key, htmlEntryPoint) -> false, iconName -> true));
    assertRefused("Could not find html-entry-point file: index.html", () -> v2(V2, with(V2_FILES, "grid/v2/index.html", null)));
    // An entry point page without the SDK URI token is refused for v2.
    assertRefused("does not contain the Talsatra JavaScript SDK URI Token", () -> v2(V2, with(V2_FILES, "grid/v2/index.html", "<p/>")));
  }

  @Test
  void refusesParameterNamesOffTheRules() {
    // The greedy pattern removes everything from the first parameter start to the last parameter
    // end, so no parameter is left.
    assertRefused("At least one parameter must be specified", () -> v2(V2.replaceAll("<parameter>.*</parameter>", ""), V2_FILES));
    // Renaming clicked to TITLE clashes with title, so parameter names are compared without regard
    // to case.
    assertRefused("Duplicate parameters found", () -> v2(V2.replace("clicked", "TITLE"), V2_FILES));
    // The next two cases show that both reserved suffixes are refused.
    assertRefused("cannot end in \"Value\" or \"SaveInto\"", () -> v2(V2.replace("clicked", "clickedValue"), V2_FILES));
    assertRefused("cannot end in \"Value\" or \"SaveInto\"", () -> v2(V2.replace("clicked", "clickSaveInto"), V2_FILES));
    // label clashes with one of the parameters the validator includes on its own.
    assertRefused("automatically included parameter: [label, labelPosition", () -> v2(V2.replace("clicked", "label"), V2_FILES));
    assertRefused("Invalid parameter name: click-me", () -> v2(V2.replace("clicked", "click-me"), V2_FILES));
  }

  @Test
  void refusesParameterTypesAndCategoriesOffTheRules() {
    // title loses its type and is refused. clicked needs no type because it is an event.
    assertRefused("Each non-event parameter must have a type", () -> v2(V2.replace("<type>Text</type>", ""), V2_FILES));
    assertRefused("Invalid parameter type: Date", () -> v2(V2.replace("<type>Text</type>", "<type>Date</type>"), V2_FILES));
    assertRefused("Each parameter must have a category", () -> v2(V2.replace("<category>input-output</category>", ""), V2_FILES));
    // output on its own is not an accepted category.
    assertRefused("Invalid parameter category: output", () -> v2(V2.replace(">input-output<", ">output<"), V2_FILES));
  }

  @Test
  void refusesEnumsOffTheRules() {
    // v1 enum parameters are accepted only in the input-only category.
    assertRefused("only support input-only category", () -> v1(V1.replace("input-only", "input-output")));
    assertRefused("Each parameter must have a category", () -> v1(V1.replace("<category>input-only</category>", "")));
    assertRefused("one or more choices", () -> v1(V1.replace("<choice>small</choice><choice>large</choice>", "")));
    assertRefused("cannot have empty choices", () -> v1(V1.replace("<choice>small</choice>", "<choice></choice>")));
    // Replacing large with small makes the two choices equal.
    assertRefused("cannot have duplicate choices", () -> v1(V1.replace("large", "small")));
    assertRefused("may only contain alphanumeric characters", () -> v1(V1.replace("large", "x-large")));
  }

  @Test
  void refusesV2SecuredValuesUserAgentsAndBundlesOffTheRules() {
    // yes is not accepted as a secured value.
    assertRefused("Invalid value for secured parameter title: yes",
        () -> v2(V2.replace("</category>", "</category><secured>yes</secured>"), V2_FILES));
    // TRUE passes the value check, so the value is read without regard to case. Securing an
    // input-output parameter is refused.
    assertRefused("Invalid category for secured parameter title",
        () -> v2(V2.replace("</category>", "</category><secured>TRUE</secured>"), V2_FILES));
    assertRefused("supported-user-agents cannot be empty", () -> v2(V2.replace("chrome edge", ""), V2_FILES));
    // Extra spaces are tolerated, so chrome passes and opera is refused.
    assertRefused("Invalid user agent: opera", () -> v2(V2.replace("chrome edge", " chrome  opera"), V2_FILES));
    // A bundle whose name has no locale suffix is refused, even when valid bundles sit beside it.
    assertRefused("The bundle grid.properties does not have a valid locale",
        () -> v2(V2, with(V2_FILES, "grid/v2/grid.properties", "description=Grid")));
  }

  @Test
  void refusesDefaultBundleOffTheRules() {
    // en_US is the default bundle. It must exist, must have a description key, and must describe
    // title, the typed parameter.
    assertRefused("Could not find default properties file: grid_en_US.properties",
        () -> v2(V2, with(V2_FILES, "grid/v2/grid_en_US.properties", null)));
    assertRefused("Could not read key \"description\"",
        () -> v2(V2, with(V2_FILES, "grid/v2/grid_en_US.properties", "parameter.title.description=Title")));
    assertRefused("Could not read key \"parameter.title.description\"",
        () -> v2(V2, with(V2_FILES, "grid/v2/grid_en_US.properties", "description=Grid")));
  }

  private static List<ComponentParameter> v1(String component) throws Exception {
    // The v1 helper uses approving callbacks and the unchanged V1 files.
    return validate(1, component, V1_FILES, (key, htmlEntryPoint) -> true, iconName -> true);
  }

  private static List<ComponentParameter> v2(String component, Map<String, String> files) throws Exception {
    return validate(2, component, files, (key, htmlEntryPoint) -> true, iconName -> true);
  }

  /**
   * Binds and validates the component as a caller does, and lists its parameters.
   */
  private static List<ComponentParameter> validate(int sdkMajorVersion, String component, Map<String, String> files,
      HtmlEntryPointValidator htmlEntryPointValidator, IconNameValidator iconNameValidator) throws Exception {
    // Both types implement ComponentXml. The major version picks the type that matches the layout
    // of that version's XML.
    Class<? extends ComponentXml> type = sdkMajorVersion == 1
        ? com.talsatra.componentplugin.validator.v1v2.v1.ComponentXmlImpl.class
        : com.talsatra.componentplugin.validator.v1v2.v2.ComponentXmlImpl.class;
    ComponentXml componentXml = bind(type, component);
    // The SDK version is set after binding, so the validator sees 1.0.0 or 2.0.0 to match the
    // chosen type.
    componentXml.setSdkVersion(sdkMajorVersion + ".0.0");
    // files() is called with false for content files and with true for properties files. The
    // archive is built from the same whole map.
    ComponentValidator validator = new ComponentValidatorBuilderProviderImpl(htmlEntryPointValidator, iconNameValidator)
        .getComponentXmlValidatorBuilder(sdkMajorVersion)
        .setArchive(archive(files))
        .setComponentXml(componentXml)
        .setKey("gridKey")
        .setContentFiles(files(files, false))
        .setPropertiesFiles(files(files, true))
        .build();
    validator.validate();
    // The parameters are read only after validate has returned without a refusal.
    return validator.getParameters(componentXml);
  }


  private static List<String> names(List<ComponentParameter> parameters) {
    // Joins each parameter's rule input name and save-into name into one string, so a whole list
    // compares in one assertion.
    return parameters.stream().map(parameter -> parameter.toRuleInputName() + " " + parameter.toSaveIntoName())
        .collect(Collectors.toList());
  }
}
