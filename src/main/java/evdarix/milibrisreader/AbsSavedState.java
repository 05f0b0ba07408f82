package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * View saved state that keeps its superclass state; served by AndroidX's AbsSavedState.
 */
public abstract class AbsSavedState extends androidx.customview.view.AbsSavedState {
    protected AbsSavedState(Parcelable superState) {
        super(superState);
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
