package evdarix.milibrisreader;

import android.content.Context;

/** Device signal source bound to the application context. */
public final class ContextObserver {
    public final Context context;

    public ContextObserver(Context context) {
        this.context = context.getApplicationContext();
    }
}
