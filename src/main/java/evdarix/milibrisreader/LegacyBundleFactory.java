package evdarix.milibrisreader;

import android.os.Bundle;

/** Restores a value from a bundle written in the older key format. */
public interface LegacyBundleFactory {
    LegacyBundleResult fromBundleLegacy(Bundle bundle);
}
