// Stand-in for MathWorks' javabuilder MWException (not available here): an error of the runtime or of the MATLAB code.
package com.mathworks.toolbox.javabuilder;

public class MWException extends Exception {
  public MWException(String message) {
    super(message);
  }
}
