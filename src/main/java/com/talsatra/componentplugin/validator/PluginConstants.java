package com.talsatra.componentplugin.validator;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Constants shared by the validators of every SDK version.
 */
public final class PluginConstants {

  /**
   * Maps an SDK major version to that SDK's full version.
   */
  public static final Map<String, String> VALID_SDK_VERSIONS = ImmutableMap.of("1", "1.0.0", "2", "2.0.0");

  /**
   * Inputs that every component receives automatically, name to type.
   */
  private static final Map<String, String> PLUGIN_COMPONENT_COMMON_INPUTS = ImmutableMap.of(
      "label", "Text",
      "labelPosition", "Text",
      "instructions", "Text",
      "helpTooltip", "Text",
      "height", "Text",
      "showWhen", "Boolean");

  private PluginConstants() {
  }

  /**
   * A Guava ImmutableMap: writes throw, and iteration follows the listed order from label to
   * showWhen.
   */
  public static Map<String, String> getPluginComponentCommonInputs() {
    return PLUGIN_COMPONENT_COMMON_INPUTS;
  }

  /**
   * The match is exact and case-sensitive: "label" is common, "Label" is not.
   */
  public static boolean isCommonInput(String name) {
    return PLUGIN_COMPONENT_COMMON_INPUTS.containsKey(name);
  }
}
