/*
 * Pairs a tag with a view that it holds only weakly. getView returns null once the view has been
 * garbage-collected. A null view throws NullPointerException at construction.
 */
package evdarix.milibrisreader;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewRef {
    public final String tag;
    public final WeakReference viewRef;

    public ViewRef(View view, String tag) {
        view.getClass();
        this.viewRef = new WeakReference(view);
        this.tag = tag;
    }

    public final View getView() {
        return (View) this.viewRef.get();
    }
}
