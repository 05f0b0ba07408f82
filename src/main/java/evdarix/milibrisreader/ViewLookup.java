package evdarix.milibrisreader;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** Finds a view of a bound layout by id, searching only the root's direct and nested children. */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** The child with this id, or null when the layout has none. */
    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
