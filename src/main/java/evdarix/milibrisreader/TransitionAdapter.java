package evdarix.milibrisreader;

import android.view.View;

/**
 * View animation listener whose callbacks do nothing until a subclass overrides them.
 */
public abstract class TransitionAdapter {
    public void onTransitionStart() {
        // Nothing to do by default.
    }

    public void onTransitionEnd(View view) {
        // Nothing to do by default.
    }

    public void onTransitionCancel(View view) {
        // Nothing to do by default.
    }
}
