package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import fr.fentefen.lefigarov3.R;

/** A story card showing the slide's photo full width, slowly zoomed while the card is shown. */
public final class GazettePhotoView extends GazetteCardView {

    public GazettePhotoView(androidx.fragment.app.FragmentActivity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gazette_embedf;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void bindImage() {
        if (slide == null) {
            return;
        }
        if (slide.getMedia() != null && !TextUtils.isEmpty(slide.getMedia().getImageUrl())) {
            int width = AppUtils.getScreenWidth(getContext());
            AppUtils.loadImage((ImageView) findViewById(R.id.image),
                    AppUtils.buildResizedImageUrl(slide.getMedia().getImageUrl(), width, width, true, false),
                    R.drawable.story_new_placeholder);
        } else {
            // Without an image the whole image block collapses.
            findViewById(R.id.image).setVisibility(View.GONE);
            if (findViewById(R.id.image_layout) != null) {
                findViewById(R.id.image_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindLinks() {
    }

    @Override
    public void bindCaption() {
    }

    @Override
    public void onVisibilityChanged() {
        View image = findViewById(R.id.image);
        image.setScaleX(1.0f);
        if (visible) {
            image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.gazette_zoom_main_image));
        } else {
            image.clearAnimation();
        }
    }
}
