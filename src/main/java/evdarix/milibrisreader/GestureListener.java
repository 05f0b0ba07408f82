package evdarix.milibrisreader;

import android.view.GestureDetector;

/** Listener of the gestures a reader view's detector reports. */
public interface GestureListener extends GestureDetector.OnGestureListener {
}
