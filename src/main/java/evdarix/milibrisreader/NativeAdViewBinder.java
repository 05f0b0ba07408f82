package evdarix.milibrisreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The layout of a native ad and the ids of the views its assets go into; an id is null when the
 * ad has no such asset.
 */
public final class NativeAdViewBinder {
    public final Integer layoutId;
    public final Integer titleViewId;
    public final Integer bodyViewId;
    public final Integer callToActionViewId;
    public final Integer advertiserViewId;
    public final Integer ratingViewId;
    public final Integer iconViewId;
    public final Integer coverViewId;
    public final Integer feedbackViewId;
    public View view;

    public NativeAdViewBinder(Integer layoutId, Integer titleViewId, Integer bodyViewId, Integer callToActionViewId, Integer advertiserViewId, Integer ratingViewId, Integer iconViewId, Integer coverViewId, Integer feedbackViewId) {
        this.layoutId = layoutId;
        this.titleViewId = titleViewId;
        this.bodyViewId = bodyViewId;
        this.callToActionViewId = callToActionViewId;
        this.advertiserViewId = advertiserViewId;
        this.ratingViewId = ratingViewId;
        this.iconViewId = iconViewId;
        this.coverViewId = coverViewId;
        this.feedbackViewId = feedbackViewId;
    }

    /** Inflates the ad's layout and keeps the view. */
    public View inflate(Context context) {
        view = LayoutInflater.from(context).inflate(layoutId, null, false);
        return view;
    }
}
