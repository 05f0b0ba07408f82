package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** Reads what a view shows of itself, for matching views by their texts. */
public final class ViewHierarchyUtils {
    private ViewHierarchyUtils() {
    }

    /** The hint of a text field or text view, or "" for any other view or no hint. */
    public static String getHint(View view) {
        CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
        return hint == null ? "" : hint.toString();
    }

    /** The direct children of a view group; none for any other view. */
    public static List<View> getChildren(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
        }
        return children;
    }
}
