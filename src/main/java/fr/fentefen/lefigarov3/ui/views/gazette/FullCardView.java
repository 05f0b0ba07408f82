/*
 * Full-image gazette card. init squares the image area on tablet devices, and dataChanged loads
 * the slide image or hides the image and its container. visibilityChanged starts a zoom animation
 * on the image while the card is visible and clears it otherwise.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import fr.fentefen.gazette.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class FullCardView extends DefaultCardView {

    public FullCardView(Context context) {
        super(context);
    }

    public FullCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs from the base constructor after inflation, so image_layout already exists. An aspect
     * ratio of 1.0 makes the percent layout's height equal its width.
     */
    @Override
    void init() {
        // on tablets the image is shown square
        if (CommonsBase.sIsTabletDevice) {
            ((PercentRelativeLayout.LayoutParams)findViewById(R.id.image_layout).getLayoutParams()).getPercentLayoutInfo().aspectRatio = 1.0f;
        }
    }

    @Override
    void dataChanged() {
        if (mSlide != null) {
            if (mSlide.getMedia() != null && !TextUtils.isEmpty(mSlide.getMedia().getImageUrl())) {
                // Requests the image at the screen width for both dimensions, with the first flag
                // set to true.
                UtilsBase.setImageWithPlaceholder((ImageView) findViewById(R.id.image), UtilsBase.buildImageUrl(mSlide.getMedia().getImageUrl(), UtilsBase.getScreenWidth(getContext()), UtilsBase.getScreenWidth(getContext()), true, false), R.drawable.story_new_placeholder);
            } else {
                // The image view is assumed to be present, while image_layout is null-checked
                // because a layout may lack it.
                findViewById(R.id.image).setVisibility(GONE);
                if (findViewById(R.id.image_layout) != null) {
                    findViewById(R.id.image_layout).setVisibility(GONE);
                }
            }
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.view_gazette_embedf;
    }

    @Override
    void visibilityChanged() {
        // Resets the image's horizontal scale before the zoom is started or cleared.
        findViewById(R.id.image).setScaleX(1.0f);
        findViewById(R.id.image).setScaleX(1.0f);
        if (mIsViewVisible) {
            // A fresh Animation is loaded each time the card becomes visible, so the zoom restarts
            // from its first frame.
            final Animation myFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gazette_zoom_main_image);
            findViewById(R.id.image).startAnimation(myFadeInAnimation);
        } else {
            findViewById(R.id.image).clearAnimation();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
