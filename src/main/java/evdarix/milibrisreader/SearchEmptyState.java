package evdarix.milibrisreader;

import android.content.Context;

/**
 * What the empty search panel shows: an icon, a title, an optional description and whether the
 * retry button is offered.
 */
public class SearchEmptyState {
    public final int iconRes;
    public final int titleRes;
    public final Integer descriptionRes;
    public final boolean showRetry;

    public SearchEmptyState(int iconRes, int titleRes, Integer descriptionRes, boolean showRetry) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.showRetry = showRetry;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }
}
