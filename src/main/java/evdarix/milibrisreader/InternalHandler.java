package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Starts a drag when a press on the list has lasted long enough. */
public class InternalHandler extends Handler {
    public static final int MSG_LONG_PRESS = 1;
    public AutoSaveTask manager;
    private float pressX;
    private float pressY;

    public InternalHandler() {
        super(Looper.getMainLooper());
    }

    public void startLongPress(float x, float y, int timeout) {
        removeMessages(MSG_LONG_PRESS);
        pressX = x;
        pressY = y;
        sendEmptyMessageDelayed(MSG_LONG_PRESS, timeout);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MSG_LONG_PRESS && manager != null) {
            manager.startDrag(pressX, pressY);
        }
    }
}
