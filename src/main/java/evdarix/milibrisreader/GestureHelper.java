/*
 * Holds a GestureDetector for the given listener; passing a null Handler makes the detector use
 * the Looper of the thread that constructs it.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHelper {
    public final GestureDetector detector;

    public GestureHelper(Context context, android.view.GestureDetector.SimpleOnGestureListener gestureListener) {
        this.detector = new GestureDetector(context, gestureListener, null);
    }
}
