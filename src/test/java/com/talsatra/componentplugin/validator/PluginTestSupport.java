package com.talsatra.componentplugin.validator;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.function.Executable;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Parses small XML texts as a caller does, holds a plug-in's files in memory, and checks refusals.
 */
public final class PluginTestSupport {

  private PluginTestSupport() {
  }

  /**
   * Returns the root element. A DocumentBuilderFactory is not namespace-aware by default, so tags
   * match by plain name.
   */
  public static Element parse(String xml) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
  }

  /**
   * Binds from the parsed root, as ValidatePlugin does. type.cast throws ClassCastException when
   * JAXB returns another class.
   */
  public static <T> T bind(Class<T> type, String xml) throws Exception {
    return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(parse(xml)));
  }

  /**
   * An archive holding the given files, path to text.
   */
  public static ArchiveFile archive(Map<String, String> files) {
    return new ArchiveFile() {
      @Override
      public InputStream getResourceAsStream(File file) {
        // files.get gives null for an unknown path, so reading a missing file throws
        // NullPointerException.
        return new ByteArrayInputStream(files.get(file.getPath()).getBytes(StandardCharsets.UTF_8));
      }

      @Override
      public boolean doesResourceExist(String path) {
        return files.containsKey(path);
      }
    };
  }

  /**
   * The paths of the given files that end in .properties, or that do not when properties is false.
   */
  public static Set<File> files(Map<String, String> files, boolean properties) {
    // With properties true, "grid_en_US.properties" is kept. With false, "index.html" is kept.
    return files.keySet().stream().filter(path -> path.endsWith(".properties") == properties)
        .map(File::new).collect(Collectors.toSet());
  }

  /**
   * A copy of files with the file at path holding text, or without it when text is null.
   */
  public static Map<String, String> with(Map<String, String> files, String path, String text) {
    // Works on a copy, so the map passed in is never changed.
    Map<String, String> changed = new HashMap<>(files);
    if (text == null) {
      changed.remove(path);
    } else {
      changed.put(path, text);
    }
    return changed;
  }

  /**
   * Asserts that run is refused with a message holding expected.
   */
  public static void assertRefused(String expected, Executable run) {
    // Any other exception type fails the assertion. The message must contain expected, not equal
    // it.
    String message = assertThrows(ComponentPluginValidationException.class, run).getMessage();
    assertTrue(message.contains(expected), message);
  }
}
