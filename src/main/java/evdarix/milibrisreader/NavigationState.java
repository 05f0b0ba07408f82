package evdarix.milibrisreader;

/**
 * Tells a reader page whether the reader's navigation bars are showing.
 */
public final class NavigationState {
    public final VoidCallback2 navVisible;

    public NavigationState(VoidCallback2 navVisible) {
        this.navVisible = navVisible;
    }

    /** The callback answering whether navigation is visible. */
    public VoidCallback2 isNavVisible() {
        return navVisible;
    }
}
