package evdarix.milibrisreader;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/** Keeps a text field icon's clickable state in line with the listeners it has. */
public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    /** Sets the long-click listener and makes the icon clickable only while it has a listener. */
    public static void applyLongClickListener(CheckableImageButton view, View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
        boolean hasClick = view.hasOnClickListeners();
        boolean hasLongClick = listener != null;
        boolean clickable = hasClick || hasLongClick;
        view.setFocusable(clickable);
        view.setClickable(clickable);
        view.setPressable(hasClick);
        view.setLongClickable(hasLongClick);
        view.setImportantForAccessibility(clickable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
