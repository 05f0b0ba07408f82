package com.fentario.OBSDK.Viewability;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.ViewabilityService;

/**
 * Container of one recommendation: once at least half of it is on screen, the recommendation is
 * recorded as viewed.
 */
public class OBFrameLayout extends FrameLayout {

    private static final ViewabilityService VIEWABILITY = new ViewabilityService();

    private OBRecommendation recommendation;
    private boolean viewed;

    public OBFrameLayout(Context context) {
        super(context);
    }

    public OBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OBFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Follows this recommendation; a new one may be viewed again.
     */
    public void setRecommendation(OBRecommendation recommendation) {
        this.recommendation = recommendation;
        this.viewed = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        checkViewed();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        checkViewed();
    }

    private void checkViewed() {
        if (viewed || recommendation == null || getHeight() == 0 || !isShown()) {
            return;
        }
        Rect visible = new Rect();
        if (getGlobalVisibleRect(visible) && visible.height() * 2 >= getHeight()) {
            viewed = true;
            VIEWABILITY.addRecommendationToViewedRecommendationsList(getContext(), recommendation);
        }
    }
}
