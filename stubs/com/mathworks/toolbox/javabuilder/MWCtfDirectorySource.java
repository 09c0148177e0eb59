// Stand-in for MathWorks' javabuilder MWCtfDirectorySource (not available here): a component already in a folder.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

public class MWCtfDirectorySource extends MWCtfSource {
  private final File fDirectory;

  public MWCtfDirectorySource(String directory) {
    fDirectory = new File(directory);
  }

  @Override
  public File extract(String componentName, File location) {
    return fDirectory;
  }
}
