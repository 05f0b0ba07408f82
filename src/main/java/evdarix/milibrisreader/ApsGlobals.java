package evdarix.milibrisreader;

import android.content.Context;

/** State the display ad SDK shares across its parts: the application context it was started with. */
public final class ApsGlobals {
    public static Context appContext;

    private ApsGlobals() {
    }
}
