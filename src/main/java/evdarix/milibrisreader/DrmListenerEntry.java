package evdarix.milibrisreader;

import android.os.Handler;

/** A DRM event listener with the handler its events are delivered on. */
public final class DrmListenerEntry {
    public final Handler handler;
    public final DrmEventListener listener;

    public DrmListenerEntry(Handler handler, DrmEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
