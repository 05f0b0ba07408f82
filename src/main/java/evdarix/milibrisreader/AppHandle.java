package evdarix.milibrisreader;

import android.content.Context;

/** A handle on the app a service instance was made for; unusable once deleted. */
public final class AppHandle {
    public final Context context;
    private volatile boolean deleted;

    public AppHandle(Context context) {
        this.context = context;
    }

    public void ensureActive() {
        if (this.deleted) {
            throw new IllegalStateException("The app instance was deleted");
        }
    }

    public void delete() {
        this.deleted = true;
    }
}
