package evdarix.milibrisreader;

import android.content.Context;

/**
 * Creates or upgrades a bundled database before its first use.
 */
public interface DatabaseInitializer {

    void initialize(Context context);
}
