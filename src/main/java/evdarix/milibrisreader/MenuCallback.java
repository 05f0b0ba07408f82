package evdarix.milibrisreader;

import android.view.MenuItem;

/**
 * Hears a menu: an item picked (true when handled) and mode changes.
 */
public interface MenuCallback {
    boolean u(ws4 menu, MenuItem item);

    void x(ws4 menu);
}
