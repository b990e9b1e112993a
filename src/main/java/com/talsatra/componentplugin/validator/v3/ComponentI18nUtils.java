package com.talsatra.componentplugin.validator.v3;

import com.talsatra.i18n.SupportedLocales;

import java.util.Set;

import org.apache.commons.io.FilenameUtils;

/**
 * Util class for dealing with i18n.
 *
 * See also {@link SupportedLocales}
 */
public final class ComponentI18nUtils {

  public static final Set<String> SUPPORTED_LOCALES = SupportedLocales.getAll();

  private ComponentI18nUtils() {
  };

  public static String formatLocales(Set<String> extractedLocales) {
    return String.join(", ", extractedLocales);
  }

  /**
   * Extract language code from file name.
   * (e.g. desiredUnitPrice_v1_en_US.properties => "en_US")
   *
   * @param fileName
   *          file name
   * @return Language code, or null if there is none in this properties file
   */
  public static String extractLanguageFromFileName(String fileName) {
    // The extension is removed first, so the locale must be the last part of the base name.
    fileName = FilenameUtils.removeExtension(fileName);
    // The first supported locale that is a suffix of the name wins, so the iteration order of the
    // locale set affects which one is returned when several match.
    for (String validLocale : SupportedLocales.getAll()) {
      if (fileName.endsWith(validLocale)) {
        return validLocale;
      }
    }
    return null;
  }
}
