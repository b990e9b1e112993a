package com.talsatra.componentplugin.validator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The plug-in's archive. Implemented by the library's caller.
 */
public interface ArchiveFile {
  /**
   * Paths are relative to the archive's root, e.g. grid/v2/index.html.
   */
  InputStream getResourceAsStream(File file) throws IOException;

  boolean doesResourceExist(String path);
}
