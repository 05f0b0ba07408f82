package com.cyratra.android.tblnative;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Thumbnail view of a recommendation; a click on it is the item's click.
 */
public class TBLImageView extends AppCompatImageView {

    private TBLRecommendationItem recommendationItem;

    public TBLImageView(Context context) {
        super(context);
    }

    public TBLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecommendationItem(TBLRecommendationItem recommendationItem) {
        this.recommendationItem = recommendationItem;
    }

    /**
     * Click of the view: handled by its item, if it has one.
     */
    public static void a(TBLImageView view) {
        if (view.recommendationItem != null) {
            view.recommendationItem.handleClick(view.getContext());
        }
    }
}
