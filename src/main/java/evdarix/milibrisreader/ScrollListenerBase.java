package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the reader's recycler scroll listeners.
 */
public abstract class ScrollListenerBase extends RecyclerView.OnScrollListener {
}
