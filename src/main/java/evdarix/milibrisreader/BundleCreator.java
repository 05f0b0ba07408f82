package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * The creator a bundle-serialisable media type publishes to be rebuilt from a saved bundle; the
 * kind names which type it rebuilds.
 */
public final class BundleCreator {
    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }

    /** What a creator does that rebuilds a track value from a saved bundle. */
    public interface FromBundle {
        BundleValue createFromBundle(Bundle bundle);
    }
}
