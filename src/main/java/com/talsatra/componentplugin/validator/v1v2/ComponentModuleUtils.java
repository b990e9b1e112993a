package com.talsatra.componentplugin.validator.v1v2;

import com.talsatra.componentplugin.validator.SemverUtils;

import java.io.File;
import java.nio.file.Path;

public final class ComponentModuleUtils {

  public static final int DEFAULT_SDK_MAJOR_VERSION_IN_INT = 1;

  public static final int CONTENT_FILE_PATH_LEVEL = 2;

  private ComponentModuleUtils() {
  }

  /**
   * Parses the parameter key and returns back the key that should be looked up in the i18n
   * messages.properties file.
   *
   * @return e.g. parameter.parameterName.description
   */
  public static String getParameterDescriptionBundleKey(String parameter) {
    return "parameter." + parameter + ".description";
  }

  public static String getParameterNameBundleKey(String parameter) {
    return "parameter." + parameter + ".name";
  }

  /**
   * This strips a trailing "_v" followed by digits. For example, "myGrid_v12" becomes "myGrid",
   * while "myGrid_v" and "myGrid_v1a" stay unchanged.
   */
  public static String getBaseName(String ruleName) {
    return ruleName.replaceAll("_v[0-9][0-9]*$", "");
  }

  /**
   * Returns component content file path for component plugin modules following SDK v2 or above,
   * or when the file structure is to be followed; otherwise the file's own path.
   */
  public static String getHostingFilePath(File file, String sdkVersion, boolean followFileStructure) {
    // Any sdkVersion whose major version is not 1 takes the relative-path branch below.
    boolean isSdkV1 = SemverUtils.getMajorVersion(sdkVersion) == DEFAULT_SDK_MAJOR_VERSION_IN_INT;
    if (isSdkV1 && !followFileStructure) {
      return file.getPath();
    }
    Path fileAsPath = file.toPath();
    // This drops the first two path segments. For example, "a/b/content/index.html" becomes
    // "content/index.html". subpath throws IllegalArgumentException when the path has two or fewer
    // segments.
    Path relativePath = fileAsPath.subpath(CONTENT_FILE_PATH_LEVEL, fileAsPath.getNameCount());
    return relativePath.toString();
  }
}
