package evdarix.milibrisreader;

import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

/** A tap on a slideshow photo, or beside it, shows or hides the slideshow's overlay. */
public final class PhotoTapListener implements OnPhotoTapListener, OnOutsidePhotoTapListener {
    public final PhotoFragment fragment;

    public PhotoTapListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        fragment.toggleSystemUi();
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        fragment.toggleSystemUi();
    }
}
