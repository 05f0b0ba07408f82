package evdarix.milibrisreader;

import android.content.Context;

/** Event store of the audience-measurement SDK; no file gives its members beyond construction. */
public final class DispatcherScope {
    public static final Companion Companion = new Companion();
    public final Context context;
    public final int kind;

    public DispatcherScope(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public static final class Companion {
    }
}
