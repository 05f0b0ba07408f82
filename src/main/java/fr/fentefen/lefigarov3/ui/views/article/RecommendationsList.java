package fr.fentefen.lefigarov3.ui.views.article;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Link;

/**
 * Vertical list of the articles recommended under an article: a header, then one row per linked
 * article, its link kept as the row's tag for the click listener.
 */
public class RecommendationsList extends LinearLayout {

    public View.OnClickListener onItemClickListener;

    public RecommendationsList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecommendationsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRecommendationClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces the rows with the header and the article's recommended articles. */
    public void addArticles(Article article) {
        removeAllViews();
        if (article == null || article.getRecommendedArticles() == null) {
            return;
        }
        addView(View.inflate(getContext(), R.layout.view_recommendation_header, null));
        if (article.getPartnerNew() != null) {
            ((TextView) findViewById(R.id.recommendation_header)).setText(R.string.article_recomndations_title_partner);
        }
        for (Link link : article.getRecommendedArticles()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.view_linked_article_item, this, false);
            row.setTag(link);
            ((TextView) row.findViewById(R.id.title)).setText(
                    Html.fromHtml(link.getTitle()).toString().replaceAll("\\<[^>]*>", "").trim());
            row.setOnClickListener(onItemClickListener);
            addView(row);
        }
    }
}
