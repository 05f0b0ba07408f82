package evdarix.milibrisreader;

import android.os.Handler;

/** Receives loaded bitmaps as messages on its handler's thread. */
public final class BitmapReceiver {
    public final Handler handler;

    public BitmapReceiver(Handler handler) {
        this.handler = handler;
    }
}
