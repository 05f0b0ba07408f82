package evdarix.milibrisreader;

import androidx.core.view.NestedScrollingChild;

/**
 * A view that starts nested scrolls and dispatches them to its nested scrolling parent.
 */
public interface NestedScrollingView extends NestedScrollingChild {
}
