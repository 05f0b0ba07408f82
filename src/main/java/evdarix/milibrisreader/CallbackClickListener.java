package evdarix.milibrisreader;

import android.view.View;

/**
 * Click listener that runs a callback; {@link #index} tells which button it serves (0 retry and 1
 * close of the fallback view, 2 retry of the empty search panel). A null callback does nothing.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final VoidCallback2 callback;
    public final int index;

    public CallbackClickListener(VoidCallback2 callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
