package evdarix.milibrisreader;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches the touches on an Amazon ad web view and records them for the ad's telemetry.
 */
public final class ApsWebViewListener {
    public final GestureDetector touchDetector;
    public final TouchEventCounter eventCounter = new TouchEventCounter();

    public ApsWebViewListener(Context context) {
        this.touchDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }

    public static String eventDetails(MotionEvent event, int actionMasked) {
        return "action=" + actionMasked + ", x=" + event.getX() + ", y=" + event.getY() + ", pointers=" + event.getPointerCount();
    }

    public void recordEvent(String name, String category, int count, String details) {
        Log.d("ApsWebViewListener", category + " " + name + " #" + count + " (" + details + ")");
    }

    /** Records that the ad web view has rendered its creative. */
    public void onRendered() {
        recordEvent("ad.rendered", "RENDER", 1, "");
    }
}
