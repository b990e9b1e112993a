/*
 * Checks a component plug-in zip from the command line, running each step that a deploying server
 * would run through the v1v2 validators. The descriptor is parsed once into a DOM. That DOM feeds
 * both the JAXB binding of the plug-in and the lookup of its component elements. Each component is
 * then checked for structure and identifier, bound to its SDK's ComponentXml class, and checked
 * against the files in its folder of the zip. Its parameters are printed. Last, the plug-in's
 * definition is checked. The open ZipFile is shared by the ArchiveFile adapter and every step, so
 * it must stay open until validate returns.
 */
import com.talsatra.componentplugin.validator.ArchiveFile;
import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.SemverUtils;
import com.talsatra.componentplugin.validator.XmlQueryUtils;
import com.talsatra.componentplugin.validator.v1v2.ComponentPluginIdentifierValidator;
import com.talsatra.componentplugin.validator.v1v2.ComponentPluginValidatorFactory;
import com.talsatra.componentplugin.validator.v1v2.ComponentPluginXml;
import com.talsatra.componentplugin.validator.v1v2.ComponentPluginXmlMapper;
import com.talsatra.componentplugin.validator.v1v2.ComponentPluginXmlQueryFunctions;
import com.talsatra.componentplugin.validator.v1v2.ComponentValidator;
import com.talsatra.componentplugin.validator.v1v2.ComponentValidatorBuilderProviderImpl;
import com.talsatra.componentplugin.validator.v1v2.ComponentXml;
import com.talsatra.componentplugin.validator.v1v2.v1.ExtensionXmlImpl;
import com.talsatra.componentplugin.validator.v1v2.v2.ComponentPluginDefinitionValidator;
import com.talsatra.componentplugin.validator.v1v2.v2.ComponentPluginXmlImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Validates a component plug-in zip through the v1v2 classes, playing the part of Talsatra's
 * server. Usage: java -cp "target/classes:target/lib/*" examples/ValidatePlugin.java plugin.zip
 */
public class ValidatePlugin {

