package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Measures children and padding of a layout manager along its layout axis, handing on to the
 * library's orientation helper; {@link AnchorInfo} places its anchor with it.
 */
public final class LayoutAxisHelper {
    public final OrientationHelper helper;

    public LayoutAxisHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        this.helper = OrientationHelper.createOrientationHelper(layoutManager, orientation);
    }

    public int getDecoratedStart(View child) {
        return helper.getDecoratedStart(child);
    }

    public int getDecoratedEnd(View child) {
        return helper.getDecoratedEnd(child);
    }

    public int getDecoratedMeasurement(View child) {
        return helper.getDecoratedMeasurement(child);
    }

    public int getStartAfterPadding() {
        return helper.getStartAfterPadding();
    }

    public int getEndAfterPadding() {
        return helper.getEndAfterPadding();
    }

    /** Change of the total space since the last layout pass. */
    public int getTotalSpaceChange() {
        return helper.getTotalSpaceChange();
    }
}
