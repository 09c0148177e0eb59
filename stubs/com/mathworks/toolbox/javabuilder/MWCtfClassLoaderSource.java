// Stand-in for MathWorks' javabuilder MWCtfClassLoaderSource (not available here): the component next to a class.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MWCtfClassLoaderSource extends MWCtfSource {
  private final Class<?> fClass;

  public MWCtfClassLoaderSource(Class<?> cls) {
    fClass = cls;
  }

  @Override
  public File extract(String componentName, File location) throws IOException {
    try (InputStream in = fClass.getResourceAsStream(componentName + ".m")) {
      if (in != null) {
        Files.createDirectories(location.toPath());
        Files.copy(in, new File(location, componentName + ".m").toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    }
    return location;
  }
}
