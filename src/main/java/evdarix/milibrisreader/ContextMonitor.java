package evdarix.milibrisreader;

import android.content.Context;

/** Device signal source bound to the application context. */
public final class ContextMonitor {
    public final Context context;

    public ContextMonitor(Context context) {
        this.context = context.getApplicationContext();
    }
}
