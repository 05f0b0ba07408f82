package evdarix.milibrisreader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.feature.base.view.OrTextView;

import fr.fentefen.lefigarov3.R;

/** Views of or_article_native_image_holder: the article image and its caption. */
public final class ViewholderArticleImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView articleImage;

    @NonNull
    public final OrTextView imageCaption;

    private ViewholderArticleImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView articleImage, @NonNull OrTextView imageCaption) {
        this.rootView = rootView;
        this.articleImage = articleImage;
        this.imageCaption = imageCaption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds an inflated row; a missing view fails with its resource name. */
    @NonNull
    public static ViewholderArticleImageBinding bind(@NonNull View rootView) {
        int id = R.id.article_image;
        ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
        if (articleImage != null) {
            id = R.id.image_caption;
            OrTextView imageCaption = ViewBindings.findChildViewById(rootView, id);
            if (imageCaption != null) {
                return new ViewholderArticleImageBinding((LinearLayout) rootView, articleImage, imageCaption);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
