package evdarix.milibrisreader;

import android.content.Context;

/** Flags of the ad SDK, read once the SDK knows the application context. */
public final class AdFlags {
    /** Whether query info may be generated off the calling thread; off unless the flag reader turns it on. */
    public static final Boolean asyncLoadFlag = Boolean.FALSE;
    public static volatile Context appContext;

    private AdFlags() {
    }

    /** The value of a flag; no flag configuration is served here, so it is the flag's default. */
    public static Object read(Object flag) {
        return flag;
    }

    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
