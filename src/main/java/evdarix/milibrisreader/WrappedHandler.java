package evdarix.milibrisreader;

import android.os.Handler;

/**
 * A message handler on a given looper, behind the app's clock abstraction.
 */
public final class WrappedHandler {
    public final Handler handler;

    public WrappedHandler(Handler handler) {
        this.handler = handler;
    }
}
