package evdarix.milibrisreader;

import android.view.View;

/** The "i" button of a video ad: its view, and the controller told when it is tapped. */
public final class DefaultInfoButton {
    public final View view;
    public Object listener;

    public DefaultInfoButton(View view) {
        this.view = view;
    }
}
