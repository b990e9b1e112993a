/*
 * Checks one component definition against its packaged archive and throws
 * ComponentPluginValidationException at the first broken rule. An instance is built through the
 * nested builder, which captures the parsed element, the archive, its content and properties file
 * sets, a key and two delegate validators. validate() then runs fixed steps in order: icon, HTML
 * entry point, parameters, properties files, entry point content and user agents. The parameter
 * list built in the third step feeds the properties check, so description keys are only looked up
 * for parameters that already passed their own rules. Archive paths are formed as rule name, then
 * "v" plus major version, then file name.
 */
package com.talsatra.componentplugin.validator.v3;

import com.talsatra.componentplugin.validator.ArchiveFile;
import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.HtmlEntryPointValidator;
import com.talsatra.componentplugin.validator.IconNameValidator;
import com.talsatra.componentplugin.validator.PluginConstants;
import com.talsatra.componentplugin.validator.SemverUtils;
import com.talsatra.componentplugin.validator.v3.jaxb.elements.ComponentElement;
import com.talsatra.componentplugin.validator.v3.jaxb.elements.ComponentParameterElement;
import com.talsatra.i18n.SupportedLocales;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Validates a componentElement.
 */
public final class ComponentElementValidator {

  /**
   * Allowed parameter types, with list variants written using the "?list" suffix. Matching is
   * exact and case-sensitive, so "boolean" or "Text?List" is rejected. Parameters in the output
   * ("event") category skip this check.
   */
  private static final Set<String> PARAMETER_TYPE_WHITELIST = ImmutableSet.of(
          "Boolean",
          "ConnectedSystem",
          "Decimal",
          "Integer",
          "Text",
          "Dictionary",
          "Variant",
          "Boolean?list",
          "Decimal?list",
          "Integer?list",
          "Text?list",
          "Dictionary?list",
          "Variant?list");
  /**
   * Requires the whole name to be ASCII letters, digits or underscores. The * also accepts an
   * empty string, but empty names are rejected earlier in validateParameterName.
   */
  private static final Pattern ALPHANUMERIC_UNDERSCORE_REGEX = Pattern.compile("^[a-zA-Z0-9_]*$");
  /**
   * These hold "true" and "false" and are compared case-insensitively in
   * validateParameterSecuredValue, so "TRUE" and "False" are both accepted.
   */
  private static final String TRUE = Boolean.toString(true);
  private static final String FALSE = Boolean.toString(false);

  /**
   * Keys are the exact tokens accepted in supported-user-agents, and values are display names. The
   * map is wrapped unmodifiable, so writes through this public field throw.
   */
  public static final Map<String, String> SUPPORTED_USER_AGENTS;

  static {
    final Map<String, String> m = new HashMap<>();
    m.put("mobile", "Talsatra for Mobile");
    m.put("chrome", "Google Chrome");
    m.put("edge", "Microsoft Edge");
    m.put("firefox", "Mozilla Firefox");
    m.put("ie11", "Microsoft Internet Explorer 11");
    m.put("safari", "Apple Safari");
    SUPPORTED_USER_AGENTS = Collections.unmodifiableMap(m);
  }

  /**
   * getPath uses this prefix to build the version directory, e.g. major version 2 gives "v2".
   */
  public static final String PATH_KEY_PREFIX = "v";
  public static final String VERSION_PREFIX = "_v";

  /**
   * These fields are copied unchanged from the builder, and nothing is null-checked at build time.
   * A missing archive, element, content set or delegate validator therefore fails only when the
   * step that uses it runs. A null properties set is the exception: it is reported as a missing
   * default properties file.
   */
  private ArchiveFile archive;
  private ComponentElement componentElement;
  private String key;
  private Set<File> contentFiles;
  private Set<File> propertiesFiles;
  private final HtmlEntryPointValidator htmlEntryPointValidator;
  private final IconNameValidator iconNameValidator;

