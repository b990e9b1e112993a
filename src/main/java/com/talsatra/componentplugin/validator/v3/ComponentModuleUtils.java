package com.talsatra.componentplugin.validator.v3;

import java.io.File;
import java.nio.file.Path;

/**
 * Utility class for dealing with plug-in resources.
 */
public final class ComponentModuleUtils {

  public static final int CONTENT_FILE_PATH_LEVEL = 2;

  private ComponentModuleUtils() {
  }

  /**
   * Given a componentElement parameter this returns a key that should
   * be used to lookup that parameters description.
   *
   * @param parameter
   *          parameter name
   * @return the description key
   */
  public static String getParameterDescriptionBundleKey(String parameter) {
    // For example, "price" gives "parameter.price.description".
    return "parameter." + parameter + ".description";
  }

  /**
   * Given a componentElement parameter this returns a key that should
   * be used to lookup that parameters display name.
   *
   * @param parameter
   *          parameter name
   * @return the name key
   */
  public static String getParameterNameBundleKey(String parameter) {
    return "parameter." + parameter + ".name";
  }

  /**
   * Returns the rule name without its _vX suffix.
   *
   * @return base name
   */
  public static String getBaseName(String ruleName) {
    // Strips only a trailing "_v" followed by digits: "Rule_v12" becomes "Rule", while "Rule_v" is
    // left unchanged.
    return ruleName.replaceAll("_v[0-9][0-9]*$", "");
  }

  /**
   * Drops the first 2 levels of directories from the path
   * so that module/resources/app/index.html becomes app/index.html.
   *
   * @param file
   *          file in the archive
   * @return relative path of file
   */
  public static String getHostingFilePath(File file) {
    final Path fileAsPath = file.toPath();
    // Throws IllegalArgumentException if the path has two or fewer name elements, because subpath
    // needs a non-empty range.
    final Path relativePath = fileAsPath.subpath(CONTENT_FILE_PATH_LEVEL, fileAsPath.getNameCount());

    return relativePath.toString();
  }
}
