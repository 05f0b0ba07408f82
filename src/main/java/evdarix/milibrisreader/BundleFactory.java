/*
 * Rebuilds a BundledValue subtype from values stored in a Bundle.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public interface BundleFactory<T extends BundledValue> {
    T fromBundle(Bundle bundle);
}
