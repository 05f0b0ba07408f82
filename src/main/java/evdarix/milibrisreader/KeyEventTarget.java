package evdarix.milibrisreader;

import android.view.KeyEvent;

/**
 * Where forwarded key events are handled; true when the event was consumed.
 */
public interface KeyEventTarget {
    boolean dispatchKey(KeyEvent event);
}
