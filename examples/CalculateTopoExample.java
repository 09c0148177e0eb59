// A caller of MeldaZo, locally and over RMI. After the build:
//   java -cp target/MeldaZo.jar examples/CalculateTopoExample.java
import MeldaZo.CalculateTopo;
import MeldaZo.CalculateTopoRemote;
import com.mathworks.toolbox.javabuilder.MWException;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

public class CalculateTopoExample {
  public static void main(String[] args) throws Exception {
    CalculateTopo topo = new CalculateTopo();
    // The leading 3 asks for three outputs and the remaining values are the inputs, so the result
    // holds one entry per requested output.
    Object[] outputs = topo.MeldaZo(3, 42, "metres", new double[][] {{1, 2}, {3, 4}});
    for (Object output : outputs) {
      // Outputs arrive as Double, Boolean, String or double[][], so only matrices need
      // deepToString to show their contents.
      System.out.println("output: " + (output instanceof double[][] ? Arrays.deepToString((double[][]) output) : output));
    }

    try {
      // One output and nine inputs is more than the function accepts, so the call throws
      // MWException.
      topo.MeldaZo(1, 1, 2, 3, 4, 5, 6, 7, 8, 9);
    } catch (MWException e) {
      System.out.println("nine inputs: " + e);
    }

    // Serve the instance over RMI on 127.0.0.1 only, through a proxy that forwards to it.
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    // Both the registry and the exported object listen through this factory, and the hostname
    // property makes the stubs they hand out point at that address.
    RMIServerSocketFactory loopback = port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
    // The proxy forwards each remote call to the CalculateTopo method with the same name and
    // parameter types, so every method of the remote interface needs a match there.
    Remote server = (Remote) Proxy.newProxyInstance(CalculateTopoRemote.class.getClassLoader(),
        new Class<?>[] {CalculateTopoRemote.class}, (proxy, method, arguments) ->
            CalculateTopo.class.getMethod(method.getName(), method.getParameterTypes()).invoke(topo, arguments));
    Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT, null, loopback);
    registry.rebind("CalculateTopo", UnicastRemoteObject.exportObject(server, 0, null, loopback));

    // The client's side: look the object up in that registry and call it.
    Registry clientRegistry = LocateRegistry.getRegistry("127.0.0.1", Registry.REGISTRY_PORT);
    CalculateTopoRemote client = (CalculateTopoRemote) clientRegistry.lookup("CalculateTopo");
    System.out.println("remote output: " + client.MeldaZo(1, "over RMI")[0]);
    // This reaches topo.dispose through the proxy, so topo refuses any later call.
    client.dispose();

    CalculateTopo.disposeAllInstances();
    // Forced unexporting stops RMI from keeping the JVM alive after main returns.
    UnicastRemoteObject.unexportObject(server, true);
    UnicastRemoteObject.unexportObject(registry, true);
  }
}
