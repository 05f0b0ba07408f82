package evdarix.milibrisreader;

import android.content.Context;

/**
 * A module the ads SDK would load at run time from Google Play services. Those services are not
 * part of this app, so no module is ever found: {@link #load} always fails.
 */
public final class RemoteModule {
    /** Prefers the newest module version, local or remote. */
    public static final Object defaultPolicy = new Object();

    private RemoteModule() {
    }

    public static RemoteModule load(Context context, Object policy, String moduleId) throws Exception {
        throw new IllegalStateException("No module " + moduleId + " is available");
    }
}
