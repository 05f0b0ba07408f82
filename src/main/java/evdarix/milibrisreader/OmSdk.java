package evdarix.milibrisreader;

import android.app.Application;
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
        // The first activation starts following the foreground state and the media volume.
        if (!isActive()) {
            if (context.getApplicationContext() instanceof Application) {
                AppStateObserver.instance.register((Application) context.getApplicationContext());
            }
            VolumeMonitor.getInstance().init(context);
        }
        OmidContext.instance.init(context);
    }
}
