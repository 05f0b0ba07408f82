package evdarix.milibrisreader;

import android.content.Context;

/**
 * The channel to a remote service client, shared by the streams it hands out: the client is set
 * under {@link #lock} once it is connecting, and {@link #release} lets it go when a stream closes.
 */
public final class CloseableChannel {
    public final Context context;
    public final int kind;
    public final Object lock = new Object();
    public Object client;

    public CloseableChannel(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Disconnects and forgets the client, if one is set. */
    public void release() {
        Object current;
        synchronized (this.lock) {
            current = this.client;
            this.client = null;
        }
        if (current instanceof DisposableHandle) {
            ((DisposableHandle) current).dispose();
        }
    }
}
