package evdarix.milibrisreader;

import android.content.Context;

/** Reads the identity of the app a context belongs to. */
public final class ContextReader {
    public final Context context;

    public ContextReader(Context context) {
        this.context = context;
    }

    /** The app's package name. */
    public String read() {
        return context.getPackageName();
    }
}
