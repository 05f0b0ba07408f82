package evdarix.milibrisreader;

import android.view.View;

/** Puts back a view that a transition faded out: fully opaque again. */
public final class ViewRestorer {
    private ViewRestorer() {
    }

    public static void restore(View view) {
        view.setAlpha(1.0f);
    }
}
