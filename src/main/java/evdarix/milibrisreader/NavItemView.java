package evdarix.milibrisreader;

import android.content.Context;
import android.widget.FrameLayout;

/** A row of the navigation menu, showing one menu item. */
public class NavItemView extends FrameLayout {
    private SupportMenuItem itemData;

    public NavItemView(Context context) {
        super(context);
    }

    public void initialize(SupportMenuItem item) {
        this.itemData = item;
        setEnabled(item.isEnabled());
        setVisibility(item.isVisible() ? VISIBLE : GONE);
    }

    public SupportMenuItem getItemData() {
        return itemData;
    }
}
