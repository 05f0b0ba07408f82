package evdarix.milibrisreader;

import android.view.View;

import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel;

/**
 * Click on an article header (kind: the header layout): like a tap on the text, it shows or hides
 * the reader's navigation through the model's toggle callback.
 */
public final class ArticleHeaderClickListener implements View.OnClickListener {
    public final ArticleNativeHeaderModel model;
    public final int kind;

    public ArticleHeaderClickListener(ArticleNativeHeaderModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ToggleNavCallback listener = model.getOnToggleNavListener();
        if (listener != null) {
            listener.invoke(null);
        }
    }
}
