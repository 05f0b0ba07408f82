package evdarix.milibrisreader;

import android.view.View;

import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel;

/**
 * Click on the parent issue block of an article (kind 0 the block, 1 its open button, 2 its
 * description): the article's click callback gets the clicked view, whose id tells it to open the
 * issue, and the model.
 */
public final class ParentIssueClickListener implements View.OnClickListener {
    public final ArticleParentIssueModel model;
    public final ArticleViewHolder holder;
    public final int kind;

    public ParentIssueClickListener(ArticleParentIssueModel model, ArticleViewHolder holder, int kind) {
        this.model = model;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ArticleClickCallback callback = model.getOnClickListener();
        if (callback != null) {
            callback.invoke(view, model);
        }
    }
}
