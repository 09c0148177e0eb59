package MeldaZo;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Each instance owns the MWMCR it was built with and stays listed in sInstances from construction
 * until dispose(), so disposeAllInstances() can reach every instance not yet disposed.
 */
public class CalculateTopo extends MWComponentInstance<CalculateTopo> implements Serializable {
	
  
  /**
   * Undisposed instances of this class. Every read and write holds the CalculateTopo.class lock.
   */
  private static final Set<Disposable> sInstances = new HashSet();
  
  

  /**
   * Shared by every call and by main: at most 10 outputs and 8 inputs, with no varargout or
   * varargin.
   */
  private static final MWFunctionSignature sMeldaZoSignature =
    new MWFunctionSignature(/* max outputs = */ 10,
                            /* has varargout = */ false,
                            /* function name = */ "MeldaZo",
                            /* max inputs = */ 8,
                            /* has varargin = */ false);
  
  /**
   * Constructs a new instance of the <code>CalculateTopo</code> class.
   * @throws MWException An error has occurred during the function call or
   *    initialization of the underlying MCR application or component. See
   *    exception message for more information.
   */
  private CalculateTopo(MWMCR mcr)
    throws MWException
  {
    super(mcr);
    // add this to sInstances
    synchronized(CalculateTopo.class) {
      // Registration happens only after super(mcr) returns, so a construction that throws leaves
      // no entry behind.
      sInstances.add(this);
    }
  }
  
  /**
   * Constructs a new instance of the <code>CalculateTopo</code> class
   * using the default component options.
   * @throws MWException An error has occurred during the function call or
   *    initialization of the underlying MCR application or component. See
   *    exception message for more information.
   */
  public CalculateTopo()
    throws MWException
  {
    // Each public constructor builds a fresh MCR through the factory, and this instance keeps it
    // until dispose().
    this(MeldaZoMCRFactory.newInstance());
  }

  /**
    * Creates MWComponentOptions that extract and load the CTF from the
    * given path.
    *
    * @param pathToComponent Path to ctf file
    */ 
  private static MWComponentOptions getPathToComponentOptions(String pathToComponent)
  {
    // The same path serves as both the extract location and the CTF source directory.
    return new MWComponentOptions(
                                    new MWCtfExtractLocation(pathToComponent),
                                    new MWCtfDirectorySource(pathToComponent));
  }
  
