package evdarix.milibrisreader;

import android.content.Context;

/** The process-wide App Set ID store the signal helpers share, built from the application context. */
public final class AppSetIdStore {
    public static AppSetIdStore instance;
    public final Context context;
    public final int kind;

    public AppSetIdStore(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
