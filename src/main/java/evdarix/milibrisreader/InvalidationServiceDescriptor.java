/*
 * Binder interface whose descriptor is built at class load by replacing '$' with '.'.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface InvalidationServiceDescriptor extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
