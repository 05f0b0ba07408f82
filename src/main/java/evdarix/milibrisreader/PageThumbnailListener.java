package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Receives the thumbnail of the page the article list shows: keeps it in the shared box and, when
 * a page preview was left without an image (the flag), puts it into both previews.
 */
public final class PageThumbnailListener implements BaseListener<Object> {
    public final ArticlesFragment fragment;
    public final SerializableBox box;
    public final BooleanHolder imageUnset;

    public PageThumbnailListener(ArticlesFragment fragment, SerializableBox box, BooleanHolder imageUnset) {
        this.fragment = fragment;
        this.box = box;
        this.imageUnset = imageUnset;
    }

    @Override
    public void onSuccess(Object result) {
        box.value = result;
        ArticlesViewBinding binding = fragment.viewBinding;
        if (imageUnset.value && binding != null) {
            ((ImageView) binding.mainFishEye).setImageBitmap((Bitmap) result);
            ((ImageView) binding.secondFishEye).setImageBitmap((Bitmap) result);
            imageUnset.value = false;
        }
    }

    @Override
    public void onFailure(ReaderError error) {
        AppLogger.e("ArticlesFragment", "Page thumbnail could not be loaded: " + error);
    }
}
