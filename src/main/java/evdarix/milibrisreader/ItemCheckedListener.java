package evdarix.milibrisreader;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Told when the item already selected in a navigation bar is tapped again.
 */
public interface ItemCheckedListener extends NavigationBarView.OnItemReselectedListener {
    void onItemChecked(MenuItem menuItem);

    @Override
    default void onNavigationItemReselected(MenuItem menuItem) {
        onItemChecked(menuItem);
    }
}
