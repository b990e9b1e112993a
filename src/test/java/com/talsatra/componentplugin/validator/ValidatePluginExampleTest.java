/*
 * Zips the sample plug-in folder into a temporary archive, runs the example validator program on
 * it in a separate JVM, and checks the console output and exit status. The child process uses this
 * test's own Java installation and class path, so it sees the same validator classes. The output
 * must list the sample component first and then report that approval verification failed.
 */
package com.talsatra.componentplugin.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs examples/ValidatePlugin.java on the zipped sample plug-in, as the README does.
 */
class ValidatePluginExampleTest {

  @Test
  void printsTheSampleComponentThenEndsWithTheApprovalRefusal(@TempDir Path directory) throws Exception {
    Path sample = Paths.get("examples/sample-plugin");
    Path zip = directory.resolve("sample-plugin.zip");
    // Entry names are made relative to the sample folder, so the archive root holds the folder's
    // contents. Only regular files are added; directories are implied by the entry paths.
    try (Stream<Path> walk = Files.walk(sample); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
      List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
      for (Path file : files) {
        out.putNextEntry(new ZipEntry(sample.relativize(file).toString()));
        Files.copy(file, out);
      }
    }
    // The java launcher runs the single source file directly. Standard error is merged into
    // standard output, so a failing assertion shows all of the output.
    Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), "examples/ValidatePlugin.java", zip.toString())
        .redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot stall on a full output pipe.
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // Exit status 1 is expected, because approval verification fails after the component line has
    // been printed.
    assertEquals(1, process.waitFor(), output);
    assertTrue(output.startsWith("sampleGreeting 1.0.0: greeting (input-output), onClick (event)\n"
        + "Component plug-in approval verification failed"), output);
  }
}
