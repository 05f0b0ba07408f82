package evdarix.milibrisreader;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.article.BaseArticleFragment;

import java.util.List;

/**
 * Follows the article the reader has scrolled to. Variant 0 keeps the personalize view model's
 * position on the first visible article; variant 1 updates the search result counter of the
 * toolbar ("3 / 10") over the given list of found articles.
 */
public final class ArticlesScrollListener extends RecyclerView.OnScrollListener {
    public final BaseArticleFragment fragment;
    public final Object source;
    public final int variant;

    public ArticlesScrollListener(BaseArticleFragment fragment, Object source, int variant) {
        this.fragment = fragment;
        this.source = source;
        this.variant = variant;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (variant == 0) {
            int position = ((LinearLayoutManager) source).findFirstVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION && fragment.viewModel != null) {
                fragment.viewModel.position = position;
            }
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        OrToolbarBinding toolbar = fragment.getToolbar();
        if (!(layoutManager instanceof LinearLayoutManager) || toolbar == null) {
            return;
        }
        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION) {
            toolbar.searchResultCounter.setCounterText(position, ((List) source).size());
        }
    }
}
