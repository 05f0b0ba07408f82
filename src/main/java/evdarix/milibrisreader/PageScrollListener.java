package evdarix.milibrisreader;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evdarix.onereader.feature.article.model.ArticlesPageNativeModel;
import com.evdarix.onereader.feature.image.SlideShowActivity;
import fr.fentefen.lefigarov3.R;
import kotlin.jvm.functions.Function1;

/**
 * Follows the scrolling of a screen's list, chosen by kind: an article's reading progress (0),
 * the Pleiads arrow (2), the slideshow caption (4), the reader's navigation bars (5) and the
 * summary's position (7).
 */
public final class PageScrollListener extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int kind;

    public PageScrollListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0: {
                // Progress runs from 0 at the top to 1000 at the end of the scrollable range.
                int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
                if (range > 0) {
                    int percentage = (int) (1000L * recyclerView.computeVerticalScrollOffset() / range);
                    ((ArticleFragment3) owner).onScrollProgress(Math.max(0, Math.min(1000, percentage)));
                }
                return;
            }
            case 2: {
                // Scrolling down hides the arrow for good, and its pulse stops with it.
                PleiadsFragment fragment = (PleiadsFragment) owner;
                View view = fragment.getView();
                if (view != null && dy > 0) {
                    view.findViewById(R.id.pleiads_arrow_animation).setVisibility(View.GONE);
                    fragment.updateArrowAnimation();
                }
                return;
            }
            case 5: {
                // Reading down hides the navigation bars, scrolling back up shows them.
                Function1 toggle = ((ArticlesPageNativeModel) owner).getOnToggleNavListener();
                if (toggle != null && dy != 0) {
                    toggle.invoke(dy < 0);
                }
                return;
            }
            case 7: {
                SummaryFragment fragment = (SummaryFragment) owner;
                fragment.currentPosition = ((LinearLayoutManager) fragment.articlesLayoutManager.getValue()).findFirstVisibleItemPosition();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (kind == 4 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The caption follows the slide the list settles on.
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) {
                ((SlideShowActivity) owner).showCaption(position);
            }
        }
    }
}
