package MeldaZo;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The <code>CalculateTopoRemote</code> interface provides remote access
 * to the MATLAB methods.
 *<p>
 * The interface provides a remotely accessible version of the following methods:
 * <br>
 *   - MeldaZo : Provides the standard interface for calling the <code>MeldaZo</code> MATLAB function with 8 input arguments.
 *   - dispose : Frees native resources associated with this remote object
 *
 * @see CalculateTopo
 */
public interface CalculateTopoRemote extends Poolable
{

 


  /**
   * Provides the standard interface for calling the <code>MeldaZo</code> method with
   * 8 input arguments, specified as an Array of Java objects.
   * See {@link CalculateTopo}	 documentation for complete details.
   * 
   *            
   * @throws RemoteException An error related to network transport
   */
  public  Object[]  MeldaZo(int nargout, Object... rhs)
    throws RemoteException;
  
  /**
   * Remote clients call this to free the server-side instance's native resources. Like MeldaZo, it
   * mirrors CalculateTopo but also throws RemoteException for transport failures.
   */
  public  void dispose() throws RemoteException;
  
}
