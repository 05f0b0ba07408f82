/*
 * Runs one of three reader-fragment actions chosen by kind: scroll the page list to the current
 * read page, toggle the toolbar while the bottom sheet is collapsed, or collapse the bottom sheet.
 */
package evdarix.milibrisreader;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evdarix.onereader.utils.ThreadExtKt;

public final class SheetRunnable implements Runnable {
    public final ReaderFragment sheet;
    public final int kind;

    public SheetRunnable(ReaderFragment fragment, int kind) {
        this.kind = kind;
        this.sheet = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReaderFragment fragment = this.sheet;
                ReaderViewModel viewModel = fragment.viewModel;
                // Falls back to page 0 when the view model or its current value is null.
                int position;
                if (viewModel != null) {
                    Integer current = (Integer) viewModel.readPageFlow.getValue();
                    if (current != null) {
                        position = current.intValue();
                    } else {
                        position = 0;
                    }
                } else {
                    position = 0;
                }
                // Without an attached context no scroller is built, and nothing happens.
                Context context = fragment.getContext();
                if (context != null) {
                    androidx.recyclerview.widget.LinearSmoothScroller scroller = new PageSmoothScroller(context, 2);
                    scroller.setTargetPosition(position);
                    // The scroller, aimed at that page, is handed to dispatcher kind 22 with the
                    // fragment on a background thread.
                    ThreadExtKt.runOnBGThread(new ActionDispatcher(22, fragment, scroller));
                    return;
                }
                return;
            case 1:
                ReaderFragment fragment2 = this.sheet;
                // Acts only when not paused and with the toolbar shown, and the sheet behavior
                // must exist and be collapsed.
                if (!fragment2.paused && !fragment2.toolbarHidden) {
                    BottomSheetBehavior bottomsheetbehavior = fragment2.bottomSheetBehavior;
                    boolean collapsed = false;
                    if (bottomsheetbehavior != null && bottomsheetbehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        collapsed = true;
                    }
                    if (collapsed) {
                        // Passes the negation of toolbarHidden, which the guard above required to
                        // be false, so true is passed.
                        fragment2.updateToolbarState(!fragment2.toolbarHidden);
                        return;
                    }
                    return;
                }
                return;
            default:
                BottomSheetBehavior bottomsheetbehavior2 = this.sheet.bottomSheetBehavior;
                if (bottomsheetbehavior2 != null) {
                    // A null behavior is left alone.
                    bottomsheetbehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                return;
        }
    }
}
