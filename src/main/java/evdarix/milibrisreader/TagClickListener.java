package evdarix.milibrisreader;

import android.view.View;

import java.util.HashMap;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;

/**
 * A click on one of the article's tags: opens the list of articles with that tag (recipes in the
 * recipe ranking).
 */
public final class TagClickListener implements View.OnClickListener {
    public final ArticleFragment3 fragment;
    public final String tag;
    public final int kind;

    public TagClickListener(ArticleFragment3 fragment, String tag, int kind) {
        this.fragment = fragment;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null || !(fragment.getActivity().getApplication() instanceof LeFenbelixApplication)) {
            return;
        }
        boolean recipe = fragment.article != null && fragment.article.getType() == ArticleType.RECIPE;
        if (recipe) {
            Analytics2.trackEvent(fragment.getActivity(), 9010, null);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("category_id", 74094L);
        params.put("source", recipe ? "madame.example" : null);
        params.put("type_ranking", recipe ? "RE7" : null);
        params.put("label", tag);
        ((LeFenbelixApplication) fragment.getActivity().getApplication()).openActivity(fragment.getContext(), 9, params);
    }
}
