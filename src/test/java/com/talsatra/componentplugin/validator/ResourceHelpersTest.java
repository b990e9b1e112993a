/*
 * Checks the version-aware path, name and locale helpers of v1v2 against their v3 counterparts,
 * with fixed inputs and expected outputs. The v1v2 path helper also takes the SDK version and a
 * flag. The v3 helpers take only the name or file.
 */
package com.talsatra.componentplugin.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talsatra.componentplugin.validator.v1v2.ComponentI18nUtils;
import com.talsatra.componentplugin.validator.v1v2.ComponentModuleUtils;
import com.talsatra.componentplugin.validator.v1v2.EnumXml;
import com.talsatra.componentplugin.validator.v1v2.TypeDefinition;

import java.io.File;

import org.junit.jupiter.api.Test;

class ResourceHelpersTest {

  private static final File ENTRY_POINT = new File("grid/v1/index.html");

  @Test
  void hostingFilePathDropsTheVersionFolderUnlessSdk1KeepsTheRoot() {
    // With SDK 1.0.0 the flag decides: false keeps the full path, true gives only the file name.
    // SDK 2.0.0 gives the file name whatever the flag.
    assertEquals("grid/v1/index.html", ComponentModuleUtils.getHostingFilePath(ENTRY_POINT, "1.0.0", false));
    assertEquals("index.html", ComponentModuleUtils.getHostingFilePath(ENTRY_POINT, "1.0.0", true));
    assertEquals("index.html", ComponentModuleUtils.getHostingFilePath(ENTRY_POINT, "2.0.0", false));
    assertEquals("index.html", com.talsatra.componentplugin.validator.v3.ComponentModuleUtils.getHostingFilePath(ENTRY_POINT));
  }

  @Test
  void baseNameStripsOnlyATrailingVersion() {
    // A trailing _v plus digits is removed ("grid_v12" gives "grid"); "_v1a" ends in a letter, so
    // the name stays unchanged.
    assertEquals("grid", ComponentModuleUtils.getBaseName("grid_v12"));
    assertEquals("grid_v1a", ComponentModuleUtils.getBaseName("grid_v1a"));
    assertEquals("grid", com.talsatra.componentplugin.validator.v3.ComponentModuleUtils.getBaseName("grid_v2"));
  }

  @Test
  void languageIsTheLocaleEndingTheName() {
    assertEquals("pt_BR", ComponentI18nUtils.extractLanguageFromFileName("grid_v1_pt_BR.properties"));
    // A name that ends in no locale gives null.
    assertNull(ComponentI18nUtils.extractLanguageFromFileName("grid.properties"));
    assertEquals("zh_TW", com.talsatra.componentplugin.validator.v3.ComponentI18nUtils.extractLanguageFromFileName("grid_zh_TW.properties"));
    // "pt" alone is not a supported locale, so no language is found.
    assertNull(com.talsatra.componentplugin.validator.v3.ComponentI18nUtils.extractLanguageFromFileName("grid_pt.properties"));
  }

  @Test
  void typeDefinitionIsEnumOnlyForAnEnum() {
    // An EnumXml makes the definition an enum, while a plain type name makes it simple.
    assertTrue(new TypeDefinition<>(new EnumXml()).isEnum());
    assertTrue(new TypeDefinition<>("Text").isSimple());
  }
}
