package tv.melsadex.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/** View helpers of the in-read ad player. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Converts density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The nearest ancestor of view that scrolls its content, or null when there is none. */
    public static View getFirstScrollableParent(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof RecyclerView
                    || parent instanceof AbsListView || parent instanceof HorizontalScrollView) {
                return (View) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
