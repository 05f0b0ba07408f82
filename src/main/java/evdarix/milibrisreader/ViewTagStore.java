package evdarix.milibrisreader;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** Tags the app keeps per view, and the attachment of insets listeners to views. */
public final class ViewTagStore {
    /** Tags by view; views that are gone drop out on their own. */
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();

    private ViewTagStore() {
    }

    public static void attach(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