  public static void main(String[] args) throws Exception {
    File pluginFile = new File(args[0]);
    // try-with-resources closes the zip only after validate returns, because the archive adapter
    // and the entry streams read from it until then.
    try (ZipFile zip = new ZipFile(pluginFile)) {
      validate(zip, pluginFile);
    } catch (ComponentPluginValidationException e) {
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }

  private static void validate(ZipFile zip, File pluginFile) throws Exception {
    // Adapts the zip to the library's ArchiveFile, looking entries up by the File's path string,
    // so callers must pass paths as they are named inside the zip.
    ArchiveFile archive = new ArchiveFile() {
      @Override
      public InputStream getResourceAsStream(File file) throws IOException {
        return zip.getInputStream(zip.getEntry(file.getPath()));
      }

      @Override
      public boolean doesResourceExist(String path) {
        return zip.getEntry(path) != null;
      }
    };

    // The v1 descriptor is tested first, so a zip holding both descriptors is read as v1.
    boolean v1Descriptor = zip.getEntry("talsatra-extension.xml") != null;
    String descriptorName = v1Descriptor ? "talsatra-extension.xml" : "talsatra-component-plugin.xml";
    ZipEntry descriptor = zip.getEntry(descriptorName);
    // Only reachable when neither descriptor exists, so the message then names
    // talsatra-component-plugin.xml.
    if (descriptor == null) {
      throw new ComponentPluginValidationException("Could not find " + descriptorName + " in " + pluginFile.getName());
    }
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip.getInputStream(descriptor));
    ComponentPluginXml plugin = (ComponentPluginXml) JAXBContext
        .newInstance(v1Descriptor ? ExtensionXmlImpl.class : ComponentPluginXmlImpl.class)
        .createUnmarshaller().unmarshal(document);
    // With recursive false, only direct children of the root element are taken as components, so
    // nested elements with the same tag are not counted.
    NodeList componentNodes = XmlQueryUtils.queryDocumentTag(document.getDocumentElement(), false, ComponentPluginXml.TAG_COMPONENT);
    for (int i = 0; i < componentNodes.getLength(); i++) {
      plugin.addComponent((Element) componentNodes.item(i));
    }
    // A descriptor without components leaves getComponents null; the empty list lets the loop
    // below run zero times.
    List<Element> components = plugin.getComponents() == null ? Collections.emptyList() : plugin.getComponents();

    Set<String> uniqueRuleNames = ComponentPluginXmlQueryFunctions.getUniqueRuleNames(components);
    // A set smaller than the list means at least one rule name repeats. For example, components
    // named grid, grid and chart give a set of 2 against 3 components, and grid is reported.
    if (uniqueRuleNames.size() < components.size()) {
      List<String> ruleNames = components.stream().map(ComponentPluginXmlQueryFunctions::getComponentRuleName).collect(Collectors.toList());
      String repeated = uniqueRuleNames.stream().filter(name -> Collections.frequency(ruleNames, name) > 1).findFirst().get();
      throw new ComponentPluginValidationException("Rule name " + repeated + " is used by more than one component");
    }

    // Stand-ins for the server's checks: every entry point and icon name is accepted, and every
    // rule name is unique, since no other plug-in is deployed here.
    ComponentValidatorBuilderProviderImpl builderProvider =
        new ComponentValidatorBuilderProviderImpl((key, htmlEntryPoint) -> true, iconName -> true);
    ComponentPluginIdentifierValidator identifierValidator =
        new ComponentPluginIdentifierValidator((ruleName, version) -> true);

    for (Element component : components) {
      String sdkVersion = ComponentPluginXmlQueryFunctions.getComponentSdkVersion(component);
      // For example, an sdk-version of "2.0.0" gives 2, which selects both the structure validator
      // and the JAXB class below.
      int sdkMajorVersion = SemverUtils.getMajorVersion(sdkVersion);
      String ruleName = ComponentPluginXmlQueryFunctions.getComponentRuleName(component);
      String version = ComponentPluginXmlQueryFunctions.getComponentVersion(component);
      // The structure check runs on the raw element before binding, so a missing or repeated tag
      // is reported before JAXB reads the element.
      ComponentPluginValidatorFactory.getExtensionXmlValidator(sdkMajorVersion, component, pluginFile.getName()).validate();
      identifierValidator.validateIdentifier(ruleName, version);

      // Only major version 1 binds to the v1 class; every other major version binds to the v2
      // class.
      ComponentXml componentXml = (ComponentXml) JAXBContext.newInstance(sdkMajorVersion == 1
              ? com.talsatra.componentplugin.validator.v1v2.v1.ComponentXmlImpl.class
              : com.talsatra.componentplugin.validator.v1v2.v2.ComponentXmlImpl.class)
          .createUnmarshaller().unmarshal(component);
      // Copies the sdk-version read from the element onto the bound object, whichever of the two
      // classes was chosen.
      componentXml.setSdkVersion(sdkVersion);

      // SDK 1 keeps a component's files at the zip's root, later SDKs under rule-name/v<major>/.
      String folder = sdkMajorVersion == 1 ? "" : ruleName + "/v" + SemverUtils.getMajorVersion(version) + "/";
      Set<File> contentFiles = new HashSet<>();
      Set<File> propertiesFiles = new HashSet<>();
      // Keeps only files lying directly in folder: directory entries end in "/", and names with a
      // further "/" after the prefix are in subfolders. For example, with folder "grid/v2/",
      // grid/v2/index.html is kept, while grid/v2/img/a.png and grid/v2/ are dropped. For SDK 1
      // the empty prefix keeps only root files.
      zip.stream().map(ZipEntry::getName)
          .filter(name -> name.startsWith(folder) && !name.endsWith("/") && name.indexOf('/', folder.length()) < 0)
          .forEach(name -> (name.endsWith(".properties") ? propertiesFiles : contentFiles).add(new File(name)));

      // The builder is chosen by SDK major version and given the plug-in's key from the
      // descriptor, so the content checks see the same key for every component.
      ComponentValidator validator = builderProvider.getComponentXmlValidatorBuilder(sdkMajorVersion)
          .setArchive(archive)
          .setComponentXml(componentXml)
          .setKey(plugin.getKey())
          .setContentFiles(contentFiles)
          .setPropertiesFiles(propertiesFiles)
          .build();
      validator.validate();
      // Prints each parameter as its name with its category's XML value, e.g. "grid 2.1.0: token
      // (input-only)".
      System.out.println(ruleName + " " + version + ": " + validator.getParameters(componentXml).stream()
          .map(parameter -> parameter.getName() + " (" + parameter.getCategory().getXmlValue() + ")")
          .collect(Collectors.joining(", ")));
    }

    // Plug-in approval is Talsatra's own service and is not rebuilt here: verification stays on and
    // this stand-in verifier refuses every plug-in.
    new ComponentPluginDefinitionValidator(() -> true, file -> false)
        .validateComponentPluginDefinition(ComponentPluginXmlMapper.map(plugin), pluginFile);
  }
}