  /**
   * Private, so instances come only from ComponentElementValidatorBuilder.build().
   */
  private ComponentElementValidator(ComponentElementValidatorBuilder builder) {
    this.componentElement = builder.componentElement;
    this.archive = builder.archive;
    this.propertiesFiles = builder.propertiesFiles;
    this.contentFiles = builder.contentFiles;
    this.key = builder.key;
    this.htmlEntryPointValidator = builder.htmlEntryPointValidator;
    this.iconNameValidator = builder.iconNameValidator;
  }

  /**
   * Performs a full iteration through all parameters/localization/e.t.c. of a component plugin.
   */
  public void validate() {
    // The order matters. validateHtmlEntryPoint guarantees a non-empty entry point before
    // validateHtmlEntryPointContainsApi calls equals on it.
    validateIcon();
    validateHtmlEntryPoint();
    // The parameters built here are needed by validatePropertiesFiles, which requires a
    // description key for every non-event parameter.
    List<ComponentParameter> parameters = getParameters(componentElement);
    validatePropertiesFiles(parameters);
    // Finds the content file whose hosting path equals the entry point and reads it. File
    // existence was already checked in validateHtmlEntryPoint through getPath.
    validateHtmlEntryPointContainsApi();
    validateUserAgents();
  }

  /**
   * Builds a list of ComponentParameter objects.
   * @param componentElementDefinition holds the parameters that need to be turned into ComponentParameter objects
   * @return a list of ComponentParameter objects
   */
  public List<ComponentParameter> getParameters(ComponentElement componentElementDefinition) {
    // Rejects a null or empty list and duplicate names before any element is converted. This
    // guarantees getParameters() is non-null for the stream below. It inspects the instance's own
    // componentElement; validate() passes that same object as the argument.
    validateParameters();

    // Define all parameters
    return componentElementDefinition.getParameters().stream()
            .map(parameterElement -> {
              // Each element is checked before conversion, so the first invalid parameter throws
              // and ends the stream.
              validateParameterElement(parameterElement);
              String name = parameterElement.getName();
              String typeName = parameterElement.getType();
              // Cannot be null here, because validateParameterElement already rejected missing or
              // unknown categories.
              ComponentParameterCategory category = ComponentParameterCategory.fromXmlValue(parameterElement.getCategory());
              // parseBoolean is true only for "true" in any case; a null value becomes false.
              Boolean secured = Boolean.parseBoolean(parameterElement.getSecured());
              return new ComponentParameter(name, typeName, category, secured);
            })
            .collect(Collectors.toList());
  }

