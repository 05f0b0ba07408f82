package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A badge drawn over an anchor view (a count or a dot); it is placed again whenever the anchor is
 * laid out.
 */
public abstract class TextHost extends Drawable {
    /** Places the badge on the anchor, within the given parent or the anchor's own. */
    public abstract void updateAnchor(View anchor, FrameLayout customParent);
}
