package com.talsatra.componentplugin.validator;

import java.util.regex.Pattern;

/**
 * Helpers for versions written as MAJOR.MINOR.PATCH, e.g. "1.2.5".
 */
public final class SemverUtils {

  /**
   * The anchors require the whole string to match, so a suffix such as "1.0.0-beta" fails.
   */
  private static final Pattern SEMVER_REGEX = Pattern.compile("^[0-9]+\\.[0-9]+\\.[0-9]+$");

  private SemverUtils() {
  }

  /**
   * Only three dot-separated runs of digits match, so "1.2" and "v1.2.5" do not.
   */
  public static boolean isSemverPattern(String version) {
    return version != null && SEMVER_REGEX.matcher(version).matches();
  }

  /**
   * For example, "2.1.0" gives 2.
   */
  public static int getMajorVersion(String version) {
    // Only the text before the first dot is parsed. "2" gives 2, "v2.0.0" throws
    // NumberFormatException and null throws NullPointerException.
    return Integer.parseInt(version.split("\\.")[0]);
  }
}
