package com.talsatra.componentplugin.validator;

import java.io.File;

/**
 * Talsatra's approval check of a plug-in file. Implemented by the library's caller.
 */
public interface SailExtensionVerifier {
  boolean verifySailExtension(File pluginFile);
}
