/*
 * Adds nothing to BinderProxy; the constructor passes all three arguments straight up.
 */
package evdarix.milibrisreader;

import android.os.IBinder;

public final class ServiceBinderProxy extends BinderProxy {

  public ServiceBinderProxy(IBinder delegate, String interfaceName, int firstCallId) {
    super(delegate, interfaceName, firstCallId);
  }
}
