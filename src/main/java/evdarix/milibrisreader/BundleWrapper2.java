package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * Keeps the given Bundle by reference, so later changes to it are seen here.
 */
public final class BundleWrapper2 {
    public final Bundle bundle;

    public BundleWrapper2(Bundle bundle) {
        this.bundle = bundle;
    }
}
