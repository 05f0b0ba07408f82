package evdarix.milibrisreader;

import android.util.Log;

/** Logs the open-measurement SDK's problems under the tags its callers give. */
public final class OmidLogger {
    private static final OmidLogger INSTANCE = new OmidLogger();

    public static OmidLogger get() {
        return INSTANCE;
    }

    public void error(String tag, String message) {
        Log.e(tag.isEmpty() ? "OmidLogger" : tag, message);
    }
}
