package evdarix.milibrisreader;

import android.content.Context;

/** Device signal source bound to the application context. */
public final class ContextStore {
    public final Context context;

    public ContextStore(Context context) {
        this.context = context.getApplicationContext();
    }
}
