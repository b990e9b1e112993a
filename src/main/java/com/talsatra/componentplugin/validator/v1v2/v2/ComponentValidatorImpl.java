/*
 * Extends the v1 component validator with v2 rules. After the inherited checks,
 * supported-user-agents may list only known agent keys, and each parameter's secured value must be
 * true or false in any case. A secured parameter must use the input category, and every properties
 * file must carry a recognised locale. Resource paths are built under a directory named
 * rule-name/PATH_KEY_PREFIX plus the major version. Instances come only from the nested builder,
 * which passes itself to the v1 constructor. Each failure throws
 * ComponentPluginValidationException tagged with the component's rule name and version.
 */
package com.talsatra.componentplugin.validator.v1v2.v2;

import com.talsatra.componentplugin.validator.ComponentPluginValidationException;
import com.talsatra.componentplugin.validator.v1v2.ComponentI18nUtils;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameter;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameterCategory;
import com.talsatra.componentplugin.validator.v1v2.ComponentParameterXml;
import com.talsatra.componentplugin.validator.v1v2.ComponentValidator;
import com.talsatra.componentplugin.validator.v1v2.v1.ComponentValidatorBuilder;
import com.talsatra.i18n.SupportedLocales;
import com.google.common.base.Strings;

import java.io.File;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Validates all component elements on a talsatra-extension.xml file
 */
public final class ComponentValidatorImpl extends com.talsatra.componentplugin.validator.v1v2.v1.ComponentValidatorImpl implements ComponentValidator {

  /**
   * These hold "true" and "false"; with equalsIgnoreCase, values such as "TRUE" or "False" are
   * also accepted.
   */
  private static final String TRUE = Boolean.toString(true);
  private static final String FALSE = Boolean.toString(false);

  /** Unmodifiable map of user agents supported by Talsatra components. */
  public static final Map<String, String> SUPPORTED_USER_AGENTS;
  static {
    // The keys are the tokens matched in supported-user-agents, and the match is case-sensitive,
    // so "Chrome" is rejected while "chrome" is accepted.
    Map<String,String> m = new HashMap<>();
    m.put("mobile", "Talsatra for Mobile");
    m.put("chrome", "Google Chrome");
    m.put("edge", "Microsoft Edge");
    m.put("firefox", "Mozilla Firefox");
    m.put("ie11", "Microsoft Internet Explorer 11");
    m.put("safari", "Apple Safari");
    SUPPORTED_USER_AGENTS = Collections.unmodifiableMap(m);
  }

  /**
   * The constructor is private, so instances can only be made through the builder.
   */
  private ComponentValidatorImpl(ComponentValidatorImplBuilder builder) {
    super(builder);
  }

  public static ComponentValidatorBuilder builder() {
    return new ComponentValidatorImplBuilder();
  }

  public static class ComponentValidatorImplBuilder extends com.talsatra.componentplugin.validator.v1v2.v1.ComponentValidatorImpl.ComponentValidatorImplBuilder {
    @Override
    public ComponentValidatorImpl build() {
      return new ComponentValidatorImpl(this);
    }
  }

  @Override
  public void validate() {
    // The inherited checks run first, so their errors take precedence over the user-agent and
    // locale checks.
    super.validate();
    validateComponentXmlUserAgents();
    validatePropertiesFiles(getParameters(this.componentXml));
  }

  @Override
  protected void validateParameterXml(ComponentParameterXml parameterXml) {
    super.validateParameterXml(parameterXml);
    validateParameterSecuredValue(parameterXml);

    // Secured values have already passed the check above, and parseBoolean is true only for "true"
    // in any case. So secured="TRUE" on a parameter whose category is not INPUT throws.
    if (Boolean.parseBoolean(parameterXml.getSecured())
        && ComponentParameterCategory.fromXmlValue(parameterXml.getCategory()) != ComponentParameterCategory.INPUT) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(
          this.componentXml.getRuleName(),
          this.componentXml.getVersion(),
          "Invalid category for secured parameter "
              + parameterXml.getName()
              + " (must be 'input-only')"
              + ": " + parameterXml.getCategory());
    }
  }

  /**
   * A missing secured value (null) passes. A value such as "yes" fails.
   */
  private void validateParameterSecuredValue(ComponentParameterXml parameterXml) {
    final String securedValue = parameterXml.getSecured();
    if (securedValue != null
        && !TRUE.equalsIgnoreCase(securedValue)
        && !FALSE.equalsIgnoreCase(securedValue)) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(
          this.componentXml.getRuleName(),
          this.componentXml.getVersion(),
          "Invalid value for secured parameter "
              + parameterXml.getName()
              + ": "
              + securedValue);
    }
  }

  private void validateComponentXmlUserAgents() {
    if (Strings.isNullOrEmpty(this.componentXml.getSupportedUserAgents())) {
      throw ComponentPluginValidationException.buildComponentPluginValidationException(
          this.componentXml.getRuleName(),
          this.componentXml.getVersion(),
          "supported-user-agents cannot be empty");
    }
    // Trimming before splitting on whitespace runs keeps a leading space from producing an empty
    // first token. For example, " chrome  firefox\n" yields "chrome" and "firefox". A
    // whitespace-only value passes the emptiness check but splits to one empty token, which then
    // fails as "Invalid user agent: ".
    for (String userAgent : this.componentXml.getSupportedUserAgents().trim().split("\\s+")) {
      if (!SUPPORTED_USER_AGENTS.containsKey(userAgent)) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            this.componentXml.getRuleName(),
            this.componentXml.getVersion(),
            "Invalid user agent: " + userAgent);
      }
    }
  }

  @Override
  protected String getPath(final int majorVersion, String fileName, String ruleName) {
    // For example, rule name "myRule", major version 2 and file "a.properties" give
    // myRule/(PATH_KEY_PREFIX)2/a.properties, joined with the platform separator.
    String versionDirectory = Paths.get(ruleName).resolve(Paths.get(PATH_KEY_PREFIX + majorVersion)).toString();
    return Paths.get(versionDirectory).resolve(Paths.get(fileName)).toString();
  }

  @Override
  protected void validatePropertiesFiles(List<ComponentParameter> parameters) throws ComponentPluginValidationException {

    // The inherited checks run before the loop, which then walks the inherited propertiesFiles
    // collection.
    super.validatePropertiesFiles(parameters);

    // check that all .properties files have a valid locale name
    for (File propertyFile : this.propertiesFiles) {
      final String fileName = propertyFile.getName();
      final String locale = ComponentI18nUtils.extractLanguageFromFileName(fileName);
      // A null or empty locale fails, and the message lists every locale from SupportedLocales.
      if (Strings.isNullOrEmpty(locale)) {
        throw ComponentPluginValidationException.buildComponentPluginValidationException(
            this.componentXml.getRuleName(),
            this.componentXml.getVersion(),
            "The bundle " + fileName + " does not have a valid locale. "
                + "Valid locale suffixes are: " + ComponentI18nUtils.formatLocales(SupportedLocales.getAll()));
      }
    }
  }

}
