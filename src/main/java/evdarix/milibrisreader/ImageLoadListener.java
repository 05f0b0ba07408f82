package evdarix.milibrisreader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdarix.onereader.data.article.ArticleImage;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/** Glide listener of an image load: hands the loaded image, or the error, to the waiting holder or listener. */
public final class ImageLoadListener implements RequestListener<Object> {
    private final ArticlesScrollHolder holder;
    private final BaseListener<Object> resultListener;

    public ImageLoadListener(ArticlesScrollHolder holder, ArticleImage articleImage) {
        this.holder = holder;
        this.resultListener = null;
    }

    @SuppressWarnings("unchecked")
    public ImageLoadListener(BaseListener resultListener) {
        this.holder = null;
        this.resultListener = resultListener;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        String message = e != null && e.getMessage() != null ? e.getMessage() : "Image could not be loaded";
        if (holder != null) {
            holder.onFailure(new ReaderError.IssueError.ArticleImageRenderError(message, e));
        } else {
            resultListener.onFailure(new ReaderError.IssueError.PageImageRenderError(message, e));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        if (holder != null) {
            holder.onSuccessListener(resource);
        } else {
            resultListener.onSuccess(resource);
        }
        return false;
    }
}
