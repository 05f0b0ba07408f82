package evdarix.milibrisreader;

/** Told when a tab is selected, selected again or left. */
public interface TabSelectionListener {
    void onTabSelected(TabItem tabItem);

    void onTabReselected(TabItem tabItem);

    void onTabUnselected(TabItem tabItem);
}
