/*
 * Passes each key event from superDispatchKeyEvent to the target's dispatchKey and returns its
 * handled flag unchanged.
 */
package evdarix.milibrisreader;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyDispatcher {
    public final KeyEventTarget target;

    public KeyEventForwarder(final KeyEventTarget target) {
        this.target = target;
    }

    @Override
    public final boolean superDispatchKeyEvent(final KeyEvent keyEvent) {
        return this.target.dispatchKey(keyEvent);
    }
}
