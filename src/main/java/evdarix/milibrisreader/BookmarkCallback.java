package evdarix.milibrisreader;

import android.util.Log;

import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Answer of the host app to a bookmark tap in the summary: on success the article takes the new
 * bookmark state; a failure is logged and the state is left as it was.
 */
public final class BookmarkCallback implements BaseListener<Boolean> {
    public final SummaryViewModel viewModel;
    public final IArticle article;
    public final int kind;

    public BookmarkCallback(SummaryViewModel viewModel, IArticle article, int kind) {
        this.viewModel = viewModel;
        this.article = article;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Boolean bookmarked) {
        article.setBookmarked(bookmarked);
    }

    @Override
    public void onFailure(ReaderError error) {
        Log.w("BookmarkCallback", "Bookmark change failed for " + article.getId(), error);
    }
}
