package evdarix.milibrisreader;

import android.view.MenuItem;

/**
 * Hears that an item of a navigation bar was selected.
 */
public interface NavigationItemSelectedListener {
    void a(MenuItem item);
}
