package evdarix.milibrisreader;

import android.content.Context;

/** Device signal source bound to the application context. */
public final class ContextTracker {
    public final Context context;

    public ContextTracker(Context context) {
        this.context = context.getApplicationContext();
    }
}
