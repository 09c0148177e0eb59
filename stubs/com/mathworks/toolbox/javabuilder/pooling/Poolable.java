// Stand-in for MathWorks' javabuilder Poolable (not available here): the base of a component's RMI interface.
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

public interface Poolable extends Remote {
}
