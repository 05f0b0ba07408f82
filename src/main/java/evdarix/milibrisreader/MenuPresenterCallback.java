package evdarix.milibrisreader;

/**
 * Told when a menu closes and when one of its sub-menus is about to open.
 */
public interface MenuPresenterCallback {
    void onCloseMenu(PlaybackItem menu, boolean allMenusAreClosing);

    /** Returns true when the callback handles the opening itself. */
    boolean onOpenSubMenu(PlaybackItem subMenu);
}
