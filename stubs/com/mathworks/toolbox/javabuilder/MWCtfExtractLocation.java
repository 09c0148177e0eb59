// Stand-in for MathWorks' javabuilder MWCtfExtractLocation (not available here): where a component is extracted.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

public class MWCtfExtractLocation {
  public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

  private final String fPath;

  public MWCtfExtractLocation(String path) {
    fPath = path;
  }

  // The folder itself, or for the cache a folder under java.io.tmpdir named by the component id.
  public File folder(String componentId) {
    return fPath != null ? new File(fPath) : new File(System.getProperty("java.io.tmpdir"), componentId);
  }
}
