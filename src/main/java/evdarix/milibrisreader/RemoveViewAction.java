package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a view out of its parent when run, as when a pop-up added over a sheet is closed. The
 * first argument is the action's variant; every variant removes the view.
 */
public final class RemoveViewAction implements Runnable {
    public final int variant;
    public final ViewGroup parent;
    public final View child;

    public RemoveViewAction(int variant, ViewGroup parent, View child) {
        this.variant = variant;
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run() {
        parent.removeView(child);
    }
}
