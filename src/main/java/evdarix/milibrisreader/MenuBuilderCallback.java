package evdarix.milibrisreader;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Told when an item of a menu is chosen and when the menu's display mode changes.
 */
public interface MenuBuilderCallback {
    /** Returns true when the selection was handled. */
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
