package evdarix.milibrisreader;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Smooth scroller of the reader's lists: the target item ends at the start of the list. */
public final class ReaderSmoothScroller extends LinearSmoothScroller {
    public final int kind;

    public ReaderSmoothScroller(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
