/*
 * Bundles a Handler and a TaskCallback, both fixed at construction, with a mutable pending flag
 * that starts as false.
 */
package evdarix.milibrisreader;

import android.os.Handler;

public final class MessageHandlerHolder {
    public final Handler handler;
    public final TaskCallback callback;
    public boolean pending;

    public MessageHandlerHolder(Handler handler, TaskCallback taskCallback) {
        this.handler = handler;
        this.callback = taskCallback;
    }
}
