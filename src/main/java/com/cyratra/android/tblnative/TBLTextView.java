package com.cyratra.android.tblnative;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title view of a recommendation; keeping it in the layout lets the item be seen as displayed.
 */
public class TBLTextView extends AppCompatTextView {

    private TBLRecommendationItem recommendationItem;

    public TBLTextView(Context context) {
        super(context);
    }

    public TBLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecommendationItem(TBLRecommendationItem recommendationItem) {
        this.recommendationItem = recommendationItem;
    }

    /**
     * Click of the view: handled by its item, if it has one.
     */
    public static void a(TBLTextView view) {
        if (view.recommendationItem != null) {
            view.recommendationItem.handleClick(view.getContext());
        }
    }
}
