/*
 * Opening card of a gazette story. After setData it loads the slide's media image, sized to the
 * screen width, into the image view with a placeholder, and it hides the image when no slide is
 * set.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import fr.fentefen.gazette.R;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class FirstCardView extends DefaultCardView {

    public FirstCardView(Context context) {
        super(context);
    }

    public FirstCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FirstCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    void init() {

    }

    @Override
    void dataChanged() {
        if (mSlide != null) {
            // A slide without an image URL leaves the image view as it was, unlike a null slide,
            // which hides it.
            if (mSlide.getMedia() != null && !TextUtils.isEmpty(mSlide.getMedia().getImageUrl())) {
                // Passes the screen width, 0 and two false flags to buildImageUrl. FullCardView
                // instead passes the screen width twice and true.
                UtilsBase.setImageWithPlaceholder((ImageView) findViewById(R.id.image), UtilsBase.buildImageUrl(mSlide.getMedia().getImageUrl(), UtilsBase.getScreenWidth(getContext()), 0, false, false), R.drawable.story_new_placeholder);
            }
        } else {
            // Reached only when setData was called with a null slide.
            findViewById(R.id.image).setVisibility(GONE);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.view_gazette_first_card;
    }

    @Override
    void visibilityChanged() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
