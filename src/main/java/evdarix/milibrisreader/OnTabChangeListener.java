package evdarix.milibrisreader;

/** Told when a tab pager's selected page, scroll state or scroll position changes. */
public interface OnTabChangeListener {
    void onTabSelected(int position);

    void onTabStateChanged(int state);

    void onTabScrolled(int position, float positionOffset);
}
