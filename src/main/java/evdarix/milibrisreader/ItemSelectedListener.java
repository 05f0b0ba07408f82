package evdarix.milibrisreader;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Told which item of a navigation bar (or of a dialog's list) was picked; the picked item is shown
 * as selected.
 */
public interface ItemSelectedListener extends NavigationBarView.OnItemSelectedListener {
    void onItemSelected(MenuItem menuItem);

    @Override
    default boolean onNavigationItemSelected(MenuItem menuItem) {
        onItemSelected(menuItem);
        return true;
    }
}
