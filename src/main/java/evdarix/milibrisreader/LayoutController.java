package evdarix.milibrisreader;

import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

/**
 * A list screen's layout state: its collapse, a deferred value and the row animations of a list
 * change. No file creates one, so no file gives its data or what a deferred value applies to.
 */
public class LayoutController {
    public View contentView;
    public boolean collapsed;
    public Object pendingCallback;
    public boolean deferred;
    public Object pendingValue;
    public AnimatedListView listView;
    public ListAdapter adapter;
    public HashSet oldItems;
    public HashSet newItems;
    public final Set pendingKeys = new HashSet();
    public int itemHeight;
    public long alphaDuration;
    public long moveDuration;
    public long fadeDuration;
    public Interpolator interpolator;

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /** No file gives what the value applies to; it is kept as the current one. */
    public void apply(Object value) {
        this.pendingValue = value;
    }
}
