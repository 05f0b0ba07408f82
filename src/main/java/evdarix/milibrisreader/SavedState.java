/*
 * Saved view state that adds an isExpanded flag after the superclass state, written as 1 or 0 and
 * read back in the same order. The superState constructor leaves the flag false.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(2);
    public boolean isExpanded;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.isExpanded ? 1 : 0);
    }

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.isExpanded = source.readInt() == 1;
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }
}
