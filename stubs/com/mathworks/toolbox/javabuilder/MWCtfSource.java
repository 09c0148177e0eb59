// Stand-in for MathWorks' javabuilder CTF source (not available here): where a component's MATLAB code comes from.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;

public abstract class MWCtfSource {
  // Returns the folder that holds the component's <componentName>.m, extracting it to location if need be.
  public abstract File extract(String componentName, File location) throws IOException;
}
