package evdarix.milibrisreader;

import android.content.Context;

import com.evdarix.onereader.data.article.ArticleImage;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Where the reader gets an issue's assets: a page's PDF file, its low-definition preview and the
 * articles' images. {@link PdfPageRenderer} is the implementation a reader session makes.
 */
public interface AssetsRepository {

    /** Hands the local path of page {@code page}'s PDF to the listener, fetching it if needed. */
    void fetchPdf(int page, BaseListener listener);

    /** Hands the low-definition preview of page {@code page} to the holder. */
    void fetchLdUri(Context context, int page, ArticlesScrollHolder holder);

    /** Hands the local path of an article's image to the holder, downloading it when needed. */
    void loadArticleImage(ArticleImage image, Context context, ArticlesScrollHolder holder);
}
