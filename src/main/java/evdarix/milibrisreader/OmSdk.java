package evdarix.milibrisreader;

import android.content.Context;

/** The open measurement SDK of the process: active once started with the app's context. */
public final class OmSdk {
    private static final OmSdk INSTANCE = new OmSdk();

    public static OmSdk getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return OmidContext.instance.context != null;
    }

    public void activate(Context context) {
        OmidContext.instance.init(context);
    }
}
