package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle observer told of every lifecycle event of its owner.
 */
public interface LifecycleEventObserver extends EmptyMarker, androidx.lifecycle.LifecycleEventObserver {
    void onStateChanged(LifecycleOwner owner, Lifecycle.Event event);
}
