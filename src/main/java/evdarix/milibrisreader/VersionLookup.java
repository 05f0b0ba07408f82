package evdarix.milibrisreader;

import android.os.ext.SdkExtensions;

/** Reads the version of an SDK extension (Android 11 and later). */
public final class VersionLookup {
    private VersionLookup() {
    }

    public static int lookup(int extension) {
        return SdkExtensions.getExtensionVersion(extension);
    }
}
