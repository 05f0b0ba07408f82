package evdarix.milibrisreader;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Callback with a single no-argument completion method; a pull-to-refresh hands on to it.
 */
public interface ActionCallback extends SwipeRefreshLayout.OnRefreshListener {
    void onDone();

    @Override
    default void onRefresh() {
        onDone();
    }
}
