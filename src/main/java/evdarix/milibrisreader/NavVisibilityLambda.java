package evdarix.milibrisreader;

import android.view.View;

import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.article.BaseArticleFragment;

/** Tells an article page whether its screen's navigation (the toolbar) is showing. */
public final class NavVisibilityLambda implements VoidCallback2 {
    public final BaseArticleFragment fragment;
    public final int kind;

    public NavVisibilityLambda(BaseArticleFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        OrToolbarBinding toolbar = fragment.getToolbar();
        return toolbar != null && toolbar.getRoot().getVisibility() == View.VISIBLE;
    }
}
