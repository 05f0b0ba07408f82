package evdarix.milibrisreader;

import android.content.Context;

/**
 * Activation state of the ad measurement SDK.
 */
public final class OmidActivation {
    public static final OmidActivation a = new OmidActivation();

    /** True once the SDK has been activated. */
    public volatile boolean b;

    private OmidActivation() {
    }

    /** Activates the SDK with the application context. */
    public static void a(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        a.b = true;
    }
}
