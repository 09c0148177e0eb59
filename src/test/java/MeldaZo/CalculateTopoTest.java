/*
 * Exercises CalculateTopo against the stub runtime, which runs the MATLAB code with octave-cli.
 * The tests cover its command-line main, each call form, code loaded from another folder or
 * extracted to a chosen place, disposal, and calls forwarded over RMI. Instances are built per
 * test, and the swapped standard streams are restored before the test ends.
 */
package MeldaZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CalculateTopoTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void mainPrintsTheFunctionsOutputAndTheErrorOfTooManyArguments() {
    // The originals are kept so the finally block can restore them even if main throws.
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    try {
      System.setOut(new PrintStream(printed, true));
      // Error output goes to the same buffer, so the check finds the exception text whichever
      // stream it is printed to.
      System.setErr(System.out);
      // No outputs are requested here, so Octave itself prints the first result as "ans = hello".
      CalculateTopo.main(new String[] {"hello", "2.5"});
      // The test declares no checked exceptions, so main must print the MWException from nine
      // inputs rather than throw it.
      CalculateTopo.main(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9"});
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    assertTrue(printed.toString(), printed.toString().contains("ans = hello"));
    assertTrue(printed.toString(), printed.toString().contains("MWException"));
  }

  @Test
  public void everyCallFormHandsInputsToTheFunctionAndOutputsBackInOrder() throws Exception {
    CalculateTopo topo = new CalculateTopo();
    // The negative value and 1e-20 check that the %.17g text round trip keeps sign and tiny
    // magnitudes.
    double[][] matrix = {{1, 2.5}, {-3, 1e-20}};
    // Five outputs are requested. The apostrophe checks quote doubling in the Octave literal.
    Object[] out = topo.MeldaZo(5, 2, "it's", matrix, true, new boolean[] {true, false});
    // Numeric outputs are read back as double, so the input 2 returns as 2.0.
    assertEquals(2.0, out[0]);
    assertEquals("it's", out[1]);
    assertArrayEquals(matrix, (double[][]) out[2]);
    assertEquals(Boolean.TRUE, out[3]);
    // A boolean[] becomes a 1x2 logical, which is not a scalar, so it returns as a matrix of 1 and
    // 0.
    assertArrayEquals(new double[][] {{1, 0}}, (double[][]) out[4]);

    // A fixed-size list of two nulls sets two outputs, and set() can still fill it.
    List<Object> lhs = Arrays.asList(new Object[2]);
    // A null input is passed as [], so output 0 is an empty matrix. The char comes back as the
    // String "c".
    topo.MeldaZo(lhs, Arrays.asList(null, 'c'));
    assertEquals(0, ((double[][]) lhs.get(0)).length);
    assertEquals("c", lhs.get(1));

    Object[] lhsArray = new Object[2];
    // There is one input but two outputs, and the missing second output comes back as an empty
    // matrix.
    topo.MeldaZo(lhsArray, new Object[] {new int[] {1, 2, 3}});
    assertArrayEquals(new double[][] {{1, 2, 3}}, (double[][]) lhsArray[0]);
    assertEquals(0, ((double[][]) lhsArray[1]).length);

    assertThrows(MWException.class, () -> topo.MeldaZo(1, 1, 2, 3, 4, 5, 6, 7, 8, 9));
    // Eleven outputs exceed what the function allows.
    assertThrows(MWException.class, () -> topo.MeldaZo(new Object[11], new Object[0]));
    topo.dispose();
  }

  @Test
  public void anotherFolderRunsItsOwnCodeAndReportsItsErrors() throws Exception {
    File folder = tmp.newFolder();
    Files.writeString(new File(folder, "MeldaZo.m").toPath(), "function s = MeldaZo(a, b)\n"
        + "  if ischar(a), error('no text please: %s', a); end\n  s = a + b;\nend\n");
    // The path makes the instance run the MeldaZo.m in that folder instead of the packaged code.
    CalculateTopo topo = new CalculateTopo(folder.getPath());
    // One output and inputs 2 and 3, so the function written above returns 2 + 3 = 5.0.
    assertEquals(5.0, topo.MeldaZo(1, 2, 3)[0]);
    // Octave's error text from stderr becomes the exception message.
    MWException error = assertThrows(MWException.class, () -> topo.MeldaZo(1, "abc", 1));
    assertTrue(error.getMessage(), error.getMessage().contains("no text please: abc"));
    topo.dispose();
    // A folder without MeldaZo.m fails at construction, not at the first call.
    assertThrows(MWException.class, () -> new CalculateTopo(tmp.newFolder().getPath()));
  }

  @Test
  public void optionsWithoutSourceExtractTheClassPathComponentWhereTheySay() throws Exception {
    File extract = tmp.newFolder();
    // With a null source, the component on the class path is copied into the given folder.
    CalculateTopo topo = new CalculateTopo(new MWComponentOptions(new MWCtfExtractLocation(extract.getPath()), null));
    assertTrue(new File(extract, "MeldaZo.m").isFile());
    assertEquals("back", topo.MeldaZo(1, "back")[0]);
    topo.dispose();
  }

  @Test
  public void disposedInstancesRefuseCalls() throws Exception {
    CalculateTopo first = new CalculateTopo(), second = new CalculateTopo(), third = new CalculateTopo();
    first.dispose();
    // Disposing one instance leaves the others usable.
    assertThrows(MWException.class, () -> first.MeldaZo(1, 1));
    assertEquals(1.0, second.MeldaZo(1, 1)[0]);
    // This also reaches the third instance, which was never called or disposed.
    CalculateTopo.disposeAllInstances();
    assertThrows(MWException.class, () -> second.MeldaZo(1, 1));
    assertThrows(MWException.class, () -> third.MeldaZo(1, 1));
  }

  @Test
  public void remoteClientCallsAndDisposesOverRmi() throws Exception {
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    CalculateTopo topo = new CalculateTopo();
    Remote forwarder = (Remote) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {CalculateTopoRemote.class}, (proxy, method, args) ->
            CalculateTopo.class.getMethod(method.getName(), method.getParameterTypes()).invoke(topo, args));
    // Exporting without a registry returns a stub that still calls over loopback sockets.
    CalculateTopoRemote remote = (CalculateTopoRemote) UnicastRemoteObject.exportObject(forwarder, 0, null,
        port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress()));
    try {
      assertEquals("far", remote.MeldaZo(1, "far")[0]);
      remote.dispose();
      // The remote dispose reached the local instance through the proxy.
      assertThrows(MWException.class, () -> topo.MeldaZo(1, 1));
    } finally {
      // Unexporting in finally keeps the exported object from outliving the test when an assertion
      // fails.
      UnicastRemoteObject.unexportObject(forwarder, true);
    }
  }
}
