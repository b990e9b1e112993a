/*
 * Checks a parsed component definition against the files packaged with it, throwing
 * ComponentPluginValidationException at the first rule broken. A builder collects the archive, the
 * parsed XML, the key, the content and properties file sets, the layout flag and two pluggable
 * validators, and the constructor copies them into fields that every check reads. validate() runs
 * the icon checks, then the entry-point checks, then builds the parameter list (which validates
 * names and each parameter), then checks the default properties file against that list, and last
 * reads the entry-point file for an SDK token. getPath maps a file name to its archive location.
 */
package com.talsatra.componentplugin.validator.v1v2.v1;

import com.talsatra.componentplugin.validator.ArchiveFile;
import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.HtmlEntryPointValidator;
import com.talsatra.componentplugin.validator.IconNameValidator;
import com.talsatra.componentplugin.validator.PluginConstants;
import com.talsatra.componentplugin.validator.SemverUtils;
import com.talsatra.componentplugin.validator.v1v2.ComponentModuleUtils;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameter;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameterCategory;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameterXml;
import com.talsatra.componentplugin.validator.v1v2.ComponentValidator;
import com.talsatra.componentplugin.validator.v1v2.ComponentXml;
import com.talsatra.componentplugin.validator.v1v2.ParameterType;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ComponentValidatorImpl implements ComponentValidator {

  /**
   * Simple type names accepted for non-output parameters, with list forms spelled with the ?list
   * suffix; membership is an exact, case-sensitive match, so "text" or "Text list" is refused.
   */
  private static final Set<String> PARAMETER_TYPE_WHITELIST = ImmutableSet.of("Boolean",
    "ConnectedSystem", "Decimal", "Integer", "Text", "Dictionary", "Variant", "Boolean?list",
    "Decimal?list", "Integer?list", "Text?list", "Dictionary?list", "Variant?list");
  /**
   * Matches only ASCII letters, digits and underscore; the * also lets the empty string match, but
   * validateParameterName refuses empty names before this pattern is tried.
   */
  private static final Pattern ALPHANUMERIC_UNDERSCORE_REGEX = Pattern.compile("^[a-zA-Z0-9_]*$");
  /**
   * getPath joins this prefix with the major version to name the version directory, so major
   * version 2 gives "v2".
   */
  public static final String PATH_KEY_PREFIX = "v";
  public static final String VERSION_PREFIX = "_v";

  protected ArchiveFile archive;

  protected ComponentXml componentXml;

  protected String key;

  protected Set<File> contentFiles;

  protected Set<File> propertiesFiles;

  /**
   * When true, getPath looks for files under ruleName/v<major>/, and the same flag is passed to
   * ComponentModuleUtils.getHostingFilePath when matching content files to the entry point.
   */
  protected boolean followFileStructure;

  protected final HtmlEntryPointValidator htmlEntryPointValidator;

  protected final IconNameValidator iconNameValidator;

  private final ComponentParameterEnumValidator componentParameterEnumValidator;

  /**
   * Copies the builder's values without checking them. componentXml must be non-null, since its
   * rule name and version are read here to build the enum validator; the other fields are only
   * dereferenced when validate() reaches the check that uses them.
   */
  protected ComponentValidatorImpl(ComponentValidatorImplBuilder builder) {
    this.componentXml = builder.componentXml;
    this.archive = builder.archive;
    this.followFileStructure = builder.followFileStructure;
    this.propertiesFiles = builder.propertiesFiles;
    this.contentFiles = builder.contentFiles;
    this.key = builder.key;
    this.htmlEntryPointValidator = builder.htmlEntryPointValidator;
    this.iconNameValidator = builder.iconNameValidator;
    this.componentParameterEnumValidator = new ComponentParameterEnumValidator(
      this.componentXml.getRuleName(),
      this.componentXml.getVersion());
  }

  /**
   * Returns a new builder on each call, so separate validators never share builder state.
   */
  public static ComponentValidatorBuilder builder() {
    return new ComponentValidatorImplBuilder();
  }

  /**
   * Mutable holder whose setters return the builder itself for chaining; fields never set stay
   * null (false for followFileStructure) and pass to the validator as they are.
   */
  public static class ComponentValidatorImplBuilder implements ComponentValidatorBuilder {

    private ArchiveFile archive;

    private ComponentXml componentXml;

    private String key;

    private Set<File> contentFiles;

    private Set<File> propertiesFiles;

    private boolean followFileStructure;

    private HtmlEntryPointValidator htmlEntryPointValidator;

    private IconNameValidator iconNameValidator;

    protected ComponentValidatorImplBuilder() {}

    @Override
    public ComponentValidatorImplBuilder setArchive(ArchiveFile archive) {
      this.archive = archive;
      return this;
    }

    @Override
    public ComponentValidatorImplBuilder setComponentXml(ComponentXml componentXml) {
      this.componentXml = componentXml;
      return this;
    }

    @Override
    public ComponentValidatorImplBuilder setKey(String key) {
      this.key = key;
      return this;
    }

    @Override
    public ComponentValidatorImplBuilder setContentFiles(Set<File> contentFiles) {
      this.contentFiles = contentFiles;
      return this;
    }

    @Override
    public ComponentValidatorImplBuilder setPropertiesFiles(Set<File> propertiesFiles) {
      this.propertiesFiles = propertiesFiles;
      return this;
    }

    @Override
    public ComponentValidatorImplBuilder setFollowFileStructure(boolean followFileStructure) {
      this.followFileStructure = followFileStructure;
      return this;
    }

    @Override
    public ComponentValidatorImplBuilder setHtmlEntryPointValidator(HtmlEntryPointValidator htmlEntryPointValidator) {
      this.htmlEntryPointValidator = htmlEntryPointValidator;
      return this;
    }

    @Override
    public ComponentValidatorImplBuilder setIconNameValidator(IconNameValidator iconNameValidator) {
      this.iconNameValidator = iconNameValidator;
      return this;
    }

    @Override
    public ComponentValidatorImpl build() {
      return new ComponentValidatorImpl(this);
    }
  }

  /**
   * The order matters: getParameters must run before validatePropertiesFiles because it supplies
   * the parameter list and refuses bad parameters first, and the entry-point content is read last,
   * only after validateHtmlEntryPoint has confirmed the file is named and present.
   */
  @Override
  public void validate() {
    validateIcon();
    validateHtmlEntryPoint();
    List<ComponentParameter> parameters = getParameters(componentXml);
    validatePropertiesFiles(parameters);
    validateHtmlEntryPointContainsApi();
  }

  /**
   * Finds the content file whose hosting path equals the declared entry point, reads it whole as a
   * string and requires one of two tokens. It returns after the first matching file, and if no
   * content file matches, nothing is thrown here.
   */
  private void validateHtmlEntryPointContainsApi()
    throws ComponentPluginValidationException {
    for (File file : contentFiles) {
      if (componentXml.getHtmlEntryPoint().equals(
        ComponentModuleUtils.getHostingFilePath(file, componentXml.getSdkVersion(), followFileStructure))) {
        String entryPoint;
        InputStream in = null;
        try {
          in = archive.getResourceAsStream(file);
          entryPoint = IOUtils.toString(in);
        } catch (IOException e) {
          throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
              componentXml.getVersion(),
              "Could not parse html-entry-point file, please make sure it is formatted correctly");
        } finally {
          // Closing in finally releases the stream whether the read succeeds or throws.
          if (in != null) {
            IOUtils.closeQuietly(in);
          }
        }
        // Either token is enough, so a file holding only TALSATRA_BASE_URL passes this check.
        if (!entryPoint.contains("TALSATRA_JS_SDK_URI") && !entryPoint.contains("TALSATRA_BASE_URL")) {
          throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
              componentXml.getVersion(),
              "html-entry-point file does not contain the Talsatra JavaScript SDK URI Token: TALSATRA_JS_SDK_URI");
        }
        return;
      }
    }
  }

  /**
   * Requires a non-empty parameter list, validates each name inside the mapping, and compares the
   * list size with the number of distinct lower-cased names, so names differing only in case count
   * as duplicates. For example, parameters named a, B and b give a set of two against a list of
   * three, and the check fails. validateParameterName runs before toLowerCase, so a null name
   * raises the missing-name error instead of a NullPointerException.
   */
  private void validateParametersAreNotDuplicated() {
    if (componentXml.getParameters() != null && !componentXml.getParameters().isEmpty()) {
      List<ComponentParameterXml> parametersXml = componentXml.getParameters();
      Set<String> uniqueParameterNames = parametersXml.stream().map(parameterXml -> {
        validateParameterName(parameterXml.getName());
        return parameterXml.getName().toLowerCase();
      }).collect(Collectors.toSet());
      if (parametersXml.size() != uniqueParameterNames.size()) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
            componentXml.getVersion(), "Duplicate parameters found");
      }
    } else {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "At least one parameter must be specified.");
    }
  }

  /**
   * Runs the enum checks first, then the type checks, then the category checks. Output-category
   * parameters may have no type or any type text; every other parameter with a simple type needs a
   * whitelisted name, while types that are not simple skip the whitelist here.
   */
  protected void validateParameterXml(ComponentParameterXml parameterXml) {
    componentParameterEnumValidator.validate(parameterXml);

    ParameterType parameterType = parameterXml.getType();
    if (parameterType != null) {
      if (parameterType.isSimple()) {
        String simpleType = (String) parameterType.getValue();
        // A null or empty type on a non-output parameter raises the missing-type error before the
        // whitelist test could report it as an invalid type.
        if (Strings.isNullOrEmpty(simpleType)
            && !ComponentParameterCategory.OUTPUT.getXmlValue().equals(parameterXml.getCategory())) {
          throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
              componentXml.getVersion(), "Each non-event parameter must have a type");
        }
        if (!PARAMETER_TYPE_WHITELIST.contains(simpleType)
            && !ComponentParameterCategory.OUTPUT.getXmlValue().equals(parameterXml.getCategory())) {
          throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
              componentXml.getVersion(), "Invalid parameter type: " + simpleType);
        }
      }
    } else {
      if (!ComponentParameterCategory.OUTPUT.getXmlValue().equals(parameterXml.getCategory())) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
            componentXml.getVersion(), "Each non-event parameter must have a type");
      }
    }
    // This category check comes after the type checks, so a null category with a missing or
    // off-list type fails on the type first.
    if (Strings.isNullOrEmpty(parameterXml.getCategory())) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "Each parameter must have a category");
    }
    // fromXmlValue returning null marks a value outside the known categories, so a misspelt
    // category fails here even though it is non-empty.
    if (ComponentParameterCategory.fromXmlValue(parameterXml.getCategory()) == null) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "Invalid parameter category: " + parameterXml.getCategory());
    }
  }

  /**
   * Checks run in order and stop at the first failure: a missing name, a name ending in either
   * ComponentParameter suffix (compared in lower case, so the suffix's case does not matter), a
   * clash with an automatically included input, and last any character outside letters, digits and
   * underscore.
   */
  private void validateParameterName(String parameterName) {
    if (Strings.isNullOrEmpty(parameterName)) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "Each parameter must have a name");
    } else if (parameterName.toLowerCase().endsWith(ComponentParameter.VALUE_SUFFIX.toLowerCase())
        || parameterName.toLowerCase().endsWith(ComponentParameter.SAVE_INTO_SUFFIX.toLowerCase())) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "Invalid component parameter " + parameterName
              + ": Component parameter cannot end in \"Value\" or \"SaveInto\"");
    } else if (PluginConstants.isCommonInput(parameterName)) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(),
          "Parameter name cannot match an automatically included parameter: "
              + PluginConstants.getPluginComponentCommonInputs().keySet());
    } else if (!ALPHANUMERIC_UNDERSCORE_REGEX.matcher(parameterName).matches()) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(),
          "Invalid parameter name: " + parameterName + " - cannot contain non-alphanumeric characters");
    }
  }

  /**
   * Requires a non-empty entry point with no double quote, which the injected validator accepts
   * for this key, and then checks that the archive holds it at the path getPath builds. For
   * example, with rule name myRule, a major version of 2, entry point index.html and
   * followFileStructure set, the archive must contain myRule/v2/index.html, written with the
   * platform's separator.
   */
  private void validateHtmlEntryPoint() throws IllegalArgumentException {
    String htmlEntryPoint = componentXml.getHtmlEntryPoint();
    if (Strings.isNullOrEmpty(componentXml.getHtmlEntryPoint())) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "A html-entry-point must be specified.");
    }
    // An entry point containing a double quote is rejected
    else if (StringUtils.contains(htmlEntryPoint, '"')) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "Invalid html-entry-point");
    } else if (!htmlEntryPointValidator.isEntryPointValid(key, htmlEntryPoint)) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "Invalid html-entry-point or component key");
    }
    int majorVersion = SemverUtils.getMajorVersion(componentXml.getVersion());
    String htmlEntryPointPath = getPath(majorVersion, htmlEntryPoint, componentXml.getRuleName());
    if (!archive.doesResourceExist(htmlEntryPointPath)) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "Could not find html-entry-point file: " + htmlEntryPoint);
    }
  }

  /**
   * Icon name and icon file are mutually exclusive, and neither is required. An icon name is
   * passed to the injected validator; an icon file must have the extension svg in any case and
   * must exist in the archive at the getPath location. A file with no extension gets an empty
   * extension from FilenameUtils and is refused as not svg.
   */
  private void validateIcon() throws ComponentPluginValidationException {
    String iconName = componentXml.getIconName();
    String iconFile = componentXml.getIconFile();
    boolean hasIconName = !Strings.isNullOrEmpty(iconName);
    boolean hasIconFile = !Strings.isNullOrEmpty(iconFile);
    if (hasIconName && hasIconFile) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
          componentXml.getVersion(), "Cannot specify both icon-name and icon-file");
    }
    if (hasIconName) {
      if (!iconNameValidator.isIconNameValid(iconName)) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
            componentXml.getVersion(), "Invalid icon name: " + iconName);
      }
    }
    if (hasIconFile) {
      String extension = FilenameUtils.getExtension(iconFile);
      int majorVersion = SemverUtils.getMajorVersion(componentXml.getVersion());
      String iconFilePath = getPath(majorVersion, iconFile, componentXml.getRuleName());
      if (extension != null && !extension.toLowerCase().equals("svg")) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
            componentXml.getVersion(), "Invalid icon-file - only svg files allowed");
      }
      if (!archive.doesResourceExist(iconFilePath)) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(componentXml.getRuleName(),
            componentXml.getVersion(), "Could not find icon file: " + iconFile);
      }
    }
  }

  /**
   * Looks among propertiesFiles for the file named ruleName_en_US.properties (for example
   * myRule_en_US.properties), loads it as a property bundle, and requires a description key plus
   * one key per non-output parameter, derived from the parameter name by ComponentModuleUtils. A
   * null set and a set without that file both give the not-found error, and only the first file
   * with that name is checked.
   */
  protected void validatePropertiesFiles(List<ComponentParameter> parameters) throws ComponentPluginValidationException {
    String propertiesFileSuffix = "_en_US.properties";
    String ruleName = componentXml.getRuleName();
    String version = componentXml.getVersion();
    String defaultPropertiesFilename = ruleName + propertiesFileSuffix;
    if (propertiesFiles == null) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(ruleName,
          version,
          "Could not find default properties file: " + defaultPropertiesFilename);
    }
    for (File file : propertiesFiles) {
      // Default properties file.
      if (defaultPropertiesFilename.equals(file.getName())) {
        ResourceBundle bundle;
        InputStream in = null;
        try {
          in = archive.getResourceAsStream(file);
          bundle = new PropertyResourceBundle(in);
        } catch (IOException e) {
          throw ComponentPluginValidationException.buildComponentPluginValidationException(ruleName,
              version,
              "Could not read properties file: " + defaultPropertiesFilename);
        } finally {
          if (in != null) {
            IOUtils.closeQuietly(in);
          }
        }
        if (!bundle.containsKey("description")) {
          throw ComponentPluginValidationException.buildComponentPluginValidationException(ruleName,
              version,
              "Could not read key \"description\" from properties file: "
                  + defaultPropertiesFilename);
        }

        for (ComponentParameter parameter : parameters) {
          // Output parameters need no description key. The category is non-null here because
          // getParameters has already refused unknown categories.
          if (parameter.getCategory().equals(ComponentParameterCategory.OUTPUT)) {
            continue;
          }

          String paramKey = ComponentModuleUtils.getParameterDescriptionBundleKey(parameter.getName());
          if (!bundle.containsKey(paramKey)) {
            throw ComponentPluginValidationException.buildComponentPluginValidationException(ruleName,
                version,
                "Could not read key \"" + paramKey + "\" from properties file: " + defaultPropertiesFilename);
          }
        }

        return;
      }
    }

    throw ComponentPluginValidationException.buildComponentPluginValidationException(ruleName,
        version,
        "Could not find default properties file: " + defaultPropertiesFilename);
  }

  /**
   * With followFileStructure set, major version 1, file icons/a.svg and rule myRule give
   * myRule/v1/icons/a.svg; without it, the file name is returned unchanged.
   */
  protected String getPath(int majorVersion, String fileName, String ruleName) {
    if (followFileStructure) {
      String versionDirectory = Paths.get(ruleName).resolve(Paths.get(PATH_KEY_PREFIX + majorVersion)).toString();
      return Paths.get(versionDirectory).resolve(Paths.get(fileName)).toString();
    } else {
      return fileName;
    }
  }

  /**
   * The duplicate and name checks read this validator's componentXml field, while the mapping
   * below reads componentDefinition, so the two agree only when the caller passes the same
   * definition, as validate() does.
   */
  @Override
  public List<ComponentParameter> getParameters(ComponentXml componentDefinition) {
    validateParametersAreNotDuplicated();
    return componentDefinition.getParameters().stream().map(parameterXml -> {
      validateParameterXml(parameterXml);
      String name = parameterXml.getName();
      ParameterType parameterType = parameterXml.getType();
      // Boolean.parseBoolean yields true only for the text "true" in any case, so a null or any
      // other secured value gives false.
      boolean secured = Boolean.parseBoolean(parameterXml.getSecured());
      ComponentParameterCategory category = ComponentParameterCategory.fromXmlValue(parameterXml.getCategory());
      return new ComponentParameter(name, parameterType, category, secured);
    }).collect(Collectors.toList());
  }
}
