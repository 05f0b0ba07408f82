package evdarix.milibrisreader;

import android.view.View;

/** The bottom panel of the audio player: whether it can be expanded, and its custom view. */
public final class BottomPanel {
    public final boolean expandable;
    public View customView;

    public BottomPanel(boolean expandable) {
        this.expandable = expandable;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