  /**
   * This is where the parameter nodes in componentElement.xml are validated.
   *
   * @param parameterElement the parameter element to validate
   * @throws ComponentPluginValidationException if the parameter is invalid
   */
  private void validateParameterElement(ComponentParameterElement parameterElement) {
    // Check for a type. Output parameters don't need type.
    if (Strings.isNullOrEmpty(parameterElement.getType()) &&
            !ComponentParameterCategory.OUTPUT.getXmlValue().equals(parameterElement.getCategory())) {
      // A missing type is tolerated only for the "event" category. For example, type null with
      // category "event" passes both type checks. If both type and category are missing, this type
      // error is reported first.
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Each non-event parameter must have a type");
    }

    // Check if type is in the whitelist. Output parameters don't need type.
    if (!PARAMETER_TYPE_WHITELIST.contains(parameterElement.getType()) &&
            !ComponentParameterCategory.OUTPUT.getXmlValue().equals(parameterElement.getCategory())) {
      // A null or empty type has already thrown above unless the category is "event", so this
      // reports only non-empty types outside the whitelist.
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid parameter type: " + parameterElement.getType());
    }

    // Check category is specified
    if (Strings.isNullOrEmpty(parameterElement.getCategory())) {
      // Reached with an empty category only when a type was given, since an empty type with no
      // category fails the first check.
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Each parameter must have a category");
    }

    // Check category is valid
    if (ComponentParameterCategory.fromXmlValue(parameterElement.getCategory()) == null) {
      // fromXmlValue matches exactly, so "Input-Only" or " input-only" is rejected here.
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid parameter category: " + parameterElement.getCategory());
    }

    // check secured
    validateParameterSecuredValue(parameterElement);

    // Only "input-only" parameters may be secured. For example, secured "TRUE" with category
    // "input-output" throws. The earlier secured-value check means the value here is null, or
    // "true" or "false" in some case.
    if (Boolean.parseBoolean(parameterElement.getSecured())
            && ComponentParameterCategory.fromXmlValue(parameterElement.getCategory()) != ComponentParameterCategory.INPUT) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid category for secured parameter "
                              + parameterElement.getName() + " (must be 'input-only'): " + parameterElement.getCategory());
    }
  }

  /**
   * validate secured parameter value
   * @param parameterElement the parameter element to validate
   * @throws ComponentPluginValidationException if the parameter is invalid
   */
  private void validateParameterSecuredValue(ComponentParameterElement parameterElement) {
    // A null value is allowed and later parses to false. Any other text besides true or false in
    // any case is rejected; for example, "yes" or "1" throws.
    final String securedValue = parameterElement.getSecured();
    if (securedValue != null
            && !TRUE.equalsIgnoreCase(securedValue)
            && !FALSE.equalsIgnoreCase(securedValue)) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid value for secured parameter " + parameterElement.getName() + ": " + securedValue);
    }
  }

  private void validateUserAgents() {
    // Null or empty is rejected. A value of only whitespace passes this check but then fails the
    // loop below.
    if (Strings.isNullOrEmpty(componentElement.getSupportedUserAgents())) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "supported-user-agents cannot be empty");
    }

    // The value is trimmed and then split on runs of whitespace, e.g. " chrome  safari " becomes
    // ["chrome", "safari"]. A whitespace-only value trims to "" and splits to [""], which is not a
    // key, so it throws "Invalid user agent: ". Token matching is case-sensitive, so "Chrome"
    // fails.
    final String[] supportedUserAgents = componentElement.getSupportedUserAgents().trim().split("\\s+");
    for (String userAgent:supportedUserAgents) {
      if (!SUPPORTED_USER_AGENTS.containsKey(userAgent)) {
        throw ComponentPluginValidationException
                .buildComponentPluginValidationException(componentElement.getRuleName(),
                        componentElement.getVersion(),
                        "Invalid user agent: " + userAgent);
      }
    }
  }

  // In the zip folder, v1 resources are inside a "v1" folder next to the componentElement.xml file.
  // This function helps turn relative paths like icon.svg into paths in the zip folder like my_Rule/v1/icon.svg.
  private String getPath(final int majorVersion, final String fileName, final String ruleName) {
    // Paths uses the default file system's separator, so the result contains backslashes when run
    // on Windows.
    final String versionDirectory = Paths.get(ruleName).resolve(Paths.get(PATH_KEY_PREFIX + majorVersion)).toString();
    return Paths.get(versionDirectory).resolve(Paths.get(fileName)).toString();
  }

  /**
   * Checks that the default properties file exists and validates each properties file. <br>
   * The file name of each properties file is formatted [ruleName]_[locale].properties, for example,
   * "MyComponent_v1_pt_BR.properties".
   *
   * @param parameters              list of all possible parameters.
   * @throws ComponentPluginValidationException if a file is missing or does not have the correct format.
   */
  private void validatePropertiesFiles(List<ComponentParameter> parameters) throws ComponentPluginValidationException {
    String ruleName = componentElement.getRuleName();
    String version = componentElement.getVersion();

    // The default file name is derived from the rule name, e.g. rule "MyComponent_v1" gives
    // "MyComponent_v1_en_US.properties". Only the file's own name is compared, not its directory.
    String defaultPropertiesFilename = ruleName + "_en_US.properties";

    // A null set, or a set without the default file, throws before any file is inspected.
    if (propertiesFiles != null &&
            propertiesFiles.stream().anyMatch(f ->
                    defaultPropertiesFilename.equals(f.getName()))) {
      // Every properties file gets the locale-suffix check, but only the default file has its keys
      // checked.
      for (File file : propertiesFiles) {
        validatePropertiesFile(parameters, ruleName, version, defaultPropertiesFilename, file);
      }

    } else {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      ruleName, version, "Could not find default properties file: "
                              + defaultPropertiesFilename);
    }
  }

  /** Check to make sure the needed keys have been defined and the file name has a valid locale. */
  private void validatePropertiesFile(List<ComponentParameter> parameters, String ruleName, String version, String defaultPropertiesFilename, File file) {
    // Only the en_US default bundle is loaded and checked for required keys. Other locale files
    // are checked only for a valid suffix.
    if (defaultPropertiesFilename.equals(file.getName())) {
      InputStream in = null;
      ResourceBundle bundle;
      try {
        in = archive.getResourceAsStream(file);
        bundle = new PropertyResourceBundle(in);
      } catch (IOException e) {
        // A read failure is rethrown as a validation exception naming the default file. The
        // finally block still closes the stream.
        throw ComponentPluginValidationException
                .buildComponentPluginValidationException(
                        ruleName, version, "Could not read properties file: "
                                + defaultPropertiesFilename);
      } finally {
        if (in != null) {
          IOUtils.closeQuietly(in);
        }
      }

      // A top-level "description" key is required in the default bundle.
      if (!bundle.containsKey("description")) {
        throw ComponentPluginValidationException
                .buildComponentPluginValidationException(
                        ruleName, version, "Could not read key \"description\" from properties file: "
                                + defaultPropertiesFilename);
      }

      // for non-events, we require a key for the description
      for (ComponentParameter parameter : parameters) {
        // Event parameters need no description key. For example, an input-only parameter "price"
        // requires "parameter.price.description".
        if (parameter.getCategory().equals(ComponentParameterCategory.OUTPUT)) {
          continue;
        }
        String paramKey = ComponentModuleUtils.getParameterDescriptionBundleKey(parameter.getName());
        if (!bundle.containsKey(paramKey)) {
          throw ComponentPluginValidationException
                  .buildComponentPluginValidationException(
                          ruleName, version, "Could not read key \""
                                  + paramKey + "\" from properties file: " + defaultPropertiesFilename);
        }
      }
    }

    String fileName = file.getName();
    // The locale is taken from the name's ending after the extension is removed. For example,
    // "MyComponent_v1_pt_BR.properties" gives "pt_BR". When no supported locale matches, null is
    // returned and the error lists every supported locale.
    String locale = ComponentI18nUtils.extractLanguageFromFileName(fileName);
    if (Strings.isNullOrEmpty(locale)) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      ruleName, version, "The bundle " + fileName
                              + " does not have a valid locale. Valid locale suffixes are: "
                              + ComponentI18nUtils.formatLocales(SupportedLocales.getAll()));
    }
  }

  /**
   * Ensure that the html-entry-point file contains the Talsatra JS SDK Injection Token.
   *
   * @throws ComponentPluginValidationException if the html-entry-point file cannot be read or lacks the token
   */
  private void validateHtmlEntryPointContainsApi() throws ComponentPluginValidationException {
    // Each content file's path has its first two directories dropped before comparison, e.g.
    // "module/resources/app/index.html" becomes "app/index.html". If no file matches, the method
    // returns without error.
    for (File file : this.contentFiles) {
      if (componentElement.getHtmlEntryPoint().equals(ComponentModuleUtils.getHostingFilePath(file))) {
        InputStream in = null;
        String entryPoint;
        try {
          in = archive.getResourceAsStream(file);
          entryPoint = IOUtils.toString(in);
        } catch (IOException e) {
          throw ComponentPluginValidationException
                  .buildComponentPluginValidationException(
                          componentElement.getRuleName(),
                          componentElement.getVersion(),
                          "Could not parse html-entry-point file, please make sure it is formatted correctly");
        } finally {
          if (in != null) {
            IOUtils.closeQuietly(in);
          }
        }

        // This is the precise string that must be included in order to properly receive the SDK injection
        if (!entryPoint.contains("TALSATRA_JS_SDK_URI")) {
          throw ComponentPluginValidationException
                  .buildComponentPluginValidationException(
                          componentElement.getRuleName(),
                          componentElement.getVersion(),
                          "html-entry-point file does not contain the Talsatra JavaScript SDK URI Token: TALSATRA_JS_SDK_URI");
        }
        // Stops after the first file whose path matches the entry point.
        break;
      }
    }
  }

  /**
   * Checks that parameter name satisfies common restrictions. Does not check that the parameter type is appropriate.
   *
   * @throws ComponentPluginValidationException if any parameter would be invalid
   */
  private void validateParameters() {
    // At least one parameter is required, and a null list is treated the same as an empty one.
    if (componentElement.getParameters() == null || componentElement.getParameters().isEmpty()) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "At least one parameter must be specified."
                              );
    } else {
      final List<ComponentParameterElement> parameterElements = componentElement.getParameters();

      // Each name is validated before it is lowercased, which also stops a null name from reaching
      // toLowerCase. Names are compared case-insensitively: ["Price", "price"] gives a set of size
      // 1 against a list of 2, so it throws.
      Set<String> uniqueParameterNames = parameterElements.stream()
              .map(parameterElement -> {
                validateParameterName(parameterElement.getName());
                return parameterElement.getName().toLowerCase();
              })
              .collect(Collectors.toSet());

      if (parameterElements.size() != uniqueParameterNames.size()) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
                componentElement.getRuleName(),
                componentElement.getVersion(),
                "Duplicate parameters found");
      }
    }
  }

  private void validateParameterName(String parameterName) {
    // Check for name
    if (Strings.isNullOrEmpty(parameterName)) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Each parameter must have a name");
    }

    // ensure parameters cannot end in "Value" or "SaveInto"
    if (parameterName.toLowerCase().endsWith(ComponentParameter.VALUE_SUFFIX.toLowerCase())
            || parameterName.toLowerCase().endsWith(ComponentParameter.SAVE_INTO_SUFFIX.toLowerCase())) {
      // The comparison ignores case, so "priceVALUE" and "amountsaveinto" are both rejected. These
      // are the suffixes that ComponentParameter appends in toRuleInputName and toSaveIntoName.
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid component parameter " + parameterName + ": Component parameter cannot end in \""
                              + ComponentParameter.VALUE_SUFFIX + "\" or \"" + ComponentParameter.SAVE_INTO_SUFFIX + "\"");

    }

    // Ensuring we're not overriding values from common inputs
    if (PluginConstants.isCommonInput(parameterName)) {
      // The message lists every reserved name from the common-input map's keys.
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Parameter name cannot match an automatically included parameter: "
                              + PluginConstants.getPluginComponentCommonInputs().keySet());
    }

    // This runs last, so "my-Value" fails on the suffix rule rather than on its character set.
    if (!ALPHANUMERIC_UNDERSCORE_REGEX.matcher(parameterName).matches()) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid parameter name: " + parameterName + " - cannot contain non-alphanumeric characters");
    }
  }

  private void validateHtmlEntryPoint() throws IllegalArgumentException {
    // The checks run in order: presence, no double quote, the delegate check with the component
    // key, then existence in the archive.
    final String htmlEntryPoint = componentElement.getHtmlEntryPoint();
    // The html-entry-point must be defined
    if (Strings.isNullOrEmpty(componentElement.getHtmlEntryPoint())) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "A html-entry-point must be specified.");
    }

    // Any double quote anywhere in the entry point is rejected before the delegate validator sees
    // it.
    if (StringUtils.contains(htmlEntryPoint, '\"')) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid html-entry-point");
    }

    if (!htmlEntryPointValidator.isEntryPointValid(key, htmlEntryPoint)) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid html-entry-point or component key");
    }

    // ensure that the html-entry-point file exists
    final int majorVersion = SemverUtils.getMajorVersion(componentElement.getVersion());
    // For example, major version 1, rule "my_Rule" and entry point "index.html" give
    // "my_Rule/v1/index.html".
    final String htmlEntryPointPath = getPath(majorVersion, htmlEntryPoint, componentElement.getRuleName());
    if (!archive.doesResourceExist(htmlEntryPointPath)) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Could not find html-entry-point file: " + htmlEntryPoint);
    }
  }

  private void validateIcon() throws ComponentPluginValidationException {
    final String iconName = componentElement.getIconName();
    final String iconFile = componentElement.getIconFile();

    // Both icon fields are optional; specifying neither passes, and specifying both throws.
    boolean hasIconName = !Strings.isNullOrEmpty(iconName);
    boolean hasIconFile = !Strings.isNullOrEmpty(iconFile);
    if (hasIconName && hasIconFile) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Cannot specify both icon-name and icon-file");
    }
    // An icon name's validity is decided entirely by the injected IconNameValidator.
    if (hasIconName && !iconNameValidator.isIconNameValid(iconName)) {
      throw ComponentPluginValidationException
              .buildComponentPluginValidationException(
                      componentElement.getRuleName(),
                      componentElement.getVersion(),
                      "Invalid icon name: " + iconName);
    }
    if (hasIconFile) {
      // getExtension returns "" when there is no extension, so "icon" with no extension fails the
      // svg test. Null is only returned for a null name, which hasIconFile excludes.
      final String extension = FilenameUtils.getExtension(iconFile);
      final int majorVersion = SemverUtils.getMajorVersion(componentElement.getVersion());
      final String iconFilePath = getPath(majorVersion, iconFile, componentElement.getRuleName());

      // The extension comparison ignores case, so "logo.SVG" passes. The type is checked before
      // the file's existence.
      if (extension != null && !extension.toLowerCase().equals("svg")) {
        throw ComponentPluginValidationException
                .buildComponentPluginValidationException(
                        componentElement.getRuleName(),
                        componentElement.getVersion(),
                        "Invalid icon-file - only svg files allowed");
      }

      if (!archive.doesResourceExist(iconFilePath)) {
        throw ComponentPluginValidationException
                .buildComponentPluginValidationException(
                        componentElement.getRuleName(),
                        componentElement.getVersion(),
                        "Could not find icon file: " + iconFile);
      }
    }
  }

  /**
   * Entry point for construction; configure the builder with its setters, then call build().
   */
  public static ComponentElementValidatorBuilder builder() {
    return new ComponentElementValidatorBuilder();
  }

  /**
   * Each setter stores its argument and returns this for chaining. No setter is required and
   * build() checks nothing, so an omitted value stays null.
   */
  public static final class ComponentElementValidatorBuilder {

    private ArchiveFile archive;
    private ComponentElement componentElement;
    private String key;
    private Set<File> contentFiles;
    private Set<File> propertiesFiles;
    private HtmlEntryPointValidator htmlEntryPointValidator;
    private IconNameValidator iconNameValidator;

    private ComponentElementValidatorBuilder() {
    }

    public ComponentElementValidatorBuilder setArchive(ArchiveFile archive) {
      this.archive = archive;
      return this;
    }

    public ComponentElementValidatorBuilder setComponentElement(ComponentElement componentElement) {
      this.componentElement = componentElement;
      return this;
    }

    public ComponentElementValidatorBuilder setKey(String key) {
      this.key = key;
      return this;
    }

    public ComponentElementValidatorBuilder setContentFiles(
            Set<File> contentFiles) {
      this.contentFiles = contentFiles;
      return this;
    }

    public ComponentElementValidatorBuilder setPropertiesFiles(
            Set<File> propertiesFiles) {
      this.propertiesFiles = propertiesFiles;
      return this;
    }

    public ComponentElementValidatorBuilder setHtmlEntryPointValidator(
            HtmlEntryPointValidator htmlEntryPointValidator) {
      this.htmlEntryPointValidator = htmlEntryPointValidator;
      return this;
    }

    public ComponentElementValidatorBuilder setIconNameValidator(
            IconNameValidator iconNameValidator) {
      this.iconNameValidator = iconNameValidator;
      return this;
    }

    /**
     * Every call creates a new validator from the builder's current values.
     */
    public ComponentElementValidator build() {
      return new ComponentElementValidator(this);
    }
  }

}