  /**
   * Constructs a new instance of the <code>CalculateTopo</code> class whose
   * CTF is taken from the given directory.
   * @param pathToComponent path to component directory
   *    This parameter is required, and must be set to a valid path to CTF directory
   * @throws MWException An error has occurred during the function call or
   *    initialization of the underlying MCR application or component. See
   *    exception message for more information.
   */
  public CalculateTopo(String pathToComponent)
    throws MWException
  {
    // The helper must be static because it runs inside the this(...) call, before the instance
    // exists.
    this(MeldaZoMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
  }

    /**
    * Constructs a new instance of the <code>CalculateTopo</code> class
    * configured with the given component options.
    * @param componentOptions options used to configure component at instantiation time.
    *    This parameter is required, and must contain a valid instance of MWComponentOptions
    * @throws MWException An error has occurred during the function call or
    *    initialization of the underlying MCR application or component. See
    *    exception message for more information.
    */
  public CalculateTopo(MWComponentOptions componentOptions)
    throws MWException
  {
    // If these options carry no CTF source, the factory fills in the class-loader default on a
    // copy.
    this(MeldaZoMCRFactory.newInstance(componentOptions));
  }

  /** Frees native resources associated with this object */
  @Override
  public void dispose()
  {
    try {
      super.dispose();
    } finally {
      // Removal sits in finally, so the instance leaves the registry even when super.dispose()
      // throws.
      synchronized(CalculateTopo.class) {
        sInstances.remove(this);
      }
    }
  }

  /**
   * Invokes main, the MATLAB entry point. This method is only appropriate for
   * components created from MATLAB "main" functions.
   * @param args command-line arguments as strings
   */
  public static void main(String[] args)
  {
    try {
      // This MCR belongs to main alone and is never added to sInstances.
      MWMCR mcr = MeldaZoMCRFactory.newInstance();
      mcr.runMain( sMeldaZoSignature, args);
      mcr.dispose();
    } catch (Throwable t) {
      // Any Throwable, including Errors, is printed rather than rethrown, so main returns
      // normally.
      t.printStackTrace();
    }
  }
  
  /**
   * Disposes all <code>CalculateTopo</code> instances that are not currently executing.
   */
  public static void disposeAllInstances()
  {
    synchronized(CalculateTopo.class) {
      // iterate over a copy, since dispose() removes the instance from sInstances
      Iterator<Disposable> iterator = new HashSet<Disposable>(sInstances).iterator();
      while (iterator.hasNext())
      {
        // dispose() takes the CalculateTopo.class lock again. Java monitors are reentrant, so this
        // does not block. If one dispose() throws, the loop stops and the exception propagates.
        iterator.next().dispose();
      }
      // Reached only after every dispose() has returned. By then each one has already removed
      // itself, so the set is normally empty here.
      sInstances.clear();
    }
  }


  /**
   * Provides the standard interface for calling the <code>MeldaZo</code> MATLAB function with 
   * 8 input arguments.
   * Input arguments may be passed as Java types that can be converted to MATLAB 
   * arrays according to the following conversion table: <table>
   * <tr><td><b>Java Inputs</b></td><td><b>MATLAB Outputs</b></td></tr><tr><td>boolean</td><td>logical scalar</td></tr>
   * <tr><td>Boolean</td><td>logical scalar</td></tr>
   * <tr><td>char</td><td>char scalar</td></tr>
   * <tr><td>Character</td><td>char scalar</td></tr>
   * <tr><td>String</td><td>char vector</td></tr>
   * <tr><td>logical</td><td>logical array</td></tr>
   * <tr><td>numeric primitive (int, long, float, etc)</td><td>numeric scalar</td></tr>
   * <tr><td>numeric array</td><td>numeric array</td></tr>
   * <tr><td>Number</td><td>numeric scalar</td></tr>
   * <tr><td>Map</td><td>struct array</td></tr></table>
   * 
   * @param lhs List in which to return outputs. Number of outputs (nargout) 
   * is determined by allocated size of this List.
   *
   * Indices and sizes of output arguments are mapped to indices and sizes of
   * List elements, as follows:
   * - List(K) = {K-th output argument}
   * - If no output arguments are requested, nargout is 0, specify
   *   List(0) or pass an empty List.
   *
   * @param rhs The inputs to the MATLAB function.
   *
   * Indices and sizes of input arguments are mapped to indices and sizes of 
   * Array elements, as follows:
   * - {K-th input argument} = rhs[K]
   * - To indicate that nth input argument is omitted, specify null as the
   *   value of that argument.
   *
   * At most 8 input arguments may be passed using this interface.
   *
   *            
   * @throws MWException An error has occurred during the function call or
   *    initialization of the underlying MCR application or component. See
   *    exception message for more information.
   */
  public void MeldaZo(List lhs, List rhs)
    throws MWException
  {  
    fMCR.invoke(lhs, rhs, sMeldaZoSignature );
  }
  
  /**
   * Provides the standard interface for calling the <code>MeldaZo</code> MATLAB function with 
   * 8 input arguments.
   * Input arguments may be passed as Java types that can be converted to MATLAB 
   * arrays according to the following conversion table: <table>
   * <tr><td><b>Java Inputs</b></td><td><b>MATLAB Outputs</b></td></tr><tr><td>boolean</td><td>logical scalar</td></tr>
   * <tr><td>Boolean</td><td>logical scalar</td></tr>
   * <tr><td>char</td><td>char scalar</td></tr>
   * <tr><td>Character</td><td>char scalar</td></tr>
   * <tr><td>String</td><td>char vector</td></tr>
   * <tr><td>logical</td><td>logical array</td></tr>
   * <tr><td>numeric primitive (int, long, float, etc)</td><td>numeric scalar</td></tr>
   * <tr><td>numeric array</td><td>numeric array</td></tr>
   * <tr><td>Number</td><td>numeric scalar</td></tr>
   * <tr><td>Map</td><td>struct array</td></tr></table>
   * 
   * @param lhs Array in which to return outputs. Number of outputs (nargout) 
   * is determined by allocated size of this Array.
   *
   * Indices and sizes of output arguments are mapped to indices and sizes of
   * Array elements, as follows:
   * - lhs[K]  = {K-th output argument}
   * - If no output arguments are requested, nargout is 0, pass an empty Array.
   *
   * @param rhs The inputs to the MATLAB function.
   *
   * Indices and sizes of input arguments are mapped to indices and sizes of 
   * Array elements, as follows:
   * - {K-th input argument} = rhs[K]
   * - To indicate that nth input argument is omitted, specify null as the
   *   value of that argument.
   *
   * At most 8 input arguments may be passed using this interface.
   *
   *            
   * @throws MWException An error has occurred during the function call or
   *    initialization of the underlying MCR application or component. See
   *    exception message for more information.
   */
  public void MeldaZo(Object[] lhs, Object[] rhs)
    throws MWException
  {  
    // Arrays.asList returns a fixed-size view backed by the array, not a copy. Outputs written
    // into the list therefore land in the caller's lhs array, and lhs.length sets nargout.
    fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), 
                sMeldaZoSignature );
  }
  
  /**
   * Provides the standard interface for calling the <code>MeldaZo</code> method with
   * 8 input arguments, specified as an Array of Java objects.
   * See the documentation for the standard interface for complete details.
   * 
   *            
   * @throws MWException An error has occurred during the function call or
   *    initialization of the underlying MCR application or component. See
   *    exception message for more information.
   */
  public  Object[] MeldaZo(int nargout, Object... rhs)
    throws MWException
  {
    // nargout sets the array length. Zero gives an empty array and no outputs. A negative value
    // throws NegativeArraySizeException before anything is invoked.
    Object[] lhs = new Object[nargout];
    fMCR.invoke(Arrays.asList(lhs), 
                MWMCR.getRhsCompat( rhs, sMeldaZoSignature), 
                sMeldaZoSignature );
    // The array holds the outputs that were written through the list view above.
    return lhs;
  }  
}
