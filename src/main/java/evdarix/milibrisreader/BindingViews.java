package evdarix.milibrisreader;

import android.view.View;

/** View lookups used while binding a layout, handed on to {@link ViewFinder}. */
public final class BindingViews {
    private BindingViews() {
    }

    /** The view with the id among the root's children and their descendants; null when absent. */
    public static View findChildViewById(View root, int id) {
        return ViewFinder.findChildViewById(root, id);
    }
}
