package com.talsatra.componentplugin.validator.v1v2;

import com.talsatra.i18n.SupportedLocales;

import java.util.Set;

import org.apache.commons.io.FilenameUtils;

public final class ComponentI18nUtils {

  private ComponentI18nUtils() {
  }

  public static final Set<String> SUPPORTED_LOCALES;

  static {
    SUPPORTED_LOCALES = SupportedLocales.getAll();
  }

  /**
   * Changes the set of locales into a formatted, comma-delimitted, string.
   */
  public static String formatLocales(Set<String> extractedLocales) {
    return String.join(", ", extractedLocales);
  }

  /**
   * Gets the language extension from a file. If no supported language-code switch is found, null is
   * returned.
   */
  public static String extractLanguageFromFileName(String fileName) {
    // removeExtension strips only the last extension, so "messages_fr.properties" is matched as
    // "messages_fr". The match is a plain suffix test.
    String filenameNoExtension = FilenameUtils.removeExtension(fileName);

    // This returns the first supported locale that the name ends with. If one locale code is a
    // suffix of another, the iteration order of the set decides which one wins.
    for (String validLocale : SupportedLocales.getAll()) {
      if (filenameNoExtension.endsWith(validLocale)) {
        return validLocale;
      }
    }

    return null;
  }
}
