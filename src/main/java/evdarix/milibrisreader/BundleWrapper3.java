/*
 * Keeps its own copy of an Android Bundle, and offers a shared EMPTY instance built from a fresh
 * empty Bundle.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public final class BundleWrapper3 {

    public static final BundleWrapper3 EMPTY;
    public final Bundle bundle;

    static {
        Bundle bundle = new Bundle();
        EMPTY = new BundleWrapper3(bundle);
    }

    public BundleWrapper3(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }
}
