package evdarix.milibrisreader;

import android.view.MenuItem;

/**
 * Hears that an item of a navigation bar was selected.
 */
public interface q45 {
    void a(MenuItem item);
}
