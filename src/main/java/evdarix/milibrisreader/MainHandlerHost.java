package evdarix.milibrisreader;

import android.os.Handler;

/**
 * An owner whose broadcasts are handled on its handler's thread rather than in onReceive.
 */
public class MainHandlerHost {
    public final Handler handler;

    public MainHandlerHost(Handler handler) {
        this.handler = handler;
    }
}
