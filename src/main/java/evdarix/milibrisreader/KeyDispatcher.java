package evdarix.milibrisreader;

import android.view.KeyEvent;

/**
 * Dispatches a key event the way a window's callback does; true when it was handled.
 */
public interface KeyDispatcher {
    boolean superDispatchKeyEvent(KeyEvent event);
}
