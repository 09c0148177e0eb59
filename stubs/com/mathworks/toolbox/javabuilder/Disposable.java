// Stand-in for MathWorks' javabuilder Disposable (not available here): something that frees its resources.
package com.mathworks.toolbox.javabuilder;

public interface Disposable {
  void dispose();
}
