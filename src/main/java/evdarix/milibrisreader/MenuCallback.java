package evdarix.milibrisreader;

import android.view.MenuItem;

/**
 * Hears a menu: an item picked (true when handled) and mode changes.
 */
public interface MenuCallback {
    boolean u(CallbackMenu menu, MenuItem item);

    void x(CallbackMenu menu);
}
