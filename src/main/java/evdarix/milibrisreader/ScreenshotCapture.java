package evdarix.milibrisreader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.lang.ref.WeakReference;

/**
 * Indexes the screen of an activity for event setup: its screenshot is taken on the main thread
 * and sent with the view tree.
 */
public final class ScreenshotCapture {
    public final WeakReference<Activity> activityReference;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ScreenshotCapture(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }

    public static String tag() {
        return ScreenshotCapture.class.getCanonicalName();
    }
}
