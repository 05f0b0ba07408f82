package evdarix.milibrisreader;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Told when a menu closes and when one of its sub-menus is about to open.
 */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    /** Returns true when the callback handles the opening itself. */
    boolean onOpenSubMenu(MenuBuilder subMenu);
}
