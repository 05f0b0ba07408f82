/*
 * Callback that refreshes a lightbox preview for one page. invoke puts the boxed bitmap into the
 * fish-eye image and writes pageNumber through the or_pdf_page_indicator string. It then shows the
 * card at once, with a zero-duration animation to translationX 0 and alpha 1. The BooleanHolder is
 * shared with the caller, and a missing bitmap is reported back only through it.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fr.fentefen.lefigarov3.R;

public final class PageIndicatorUpdater implements VoidCallback2 {
    public final SerializableBox bitmapBox;
    public final int pageNumber;
    public final BooleanHolder needsRefresh;
    public final ArticlesViewBinding lightboxUiRefs;
    public final ArticlesFragment fragment;

    public PageIndicatorUpdater(ArticlesViewBinding lightboxUiRefs, SerializableBox serializableBox, ArticlesFragment articlesFragment, int i, BooleanHolder booleanHolder) {
        this.lightboxUiRefs = lightboxUiRefs;
        this.bitmapBox = serializableBox;
        this.fragment = articlesFragment;
        this.pageNumber = i;
        this.needsRefresh = booleanHolder;
    }

    @Override
    public final Object invoke() {
        ArticlesViewBinding articlesViewBinding = this.lightboxUiRefs;
        ((ImageView) articlesViewBinding.mainFishEye).setImageBitmap((Bitmap) this.bitmapBox.value);
        ((TextView) articlesViewBinding.mainPdfPageIndicator).setText(this.fragment.requireContext().getResources().getString(R.string.or_pdf_page_indicator, Integer.valueOf(this.pageNumber)));
        // A null bitmap still clears the image above. It also sets the shared flag to true, and
        // nothing here ever resets it.
        if (this.bitmapBox.value == null) {
            BooleanHolder booleanHolder = this.needsRefresh;
            booleanHolder.value = true;
        }
        ((CardView) articlesViewBinding.mainFishEyeCardView).animate().translationX(0.0f).alpha(1.0f).setDuration(0L);
        return Unit.INSTANCE;
    }
}
