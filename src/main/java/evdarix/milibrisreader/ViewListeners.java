package evdarix.milibrisreader;

import android.view.View;

/** Sets the click listeners of views found under a root, two at a time. */
public final class ViewListeners {
    private ViewListeners() {
    }

    public static void setOnClickListeners(View root, int firstId, View.OnClickListener firstListener,
                                           int secondId, View.OnClickListener secondListener) {
        root.findViewById(firstId).setOnClickListener(firstListener);
        root.findViewById(secondId).setOnClickListener(secondListener);
    }
}
