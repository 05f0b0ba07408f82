package evdarix.milibrisreader;

import android.util.Log;

/** Log of the ad bidding SDK. */
public final class SdkLog {
    private SdkLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
