package evdarix.milibrisreader;

import android.content.Context;
import android.widget.FrameLayout;

/** A row of the navigation menu, showing one menu item. */
public class NavItemView extends FrameLayout {
    private PlaybackListener2 itemData;

    public NavItemView(Context context) {
        super(context);
    }

    public void initialize(PlaybackListener2 item) {
        this.itemData = item;
        setEnabled(item.isEnabled());
        setVisibility(item.isVisible() ? VISIBLE : GONE);
    }

    public PlaybackListener2 getItemData() {
        return itemData;
    }
}
