package evdarix.milibrisreader;

import android.content.Context;

/** The context the ad SDK was started with, kept for the SDK's later work. */
public final class AdSdkContext {
    public static Context context;

    private AdSdkContext() {
    }
}
