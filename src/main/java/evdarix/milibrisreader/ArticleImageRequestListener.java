/*
 * Reports the outcome of one article image load to an ArticlesScrollHolder. A successful load
 * passes the image's server path to the holder, but only when the drawable is a BitmapDrawable. A
 * failed load is wrapped in an ArticleImageRenderError and handed to the holder's onFailure.
 */
package evdarix.milibrisreader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evdarix.onereader.data.article.ArticleImage;
import com.evdarix.onereader.data.error.ReaderError;

/**
 * Article image request listener.
 */
public final class ArticleImageRequestListener implements ImageRequestCallback {

    public final ArticlesScrollHolder listener;
    public final ArticleImage articleImage;

    public ArticleImageRequestListener(ArticlesScrollHolder listener, ArticleImage articleImage) {
        this.listener = listener;
        this.articleImage = articleImage;
    }

    @Override
    public boolean onResourceReady(int i, Object obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        if (i == 0) {
            throw null;
        }
        // Any other Drawable type still returns true, and the holder hears nothing about that
        // load.
        if (drawable instanceof BitmapDrawable) {
            String serverPath = articleImage.getServerPath();
            listener.onSuccessListener(serverPath);
        }
        return true;
    }

    @Override
    public boolean onLoadFailed(LoadException glideException, ImageTarget target) {
        ReaderError.IssueError.ArticleImageRenderError articleImageRenderError = new ReaderError.IssueError.ArticleImageRenderError("Error while downloading image", glideException);
        listener.onFailure(articleImageRenderError);
        return false;
    }
}
