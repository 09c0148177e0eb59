package MeldaZo;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;

/**
 * This class contains methods to create MCR instances for the component.
 */
public class MeldaZoMCRFactory implements Serializable {
  // Component name
  private static final String sComponentName = "MeldaZo";
  // Component id
  private static final String sComponentId = 
    "MeldaZo_3e97c091-92c2-41a1-9230-7886b7dee5d0";
  // Component and MCR options
  private static final MWComponentOptions sDefaultComponentOptions = 
    new MWComponentOptions(
      MWCtfExtractLocation.EXTRACT_TO_CACHE,
      new MWCtfClassLoaderSource(  MeldaZoMCRFactory.class ) );
    
  // Private no-arg constructor to prevent instantiation.
  private MeldaZoMCRFactory() {
  }
  
  /**
   * Create an MCR instance with a specified set of options.
   * @param componentOptions Set of options for MCR
   * @return an instance of MCR with specified options
   * @throws MWException Throws MCR exception
   */
  public static MWMCR newInstance(MWComponentOptions componentOptions)
    throws MWException
  {
    // The caller's options are copied before the default CTF source is set, so the object passed
    // in is never changed. Options that already have a source are used as given.
    if (null == componentOptions.getCtfSource()) {
      componentOptions = new MWComponentOptions(componentOptions);
      componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
    }
    // Component name, component id and the int array go to the MCR unchanged on every call.
    return MWMCR.newInstance(componentOptions, 
      MeldaZoMCRFactory.class, sComponentName, sComponentId, 
      new int[]{9,10,0});
  }
  
  /**
   * Create an MCR instance with the default set of options. 
   * @return an instance of the MCR with the default options.
   * @throws MWException Throws MCR exception
   */
  public static MWMCR newInstance() throws MWException {
    // Defaults extract to the cache and load the CTF through this class's class loader.
    return newInstance(sDefaultComponentOptions);
  }

}
