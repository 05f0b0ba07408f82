package evdarix.milibrisreader;

import android.view.View;

/** Told of a click meant to move a bottom sheet; returns whether it was handled. */
public interface BottomSheetClickListener {
    boolean onBottomSheetClick(View view);
}
