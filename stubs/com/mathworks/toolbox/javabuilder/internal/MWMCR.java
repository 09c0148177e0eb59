// Stand-in for the MATLAB Runtime (MathWorks' javabuilder MWMCR, not available here): runs the component's
// MATLAB code with GNU Octave (octave-cli), one process per call, in the component's folder.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.StringJoiner;

public class MWMCR {
  private final File fFolder;
  private volatile boolean fDisposed;

  private MWMCR(File folder) {
    fFolder = folder;
  }

  // The version array is accepted and not checked.
  public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass, String name, String id,
                                  int[] version) throws MWException {
    File folder;
    try {
      folder = options.getCtfSource().extract(name, options.getExtractLocation().folder(id));
    } catch (IOException e) {
      throw new MWException("cannot extract component " + name + ": " + e);
    }
    if (!new File(folder, name + ".m").isFile()) {
      throw new MWException("component " + name + " not found: no " + name + ".m in " + folder);
    }
    return new MWMCR(folder);
  }

  public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
    return Arrays.asList(rhs);
  }

  public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
    invoke(Collections.emptyList(), Arrays.asList(args), signature);
  }

  public void dispose() {
    fDisposed = true;
  }

  // Calls the function with nargout = lhs.size() and sets lhs[k] to output k; what it prints goes to System.out.
  @SuppressWarnings("unchecked")
  public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
    if (fDisposed) {
      throw new MWException("this instance of " + signature.fName + " has been disposed");
    }
    int nargout = lhs.size();
    if (rhs.size() > signature.fMaxInputs || nargout > signature.fMaxOutputs) {
      throw new MWException(signature.fName + " takes at most " + signature.fMaxInputs + " inputs and "
          + signature.fMaxOutputs + " outputs, not " + rhs.size() + " and " + nargout);
    }
    StringJoiner call = new StringJoiner(", ", signature.fName + "(", ")");
    for (Object input : rhs) {
      call.add(literal(input));
    }
    try {
      File out = File.createTempFile("MWMCR", ".out"), err = File.createTempFile("MWMCR", ".err");
      try {
        // Each output as "class rows columns", then its values row by row (text as its bytes).
        String code = nargout == 0 ? call + "\n" : "o = cell(1, " + nargout + "); [o{:}] = " + call + ";\n"
            + "f = fopen(" + literal(out.getPath()) + ", 'w'); for k = 1:numel(o), v = o{k};"
            + " fprintf(f, '%s %d %d\\n', class(v), rows(v), columns(v)); fprintf(f, '%.17g\\n', double(v.')); end;"
            + " fclose(f);";
        Process octave = new ProcessBuilder("octave-cli", "--no-init-file", "--eval", code)
            .directory(fFolder).redirectError(err).start();
        octave.getInputStream().transferTo(System.out);
        if (octave.waitFor() != 0) {
          throw new MWException(Files.readString(err.toPath()).trim());
        }
        try (Scanner values = new Scanner(out, StandardCharsets.UTF_8)) {
          for (int k = 0; k < nargout; k++) {
            lhs.set(k, read(values));
          }
        }
      } finally {
        out.delete();
        err.delete();
      }
    } catch (IOException | InterruptedException e) {
      throw new MWException("cannot run " + signature.fName + " with octave-cli: " + e);
    }
  }

  // An input as an Octave expression: text quoted, arrays row by row, null (an omitted input) as [].
  private static String literal(Object value) {
    if (value == null) {
      return "[]";
    }
    if (value instanceof String || value instanceof Character) {
      return "'" + value.toString().replace("'", "''") + "'";
    }
    if (value.getClass().isArray()) {
      StringJoiner items = new StringJoiner(value.getClass().getComponentType().isArray() ? "; " : ", ", "[", "]");
      for (int i = 0; i < Array.getLength(value); i++) {
        items.add(literal(Array.get(value, i)));
      }
      return items.toString();
    }
    return value.toString().replace("Infinity", "Inf");
  }

  // One output: text as String, a scalar as Double or Boolean, anything else as double[][].
  private static Object read(Scanner values) {
    String type = values.next();
    double[][] matrix = new double[values.nextInt()][values.nextInt()];
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    for (double[] row : matrix) {
      for (int j = 0; j < row.length; j++) {
        row[j] = Double.parseDouble(values.next().replace("Inf", "Infinity"));
        text.write((int) row[j]);
      }
    }
    if (type.equals("char")) {
      return new String(text.toByteArray(), StandardCharsets.UTF_8);
    }
    if (matrix.length != 1 || matrix[0].length != 1) {
      return matrix;
    }
    return type.equals("logical") ? (Object) (matrix[0][0] != 0) : matrix[0][0];
  }
}
