package evdarix.milibrisreader;

import android.content.Context;

/** What the in-app update manager is built from: the app's context. */
public final class AppUpdateModule {
    public final Context context;
    public final int kind;

    public AppUpdateModule(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
