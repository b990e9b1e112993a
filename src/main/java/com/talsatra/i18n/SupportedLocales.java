package com.talsatra.i18n;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * The locales that Talsatra supports, as they end a bundle's file name.
 */
public final class SupportedLocales {

  /**
   * Each entry is language and country joined by an underscore, e.g. "pt_BR". A language alone
   * such as "pt" is not in the set.
   */
  private static final Set<String> ALL = ImmutableSet.of("en_US", "en_GB", "de_DE", "es_ES", "fr_FR",
      "it_IT", "nl_NL", "pt_BR", "ja_JP", "zh_CN", "zh_TW");

  private SupportedLocales() {
  }

  /**
   * Unmodifiable: adding or removing throws.
   */
  public static Set<String> getAll() {
    return ALL;
  }
}
