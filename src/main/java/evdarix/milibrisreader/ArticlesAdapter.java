package evdarix.milibrisreader;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;

/**
 * The articles of the reader's summary: a row per article (loading placeholders until they are
 * known), headed by the result count during a search. A tap on a row or its bookmark runs the
 * item's action.
 */
public final class ArticlesAdapter extends ItemListUpdater {
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_SEARCH_COUNT = 2;

    public ArticlesAdapter() {
        super(new ItemDiffCallback(0));
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof SearchSummaryModel) {
            return TYPE_SEARCH_COUNT;
        }
        return item instanceof ArticleSkeletonItem ? TYPE_LOADING : TYPE_ARTICLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ARTICLE ? R.layout.or_summary_article_item
                : viewType == TYPE_SEARCH_COUNT ? R.layout.or_summary_search_count_item : R.layout.or_summary_article_loading_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        View view = holder.itemView;
        if (item instanceof SearchSummaryModel) {
            ((TextView) view).setText(String.valueOf(((SearchSummaryModel) item).resultCount));
            return;
        }
        if (item instanceof ArticleSkeletonItem) {
            return;
        }
        SummaryItem article = (SummaryItem) item;
        setText(view.findViewById(R.id.summary_article_rubric), article.rubric);
        setText(view.findViewById(R.id.summary_article_title), article.title);
        setText(view.findViewById(R.id.summary_article_preview), article.preview);
        setText(view.findViewById(R.id.summary_article_reading_time), article.readingTime);
        ImageView bookmark = view.findViewById(R.id.summary_article_bookmark);
        // A null bookmark state means bookmarks are off in this reader.
        if (article.bookmarked == null) {
            bookmark.setVisibility(View.GONE);
        } else {
            bookmark.setVisibility(View.VISIBLE);
            bookmark.setImageResource(article.bookmarked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            bookmark.setOnClickListener(v -> {
                if (article.onBookmarkClick != null) {
                    article.onBookmarkClick.invoke();
                }
            });
        }
        view.setOnClickListener(v -> {
            if (article.onArticleClick != null) {
                article.onArticleClick.invoke();
            }
        });
    }

    private static void setText(TextView view, String text) {
        view.setText(text != null ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : null);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
